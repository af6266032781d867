/*
 * First-use agreement dialog that the user must accept or decline with its buttons. initView makes
 * it non-cancelable and puts an app-specific name into the title. It attaches the agree and
 * disagree listeners supplied by the caller and opens the user agreement or privacy policy in
 * WebActivity. Each document URL comes from a string resource chosen by the same AppConfig flags.
 */
package com.beltero.mainsdk.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.WebActivity;
import com.elvedex.common.AppConfig;
import com.elvedex.common.base.dialog.BaseDialog;

/**
 * 首次使用弹窗
 */

public class XieyiDialog extends BaseDialog {
  public  XieyiDialog(Context context) {
    super(context);
  }

  public  XieyiDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * Read once in initView, so set them before that runs. A listener still null at that point
   * leaves its button with no click action.
   */
  View.OnClickListener mAgree;
  View.OnClickListener mDisAgree;
  public void setmAgree(View.OnClickListener mAgree) {
    this.mAgree = mAgree;
  }

  public void setmDisAgree(View.OnClickListener mDisAgree) {
    this.mDisAgree = mDisAgree;
  }
  @Override
  public int getContentViewResId() {
    return R.layout.xieyi_dialog;
  }
  TextView mTitle;
  @Override
  protected void initView() {
    // Cancel is disabled for both the back press and outside touches, so the dialog closes only
    // through the caller's listeners.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    try{
      mTitle = (TextView) findViewById(R.id.title);
      String name = "我们的APP";
      // The first AppConfig flag that is true picks the name. When none match, the generic
      // placeholder text is kept unchanged.
      name =  AppConfig.isAppSS() ? "全国实时天气APP"
              : AppConfig.isAppHy() ? "海燕天气APP"
              : AppConfig.isAppSSYB() ? "全国实时天气预报APP"
              : AppConfig.isAppZAO() ? "天气早知道APP" :
                      AppConfig.isAppZhun() ? "天气非常准" : name;

      // Replaces the placeholder inside the layout's title text. If the title does not contain it,
      // the text stays as is, and any exception here is swallowed, leaving the layout's title.
      mTitle.setText(mTitle.getText().toString().replace("我们的APP",name));
    }catch (Exception e){

    }

    findViewById(R.id.yes).setOnClickListener(mAgree);
    findViewById(R.id.no).setOnClickListener(mDisAgree);
    // Picks the agreement URL resource by flag, falling back to the last resource when no flag is
    // set, and opens it in the in-app web page.
    findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //用户协议
        String url = v.getContext().getResources().getString(
                AppConfig.isAppSS()?R.string.yyxy_ss:
                        AppConfig.isAppSSYB()?R.string.yyxy_ssyb:
                                AppConfig.isAppZAO()?R.string.yyxy_zao:
                                  AppConfig.isAppHy()? R.string.yyxy_hy:
                                    R.string.yyxy_zhun

        ) ;
        WebActivity.showWeb(v.getContext(),url);
      }
    });
    // Same flag chain as the agreement link, but resolving the privacy policy resource.
    findViewById(R.id.tv_user_privacy_protocol).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐私协议
        String url = v.getContext().getResources().getString(
                AppConfig.isAppSS()?R.string.yszc_ss:
                        AppConfig.isAppSSYB()?R.string.yszc_ssyb:
                          AppConfig.isAppZAO()?R.string.yszc_zao:
                            AppConfig.isAppHy()? R.string.yszc_hy:
                                    R.string.yszc_zhun


        ) ;
        WebActivity.showWeb(v.getContext(),url);
      }
    });
  }

}
