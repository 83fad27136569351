package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Body of the font setting dialog: one choice per font size, each label drawn in its own size,
 * with the saved size checked. saveFontSize stores the checked one.
 */
public class FontSettingLayout extends LinearLayout
{
	private static final String SP_NAME = "_sp_font_setting";
	private static final String SP_KEY_FONT_SIZE = "font_size";
	/**
	 * Sizes in sp, smallest first; the middle one is the default.
	 */
	private static final int[] FONT_SIZES = { 14, 16, 18 };
	private static final String[] FONT_NAMES = { "小", "标准", "大" };

	private final RadioGroup sizeGroup;

	public FontSettingLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		int saved = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
				.getInt(SP_KEY_FONT_SIZE, FONT_SIZES[1]);
		sizeGroup = new RadioGroup(context);
		for (int i = 0; i < FONT_SIZES.length; i++)
		{
			RadioButton button = new RadioButton(context);
			// The index is the id, so saveFontSize can look the size up.
			button.setId(i + 1);
			button.setText(FONT_NAMES[i]);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES[i]);
			sizeGroup.addView(button);
			if (FONT_SIZES[i] == saved)
			{
				sizeGroup.check(button.getId());
			}
		}
		addView(sizeGroup);
	}

	/**
	 * Nothing is saved when no size is checked.
	 */
	public void saveFontSize()
	{
		int checked = sizeGroup.getCheckedRadioButtonId();
		if (checked == -1)
		{
			return;
		}
		SharedPreferences.Editor editor = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(SP_KEY_FONT_SIZE, FONT_SIZES[checked - 1]);
		editor.commit();
	}
}
