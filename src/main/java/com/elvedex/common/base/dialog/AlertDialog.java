/*
 * Shows a modal alert with an optional title row and icon, a message, and one or two buttons.
 * Builder collects the settings and build() copies them onto a new AlertDialog through its
 * setters. initView later reads those same fields to fill the dialog_alert layout, so setters only
 * take effect if they run before it. Each button click first dismisses the dialog, then calls its
 * listener with the stored what tag and the dialog itself. show() is build() followed by
 * Dialog.show().
 */
package com.elvedex.common.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.module.common.R;

public class AlertDialog extends BaseDialog {

    /**
     * Opaque tag that is never displayed; it is handed back unchanged to whichever button listener
     * fires.
     */
    private String what;
    private int icon;//图标
    private String title;
    private String message;//提醒内容
    private String positiveText;//确定按钮文本
    private String negativeText;//否定按钮文本
    private boolean singleButton;//是否显示一个按钮
    private PositiveClickListener positiveClickListener;
    private NegativeClickListener negativeClickListener;

    public interface PositiveClickListener {
        void onClick(String what,AlertDialog dialog);
    }

    public interface NegativeClickListener {
        void onClick(String what, AlertDialog dialog);
    }

    private AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_alert;
    }

    @Override
    protected void initView() {
        TextView tvMessage = findViewById(R.id.tv_message);
        ImageView iconView = findViewById(R.id.icon);
        Button btnPositive = findViewById(R.id.btn_positive);
        Button btnNegative = findViewById(R.id.btn_negative);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvMessage != null && !TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // A null or empty title hides the whole ll_title row, and the icon with it. For example,
        // titleIcon set with title "" shows no icon at all.
        if (TextUtils.isEmpty(this.title)){
            findViewById(R.id.ll_title).setVisibility(View.GONE);
        }else{
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // Only a positive resource id is applied, so the default 0 from an unset
            // Builder.titleIcon leaves the icon view as the layout has it.
            if (icon>0){
                iconView.setImageResource(icon);
                iconView.setVisibility(View.VISIBLE);
            }
        }

        if (btnPositive != null && !TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        if (btnNegative != null && !TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing before the callback means the listener always receives a dialog
                    // that is already closing.
                    dismiss();
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(what,AlertDialog.this);
                    }
                }
            });
        }
        if (singleButton){
            // The cast assumes the positive button's parent is a LinearLayout. Its margins are
            // zeroed because the negative button is hidden below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
        }
        if (btnNegative != null) {
            // Visibility is set explicitly both ways, so the layout's default for the negative
            // button never decides it.
            btnNegative.setVisibility(singleButton ? View.GONE : View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (negativeClickListener != null) {
                        negativeClickListener.onClick(what,AlertDialog.this);
                    }
                }
            });
        }
    }

    public void setWhat(String what) {
        this.what = what;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveClickListener(PositiveClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(NegativeClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    public static class Builder{

        private Context context;
        private boolean cancelOut;//点击外部是否可以被销毁
        private String what;
        private int titleIcon;//标题图片
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean singleButton;
        private PositiveClickListener positiveClickListener;
        private NegativeClickListener negativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder setCancelOut(boolean cancelOut) {
            this.cancelOut = cancelOut;
            return this;
        }
        public Builder titleIcon(int titleIcon) {
            this.titleIcon = titleIcon;
            return this;
        }
        public Builder title(String title) {
            this.title = title;
            return this;
        }
        public Builder message(String message) {
            this.message = message;
            return this;
        }
        public Builder what(String what){
            this.what = what;
            return this;
        }
        public Builder positive(String positive){
            this.positiveText = positive;
            return this;
        }
        public Builder negative(String negative){
            this.negativeText = negative;
            return this;
        }
        /**
         * There is no setter taking false, so once called, the builder stays in single-button
         * mode.
         */
        public Builder singleButton(){
            this.singleButton = true;
            return this;
        }
        public Builder positiveClick(PositiveClickListener positiveClickListener){
            this.positiveClickListener = positiveClickListener;
            return this;
        }
        public Builder negativeClick(NegativeClickListener negativeClickListener){
            this.negativeClickListener = negativeClickListener;
            return this;
        }
        /**
         * Every builder value is copied, including nulls and defaults. cancelOut drives both
         * setCanceledOnTouchOutside and setCancelable, so with its default false neither an
         * outside tap nor the back key closes the dialog, only a button or a dismiss call.
         */
        public AlertDialog build() {
            AlertDialog baseDialog = new AlertDialog(context);
            baseDialog.setWhat(what);
            baseDialog.setMessage(message);
            baseDialog.setTitle(title);
            baseDialog.setIcon(titleIcon);
            baseDialog.setPositiveText(positiveText);
            baseDialog.setNegativeText(negativeText);
            baseDialog.setSingleButton(singleButton);
            baseDialog.setCanceledOnTouchOutside(cancelOut);
            baseDialog.setCancelable(cancelOut);
            baseDialog.setPositiveClickListener(positiveClickListener);
            baseDialog.setNegativeClickListener(negativeClickListener);
            return baseDialog;
        }
        /**
         * Returns the shown dialog so the caller can keep it and dismiss it later.
         */
        public AlertDialog show() {
            AlertDialog baseDialog = build();
            baseDialog.show();
            return baseDialog;
        }
    }

}
