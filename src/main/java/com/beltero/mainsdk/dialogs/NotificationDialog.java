/*
 * Asks the user to turn on notifications and reports every dismissal through EventBus. show
 * records in SaveData that the prompt has appeared. The open button leads to the app's
 * notification settings, while ignore, close and cancel all call
 * NotificationUtil.closeNotification. The static showing flag is raised in onResume and lowered in
 * onDismiss, so other code can tell whether the dialog is currently visible.
 */
package com.beltero.mainsdk.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.SaveData;
import com.beltero.mainsdk.events.NotificationEvent;
import com.beltero.mainsdk.widgets.notification.NotificationUtil;
import com.qt.common.app.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class NotificationDialog extends BaseDialogFragment {

    /**
     * Shared by all instances. It is true from the first onResume until onDismiss, and it stays
     * false if the dialog is never resumed.
     */
    public static boolean showing;
    private TextView mTvOpen;
    private TextView mTvIgnore;
    private ImageView mIvClose;

    public static void show(FragmentManager fragmentManager) {
        // Written before the dialog is shown, so the flag is set even if showing fails afterwards.
        SaveData.putBoolean("has_show_notification_dialog", true);
        NotificationDialog dialog = new NotificationDialog();
        dialog.show(fragmentManager,"notification");
    }

    @Override
    protected int inflateContentView() {
        return R.layout.notification_dialog;
    }

    @Override
    protected void onInitializeView(View parentView, Bundle savedInstanceState) {
        initView(parentView);
    }

    private void initView(View parentView) {
        mTvOpen = parentView.findViewById(R.id.tvOpen);
        mTvIgnore = parentView.findViewById(R.id.tvIgnore);
        mIvClose = parentView.findViewById(R.id.ivClose);

        mTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetting();
            }
        });
        mTvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notOpen();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notOpen();
            }
        });
    }

    /**
     * Ignore and the close icon take the same path: turn notifications off, then dismiss.
     */
    private void notOpen() {
        NotificationUtil.closeNotification(getActivity());
        dismiss();
    }

    private void openSetting() {
        NotificationUtil.openNotificationSettingsForApp(getActivity());
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether from a button or a cancel. A NotificationEvent is
        // posted each time, so subscribers hear about it once per closed dialog.
        super.onDismiss(dialog);
        Log.e("LXL","post NotificationEvent");
        EventBus.getDefault().post(new NotificationEvent());
        showing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel (back press or outside touch) is treated like ignoring: notifications are
        // closed. onDismiss still runs afterwards and posts the event.
        super.onCancel(dialog);
        Log.e("LXL","onCancel");
        NotificationUtil.closeNotification(getActivity());
    }
}
