package com.cyvara.wifutil;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Util class to give the views of a screen the app's typeface
 * 
 */
public class UIUtility {

	/**
	 * Sets the app's typeface on every text view inside the group, nested
	 * groups included.
	 */
	public static void setFontAllView(Context context, ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ViewGroup) {
				setFontAllView(context, (ViewGroup) view);
			} else if (view instanceof TextView) {
				((TextView) view).setTypeface(Typeface.MONOSPACE);
			}
		}
	}

}
