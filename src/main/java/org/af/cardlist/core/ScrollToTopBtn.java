/*
 * Round floating button that draws its own circular background from state colors, an optional
 * drawn shadow and a centered icon, and shows or hides itself with optional animations. Colors,
 * sizes, shadow values and animations come from styled attributes with resource defaults, and
 * setters that change a visual value rebuild the background through updateBackground. On API 21
 * and later the background is wrapped in a ripple and the view is clipped to an oval outline. The
 * drawn shadow is used only while system elevation is off, and when shown it adds twice its extent
 * to the measured width and height.
 */
package org.af.cardlist.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import org.af.cardlist.R;

public class ScrollToTopBtn extends ImageButton implements VisibilityToggle {
	private final Context context;
	private Resources resources;
	private int colorNormal;
	private int colorPressed;
	private int colorRipple;
	private int colorDisabled;
	/**
	 * The requested drawn shadow; shouldShowShadow also requires system elevation to be off.
	 */
	private boolean showShadow;
	/**
	 * Set by setElevation with a positive value on API 21+ outside edit mode; nothing in this
	 * class clears it again.
	 */
	private boolean usingSystemElevation;
	/**
	 * Set by setElevationCompat on API 21+; makes setLayoutParams widen the margins by the shadow
	 * extent.
	 */
	private boolean compatElevation;
	private int shadowRadius;
	private int shadowOffsetX;
	private int shadowOffsetY;
	private int shadowColor;
	private Drawable iconDrawable;
	/**
	 * 0 selects the normal circle diameter and any other value the mini one; setButtonSize accepts
	 * only 0 or 1.
	 */
	private int buttonSize;
	/**
	 * 是否已经保存了初始位置
	 */
	private boolean positionSaved;
	// 初始XY坐标，-1表示尚未保存
	private float originalX = -1;
	private float originalY = -1;
	/**
	 * Shared CLEAR mode used to erase the filled circle after its shadow is drawn.
	 */
	private static final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	/**
	 * Fallback icon size used when the icon reports no positive intrinsic size.
	 */
	private int iconSize;
	private Animation showAnimation;
	private Animation hideAnimation;

	public ScrollToTopBtn(Context context, AttributeSet attrs) {
		// -1 is passed on as defStyle to the superclass and to obtainStyledAttributes.
		this(context, attrs, -1);
	}

	public ScrollToTopBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		resources = getResources();

		// Resource defaults are read first so that initAttributes can use them as fallbacks when
		// attributes are absent.
		shadowRadius = resources.getDimensionPixelSize(R.dimen.default_btn_shadow_radius);
		shadowOffsetX = resources.getDimensionPixelSize(R.dimen.default_btn_shadow_x_offset);
		shadowOffsetY = resources.getDimensionPixelSize(R.dimen.default_btn_shadow_y_offset);
		iconSize = resources.getDimensionPixelSize(R.dimen.default_btn_icon_size);

		initAttributes(context, attrs, defStyle);
	}

	/**
	 * 初始化自定义属性
	 */
	private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
		TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.ScrollToTopBtn, defStyle, 0);

		colorNormal = attr.getColor(R.styleable.ScrollToTopBtn_btn_color_normal, resources.getColor(R.color.scroll_btn_normal_color));
		colorPressed = attr.getColor(R.styleable.ScrollToTopBtn_btn_color_pressed, resources.getColor(R.color.scroll_btn_disabled_color));
		colorDisabled = attr.getColor(R.styleable.ScrollToTopBtn_btn_color_disabled, resources.getColor(R.color.scroll_btn_disabled_color));
		colorRipple = attr.getColor(R.styleable.ScrollToTopBtn_btn_color_ripple, resources.getColor(R.color.scroll_btn_ripple_color));
		showShadow = attr.getBoolean(R.styleable.ScrollToTopBtn_btn_show_shadow, true);
		shadowColor = attr.getColor(R.styleable.ScrollToTopBtn_btn_shadow_color, resources.getColor(R.color.scroll_btn_shadow_color));
		shadowRadius = attr.getDimensionPixelSize(R.styleable.ScrollToTopBtn_btn_shadow_radius, shadowRadius);
		shadowOffsetX = attr.getDimensionPixelSize(R.styleable.ScrollToTopBtn_btn_shadow_x_offset, shadowOffsetX);
		shadowOffsetY = attr.getDimensionPixelSize(R.styleable.ScrollToTopBtn_btn_shadow_y_offset, shadowOffsetY);

		buttonSize = attr.getInt(R.styleable.ScrollToTopBtn_btn_size, 0);

		// A nonzero elevation attribute goes through setElevationCompat, which overwrites the
		// shadow color, radius and offsets read above, so this must come after them.
		float elevation = attr.getDimensionPixelOffset(R.styleable.ScrollToTopBtn_btn_elevation, 0);

		if (elevation != 0) {
			setElevationCompat(elevation);
		}

		loadShowAnimation(attr);
		loadHideAnimation(attr);

		// Recycled only after both animations have been read from it.
		attr.recycle();

		setClickable(true);
	}

	private void loadShowAnimation(TypedArray attr) {
		int resourceId = attr.getResourceId(R.styleable.ScrollToTopBtn_btn_show_animation, R.anim.btn_scale_up);
		showAnimation = AnimationUtils.loadAnimation(context, resourceId);
	}

	private void loadHideAnimation(TypedArray attr) {
		int resourceId = attr.getResourceId(R.styleable.ScrollToTopBtn_btn_hide_animation, R.anim.btn_scale_down);
		hideAnimation = AnimationUtils.loadAnimation(context, resourceId);
	}

	private int getCircleSize() {
		// resources can still be null if this runs before the constructor assigns it, so it is
		// fetched on demand.
		if (resources == null) {
			resources = getResources();
		}

		return buttonSize == 0
				? resources.getDimensionPixelSize(R.dimen.btn_size_normal)
				: resources.getDimensionPixelSize(R.dimen.btn_size_mini);
	}

	private int getViewWidth() {
		return getCircleSize() + getShadowPaddingX();
	}

	private int getViewHeight() {
		return getCircleSize() + getShadowPaddingY();
	}

	/**
	 * Counts the shadow extent on both sides, e.g. radius 3 and x offset -1 give 2 * (3 + 1) = 8
	 * extra pixels of width.
	 */
	private int getShadowPaddingX() {
		return shouldShowShadow() ? getShadowX() * 2 : 0;
	}

	private int getShadowPaddingY() {
		return shouldShowShadow() ? getShadowY() * 2 : 0;
	}

	/**
	 * The absolute offset is used, so a negative offset widens the extent just as a positive one
	 * does.
	 */
	private int getShadowX() {
		return shadowRadius + Math.abs(shadowOffsetX);
	}

	private int getShadowY() {
		return shadowRadius + Math.abs(shadowOffsetY);
	}

	private float getCenterX() {
		return getMeasuredWidth() / 2;
	}

	private float getCenterY() {
		return getMeasuredHeight() / 2;
	}

	/**
	 * The parent's measure specs are ignored; the size always comes from circle size plus shadow
	 * padding.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getViewWidth(), getViewHeight());
	}

	/**
	 * The position is recorded before the background is rebuilt for the new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		saveOriginalPosition();
		super.onSizeChanged(w, h, oldw, oldh);
		updateBackground();
	}

	/**
	 * Records only on the first call; later size changes keep the first recorded X and Y.
	 */
	private void saveOriginalPosition() {
		if (!positionSaved) {
			if (originalX == -1) {
				originalX = getX();
			}
			if (originalY == -1) {
				originalY = getY();
			}
			positionSaved = true;
		}
	}

	/**
	 * With compat elevation each margin grows by the shadow extent on its axis, e.g. elevation 8
	 * on a normal button (radius 4, offsets 0 and 8) adds 4 to the left and right margins and 12
	 * to the top and bottom margins.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (params instanceof ViewGroup.MarginLayoutParams && compatElevation) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
			p.leftMargin += getShadowX();
			p.topMargin += getShadowY();
			p.rightMargin += getShadowX();
			p.bottomMargin += getShadowY();
		}
		super.setLayoutParams(params);
	}

	/**
	 * 设置按钮的大小
	 *
	 * @param size 0为正常大小，1为迷你大小
	 */
	public void setButtonSize(int size) {
		// Only 0 and 1 are accepted; setting the current value skips the rebuild.
		if (size != 0 && size != 1) {
			throw new IllegalArgumentException("Use @BtnSize constants only!");
		}

		if (buttonSize != size) {
			this.buttonSize = size;
			updateBackground();
		}
	}

	public int getButtonSize() {
		return buttonSize;
	}

	/**
	 * @param color 颜色值
	 */
	public void setColorNormal(int color) {
		if (colorNormal != color) {
			colorNormal = color;
			updateBackground();
		}
	}

	public void setColorNormalResId(int colorResId) {
		setColorNormal(resources.getColor(colorResId));
	}

	public int getColorNormal() {
		return colorNormal;
	}

	/**
	 * @param color 颜色值
	 */
	public void setColorPressed(int color) {
		if (color != colorPressed) {
			colorPressed = color;
			updateBackground();
		}
	}

	public void setColorPressedResId(int colorResId) {
		setColorPressed(resources.getColor(colorResId));
	}

	public int getColorPressed() {
		return colorPressed;
	}

	/**
	 * @param color 颜色值
	 */
	public void setColorRipple(int color) {
		if (color != colorRipple) {
			colorRipple = color;
			updateBackground();
		}
	}

	public void setColorRippleResId(int colorResId) {
		setColorRipple(resources.getColor(colorResId));
	}

	public int getColorRipple() {
		return colorRipple;
	}

	/**
	 * @param show 是否显示Shadow
	 */
	public void setShowShadow(boolean show) {
		if (showShadow != show) {
			showShadow = show;
			updateBackground();
		}
	}

	/**
	 * @return Boolean变量，是否显示了Shadow
	 */
	private boolean shouldShowShadow() {
		return !usingSystemElevation && showShadow;
	}

	/**
	 * @param colorResId 颜色Resource ID
	 */
	public void setShadowColorResource(int colorResId) {
		int color = resources.getColor(colorResId);
		if (shadowColor != color) {
			shadowColor = color;
			updateBackground();
		}
	}

	/**
	 * @param color 颜色值
	 */
	public void setShadowColor(int color) {
		if (shadowColor != color) {
			this.shadowColor = color;
			updateBackground();
		}
	}

	/**
	 * Never null: a missing icon becomes a transparent drawable, so the icon layer always exists.
	 */
	protected Drawable getIconDrawable() {
		return iconDrawable != null ? iconDrawable : new ColorDrawable(Color.TRANSPARENT);
	}

	/**
	 * 在更新背景时创建背景Drawable
	 */
	@TargetApi(21)
	private Drawable createBackgroundDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{-android.R.attr.state_enabled}, createOvalDrawable(colorDisabled));
		drawable.addState(new int[]{android.R.attr.state_pressed}, createOvalDrawable(colorPressed));
		drawable.addState(new int[]{}, createOvalDrawable(colorNormal));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Drawable rippleMask = new RippleDrawable(
					new ColorStateList(new int[][]{new int[0]}, new int[]{colorRipple}), drawable, null);
			setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setOval(0, 0, view.getWidth(), view.getHeight());
				}
			});
			setClipToOutline(true);
			return rippleMask;
		}
		return drawable;
	}

	/**
	 * The oval's bounds are set when it draws, inset by the shadow extent when the shadow is
	 * shown.
	 */
	private Drawable createOvalDrawable(int color) {
		InsetShapeDrawable insetShapeDrawable = new InsetShapeDrawable(new OvalShape());
		Paint paint = insetShapeDrawable.getPaint();
		paint.setColor(color);
		return insetShapeDrawable;
	}

	/**
	 * Does nothing when already visible; with animate the show animation starts before the button
	 * becomes visible.
	 */
	@Override
	public void show(boolean animate) {
		if (this.isHidden()) {
			if (animate) {
				showWithAnimation();
			}

			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when already hidden; with animate the hide animation starts and the view is set
	 * to GONE right away.
	 */
	@Override
	public void hide(boolean animate) {
		if (!this.isHidden()) {
			if (animate) {
				hideWithAnimation();
			}

			setVisibility(View.GONE);
		}
	}

	/**
	 * The opposite animation is cancelled first so an unfinished hide does not run over the show.
	 */
	private void showWithAnimation() {
		hideAnimation.cancel();
		startAnimation(showAnimation);
	}

	private void hideWithAnimation() {
		showAnimation.cancel();
		startAnimation(hideAnimation);
	}

	/**
	 * INVISIBLE also counts as hidden, so show reveals an invisible button too.
	 */
	private boolean isHidden() {
		return getVisibility() != View.VISIBLE;
	}

	/**
	 * Derives drawn-shadow values from elevation: radius is half of it, x offset 0, y offset the
	 * full elevation for normal size or half for mini, e.g. 8 on a normal button gives radius 4
	 * and y offset 8. On API 21+ it uses real elevation, turns the drawn shadow off and reapplies
	 * the current layout params so the margins grow; below that it forces the drawn shadow on.
	 */
	@TargetApi(21)
	public void setElevationCompat(float elevation) {
		shadowColor = resources.getColor(R.color.scroll_btn_elevation_shadow_color);
		shadowRadius = Math.round(elevation / 2);
		shadowOffsetX = 0;
		shadowOffsetY = Math.round(buttonSize == 0 ? elevation : (elevation / 2));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			super.setElevation(elevation);
			compatElevation = true;
			showShadow = false;
			updateBackground();
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			if (layoutParams != null) {
				setLayoutParams(layoutParams);
			}
		} else {
			showShadow = true;
			updateBackground();
		}
	}

	@Override
	public void setElevation(float elevation) {
		// Zero or negative values and platforms below API 21 are ignored entirely, including the
		// superclass call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && elevation > 0) {
			super.setElevation(elevation);

			// In the layout editor the shadow flags stay as they are, so the drawn shadow still
			// previews.
			if (!isInEditMode()) {
				usingSystemElevation = true;
				showShadow = false;
			}
			updateBackground();
		}
	}

	/**
	 * The icon is drawn as the top background layer instead of the ImageButton's own image, since
	 * the superclass is never given it; the same object twice skips the rebuild.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (iconDrawable != drawable) {
			iconDrawable = drawable;
			updateBackground();
		}
	}

	@Override
	public void setImageResource(int resId) {
		// Loaded from resources and, like setImageDrawable, kept only as the icon layer.
		Drawable drawable = resources.getDrawable(resId);
		if (iconDrawable != drawable) {
			iconDrawable = drawable;
			updateBackground();
		}
	}

	/**
	 * Takes effect on the next animated show; an animation already running is not cancelled here.
	 */
	public void setShowAnimation(Animation showAnimation) {
		this.showAnimation = showAnimation;
	}

	public void setHideAnimation(Animation hideAnimation) {
		this.hideAnimation = hideAnimation;
	}

	/**
	 * 初始化或更新Btn样式
	 */
	private void updateBackground() {
		LayerDrawable layerDrawable = shouldShowShadow()
				? new LayerDrawable(new Drawable[]{new CircleShadowDrawable(), createBackgroundDrawable(), getIconDrawable()})
				: new LayerDrawable(new Drawable[]{createBackgroundDrawable(), getIconDrawable()});

		int iconSize = -1;
		if (getIconDrawable() != null) {
			iconSize = Math.max(getIconDrawable().getIntrinsicWidth(), getIconDrawable().getIntrinsicHeight());
		}
		// The larger intrinsic side is used, with the default as fallback when it is not positive;
		// e.g. circle 56 and icon 24 give an offset of 16 on each side.
		iconSize = iconSize > 0 ? iconSize : this.iconSize;
		int offset = (getCircleSize() - iconSize) / 2;
		int leftInset = offset + (shouldShowShadow() ? shadowRadius + Math.abs(shadowOffsetX) : 0);
		int rightInset = offset + (shouldShowShadow() ? shadowRadius + Math.abs(shadowOffsetX) : 0);
		int topInset = offset + (shouldShowShadow() ? shadowRadius + Math.abs(shadowOffsetY) : 0);
		int bottomInset = offset + (shouldShowShadow() ? shadowRadius + Math.abs(shadowOffsetY) : 0);

		int index;
		if (shouldShowShadow()) {
			index = 2;
		} else {
			index = 1;
		}
		layerDrawable.setLayerInset(index, leftInset, topInset, rightInset, bottomInset);

		setBackgroundCompat(layerDrawable);
	}

	private void setBackgroundCompat(Drawable drawable) {
		// setBackground exists only from API 16, so older platforms use the deprecated setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(drawable);
		} else {
			//noinspection deprecation
			setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Drawable that draws the shadow of the circle: the filled circle itself is cleared again,
	 * leaving only its shadow.
	 */
	class CircleShadowDrawable extends Drawable {
		private Paint fillPaint;
		private Paint shadowPaint;
		private float radius;

		private CircleShadowDrawable() {
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			initPaints();
		}

		/**
		 * setLayerType changes the whole button, not just this drawable. Colors and shadow values
		 * are copied from the button now, so later changes appear only when updateBackground
		 * builds a new drawable.
		 */
		private void initPaints() {
			// Software layer so that the shadow layer gets drawn.
			setLayerType(LAYER_TYPE_SOFTWARE, null);

			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(colorNormal);

			shadowPaint.setXfermode(clearXfermode);

			if (!isInEditMode()) {
				fillPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
			}

			// Half the diameter in integer pixels, matching the circle the background oval fills.
			radius = getCircleSize() / 2;
		}

		/**
		 * Both circles share center and radius, so the clear pass erases exactly the filled area;
		 * the center comes from the button's measured size, not from this drawable's bounds.
		 */
		@Override
		public void draw(Canvas canvas) {
			canvas.drawCircle(getCenterX(), getCenterY(), radius, fillPaint);
			canvas.drawCircle(getCenterX(), getCenterY(), radius, shadowPaint);
		}

		/**
		 * Alpha and color filters have no effect on this drawable.
		 */
		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}
	}

	/**
	 * Simple ShapeDrawable that insets itself based on the shadow radius and offsets.
	 */
	class InsetShapeDrawable extends ShapeDrawable {
		private int insetLeft;
		private int insetTop;

		/**
		 * Insets are taken from the shadow state at creation; right and bottom reuse the left and
		 * top values.
		 */
		private InsetShapeDrawable(Shape shape) {
			super(shape);
			insetLeft = shouldShowShadow() ? (shadowRadius + Math.abs(shadowOffsetX)) : 0;
			insetTop = shouldShowShadow() ? shadowRadius + Math.abs(shadowOffsetY) : 0;
		}

		/**
		 * Bounds are reset on every draw to the view size minus the insets, replacing any bounds
		 * the layer drawable assigned.
		 */
		@Override
		public void draw(Canvas canvas) {
			setBounds(insetLeft, insetTop, getViewWidth() - insetLeft, getViewHeight() - insetTop);
			super.draw(canvas);
		}
	}
}
