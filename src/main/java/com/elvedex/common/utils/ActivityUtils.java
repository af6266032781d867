/*
 * Static UI helpers. Toasts go through one shared Toast, posted to the main thread through the
 * activity held by ActivityLifecycle when called from another thread. The status bar height is
 * read by reflection.
 */
package com.elvedex.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.elvedex.common.ActivityLifecycle;
import com.elvedex.common.base.BaseApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Field;

public class ActivityUtils {

	public final static Dialog loadingDialog = null;
	/**
	 * Reused so a new message replaces the text of the showing toast instead of queueing another;
	 * its duration is fixed by the call that created it.
	 */
	private static Toast mToast;
	private static Logger logger = LoggerFactory.getLogger("BaseDialog");

	public static void showTip(final String msg, final boolean timeLong) {
		try {
			if (AppHelper.isMainThread()) {
				showToast(msg, timeLong);
				return;
			}
			// If there is no current activity, the resulting exception is caught and logged, and
			// the tip is dropped.
			ActivityLifecycle.getInstance().getMactivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(msg, timeLong);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("e",e);
		}
	}

	public static void showTip(int redId) {
		showTip(BaseApplication.getInstance().getString(redId), false);
	}

	public static void showTipOnUIThread(final String msg, final boolean timeLong) {
		if (ActivityLifecycle.getInstance().getMactivity() != null) {
			ActivityLifecycle.getInstance().getMactivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTip(msg, timeLong);
				}
			});
		}
	}

	/**
	 * Must run on the main thread; timeLong only matters on the first call.
	 */
	public static void showToast(String msg, boolean timeLong) {
		if (mToast == null) {
			mToast = Toast.makeText(BaseApplication.getInstance(), msg, timeLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Reads the status_bar_height resource id from the platform's internal R$dimen class;
			// any failure leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
			logger.error("e",e1);
		}
		return result;
	}
}
