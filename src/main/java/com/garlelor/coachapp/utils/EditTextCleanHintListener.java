/*
 * Hides an EditText's hint while it has focus and restores it on focus loss, keeping the hint text
 * in the view's tag meanwhile.
 */
package com.garlelor.coachapp.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 焦点改变接口对象
 *
 */
public class EditTextCleanHintListener implements View.OnFocusChangeListener
{
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		EditText editText = (EditText) v;
		if (hasFocus)
		{ // 获取焦点时
			String hintString = editText.getHint().toString();
			editText.setTag(hintString);
			editText.setHint("");
		}
		else
		{ // 失去焦点时
			// Null tag means nothing saved; the hint stays unchanged.
			Object tag = editText.getTag();
			if (null != tag) {
				String hintString = tag.toString();
				editText.setHint(hintString);
			}
		}
	}
}
