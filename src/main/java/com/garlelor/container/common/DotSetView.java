/*
 * A horizontal row of dot ImageViews used as a position indicator. One dot shows the selected
 * resource and the rest show the normal one; both resource ids come from positions 0 and 1 of the
 * DotSetView styleable. setCount rebuilds the row and highlights the first dot. selected moves the
 * highlight, and currentSel tracks which child to reset.
 */
package com.garlelor.container.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlelor.commit_library.R;

@SuppressLint("NewApi")
public class DotSetView extends LinearLayout {
	/**
	 * Index of the highlighted child. selected resets this dot to normal before painting the new
	 * one.
	 */
	private int currentSel = 0;
	private int normalResId = 0; //普通背景图片
	private int selectedResId = 0; // 选中背景图章
	private Context context;
	
	public DotSetView(Context context) {
		this(context, null);
	}

	public DotSetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DotSetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotSetView);
		if (typedArray != null) {
	    	// 0 is returned when the attribute is missing, and setBackgroundResource(0) then
	    	// leaves the dot with no background.
	    	normalResId = typedArray.getResourceId(0, 0);
	    	selectedResId = typedArray.getResourceId(1, 0);
			typedArray.recycle();
		}
	}
	

    /** 创建一个dot<代表一个view> */
    protected ImageView createDotImageView() {
		ImageView localImageView = new ImageView(context);
		localImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    localImageView.setBackgroundResource(normalResId);
		// Padding and margin are raw pixels, not density-scaled units.
		localImageView.setPadding(8, 8, 8, 8);
		// This cast works because getLayoutParams returns the LinearLayout params set just above.
		// Every dot, including the first, gets the 8-pixel left margin.
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localImageView.getLayoutParams();
		localLayoutParams.setMargins(8, 0, 0, 0);
		localImageView.setLayoutParams(localLayoutParams);
		return localImageView;
    }
    
	public void setCount(int n) {
	    // n of 0 or less leaves the existing dots untouched. For example, setCount(3) removes the
	    // old dots, adds three normal ones, then highlights child 0.
	    if (n > 0) {
	    	removeAllViews();
		    for (int i = 0; i < n; i++) {
				addView(createDotImageView());
			}
	    
		    currentSel = 0;
		    getChildAt(0).setBackgroundResource(selectedResId);
	    }
	}
	
	/** 选中某个位置dot */
	public void selected(int position) {
	    // Positions outside the current children are ignored; with no dots every position fails.
	    // With three dots, selected(2) repaints child currentSel as normal and child 2 as
	    // selected.
	    if ((position >= 0) && (position < getChildCount())) {
		    getChildAt(currentSel).setBackgroundResource(normalResId);
		    getChildAt(position).setBackgroundResource(selectedResId);
		    currentSel = position;
	    }
	}
}
