/*
 * Draws a circular loading indicator: a faint ring outline with a bright arc that travels around
 * it. The ring is drawn once in the line color. It is then drawn again in black inside an
 * offscreen layer and covered with a rotating sweep gradient using SRC_IN, so the gradient shows
 * only where the ring's pixels are. Each frame turns the gradient by 3 degrees and, while
 * animating is true, asks for another frame.
 */
package org.talvivio.trends.libhotboard.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import org.talvivio.trends.libhotboard.R;

import unnamed.DensityUtils;

/**
 * 载入时等待视图
 */
@SuppressWarnings("all")
public class LoadingShadeCircleView extends View {

	/**
	 *  圆画笔
	 */
	private Paint paint;

	/**
	 *  圆描粗细
	 */
	private int strokeWidth;

	/**
	 *  色域
	 */
	private Shader shader;

	/**
	 *  中心圆
	 */
	private GradientDrawable bgDrawable;

	/**
	 *  旋转角度
	 */
	private float rotateAngle;

	/**
	 *  矩阵
	 */
	private Matrix matrix = new Matrix();

	/**
	 *  View图像过滤效果
	 */
	private PaintFlagsDrawFilter drawFilter;

	/**
	 *  在动画
	 */
	public boolean animating = false;

	/**
	 *  线条颜色
	 */
	private int bgLineColor = Color.parseColor("#19ffffff");

	public LoadingShadeCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadingShadeCircleView(Context context) {
		super(context);
		initView();
	}

	public void setBgLineColor(int bgLineColor) {
		this.bgLineColor = bgLineColor;
	}

	private void initView() {
		// The cast requires the resource to be a shape drawable; setStroke in onDraw depends on
		// it.
		bgDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.guide_logo_bg);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		strokeWidth = DensityUtils.dpToPx(getContext(), 1.0F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas.getDrawFilter() == null) {
			canvas.setDrawFilter(drawFilter);
		}
		if (paint.getShader() == null) {
			if (shader == null) {
				// Built once, from the size at the first draw. With null positions the three
				// colors sit at 0, 0.5 and 1 of the sweep, so half the turn is the line color and
				// the other half fades to white.
				shader = new SweepGradient(getWidth() / 2, getHeight() / 2,
						new int[] {bgLineColor, bgLineColor, 0xFFFFFFFF}, null);
			}
			paint.setShader(shader);
		}
		bgDrawable.setBounds(0, 0, getWidth(), getHeight());
		bgDrawable.setStroke(strokeWidth, bgLineColor);
		bgDrawable.draw(canvas);

		int save = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
				null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// This black stroke only marks coverage for the SRC_IN paint; the gradient replaces its
		// color.
		bgDrawable.setStroke(strokeWidth, Color.BLACK);
		bgDrawable.draw(canvas);
		matrix.setRotate(rotateAngle, getWidth() / 2, getHeight() / 2);
		shader.setLocalMatrix(matrix);
		// At 3 degrees per frame one full turn takes 120 frames; the angle wraps from 360 back to
		// 0.
		rotateAngle += 3;
		if (rotateAngle >= 360) {
			rotateAngle = 0;
		}
		// The radius equals the full width so the circle covers the whole layer; SRC_IN keeps only
		// the part that overlaps the ring.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth(), paint);
		canvas.restoreToCount(save);
		if (animating) {
			invalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the invalidate loop in onDraw so a detached view stops redrawing itself.
		animating = false;
	}
}
