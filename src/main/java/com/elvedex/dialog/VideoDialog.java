/*
 * Shows a video exit dialog holding an ad view and two buttons. Confirm reports exit and cancel
 * reports replay to the caller's Callback, and both then dismiss the dialog. The static show
 * factory stores the callback and the play-finished flag before showing the fragment, so both are
 * in place when the view is built and clicked. Screen shape feeds mFullMode, which picks the top
 * image background. When the view is destroyed, the ad view's event bus is unregistered and all
 * view references are dropped.
 */
package com.elvedex.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.norbelix.module.admodel.R;

import com.elvedex.common.ConvertUtil;
import com.elvedex.views.ADGroup;
import com.qt.common.app.BaseDialogFragment;
import com.qt.common.utils.UIUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoDialog extends BaseDialogFragment {

    static Logger logger = LoggerFactory.getLogger("VideoDialog");
    private ADGroup mAppVideoAdvertiseView;
    private TextView mAppVideoDialogCancelView;
    private TextView mAppVideoDialogConfirmView;
    private ImageView mTopImg;

    Callback mCallback;
    View mView;
    /**
     * Picks which of two labels the cancel button gets in initView; it is set only through show.
     */
    boolean mIsPlayFinished = false;
    boolean mFullMode = false;


    /**
     * Sets the callback and flag before show, so initView and the click handlers already see them;
     * the fragment tag is "VideoDialog".
     */
    public static VideoDialog show(FragmentManager manger, Callback callback, boolean isPlayFinished) {
        VideoDialog dialog = new VideoDialog();
        dialog.setCallback(callback);
        dialog.setIsPlayFinished(isPlayFinished);
        dialog.show(manger, "VideoDialog");
        return dialog;
    }

    public interface Callback {
        void exit();
        void rePlay();
    }

    private void setIsPlayFinished(boolean isPlayFinished) {
        this.mIsPlayFinished = isPlayFinished;
    }

    /**
     * Needs mTopImg, so it is valid only between initView and onDestroyView. Full mode sets the
     * horizontal background without touching visibility; otherwise the image is made visible with
     * the vertical background.
     */
    public void setScreenMode(boolean full) {
        mFullMode = full;
        if (full) {
            logger.info("11111");
            mTopImg.setBackgroundResource(R.mipmap.video_exit_dialog_top_bg_hor);
        } else {
            logger.info("22222");
            mTopImg.setVisibility(View.VISIBLE);
            mTopImg.setBackgroundResource(R.mipmap.video_exit_dialog_top_bg);
        }
    }

    @Override
    protected int getDialogWidth() {
        int screenWidth = UIUtils.getScreenWidth();
        int screenHeight = UIUtils.getScreenHeight();
        mFullMode = screenWidth > screenHeight;
        logger.info("width={},height={}", screenWidth, screenHeight);
        return Math.min(screenWidth, screenHeight) - ConvertUtil.dip2px(getActivity(), 60.0F);
    }

    private void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.video_exit_dialog;
    }

    @Override
    protected void onInitializeView(View view, Bundle savedInstanceState) {
        initView(view);
    }

    /**
     * Unregisters the ad view from its event bus before dropping the reference, then clears every
     * view field so the destroyed view is not held.
     */
    private void destoryView() {
        mTopImg = null;
        if (mAppVideoAdvertiseView != null) {
            mAppVideoAdvertiseView.unRegisterEventBus();
        }
        mAppVideoAdvertiseView = null;
        mAppVideoDialogCancelView = null;
        mAppVideoDialogConfirmView = null;
        mView = null;
    }

    private void initView(View root) {
        mView = root;
        mTopImg =  root.findViewById(R.id.iv_top_img);
        mAppVideoAdvertiseView = root.findViewById(R.id.app_video_advertise_view);
        mAppVideoAdvertiseView.setmDownloadDialog(true);
        mAppVideoDialogCancelView = root.findViewById(R.id.app_video_dialog_cancel_view);
        mAppVideoDialogConfirmView = root.findViewById(R.id.app_video_dialog_confirm_view);
        mAppVideoDialogCancelView.setText(mIsPlayFinished ? "再看一遍" : "继续播放");

        // Confirm reports exit only if a callback exists; the dialog dismisses either way.
        mAppVideoDialogConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.exit();
                }
                dismiss();
            }
        });

        // Cancel asks the caller to replay, with the same null check and unconditional dismiss.
        mAppVideoDialogCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.rePlay();
                }
                dismiss();
            }
        });

        // Applies whatever mFullMode holds now, which getDialogWidth may already have set, then
        // loads the ad.
        setScreenMode(mFullMode);
        mAppVideoAdvertiseView.setScreenPad(60);
        mAppVideoAdvertiseView.loadAd("ad_exit_video");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("onDestory");
    }

    /**
     * Runs after the framework tears down the view; setScreenMode must not be called after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destoryView();
    }

    /**
     * A cancel, as opposed to a button click, only logs; no Callback method runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.e("LXL", "onCancel");
    }
}
