/*
 * Home-page overlay made of an animated star background, decorative images, a search box and five
 * top-site tiles. The AttributeSet constructor inflates the layout, wires the clicks, registers
 * with HotSitesManager and shows the page with its animations running. Hot-site callbacks load
 * each tile's icon through Glide and store its URL on the tile. Tapping a tile opens that URL
 * through the UiController and hides the page. The root layout's visibility also drives the global
 * SuperBrowserApplication.sNotifyEnabled flag. setMainUI and setMainController must be called
 * before taps have any effect beyond hiding.
 */
package com.selvivo.browser.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils2;
import unnamed.BrowserHomeController;
import unnamed.HotSite;
import unnamed.HotSitesListener;
import unnamed.HotSitesManager;
import unnamed.UiController;

/**
 * 新主页view
 */

public class NewHomePageView extends FrameLayout implements HotSitesListener {

    private FrameLayout rootLayout;
    private StarFlashView starFlashView;

    private ImageView stableLeftImage;
    private ImageView stableRightImage;
    private ImageView rotateImage1;
    private ImageView rotateImage2;
    private ImageView rotateImage3;

    private FrameLayout homeSearch;
    private TopSitesView topSitesOne;
    private TopSitesView topSitesTwo;
    private TopSitesView topSitesThree;
    private TopSitesView topSitesFour;
    private TopSitesView topSitesFive;

    /**
     * Set later through setMainUI. The search click and openUrl check it for null.
     */
    private BrowserHomeController mainUi;
    private UiController mainController;

    /**
     * Holds the last non-empty list delivered. A null or empty callback keeps the previous list,
     * and the tiles are rebound from it.
     */
    private List<HotSite> hotSites = null;
    private ArrayList<TopSitesView> topSitesViews;

    private Context context;

    public void setMainUI(BrowserHomeController mainUi) {
        this.mainUi = mainUi;
    }

    public void setMainController(UiController mainController){
        this.mainController = mainController;
    }

    /**
     * This constructor inflates nothing and leaves the context and every child view null. Only the
     * AttributeSet constructor builds the page.
     */
    public NewHomePageView(Context context) {
        super(context);
    }

    public NewHomePageView(Context context, AttributeSet attr) {
        super(context, attr);
        // Kept for animation loading, HotSitesManager, Glide and the lifecycle check in
        // onHotSitesLoaded.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View v = inflater.inflate(R.layout.new_home_page_view, this, true);
        rootLayout = (FrameLayout) findViewById(R.id.new_home_page_view);
        starFlashView = (StarFlashView) v.findViewById(R.id.star_flash_view);
        stableLeftImage = (ImageView) v.findViewById(R.id.img_animation_stable_left);
        stableRightImage = (ImageView) v.findViewById(R.id.img_animation_stable_right);
        rotateImage1 = (ImageView) v.findViewById(R.id.img_animation_rotate_1);
        rotateImage2 = (ImageView) v.findViewById(R.id.img_animation_rotate_2);
        rotateImage3 = (ImageView) v.findViewById(R.id.img_animation_rotate_3);

        /*显示地址栏*/
        homeSearch = (FrameLayout) findViewById(R.id.home_search);
        // When mainUi is set, shows the address bar, toggles the soft keyboard and focuses the
        // address field. The star background and the page are hidden in every case, even without
        // mainUi.
        homeSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainUi != null) {
                    mainUi.showAddressBarAndButtons();
                    mainUi.addressBar.inputMethodManager.toggleSoftInput(0, 2);
                    final EditText editText = mainUi.addressBar.getAddressInputEditText();
                    if(editText != null){
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                    }
                }
                setStarFlashViewVisibility(GONE);
                setNewHomePageViewVisibility(GONE);
            }
        });

        // The list order fixes the mapping: position i receives hot site i in onHotSitesLoaded.
        if (topSitesViews == null) {
            topSitesViews = new ArrayList<>();
        }
        topSitesViews.clear();

        //初始化TopSitesView
        topSitesOne = (TopSitesView) findViewById(R.id.top_sites_one);
        topSitesViews.add(topSitesOne);
        // The URL is read at tap time, so a tile takes the URL it was given when its icon finished
        // loading. openUrl ignores a null URL.
        topSitesOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = topSitesOne.getmURL();
                openUrl(url);
            }
        });

        topSitesTwo = (TopSitesView) findViewById(R.id.top_sites_two);
        topSitesViews.add(topSitesTwo);
        topSitesTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = topSitesTwo.getmURL();
                openUrl(url);
            }
        });

        topSitesThree = (TopSitesView) findViewById(R.id.top_sites_three);
        topSitesViews.add(topSitesThree);
        topSitesThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = topSitesThree.getmURL();
                openUrl(url);
            }
        });

        topSitesFour = (TopSitesView) findViewById(R.id.top_sites_four);
        topSitesViews.add(topSitesFour);
        topSitesFour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = topSitesFour.getmURL();
                openUrl(url);
            }
        });

        topSitesFive = (TopSitesView) findViewById(R.id.top_sites_five);
        topSitesViews.add(topSitesFive);
        topSitesFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = topSitesFive.getmURL();
                openUrl(url);
            }
        });

        // Registers for hot-site data and then shows the page, which starts the animations right
        // away.
        getHotSitesData();
        showHomePage();
    }

    /*动画开启*/
    public final void startAnimations() {
        if (starFlashView.getVisibility() != VISIBLE) {
            setStarFlashViewVisibility(VISIBLE);
        }
        // left image
        Animation stableAnimationLeft = AnimationUtils.loadAnimation(context, R.anim.img_animation_translate);
        LinearInterpolator imgInterpolatorLeft = new LinearInterpolator();
        stableAnimationLeft.setInterpolator(imgInterpolatorLeft);
        stableLeftImage.startAnimation(stableAnimationLeft);

        // right image
        Animation stableAnimationRight = AnimationUtils.loadAnimation(context, R.anim.img_animation_translate_up);
        LinearInterpolator imgInterpolatorRight = new LinearInterpolator();
        stableAnimationRight.setInterpolator(imgInterpolatorRight);
        stableRightImage.startAnimation(stableAnimationRight);

        // rotate image
        Animation rotateAnimation1 = AnimationUtils.loadAnimation(context, R.anim.img_animation_rotate);
        LinearInterpolator linearInterpolator1 = new LinearInterpolator();
        rotateAnimation1.setInterpolator(linearInterpolator1);
        rotateImage1.startAnimation(rotateAnimation1);

        // rotate image
        Animation rotateAnimation2 = AnimationUtils.loadAnimation(context, R.anim.img_animation_antirotate);
        LinearInterpolator linearInterpolator2 = new LinearInterpolator();
        rotateAnimation2.setInterpolator(linearInterpolator2);
        rotateImage2.startAnimation(rotateAnimation2);

        // rotate image
        Animation rotateAnimation3 = AnimationUtils.loadAnimation(context, R.anim.img_animation_rotate);
        LinearInterpolator linearInterpolator3 = new LinearInterpolator();
        rotateAnimation3.setInterpolator(linearInterpolator3);
        rotateImage3.startAnimation(rotateAnimation3);
    }

    /*动画关闭*/
    public final void stopAnimations() {
        if (starFlashView.getVisibility() != GONE) {
            setStarFlashViewVisibility(GONE);
        }
        stableLeftImage.clearAnimation();
        stableRightImage.clearAnimation();
        rotateImage1.clearAnimation();
        rotateImage2.clearAnimation();
        rotateImage3.clearAnimation();
    }

    public final void showHomePage() {
        setNewHomePageViewVisibility(VISIBLE);
        startAnimations();
    }

    /**
     * Hides only the root layout. The star view and the image animations keep their current state.
     */
    public final void onHidden() {
        setNewHomePageViewVisibility(GONE);
    }

    public final void openUrl(String url) {
        // Nothing happens unless the URL, the controller and mainUi are all non-null.
        if (url == null ||  mainController == null || mainUi==null) return;

        // Loads the page, restores the address bar and hides the star background and the overlay.
        mainController.loadUrl(url);
        mainUi.showAddressBarAndButtons();
        setStarFlashViewVisibility(GONE);
        setNewHomePageViewVisibility(GONE);
    }

    public StarFlashView getStarFlashView() {
        return starFlashView;
    }

    /**
     * Loads hot sites, then registers this view as a listener, then asks for a refresh.
     */
    public void getHotSitesData() {
        HotSitesManager.getInstance(context).loadHotSites();
        HotSitesManager.getInstance(context).addListener(this);
        HotSitesManager.getInstance(context).refresh();
    }

    @Override
    public void onHotSitesLoaded(final List<HotSite> newHotSites, boolean isComplete) {
        // Skips binding when the context is null or is a finishing or destroyed Activity, because
        // Glide.with rejects a destroyed Activity. isDestroyed exists only from API 17, so older
        // versions check isFinishing alone.
        boolean contextValid = true;
        if(context == null){
            contextValid = false;
        }else if(context instanceof Activity){
            Activity activity = (Activity)context;
            if(Build.VERSION.SDK_INT>=17){
                if(activity.isDestroyed() ||activity.isFinishing()){
                    contextValid = false;
                }
            }else{
                if(activity.isFinishing()){
                    contextValid = false;
                }
            }
        }
        if(contextValid){
            if (newHotSites != null && !newHotSites.isEmpty()) {
                hotSites = new ArrayList<>(newHotSites);
            }
            if (hotSites != null && topSitesViews != null) {
                int viewCount = topSitesViews.size();
                int datasize = hotSites.size();
                // Takes the smaller of the tile count and the site count. Example: 5 tiles and 8
                // sites bind 5, while 5 tiles and 3 sites bind 3 and leave tiles 3 and 4
                // unchanged.
                if(viewCount < datasize){
                    viewCount = topSitesViews.size();
                }else{
                    viewCount = hotSites.size();
                }
                for (int i = 0; i < viewCount; i++) {
                    String sizeicon = hotSites.get(i).iconUrl;
                    final String urlString = hotSites.get(i).url;
                    final int index = i;
                    // Loading is asynchronous. The tile at the captured index gets its image and
                    // URL only when the bitmap arrives, so a failed load leaves that tile's
                    // earlier icon and URL in place.
                    Glide.with(context).load(sizeicon).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap item, GlideAnimation<? super Bitmap> transit) {
                                    final Bitmap bmp = (Bitmap) item;
                                    TopSitesView child = topSitesViews.get(index);
                                    if (child != null) {
                                        ImageView imageView = child.getTopSitesPic();
                                        // The same prepare-then-process pair is used on the star
                                        // bitmap in StarFlashView.createStarBitmap.
                                        BitmapUtils2.prepare();
                                        imageView.setImageBitmap(BitmapUtils2.process(bmp));
                                        child.setmURL(urlString);
                                    }
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onHotSitesUpdated(List<HotSite> list, int row) {}

    /**
     * sNotifyEnabled is true only while the root is VISIBLE, and false for INVISIBLE or GONE.
     * Nothing changes when rootLayout is null.
     */
    public void setNewHomePageViewVisibility(int mode) {
        if (rootLayout != null) {
            rootLayout.setVisibility(mode);
            if (mode == View.VISIBLE) {
                SuperBrowserApplication.sNotifyEnabled = true;
            } else {
                SuperBrowserApplication.sNotifyEnabled = false;
            }
        }
    }

    public void setStarFlashViewVisibility(int visibility){
        if(starFlashView != null){
            starFlashView.setVisibility(visibility);
        }
    }
}
