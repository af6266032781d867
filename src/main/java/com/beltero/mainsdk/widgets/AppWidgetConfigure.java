/*
 * Widget configuration activity that never shows a screen: it returns the launching widget id in
 * an OK result and finishes at once, so the host places the widget without further setup.
 */
package com.beltero.mainsdk.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class AppWidgetConfigure extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    Bundle bundle=getIntent().getExtras();
    // Stays -1 when the intent has no extras; with extras but no id key it becomes
    // INVALID_APPWIDGET_ID instead.
    int appWidgetId=-1;
    if(bundle!=null){
      appWidgetId=bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    Intent mIntent=new Intent();
    mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
    setResult(RESULT_OK,mIntent);
    finish();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
