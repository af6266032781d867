/*
 * Shows a weather alert with an icon, title and text and closes it from a single OK button.
 * setData only stores the values. onResume copies them into the views, so data set before show
 * appears, and the views are refilled every time the dialog resumes.
 */
package com.beltero.mainsdk.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.qt.common.app.BaseDialogFragment;

public class WeatherAlertDialog extends BaseDialogFragment {


  @Override
  protected int inflateContentView() {
    return R.layout.weather_alert_dialog;
  }

  private ImageView icon;
  private TextView tvTitle;
  private TextView tvTxt;
  private TextView tvOk;
  @Override
  protected void onInitializeView(View parentView, Bundle savedInstanceState) {
    icon = parentView.findViewById(R.id.icon);
    tvTitle = parentView.findViewById(R.id.tv_title);
    tvTxt = parentView.findViewById(R.id.tv_txt);
    tvOk = parentView.findViewById(R.id.tv_ok);
    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Throwables from dismiss are caught and printed, so a tap after the host has saved its
        // state does not crash the app.
        try{dismiss();}catch (Throwable t){t.printStackTrace();}
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    try{
      // Runs on every resume. Before setData, the title and text are null and iconRes is 0, and
      // any exception from applying them is caught and printed.
      tvTitle.setText(titleStr);
      tvTxt.setText(txtStr);
      icon.setImageResource(iconRes);
    }catch (Exception e){e.printStackTrace();}
  }

  /**
   * Written by setData and read in onResume. They are plain fields, so they are not restored if
   * the system recreates the dialog.
   */
  String titleStr;
  String txtStr;
  int iconRes;
  public void setData(String title,int iconRes,String text){

    try{
      this.titleStr=title;
      this.txtStr = text;
      this.iconRes =iconRes;
    }catch (Throwable t){

    }

  }
}
