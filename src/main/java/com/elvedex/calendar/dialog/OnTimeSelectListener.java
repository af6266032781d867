/*
 * Callback that receives the date confirmed in PickViewDialog.
 */
package com.elvedex.calendar.dialog;

import android.app.Dialog;

import java.util.Calendar;

public interface OnTimeSelectListener {

	void onTimeSelect(Calendar date, Dialog dialog, boolean isGregorian);
}
