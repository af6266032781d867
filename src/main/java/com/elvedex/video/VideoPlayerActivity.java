/*
 * Full-screen activity that plays one video URL through WeatherVideoManager and falls back once to
 * a backup URL when playback fails. It switches between portrait and landscape from device
 * rotation or from the player's full-screen button. The manager calls back through
 * OnMutualListener and through the fail and complete callbacks set in initData. The sensor
 * listener and the button handler share the flags mIsLand, mClick, mClickLand and mClickPort, so a
 * manual choice holds until the device is turned to match it. Back presses open a VideoDialog that
 * can exit or replay.
 */
package com.elvedex.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.norbelix.videomodule.R;

import com.hjq.toast.ToastUtils;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.dialog.AlertDialog;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.dialog.VideoDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoPlayerActivity extends BaseActivity implements WeatherVideoManager.OnMutualListener {
    private RelativeLayout mRlVideoContainer;
    private String mVideoUrl = "";
    private String backUrl = "";
    private WeatherVideoManager mWeatherVideoManager;

    static Logger logger = LoggerFactory.getLogger("VideoPlayerActivity");
    private OrientationEventListener mOrientationListener;
    /**
     * mIsLand holds the mode last applied. mClickLand or mClickPort is set false by a manual
     * switch to landscape or portrait, and set true again once the sensor confirms that
     * orientation.
     */
    private boolean mIsLand = false;
    // 【重要标志位】用来判断是否手动执行了横竖屏切换
    private boolean mClick = false;
    //手动点击是不是选择了横屏
    private boolean mClickLand = true;
    //手动点击是不是选择了竖屏
    private boolean mClickPort = true;
    int mRotation = 0;
    /**
     * Becomes true once the backup URL has been tried, so a second failure shows the exit dialog
     * and is not retried.
     */
    boolean hasLoadBackUrl = false;
    public static void startPlayerActivity(Context context, String url, String backUrl) {
        // With no network, only a toast is shown. Otherwise both URLs go under the extra keys that
        // initIntent reads back; an empty backUrl sends the first failure straight to the exit
        // dialog.
        if (!AppHelper.isNetWorkAvailable(context)) {
            ToastUtils.show("当前网络不可用");
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("back_url", backUrl);
        context.startActivity(intent);
        logger.info("startPlayerActivity url = {}",url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the platform throws. initIntent
        // and initView come before initData so the URL and container are ready when playback
        // starts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_weather);
        initIntent();
        initView();
        initData();
        setListener();
    }

    /**
     * 方向改变的回调方法
     * 获取手机旋转的角度值
     * 设置横竖屏
     */
    private void setListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // The listener reports 0–359 degrees, or ORIENTATION_UNKNOWN (-1) when the device
                // lies flat, which matches none of the ranges below.
                mRotation = rotation;
                setScreenByRotation(rotation);
            }
        }; // 启动当前监听
        mOrientationListener.enable();
    }

    /**
     * 设置横竖屏的方法
     * {@link #mClick}  是内部用来判断是否点击了手动切换的标志位
     */
    private void setScreenByRotation(int rotation) {
        // Rotation is ignored entirely unless the manager's isIsLand() is true.
        if (mWeatherVideoManager== null || !mWeatherVideoManager.isIsLand()) {
            return;
        }

        // Ranges are checked in order, so 50 lands in this portrait branch, not the
        // reverse-landscape one; angles outside every range, such as 0 or 100, change nothing.
        if ((rotation >= 20 && rotation <= 50)
                || (rotation >= 320 && rotation <= 350)) {//竖屏
            if (mClick) {//被点击过
                // After a manual switch to landscape, mIsLand is true and mClickLand false, so
                // this fails and holding the phone upright keeps landscape. A manual switch to
                // portrait passes and clears the pending flag.
                if (!mIsLand || mClickLand) {
                    mClickPort = true;
                    mClick = false;
                    mIsLand = false;
                }
            } else if (mIsLand) {// 自动发生了非正常的横竖屏变化 但是纠正为正常竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyScreenMode(false);
                mIsLand = false;
                mClick = false;
            }
        } else if ((rotation >= 240 && rotation <= 310)) {//横屏
            if (mClick) {//被点击过
                // Mirror of the portrait case: after a manual switch to portrait, mIsLand and
                // mClickPort are both false, so turning sideways keeps portrait until the device
                // is upright again.
                if (mIsLand || mClickPort) {
                    mClickLand = true;
                    mClick = false;
                    mIsLand = true;
                }
            } else if (!mIsLand) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                applyScreenMode(true);
                mIsLand = true;
                mClick = false;
            }
        } else if (rotation >= 50 && rotation <= 80) {
            if (mClick) {//被点击过
                if (mIsLand || mClickPort) {
                    mClickLand = true;
                    mClick = false;
                    mIsLand = true;
                }
            } else if (!mIsLand) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                applyScreenMode(true);
                mIsLand = true;
                mClick = false;
            }
        }
    }

    private void applyScreenMode(boolean islandMode) {
        // When the back dialog is showing it is also switched, so it matches the new screen mode.
        mWeatherVideoManager.applyScreenMode(islandMode);
        logger.info("横屏？={}" , islandMode);
        if (mDialog != null && mDialog.isVisible()) {
            mDialog.setScreenMode(islandMode);
        }
    }

    private void initData() {
        try {
            // Reset so the backup URL can be tried once.
            hasLoadBackUrl = false;
            mWeatherVideoManager = new WeatherVideoManager (this);
            mWeatherVideoManager.setOnFullScreenListener(this);
            mWeatherVideoManager.setScreenParentView(mRlVideoContainer);
            //视频加载错误回调，可播放备份视频
            mWeatherVideoManager.setFailCallback(new WeatherVideoManager.VideoFailCallback() {

                @Override
                public void onFail() {
                    // For example, if the main URL fails, the backup starts; if the backup also
                    // fails, hasLoadBackUrl is already true and the exit dialog appears.
                    if(!hasLoadBackUrl && !TextUtils.isEmpty(backUrl)){
                        hasLoadBackUrl = true;
                        logger.info("读取backUrl");
                        startVideoView(backUrl);
                    }else {
                        new AlertDialog.Builder(VideoPlayerActivity.this)
                                .singleButton()
                                .message("请检查网络连接")
                                .positive("退出")
                                .positiveClick(new AlertDialog.PositiveClickListener() {

                                    @Override
                                    public void onClick(String value, AlertDialog dialog) {
                                        finish();
                                    }
                                }).show();
                    }
                }
            });
            //视频播放结束回调
            mWeatherVideoManager.setCompleteCallback(new WeatherVideoManager.VideoPlayComplateCallback() {
                @Override
                public void onComplete() {
                    //视频播放完回到竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    applyScreenMode(false);

                    // Resets the flags to a settled portrait state with no pending manual choice.
                    mClickPort = true;
                    mClickLand = false;

                    mIsLand = false;
                    mClick = false;
                }
            });
        } catch (Exception e) {
            // Exceptions and Errors while setting up the manager are only logged, and execution
            // continues to the startVideoView call.
            logger.info("initData exception:{}", e);
        }catch (Error e) {
            logger.info("initData eror:{}", e);
        }

        startVideoView(mVideoUrl);
    }

    private void startVideoView(String videoUrl) {
        //开始播放
        mWeatherVideoManager.startVideoView(videoUrl);
        logger.info("startVideoView videoUrl:{}", videoUrl);
    }

    private void initIntent() {
        // Either extra is null if the activity was started without it; startPlayerActivity always
        // supplies both keys.
        mVideoUrl = getIntent().getStringExtra("video_url");
        backUrl = getIntent().getStringExtra("back_url");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyVideoView();
        // The orientation listener keeps receiving sensor updates until disabled.
        mOrientationListener.disable();
    }

    //销毁播放器
    private void destroyVideoView() {
        mWeatherVideoManager.destroyVideoView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses in onStop, not onPause, so it keeps playing while the activity is still
        // partly visible.
        pauseVideoView();
    }

    //暂停播放器
    private void pauseVideoView() {
        mWeatherVideoManager.pauseVideoView();
    }

    private void initView() {
        mRlVideoContainer = (RelativeLayout) findViewById(R.id.rl_video_container);
    }


    @Override
    public void onFullScreen() {
        try {
            // Toggles the mode: portrait goes to landscape, and landscape returns to portrait. On
            // API 24+ in multi-window mode it stays portrait and shows a toast. Setting mClick and
            // clearing mClickLand or mClickPort records the manual choice for setScreenByRotation.
            mClick = true;//点击横竖屏标志位
            if(!mIsLand){//点击后横屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // isInMultiWindowMode exists only from API 24, hence the SDK check.
                    if (isInMultiWindowMode()) {
                        ToastCompat.show(VideoPlayerActivity.this, "分屏模式下，不支持切换全屏", Toast.LENGTH_SHORT);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        applyScreenMode(false);
                        mIsLand = false;
                        mClickPort = false;
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        applyScreenMode(true);
                        mIsLand = true;
                        mClickLand = false;
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    applyScreenMode(true);
                    mIsLand = true;
                    mClickLand = false;
                }
            }else{//点击后竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                applyScreenMode(false);
                mIsLand = false;
                mClickPort = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageBack() {
        // The player's own back control takes the same path as the system back key.
        onBackPressed();
    }

    /**
     * Kept so applyScreenMode can update the dialog if the screen mode changes while it is open.
     */
    VideoDialog mDialog;

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It opens VideoDialog, told whether playback has finished,
        // and only the exit callback destroys the player and finishes.
        if (mWeatherVideoManager == null) return;
        //强制返回新的提示弹框
        mDialog = VideoDialog.show(getSupportFragmentManager(), new VideoDialog.Callback() {
            @Override
            public void exit() {
                destroyVideoView();
                finish();
            }

            @Override
            public void rePlay() {
                // Replay starts the main URL again, only after playback has finished, even if the
                // backup URL was the one playing.
                if (mWeatherVideoManager != null && mWeatherVideoManager.isPlayFinish()) {
                    startVideoView(mVideoUrl);
                }
            }
        }, mWeatherVideoManager.isPlayFinish());
    }

}
