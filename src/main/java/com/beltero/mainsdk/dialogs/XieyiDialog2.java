/*
 * Shows a non-cancelable consent dialog whose message contains two tappable titles, each opening a
 * web page chosen by the current app variant. The agree and disagree listeners must be stored with
 * the two setters before initView runs, because initView attaches whatever the fields hold at that
 * moment. initView loads the message text, finds each bracketed title by its position in the
 * string, and lays a click span and a color span over the same range. Each click span picks a URL
 * resource through a chain of AppConfig checks and passes it to WebActivity.showWeb.
 */
package com.beltero.mainsdk.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.WebActivity;
import com.elvedex.common.AppConfig;
import com.elvedex.common.base.dialog.BaseDialog;

/**
 * 协议弹窗 2
 * 显示用户协议和隐私政策
 */
public class XieyiDialog2 extends BaseDialog {
    /**
     * Read only in initView, which attaches it to the yes button; a value set after initView has
     * run does not reach the button.
     */
    View.OnClickListener mAgree;
    /**
     * Attached to the no button in initView, with the same timing rule as mAgree.
     */
    View.OnClickListener mDisAgree;
    TextView mTvMsg;

    public XieyiDialog2(Context context) {
        super(context);
    }

    public XieyiDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setmAgree(View.OnClickListener mAgree) {
        this.mAgree = mAgree;
    }

    public void setmDisAgree(View.OnClickListener mDisAgree) {
        this.mDisAgree = mDisAgree;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.xieyi_dialog_2;
    }

    @Override
    protected void initView() {
        // With both off, neither the back key nor a touch outside the dialog closes it, so the
        // user has to press one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.yes).setOnClickListener(mAgree);
        findViewById(R.id.no).setOnClickListener(mDisAgree);

        Resources res = getContext().getResources();
        mTvMsg = (TextView) findViewById(R.id.dialog_content);
        // The string resource must contain both bracketed titles exactly; indexOf returns -1 when
        // one is missing, and the span range built from it would be invalid.
        String msg = res.getString(R.string.dialog_2_content);
        final int hy_zhunze_start, hy_zhunze_end, hyysxz_start, hyysxz_end;
        hy_zhunze_start = msg.indexOf("《用户协议》");
        // The end is exclusive: start plus the six characters of the title, so the span covers the
        // whole title with its brackets.
        hy_zhunze_end = hy_zhunze_start + "《用户协议》".length();
        hyysxz_start = msg.indexOf("《隐私政策》");
        hyysxz_end = hyysxz_start + "《隐私政策》".length();

        SpannableString msp = new SpannableString(msg);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans and
        // the titles cannot be clicked.
        mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        msp.setSpan(new ClickableSpan() {


            @Override
            public void onClick(View widget) {
                Context context = widget.getContext();

                // The first AppConfig check that returns true picks the resource; for example, if
                // isAppSS is false and isAppSSYB is true, yyxy_ssyb is used, and if every check is
                // false it falls back to yyxy_zhun.
                String url = widget.getContext().getResources()
                        .getString(AppConfig.isAppSS() ? R.string.yyxy_ss : AppConfig.isAppSSYB() ? R.string.yyxy_ssyb :
                                AppConfig.isAppZAO() ? R.string.yyxy_zao : AppConfig.isAppHy() ? R.string.yyxy_hy
                                        : R.string.yyxy_zhun);
                WebActivity.showWeb(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link color and underline are skipped and the
                // text keeps the ForegroundColorSpan color set below.
                ds.setUnderlineText(false);
            }
        }, hy_zhunze_start, hy_zhunze_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = widget.getContext();
                // Same variant order as the first span, but resolving the yszc resources.
                String url = widget.getContext().getResources()
                        .getString(AppConfig.isAppSS() ? R.string.yszc_ss : AppConfig.isAppSSYB() ? R.string.yszc_ssyb :
                                AppConfig.isAppZAO() ? R.string.yszc_zao : AppConfig.isAppHy() ? R.string.yszc_hy
                                        : R.string.yszc_zhun);
                WebActivity.showWeb(context, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, hyysxz_start, hyysxz_end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both titles get the same foreground color, because the click spans draw none of their
        // own.
        msp.setSpan(new ForegroundColorSpan(Color.rgb(255, 198, 0)), hy_zhunze_start, hy_zhunze_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.rgb(255, 198, 0)), hyysxz_start, hyysxz_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMsg.setText(msp);
        // A transparent highlight hides the colored box that the TextView would otherwise draw
        // behind a span while it is pressed.
        mTvMsg.setHighlightColor(Color.argb(0, 0, 0, 0));
    }
}
