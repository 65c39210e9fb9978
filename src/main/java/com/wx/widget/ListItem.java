/*
 * A LinearLayout row that inflates the layout named by li_layout, or wx_default_list_item, finds
 * its children by fixed ids, and sets them up once from styled attributes in the constructor. The
 * Checkable methods forward to an optional checkable child. Every click listener is wrapped so
 * that a tap anywhere on the row toggles that child. After the children draw, dispatchDraw adds a
 * bottom divider that spans either the title and summary area or the row width minus its margins.
 * The title is used without null checks, so each layout must contain it, while the other children
 * may be missing.
 */
package com.wx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * 列表项控件
 * <p/>
 * <pre>
 * 自定义属性
 * ==========
 * li_divider_color 分割线颜色
 * li_divider_thickness 分割线粗细
 * li_divider_margin_start 分割线距离开始位置的距离
 * li_divider_margin_end 分割线距离结束位置的距离
 * li_divider_align_with_text_area 分割线是否以文字为单位来对齐 如果为 true 则会忽略边距
 * li_icon_visible 图标是否可见
 * li_icon 图标
 * li_arrow_visible 箭头是否可见
 * li_arrow 箭头
 * li_summary_visibility 副标题可见性
 * li_summary 副标题
 * li_summary_color 副标题颜色
 * li_title 标题
 * li_title_color 标题颜色
 * li_checked 是否已选中
 * li_clickable 是否能点击
 * </pre>
 */
public final class ListItem extends LinearLayout implements Checkable
{
	/**
	 * Reused by getTextArea on every draw, so drawing allocates no new Rect.
	 */
	private Rect textArea = new Rect();

	private int dividerColor;
	private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int dividerThickness;
	private int dividerMarginStart;
	private int dividerMarginEnd;
	/**
	 * True only when the thickness attribute gives a positive pixel value; dispatchDraw checks it.
	 */
	private boolean hasDivider;
	private boolean dividerAlignWithTextArea;

	private ImageView icon;
	private TextView title;
	private TextView summary;
	private ImageView arrow;
	private Checkable checkable;
	private ImageView redPoint;

	/**
	 * @return 分割线文字内容的区域
	 */
	private Rect getTextArea()
	{
		// Title bounds are relative to the title's parent, not to this row.
		textArea.set(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
		if (summary != null)
		{
			// The summary is offset by the title's ancestors below, so the union is in row
			// coordinates only when the summary shares the title's parent.
			textArea.union(summary.getLeft(), summary.getTop(), summary.getRight(), summary.getBottom());
		}

		// 计算区域的真实坐标
		ViewParent parent = title.getParent();
		// Adds each ancestor's left and top until this row is reached. For example, a title at
		// left 16 inside a container at left 72 gives textArea.left 88. The title must be a
		// descendant of this view.
		while (parent != this)
		{
			View view = (View) parent;
			textArea.offset(view.getLeft(), view.getTop());
			parent = parent.getParent();
		}

		return textArea;
	}

	@SuppressWarnings("ResourceType")
	public ListItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		dividerPaint.setStyle(Paint.Style.STROKE);// 需要画线条

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListItem);

		// The layout must be inflated before the findViewById calls, and its choice decides which
		// optional children exist.
		int layoutId = a.getResourceId(R.styleable.ListItem_li_layout, R.layout.wx_default_list_item);
		inflate(context, layoutId, this);

		icon = (ImageView) findViewById(R.id.wx_list_item_icon);
		title = (TextView) findViewById(R.id.wx_list_item_title);
		summary = (TextView) findViewById(R.id.wx_list_item_summary);
		arrow = (ImageView) findViewById(R.id.wx_list_item_arrow);
		checkable = (Checkable) findViewById(R.id.wx_list_item_checkable);
		redPoint = (ImageView) findViewById(R.id.wx_list_item_red_point);

		// The finally block recycles the TypedArray even if a setter throws.
		try
		{
			title.setText(a.getString(R.styleable.ListItem_li_title));
			title.setTextColor(a.getColor(R.styleable.ListItem_li_title_color, Color.WHITE));

			if (summary != null)
			{
				summary.setText(a.getString(R.styleable.ListItem_li_summary));
				summary.setTextColor(a.getColor(R.styleable.ListItem_li_summary_color, Color.GRAY));
				// The default of -1 matches no case, so the layout's own visibility stays. The
				// values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE.
				switch (a.getInt(R.styleable.ListItem_li_summary_visibility, -1))
				{
					case 0:
						summary.setVisibility(VISIBLE);
						break;
					case 1:
						summary.setVisibility(INVISIBLE);
						break;
					case 2:
						summary.setVisibility(GONE);
						break;
				}
			}

			if (icon != null)
			{
				Drawable iconDrawable = a.getDrawable(R.styleable.ListItem_li_icon);
				icon.setImageDrawable(iconDrawable);
				// 如果没有指定图标可见性，则看是否有图标
				icon.setVisibility(a.getBoolean(R.styleable.ListItem_li_icon_visible, iconDrawable != null) ? VISIBLE : GONE);
			}

			if (arrow != null)
			{
				Drawable arrowDrawable = a.getDrawable(R.styleable.ListItem_li_arrow);
				arrow.setImageDrawable(arrowDrawable);
				// 如果没有指定箭头可见性，则看是否有箭头
				arrow.setVisibility(a.getBoolean(R.styleable.ListItem_li_arrow_visible, arrowDrawable != null) ? VISIBLE : GONE);
			}

			boolean isChecked = a.getBoolean(R.styleable.ListItem_li_checked, false);
			if (checkable != null)
			{
				checkable.setChecked(isChecked);
			}

			// When true, installing the wrapper with no user listener makes the row clickable and
			// lets a tap toggle the checkable. When false, no listener is set.
			boolean isClickable = a.getBoolean(R.styleable.ListItem_li_clickable, true);
			if (isClickable)
			{
				setOnClickListener(null);
			}

			// 分割线
			dividerThickness = a.getDimensionPixelOffset(R.styleable.ListItem_li_divider_thickness, 0);
			hasDivider = dividerThickness > 0;
			dividerColor = a.getColor(R.styleable.ListItem_li_divider_color, Color.LTGRAY);
			dividerMarginStart = a.getDimensionPixelSize(R.styleable.ListItem_li_divider_margin_start, 0);
			dividerMarginEnd = a.getDimensionPixelSize(R.styleable.ListItem_li_divider_margin_end, 0);
			// Defaults to true, so the two margins are ignored unless this is set to false.
			dividerAlignWithTextArea = a.getBoolean(R.styleable.ListItem_li_divider_align_with_text_area, true);
		}
		finally
		{
			a.recycle();
		}
	}

	public ListItem(Context context)
	{
		this(context, null);
	}

	public ListItem(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public final ImageView getArrow()
	{
		return arrow;
	}

	/**
	 * 获取 {@link Checkable} 对象
	 *
	 * @param <T> 该泛型指定的是 {@link Checkable} 的实际类型
	 * @return {@link Checkable} 对象
	 */
	@SuppressWarnings("unchecked")
	public final <T extends Checkable> T getCheckable()
	{
		return (T) checkable;
	}

	public final ImageView getIcon()
	{
		return icon;
	}

	public final ImageView getRedPoint()
	{
		return redPoint;
	}

	public final TextView getSummary()
	{
		return summary;
	}

	public final TextView getTitle()
	{
		return title;
	}

	/**
	 * Needs a layout that has a summary view.
	 */
	public final ListItem hideSummary()
	{
		summary.setVisibility(GONE);
		return this;
	}

	@Override
	public final boolean isChecked()
	{
		// Reports false when the layout has no checkable child.
		return checkable != null && checkable.isChecked();
	}

	@Override
	public final void toggle()
	{
		// Rows without a checkable, such as the clipboard rows, are clickable too.
		if (checkable != null)
		{
			checkable.toggle();
		}
	}

	@Override
	public final void setChecked(boolean checked)
	{
		if (checkable != null)
		{
			checkable.setChecked(checked);
		}
	}

	/**
	 * 设置选中状态，SwitchButton 会直接切换到该状态
	 *
	 * @param checked 选中状态
	 */
	public final void setCheckedAnim(boolean checked)
	{
		// A SwitchButton gets setCheckedImmediately; any other checkable gets plain setChecked.
		if (checkable instanceof SwitchButton)
		{
			((SwitchButton) checkable).setCheckedImmediately(checked);
		}
		else
		{
			checkable.setChecked(checked);
		}
	}

	@Override
	public final void setOnClickListener(OnClickListener l)
	{
		// 自带点击的是为了实现在点击中改变 Checkable 状态
		super.setOnClickListener(new CheckableClickListener(this, l));
	}

	/**
	 * Checkable 状态的点击事件包装类，这个类只是为了实现：点击控件的任一位置就能使 Checkable 的状态改变
	 */
	static final class CheckableClickListener implements OnClickListener
	{
		private final Checkable checkable;
		private final OnClickListener listener;

		CheckableClickListener(Checkable checkable, OnClickListener listener)
		{
			this.checkable = checkable;
			this.listener = listener;
		}

		@Override
		public final void onClick(View v)
		{
			// The user listener runs before the toggle, so it still sees the old checked state.
			if (listener != null)
			{
				listener.onClick(v);
			}

			checkable.toggle();
		}
	}

	/**
	 * Checkable 状态改变监听器
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	/**
	 * Throws when the checkable child is missing or is not a CompoundButton, because instanceof is
	 * false for null.
	 */
	private void setOnCheckedChangeListenerInternal(CompoundButton.OnCheckedChangeListener listener)
	{
		if (checkable instanceof CompoundButton)
		{
			((CompoundButton) checkable).setOnCheckedChangeListener(listener);
		}
		else
		{
			throw new IllegalStateException("Checkable 不是 CompoundButton 子类");
		}
	}

	public final ListItem setOnCheckedChangeListener2(CompoundButton.OnCheckedChangeListener listener)
	{
		this.checkedChangeListener = listener;
		setOnCheckedChangeListenerInternal(listener);
		return this;
	}

	/**
	 * Checkable 状态改变监听器，回调中的 view 是本控件
	 */
	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(View view, boolean checked);
	}

	public final ListItem setOnCheckedChangeListener2(final OnCheckedChangeListener listener)
	{
		// Adapts the listener so that its callback receives this row rather than the inner
		// CompoundButton.
		return setOnCheckedChangeListener2(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				listener.onCheckedChanged(ListItem.this, isChecked);
			}
		});
	}

	public final ListItem setTitle(CharSequence text)
	{
		title.setText(text);
		return this;
	}

	public final ListItem setSummary(CharSequence text)
	{
		summary.setText(text);
		return this;
	}

	@Override
	protected final void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);

		// Paint colour and width are set on each draw from the fields read in the constructor.
		if (hasDivider && dividerThickness > 0)
		{
			dividerPaint.setColor(dividerColor);
			dividerPaint.setStrokeWidth(dividerThickness);

			int startX, stopX;

			// 按照文字来对齐
			if (dividerAlignWithTextArea)
			{
				Rect textArea = getTextArea();
				startX = textArea.left;
				stopX = textArea.right;
			}
			else
			{
				startX = dividerMarginStart;
				// For example, a width of 360 and an end margin of 16 give stopX 344.
				stopX = getWidth() - dividerMarginEnd;
			}

			// The stroke is centred on startY. A height of 48 and a thickness of 2 give y 46, so
			// the line covers 45 to 47 and stays inside the row.
			int startY = getHeight() - dividerThickness;
			int stopY = startY;
			canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
		}
	}
}
