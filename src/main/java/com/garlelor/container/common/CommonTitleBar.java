/*
 * A custom LinearLayout title bar that inflates a layout with one title and three action
 * TextViews, one on the left and two on the right, and styles them from XML attributes. The
 * three-argument constructor, which the other two call, inflates the layout and looks up the four
 * views. It then reads the CommonTitleBar styleable and applies the bar background, then the
 * texts, text colors and backgrounds, through three private helpers that share one TypedArray.
 * After that, callers attach click handlers through the listener setters and reach the views
 * through the getters.
 */
package com.garlelor.container.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelor.commit_library.R;

/**
 * 通用标题栏，抽象成三个类型的action：左action、右action_1、右action_2,左边只有第一个，右边有两个，
 * 太多会很难看
 * 
 * 三个action 都能设置文字和不同状态下的文字颜色，也能设置背景，
 * 
 */
@SuppressLint("NewApi")
public class CommonTitleBar extends LinearLayout {

	/**
	 * These are looked up in the constructor before any attribute is read, because every helper
	 * and listener setter below writes into them.
	 */
	private TextView tvTitle; // 标题
	private TextView tvLeftAction1; // 左边action，最左边
	private TextView tvRightAction1; // 右边action_1
	private TextView tvRightAction2; // 右边action_2

	/**
	 * When created from code the attribute set is null, so nothing comes from XML and the default
	 * background and title colors are applied.
	 */
	public CommonTitleBar(Context context) {
		this(context, null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 加载布局
		View localView = LayoutInflater.from(context).inflate(R.layout.x_common_titlebar, this, true);
		tvTitle = (TextView) findViewById(R.id.title);
		tvLeftAction1 = (TextView) findViewById(R.id.left_action1);
		tvRightAction1 = (TextView) findViewById(R.id.right_action1);
		tvRightAction2 = (TextView) findViewById(R.id.right_action2);
		// The numbers the helpers pass are positions in this styleable array: 0 is the bar
		// background, 1 the title color, 2 to 4 the action color lists, 5 to 8 the texts and 9 to
		// 12 the background drawables.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
		if (typedArray != null) {
			// 背景色,默认为3063029
			int bgColor = typedArray.getColor(0, 3063029);
			localView.setBackgroundColor(bgColor);
			// 文字
			getText(typedArray);
			// 字体颜色
			getTextColor(typedArray);
			// 文字背景
			getTextBackground(typedArray);
		}

		// Recycling returns the array for reuse, so it has to come after all three helpers have
		// read from it.
		typedArray.recycle();
	}

	/** 左action_1的点击监听 */
	public void setLeftActionListener_1(OnClickListener listener) {
		// Replaces any earlier listener on the left action view; the right-side setters below do
		// the same for their own views.
		tvLeftAction1.setOnClickListener(listener);
	}

	/** 右action_1的点击监听 */
	public void setRightActionListener_1(OnClickListener listener) {
		tvRightAction1.setOnClickListener(listener);
	}

	/** 右action_2的点击监听 */
	public void setRightActionListener_2(OnClickListener listener) {
		tvRightAction2.setOnClickListener(listener);
	}

	/**
	 * Texts come from positions 5 to 8, and each is applied only when the attribute was given.
	 * getText returns null otherwise, so the layout's own text stays.
	 */
	private void getText(TypedArray typedArray) {
		// 标题字
		CharSequence strTitle = typedArray.getText(5);
		// 左动作字
		CharSequence strLeftAction1 = typedArray.getText(6);
		// 右动作字
		CharSequence strRightAction1 = typedArray.getText(7);
		// 右动作字
		CharSequence strRightAction2 = typedArray.getText(8);

		if (strTitle != null) {
			tvTitle.setText(strTitle);
		}
		if (strLeftAction1 != null) {
			tvLeftAction1.setText(strLeftAction1);
		}
		if (strRightAction1 != null) {
			tvRightAction1.setText(strRightAction1);
		}
		if (strRightAction2 != null) {
			tvRightAction2.setText(strRightAction2);
		}
	}

	private void getTextColor(TypedArray typedArray) {
		ColorStateList localColorStateList = null;

		// 标题字体色
		int titleColor = typedArray.getColor(1, Color.WHITE);
		tvTitle.setTextColor(titleColor);

		// 左动作字体色
		localColorStateList = typedArray.getColorStateList(2);
		// 右动作字体色
		ColorStateList rightActionColorState1 = typedArray
				.getColorStateList(3);
		// 右动作字体色
		ColorStateList rightActionColorState2 = typedArray
				.getColorStateList(4);

		if (localColorStateList != null) {
			tvLeftAction1.setTextColor(localColorStateList);
		}
		if (rightActionColorState1 != null) {
			tvRightAction1.setTextColor(rightActionColorState1);
		}
		if (rightActionColorState2 != null) {
			tvRightAction2.setTextColor(rightActionColorState2);
		}
	}

	/**
	 * Backgrounds come from positions 9 to 12 and are set only when the attribute resolves to a
	 * drawable, so the layout's backgrounds stay otherwise.
	 */
	private void getTextBackground(TypedArray typedArray) {
		// 标题背景
		Drawable titleDrawable = typedArray.getDrawable(9);
		// 左动作背景
		Drawable leftActionDrawable = typedArray.getDrawable(10);
		// 右动作背景
		Drawable rightActionDrawable1 = typedArray.getDrawable(11);
		// 右动作背景
		Drawable rightActionDrawable2 = typedArray.getDrawable(12);

		if (titleDrawable != null) {
			tvTitle.setBackground(titleDrawable);
		}
		if (leftActionDrawable != null) {
			tvLeftAction1.setBackground(leftActionDrawable);
		}
		if (rightActionDrawable1 != null) {
			tvRightAction1.setBackground(rightActionDrawable1);
		}
		if (rightActionDrawable2 != null) {
			tvRightAction2.setBackground(rightActionDrawable2);
		}
	}

	/**
	 * The getters return the live child views, so callers can change their text or visibility at
	 * runtime.
	 */
	public TextView getTvTitle() {
		return tvTitle;
	}


	/**
	 * Replaces only the reference held here. The inflated child stays in the layout, and later
	 * calls such as the listener setters act on the view passed in.
	 */
	public void setTvTitle(TextView tvTitle) {
		this.tvTitle = tvTitle;
	}


	public TextView getTvLeftAction1() {
		return tvLeftAction1;
	}


	public void setTvLeftAction1(TextView tvLeftAction1) {
		this.tvLeftAction1 = tvLeftAction1;
	}


	public TextView getTvRightAction1() {
		return tvRightAction1;
	}


	public void setTvRightAction1(TextView tvRightAction1) {
		this.tvRightAction1 = tvRightAction1;
	}


	public TextView getTvRightAction2() {
		return tvRightAction2;
	}


	public void setTvRightAction2(TextView tvRightAction2) {
		this.tvRightAction2 = tvRightAction2;
	}
	
	
}
