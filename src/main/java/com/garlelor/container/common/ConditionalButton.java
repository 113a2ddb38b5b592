/*
 * Keeps a host view disabled until every registered EditText holds text, and switches the host's
 * background between an enabled look and a disabled look. The constructor disables the host. Each
 * added field gets the same TextWatcher, whose afterTextChanged checks all the fields again and
 * then calls allow or refuse. The background setters store an enabled/disabled pair and call
 * refuse(true) so the disabled look shows at once. allow and refuse use the first kind that is
 * set: drawable first, then resource id, then color.
 */
package com.garlelor.container.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>[规则按钮设置，可设置按钮啥样式，当满足多个条件时按钮可用，否则不可用]</p>
 *
 */
public class ConditionalButton {
	/**
	 * These are the conditions scanned by checkCondition. An EditText added twice is checked twice
	 * and gets the watcher twice, which only repeats the same work.
	 */
	protected List<EditText> filterViews = new ArrayList<EditText>();
	protected View hostView;

	/**
	 * For these six fields, null and -1 mean the kind is not set, and allow and refuse skip it.
	 */
	private Drawable enableDrawable = null;	//允许背景
	private Drawable disenableDrawable = null; // 拒绝背景
	private int enableColor = -1; // 允许背景颜色
	private int disenableColor = -1; // 拒绝背景颜色
	private int enableResid = -1; //允许背景图片
	private int disenableResid = -1; // 拒绝背景图片
	// 监听输入内容，若有输入则判断所有条件，满足则触发允许；输入为空则拒绝
	// 不考虑没内容但属于允许的状态，即按钮被屏蔽，但没有条件会让其恢复成允许状态
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				if (checkCondition()) {
					allow();
				}
			} else {
				refuse(false);
			}
		}
	};

	/** 宿主就是被要求屏蔽的按钮 */
	public ConditionalButton(View view) {
		hostView = view;
		// The host starts disabled. With no fields added it stays that way, since only a text
		// change can call allow.
		hostView.setEnabled(false);
	}

	/** 添加条件，条件就是某处不为空 */
	public void addView(EditText editText) {
		filterViews.add(editText);
		editText.addTextChangedListener(textWatcher);
	}

	/** 添加多个条件 */
	public void addAllViews(List<EditText> editTexts) {
		filterViews.addAll(editTexts);
		for (EditText editText : editTexts) {
			editText.addTextChangedListener(textWatcher);
		}
	}

	/** 清楚所有条件 */
	public void clear() {
		// The watchers stay attached. On an empty list checkCondition returns true, so the next
		// non-empty edit in a field that still has the watcher enables the host.
		filterViews.clear();
	}

	/** 设置宿主背景，允许的和拒绝的不同 */
	public void setHostBackground(Drawable enable, Drawable disenable) {
		this.enableDrawable = enable;
		this.disenableDrawable = disenable;
		// reset forces refuse to disable and repaint even when the host is already disabled, so
		// the new disabled background shows immediately.
		refuse(true);
	}

	/** 设置宿主背景颜色，允许的和拒绝的不同 */
	public void setHostBackgroundColor(int enable, int disenable) {
		this.enableColor = enable;
		this.disenableColor = disenable;
		refuse(true);
	}

	/** 设置宿主背景图片，允许的和拒绝的不同 */
	public void setHostBackgroudResource(int enable, int disenable) {
		this.enableResid = enable;
		this.disenableResid = disenable;
		refuse(true);
	}

	/** 排查所有条件 */
	private boolean checkCondition() {
		// Returns false at the first empty field. Whitespace counts as content because the text is
		// not trimmed.
		for (EditText editText : filterViews) {
			String value = editText.getText().toString();
			if (value.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** 允许 */
	protected void allow() {
		// Acts only on a change from disabled to enabled, so repeated successful checks do not
		// reset the background. setBackground needs API 16, hence the version check.
		if (!hostView.isEnabled()) {
			hostView.setEnabled(true);
			if (enableDrawable != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					hostView.setBackground(enableDrawable);
				}
				return;
			}

			if (enableResid != -1) {
				hostView.setBackgroundResource(enableResid);
				return;
			}

			if (enableColor != -1) {
				hostView.setBackgroundColor(enableColor);
				return;
			}
		}
	}

	/** 禁止 */
	protected void refuse(boolean reset) {
		// 如果要求进行背景重设，则无条件重设
		boolean doUpdate = hostView.isEnabled();
		if (reset) {
			doUpdate = true;
		}
		if (doUpdate) {
			hostView.setEnabled(false);
			if (disenableDrawable != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					hostView.setBackground(disenableDrawable);
				}
				return;
			}

			if (disenableResid != -1) {
				hostView.setBackgroundResource(disenableResid);
				return;
			}

			if (disenableColor != -1) {
				hostView.setBackgroundColor(disenableColor);
				return;
			}
		}
	}
}
