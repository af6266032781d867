/*
 * Progress dialog built in code with no layout resource: a spinner followed by a message line. The
 * constructor is private, so instances come only from Builder.
 */
package com.elvedex.common.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈和一行提示文字。
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Padding is 48 raw pixels, not dp. The LinearLayout keeps its default horizontal
        // orientation, so the spinner and the text sit side by side.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setText("加载中...");
        layout.addView(mMessage);
        setContentView(layout);
        // Touches outside the dialog are ignored, while the back key still cancels it because
        // Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context);
        }
    }
}
