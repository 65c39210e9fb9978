/*
 * A composite card header with an icon and title on the left and an icon and text inside a
 * clickable container on the right. The constructor fills these from XML attributes, and callers
 * can change each part afterwards. The getters return the values read from XML, not values passed
 * later through the setters.
 */
package com.taldario.throne.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.throne.card.R;

/**
 * 卡片标题控件
 */
public class ThroneCardTitle extends FrameLayout {

    private ImageView titleIconView;
    private ImageView rightIconView;
    private TextView titleTextView;
    private TextView rightTextView;
    private View rightContainer;

    /**
     * These fields are set only from the XML attributes; setTitle and setTitleIcon change the
     * views but leave these fields unchanged.
     */
    private String title;
    private Drawable icon;

    public ThroneCardTitle(Context context) {
        this(context,null);
    }

    public ThroneCardTitle(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ThroneCardTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this FrameLayout itself, so the ids looked up below must
        // exist in that layout for the casts and later calls to work.
        inflate(context, R.layout.layout_throne_card_title, this);
        titleIconView = (ImageView) findViewById(R.id.iv_title_icon);
        rightIconView = (ImageView) findViewById(R.id.iv_right_icon);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right_title);
        rightContainer = findViewById(R.id.ll_right);

        // The one- and two-argument constructors can pass null attrs; every attribute then reads
        // as absent, so both icons and the right text end up hidden.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThroneCardTitleStyle);
        try{
            title = typedArray.getString(R.styleable.ThroneCardTitleStyle_throne_card_title);
            String rightTitle = typedArray.getString(R.styleable.ThroneCardTitleStyle_throne_card_right_title);
            icon = typedArray.getDrawable(R.styleable.ThroneCardTitleStyle_throne_card_icon);
            Drawable rightIcon = typedArray.getDrawable(R.styleable.ThroneCardTitleStyle_throne_card_right_icon);
            titleIconView.setImageDrawable(icon);
            titleTextView.setText(title);

            // Each part is shown only when its attribute was supplied. A null drawable, or an
            // empty or missing right title, makes that view GONE. The left title view keeps the
            // visibility the layout gives it.
            if (icon == null){
                titleIconView.setVisibility(GONE);
            }else {
                titleIconView.setVisibility(VISIBLE);
            }

            if (rightIcon == null){
                rightIconView.setVisibility(GONE);
            }else {
                rightIconView.setVisibility(VISIBLE);
            }

            if (TextUtils.isEmpty(rightTitle)){
                rightTextView.setVisibility(GONE);
            }else {
                rightTextView.setVisibility(VISIBLE);
            }

            rightIconView.setImageDrawable(rightIcon);
            rightTextView.setText(rightTitle);
        }catch (Exception e){

        }finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedArray.recycle();
        }
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitleIcon(Drawable drawable){
        titleIconView.setImageDrawable(drawable);
    }

    public void setRightTitleIcon(Drawable drawable){
        rightIconView.setImageDrawable(drawable);
    }

    public void setTitle(String title){
        titleTextView.setText(title);
    }

    public void setRightTitle(String title){
        rightTextView.setText(title);
    }

    /**
     * setRightTitleIcon and setRightTitle do not change visibility, so a part hidden at
     * construction stays hidden until this setter or setRightTitleVisibility is called with
     * VISIBLE.
     */
    public void setRightIconVisibility(int visibility){
        rightIconView.setVisibility(visibility);
    }

    public void setRightTitleVisibility(int visibility){
        rightTextView.setVisibility(visibility);
    }

    /**
     * 设置右边view的点击事件
     */
    public void setRightClickListener(View.OnClickListener listener){
        rightContainer.setOnClickListener(listener);
    }
}
