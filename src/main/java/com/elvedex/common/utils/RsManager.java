/*
 * Loads a drawable from the application's resources. It uses the theme-taking overload with a null
 * theme on Lollipop and later, and the older overload below that.
 */
package com.elvedex.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.elvedex.common.base.BaseApplication;

public class RsManager {
	public static Drawable getDrawable(int id) {
		Drawable drawable;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable = BaseApplication.getInstance().getResources().getDrawable(id,
					null);
		} else {
			drawable = BaseApplication.getInstance().getResources().getDrawable(id);
		}
		return drawable;
	}
}
