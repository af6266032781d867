/*
 * Fragment dialog that presents an update-check result and starts the download. create() packs the
 * response and download task into arguments, and onCreate reads them back. onCreate registers the
 * fragment on the default EventBus, and onDismiss unregisters it, so progress events only reach it
 * while it is open. Confirm swaps the buttons for a progress bar and calls doDownload. Each
 * DownloadProgressEvent then moves the bar, and the dialog closes at 100. A forced update hides
 * the "later" button and blocks back-key and outside-touch cancel.
 */
package com.elvedex.update.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.norbelix.appupdate.R;

import com.elvedex.common.ConvertUtil;
import com.elvedex.common.SaveData;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.base.IDownloadTask;
import com.elvedex.update.event.DownloadProgressEvent;
import com.elvedex.update.response.base.BaseCheckResponse;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUpdateDialog extends DialogFragment implements View.OnClickListener{

    IDownloadTask downloadTask;
    BaseCheckResponse response;
    private TextView mConfirmView;
    private TextView mCancelView;
    private View mCloseView;
    private TextView contentView;
    private ProgressBar mProgressBar;
    private TextView mProgressValue;
    private TextView titleMsgView;

    /**
     * The framework recreates fragments through this public no-argument constructor, so all state
     * must come from the arguments Bundle.
     */
    public AppUpdateDialog(){

    }

    /**
     * Both objects must be Serializable to go into the Bundle, which lets a recreated fragment get
     * the same response and task back in onCreate.
     */
    public static AppUpdateDialog create(final BaseCheckResponse response, IDownloadTask downloadTask) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("downloadTask", downloadTask);
        args.putSerializable("response", response);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the instance comes from create(); otherwise getArguments() is null here
        // and this line throws.
        this.downloadTask = (IDownloadTask) getArguments().getSerializable("downloadTask");
        this.response = (BaseCheckResponse) getArguments().getSerializable("response");
        // The isRegistered guard avoids EventBus's exception on a second register of the same
        // subscriber; onDismiss undoes this.
        registerEvent();
    }
    private void registerEvent(){
        if(!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        unregisterEvent();
    }

    private void unregisterEvent(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the window width and height are applied later in onStart.
        View v = inflater.inflate(R.layout.app_update_dialog_view, null);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        mConfirmView = (TextView) v.findViewById(R.id.update_dialog_button_confirm);
        mCancelView = (TextView) v.findViewById(R.id.update_dialog_button_cancel);
        mCloseView  = (View)v.findViewById(R.id.update_dialog_button_close);
        mProgressBar = (ProgressBar) v.findViewById(R.id.update_dialog_progress_bar);
        // The progress bar stays hidden until confirm is pressed.
        mProgressBar.setVisibility(View.GONE);
        mProgressValue = (TextView)v.findViewById(R.id.update_dialog_progress_value);
        titleMsgView  = (TextView) v.findViewById(R.id.update_dialog_content_title_content);
        contentView = (TextView) v.findViewById(R.id.update_dialog_content_message_content);
        mConfirmView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);


        String newVersion = getString(R.string.app_update_format_find_new_version,response.getNewVersion());
        titleMsgView.setText(newVersion);
        DecimalFormat format = new DecimalFormat("#.#");
        StringBuilder sb = new StringBuilder();
        // Each description line gets a trailing newline, and a default message is used when the
        // array is null or empty; e.g. {"Fixes","Speed"} builds "Fixes\nSpeed\n".
        if(response.getDesc() != null && response.getDesc().length > 0){
            for(String item : response.getDesc()){
                sb.append(item).append("\n");
            }
        }else{
            sb.append("有新版本，请升级\n");
        }
        // The buffer always holds at least one "\n", so dropping the last character is safe;
        // literal "/n" sequences in server text become real line breaks.
        String content =sb.substring(0,sb.length() -1).toString().replace("/n","\n");
        contentView.setText(content);
        mCancelView.setText(getString(R.string.app_update_install_later));
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift for
        // forced updates.
        mCancelView.setVisibility(response.isForceUpdate()?View.INVISIBLE:View.VISIBLE);
        // If the package is already downloaded, the confirm button reads as install instead of
        // download.
        if(downloadTask.isDownloaded(response, (BaseActivity) getActivity())){
            mConfirmView.setText(getString(R.string.app_update_install_string));
            mProgressBar.setVisibility(View.GONE);
            mConfirmView.setVisibility(View.VISIBLE);
            mCancelView.setVisibility(View.VISIBLE);
            mConfirmView.setText(getString(R.string.app_update_install_string));
        }else{
            mConfirmView.setText(getString(R.string.app_update_confirm_string));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background lets the layout draw its own shape; the width is
            // fixed at 285dp converted to pixels, and the height wraps the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm =  new DisplayMetrics();
            final int width = ConvertUtil.dip2px(this.getActivity(),285.0F);
            dialog.getWindow().setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
            // For a forced update, neither the back key nor a touch outside can cancel the dialog.
            dialog.setCancelable(!response.isForceUpdate());
            dialog.setCanceledOnTouchOutside(!response.isForceUpdate());
        }
    }

    /**
     * Both confirm branches hide the buttons and show the bar; when already downloaded the bar is
     * preset to 100%. doDownload is then called either way.
     */
    @Override
    public void onClick(View v) {
        if(v == mConfirmView){
            if(downloadTask.isDownloaded(response, (BaseActivity) getActivity())){
                mProgressBar.setVisibility(View.VISIBLE);
                mConfirmView.setVisibility(View.GONE);
                mCancelView.setVisibility(View.GONE);
                mProgressBar.setProgress(100);
                mProgressValue.setText("100%");

            }else{
                mProgressBar.setVisibility(View.VISIBLE);
                mConfirmView.setVisibility(View.GONE);
                mCancelView.setVisibility(View.GONE);
            }
            downloadTask.doDownload(response, (BaseActivity) getActivity());
            ToastCompat.show(getActivity(),"下载中，请稍候", Toast.LENGTH_SHORT);
        }else if(v == mCancelView){
            if(response.isForceUpdate()){
               return;
            }else{
                // The click time stored under "not_install" is what CheckTaskImpl reads to stay
                // quiet for two days.
                SaveData.putLong("not_install", System.currentTimeMillis());
                dismiss();
            }
        }else if(v == mCloseView ){
            dismiss();
        }
    }

    /**
     * Delivered on the main thread so views can be changed directly; progress of 100 or more
     * dismisses, and onDismiss then unregisters.
     */
    @Subscribe(threadMode=ThreadMode.MAIN, priority = 0, sticky = false)
    public void onDownloadProgress(DownloadProgressEvent downloadEvent){
        mProgressBar.setProgress(downloadEvent.progress);
        mProgressValue.setText(downloadEvent.progress+"%");
        if(downloadEvent.progress >= 100){
            dismiss();
        }
    }
}
