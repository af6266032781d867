/*
 * Wraps a CustomVideoView inflated from a layout with top and bottom control panels, a loading
 * spinner, a seek bar and time labels, and drives them from the player's state callbacks. A
 * Handler loop refreshes progress every second while the panels show and hides them after a delay;
 * showControlView and hideControlView start and stop that loop. The host must call
 * setScreenParentView before startVideoView, which returns early without a parent, and
 * applyScreenMode then switches the view between a fixed inline size and match-parent.
 * destroyVideoView nulls the Handler, so later show and hide calls no longer schedule anything.
 * Audio focus is requested or abandoned each time the play/pause icon is refreshed.
 */
package com.elvedex.video

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import cn.norbelix.videomodule.R

import com.elvedex.common.ConvertUtil
import com.elvedex.common.ToastCompat
import com.elvedex.common.base.BaseApplication
import com.elvedex.common.utils.AppHelper
import com.elvedex.video.widget.CustomVideoView

import java.util.Locale

import org.slf4j.LoggerFactory

/**
 * Registers itself as the video view's state listener, so completion, failure, preparation and
 * playback codes all arrive in onStateCondition.
 */
class WeatherVideoManager(context: Context) : CustomVideoView.VideoPlayerStateListener {

    var logger = LoggerFactory.getLogger("WeatherVideoManager")

    private var mAutoPlay = false
    private var mContext: Context
    private var mContentView: View? = null
    private var mTopControlView: View? = null
    private var mScreenParentView: ViewGroup? = null
    private var mWeatherVideoView: CustomVideoView? = null
    private var mPluginLoadingLayout: View? = null
    /**
     * Set only when the player reports code 4 (playing) and never cleared in this class; the
     * full-screen area forwards clicks to the listener only once it is true.
     */
    private var mIsLand: Boolean = false

    //进度条布局
    private var mBottomControlView: View? = null
    private var mCurrentTimeView: TextView? = null
    private var mTotalTimeView: TextView? = null
    private var mProgressBar: SeekBar? = null

    private var mPluginTipsTextView: TextView? = null
    private var mPluginProgressBar: ProgressBar? = null
    private var mPluginPercentTextView: TextView? = null

    private var mLoadingView: View? = null
    private var mPlayPauseButton: ImageView? = null
    private var mFullScreenButton: ImageView? = null
    private var mFullScreenRl: View? = null

    /**
     * Returned by the root touch listener, so touches are consumed only while full-screen mode is
     * applied.
     */
    private var mFullScreenMode: Boolean = false

    private var mAudioManager: AudioManager? = null

    /**
     * True while the user drags the seek bar; the progress updaters skip their work then, so the
     * timer does not fight the thumb.
     */
    private var mDragging: Boolean = false
    private var mOnMutualListener: OnMutualListener? = null
    /**
     * Mirrors panel visibility so a click on the video view toggles between showing and hiding.
     */
    private var mControlShowing: Boolean = false

    private var mScreenWidth = 0
    private var mScreenHeight = 0
    /**
     * Inline size used by changeParent when not in full screen; computed once in init.
     */
    private var mVideoViewWidth = 0
    private var mVideoViewHeight = 0

    /**
     * Kept so the play button can set the same URL again before each resume.
     */
    private var mVideoUrl: String? = null

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the manager has
     * to be built on a thread that has one, normally the main thread.
     */
    var mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE_PROGRESS -> {
                    updateVideoProgress()
                    // Reschedules itself, forming a one-second loop that runs until
                    // hideControlView or destroyVideoView removes it.
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L)
                }
                // The fade-out is ignored while paused, so after a pause or completion the panels
                // stay visible until the user toggles them.
                MSG_CONTROL_FADE_OUT -> if (mWeatherVideoView != null && mWeatherVideoView!!.isPlaying) {
                    hideControlView() //controler :隐藏播放控制面板
                }
            }
        }
    }

    /**
     * Set on completion; the next play press or startVideoView clears it and restarts from the
     * beginning.
     */
    var isPlayFinish = false

    var mFailCallback: VideoFailCallback? = null

    var mComplateCallback: VideoPlayComplateCallback? = null

    /**
     * Codes per the inline notes: 0 completed, 1 failed, 2 prepared, 3 show controls, 4 playing;
     * other values are ignored.
     */
    override fun onStateCondition(what: Int, extra: String?) {
        when (what) {
            0 -> {//播放完成
                if (mComplateCallback != null) {
                    mComplateCallback?.onComplete()
                }
                // Pausing after completion makes isPlaying false, so the icon refresh shows the
                // play image and releases audio focus.
                mWeatherVideoView?.pause()
                updatePausePlayView()
                updateVideoProgress()//播放完毕之后，将进度置为最大
                isPlayFinish = true
            }
            1 -> {//播放失败
                dealWithError()
            }
            2 -> {//准备播放
                hideLoadingView()//隐藏圆形进度条
            }
            3 -> {//显示控制面板
                showControlView()
            }
            4 -> {//播放中
                showControlView()  //controler :显示播放控制面板
                hideLoadingView()//隐藏loading
                mIsLand = true
            }
        }
    }

    /**
     * Without a fail callback this shows a toast and tears the whole player down, Handler
     * included; with one, only the callback runs and nothing is destroyed here.
     */
    private fun dealWithError() {
        if (mFailCallback == null) {
            ToastCompat.show(mContext, "视频播放失败!", 0)
            destroyVideoView()
        } else {
            mFailCallback!!.onFail()
        }
    }

    interface VideoFailCallback {
        fun onFail()
    }

    fun setFailCallback(mFailCallback: VideoFailCallback?) {
        this.mFailCallback = mFailCallback
    }


    interface VideoPlayComplateCallback {
        fun onComplete()
    }

    fun setCompleteCallback(completeCallback: VideoPlayComplateCallback?) {
        this.mComplateCallback = completeCallback
    }

    init {
        mContext = context
        mContentView = LayoutInflater.from(context).inflate(R.layout.lib_view_weather_video, null)
        val metric = DisplayMetrics()
        val window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        window.defaultDisplay.getMetrics(metric)
        mScreenWidth = metric.widthPixels     // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels   // 屏幕高度（像素）
        // Inline width is the screen width minus 20dp rounded; for 1080px at density 3.0 that is
        // 1080 - (60.5).toInt() = 1020.
        mVideoViewWidth = mScreenWidth - (20 * metric.density + 0.5f).toInt()
        mVideoViewHeight = ConvertUtil.dip2px(BaseApplication.getInstance(), 215f)
        initControlViews(mContentView)
    }

    /**
     * Looks up every child view of the inflated layout and wires its listeners; called once from
     * init.
     */
    private fun initControlViews(parentView: View?) {
        if (mContentView == null) {
            return
        }
        mWeatherVideoView = parentView?.findViewById<CustomVideoView>(R.id.lib_video_view_frame)
        mTopControlView = parentView?.findViewById(R.id.weather_video_top_control)
        mBottomControlView = parentView?.findViewById(R.id.weather_video_bottom_control)
        parentView?.findViewById<View>(R.id.weather_video_back_button)
                ?.setOnClickListener { onBackEvent() }

        //触摸时显示控制面板，全屏时消费事件
        parentView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                showControlView()
            }
            // Returning true in full-screen mode consumes the touch, while inline mode lets it
            // pass to views underneath.
            return@setOnTouchListener mFullScreenMode
        }

        mPluginLoadingLayout = mContentView?.findViewById(R.id.plugin_layout)
        mPluginTipsTextView = mContentView?.findViewById<TextView>(R.id.plugin_tip_textview)
        mPluginProgressBar = mContentView?.findViewById<ProgressBar>(R.id.plugin_loading_progress)
        mPluginPercentTextView = mContentView?.findViewById<TextView>(R.id.plugin_loading_text)
        mPluginProgressBar?.max = 100
        // The plugin layout starts hidden and startVideoView hides it again before each start.
        mPluginLoadingLayout?.visibility = View.GONE

        mLoadingView = mContentView?.findViewById(R.id.weather_video_loading_bar)

        //播放，全屏按钮
        mPlayPauseButton = mContentView?.findViewById(R.id.weather_video_play_pause_button)
        mCurrentTimeView = mContentView?.findViewById(R.id.weather_video_time_current)
        mTotalTimeView = mContentView?.findViewById(R.id.weather_video_time_all)
        mProgressBar = mContentView?.findViewById(R.id.weather_video_seek_bar)
        mFullScreenButton = mContentView?.findViewById(R.id.weather_video_fullscreen)
        mFullScreenRl = mContentView?.findViewById(R.id.rlFullScreen)
        // Progress is mapped as position * 1000 / duration, so each step of the bar is a
        // thousandth of the video.
        mProgressBar?.max = 1000 //百分比转成千分比精度


        // 设置播放回调监听器
        mWeatherVideoView?.setVideoPlayerStateListener(this)
        mWeatherVideoView?.setOnClickListener {
            if (mControlShowing) {
                hideControlView()
            } else {
                showControlView()
            }
        }

        //设置播放/暂停控制
        mPlayPauseButton?.setOnClickListener { onPauseResumeEvent() }

        //全屏按钮回调
        mFullScreenRl?.setOnClickListener {
            if (isIsLand()) {
                // Only notifies the listener; the mode itself changes when applyScreenMode is
                // called.
                mOnMutualListener?.onFullScreen()
            }
        }

        //拖动进度条
        mProgressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Only user drags seek. Example: progress 250 of a 200000 ms video gives 250 * 200000
            // / 1000 = 50000 ms, shown as 00:50; duration is made a Long first so the product
            // cannot overflow Int.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    return
                }
                mWeatherVideoView?.let {
                    val duration = it.duration.toLong() //视频总时间
                    val newPosition = progress * duration / 1000
                    it.seekTo(newPosition.toInt())
                    mCurrentTimeView?.text = formatNumberWithLocale(newPosition)
                    mTotalTimeView?.text = formatNumberWithLocale(duration)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                mDragging = true
                // Setting mDragging stops the timer from moving the thumb, and the 60 s delay
                // keeps the panels up while dragging.
                showControlView(60000) //showing for long time, as user is in control
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                // Only warns; the seek already happened in onProgressChanged.
                if (!AppHelper.isNetWorkAvailable(mContext)) {
                    ToastCompat.show(mContext, "网络连接异常，请稍后再试", 0)
                }
                mDragging = false
                // Restarts the default five-second fade-out now that dragging has ended.
                showControlView()
            }
        })

    }

    private fun resetAutoPlay() {
        mAutoPlay = false
    }

    fun getContentView(): View? {
        return mContentView
    }

    @JvmOverloads
    fun showControlView(hideMillisDelay: Long = 5000) {//显示控制面板
        mTopControlView?.visibility = View.VISIBLE
        mBottomControlView?.visibility = View.VISIBLE
        if (mHandler != null) {
            mHandler?.removeMessages(MSG_UPDATE_PROGRESS)
            mHandler?.sendEmptyMessage(MSG_UPDATE_PROGRESS)
            mHandler?.removeMessages(MSG_CONTROL_FADE_OUT)
            mHandler?.sendEmptyMessageDelayed(MSG_CONTROL_FADE_OUT, hideMillisDelay)
        }
        mControlShowing = true
        updatePausePlayView()
    }

    fun hideControlView() {
        // INVISIBLE keeps the panels' layout space, so the video does not shift when they hide.
        mTopControlView?.visibility = View.INVISIBLE
        mBottomControlView?.visibility = View.INVISIBLE
        if (mHandler != null) {
            mHandler?.removeMessages(MSG_UPDATE_PROGRESS)
            mHandler?.removeMessages(MSG_CONTROL_FADE_OUT)
        }
        mControlShowing = false
        updatePausePlayView()
    }

    private fun showLoadingView() {
        mLoadingView?.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        mLoadingView?.visibility = View.INVISIBLE
    }

    private fun onBackEvent() {
        if (mOnMutualListener != null) {
            mOnMutualListener?.onPageBack()
        }
    }

    /**
     * Toggles playback; resuming sets the stored URL on the view again and, after completion,
     * first resets the bar and seeks to zero.
     */
    private fun onPauseResumeEvent() {
        mWeatherVideoView?.let {
            if (it.isPlaying) {
                it.pause()
            } else {
                if (isPlayFinish) {
                    isPlayFinish = false
                    updateVideoProgressReset()
                }
                mWeatherVideoView?.setVideoUrl(mVideoUrl)
                mWeatherVideoView?.start()
                mHandler?.sendEmptyMessage(MSG_UPDATE_PROGRESS)
            }
        }
        updatePausePlayView()
    }


    /**
     * The icon refresh also drives audio focus: playing requests transient focus, stopped abandons
     * it. Nothing happens when the play button was not found.
     */
    private fun updatePausePlayView() {
        if (mPlayPauseButton == null) {
            return
        }
        mWeatherVideoView?.let {
            if (it.isPlaying) {
                requestAudioFocus()
                hideLoadingView()
                mPlayPauseButton?.setBackgroundResource(R.mipmap.icon_cloud_pause)
            } else {
                abandonAudioFocus()
                mPlayPauseButton?.setBackgroundResource(R.mipmap.icon_cloud_play)
            }
        }

    }

    /**
     * Example: position 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250, and a buffer of 40%
     * gives secondary progress 400. A duration of zero or below sets progress 0 instead of
     * dividing.
     */
    private fun updateVideoProgress() {//更新播放进度
        mWeatherVideoView?.let { videoView ->
            if (!mDragging) {
                val position = videoView.currentPosition
                val duration = videoView.duration
                mProgressBar?.let {
                    if (duration > 0) {
                        //使用长整型防止溢出
                        val pos = 1000L * position / duration
                        it.progress = pos.toInt()
                    } else {
                        //最小值
                        it.progress = 0
                    }
                    val percent = videoView.bufferPercentage
                    //乘以10是由于bufferPercentage精度是个位数字，我们的进度精度是千分数字
                    it.secondaryProgress = percent * 10
                }
                mCurrentTimeView?.text = formatNumberWithLocale(position.toLong())
                mTotalTimeView?.text = formatNumberWithLocale(duration.toLong())
            }
        }
    }

    private fun updateVideoProgressReset() {//恢复播放进度为初始状态
        mWeatherVideoView?.let { videoView ->
            if (!mDragging) {
                val duration = videoView.duration
                mProgressBar?.let {
                    it.progress = 0
                    // The seek to 0 sits inside the progress bar's let block, so it runs only when
                    // the seek bar exists.
                    mWeatherVideoView?.seekTo(0)
                    val percent = videoView.bufferPercentage
                    //乘以10是由于bufferPercentage精度是个位数字，我们的进度精度是千分数字
                    it.secondaryProgress = percent * 10
                }
                mCurrentTimeView?.text = formatNumberWithLocale(0)
                mTotalTimeView?.text = formatNumberWithLocale(duration.toLong())
            }
        }
    }

    /**
     * Example: 3725000 ms gives 3725 s, so 5 seconds, 62 % 60 = 2 minutes and 1 hour, formatted
     * "1:02:05"; 65000 ms has no hours and gives "01:05".
     */
    fun formatNumberWithLocale(timeMs: Long): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Goes through the same toggle as the play button, so a finished video restarts from zero.
     */
    fun resumeVideoView() {//恢复播放控件-播放视频
        mWeatherVideoView?.let {
            if (!it.isPlaying) {
                onPauseResumeEvent()
            }
        }
    }

    fun pauseVideoView() {//暂停播放控件
        // Exceptions from the view are caught and printed, so pausing a torn-down player does not
        // throw to the caller.
        mAutoPlay = false
        mWeatherVideoView?.let {
            try {
                if (it.isPlaying) {
                    it.pause()
                }
                updatePausePlayView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Removes all Handler messages and posted runnables and then nulls the Handler, so the
     * progress loop, fade-out and applyScreenMode's delayed refresh stop for good on this
     * instance.
     */
    fun destroyVideoView() {//摧毁控件
        if (mWeatherVideoView != null) {
            try {
                resetAutoPlay()
                mWeatherVideoView?.setVideoUrl(null)
                mWeatherVideoView?.destroyVideo()
                mHandler?.removeCallbacksAndMessages(null)
                mHandler = null
                if (mAudioManager != null) {
                    mAudioManager = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Moves the content view out of any current parent into the given one at index 0, so it is
     * drawn beneath the other children; a null parent is ignored.
     */
    fun setScreenParentView(parentView: ViewGroup?) {//设置父控件
        if (parentView != null && mContentView != null) {
            mScreenParentView = parentView
            val parentVew = mContentView?.parent as ViewGroup?
            parentVew?.removeView(mContentView)
            mScreenParentView?.addView(mContentView, 0)
        }
    }

    /**
     * The new parameters are RelativeLayout ones, so the player's parent is treated as a
     * RelativeLayout. Replacing the parameters drops earlier rules, which is why CENTER_IN_PARENT
     * is added again each time.
     */
    private fun changeParent(isFullScreen: Boolean) {
        //将视讯播放器改变为特定大小宽高
        if (mWeatherVideoView == null) return
        // Posting queues the size change on the view's message queue instead of applying it during
        // the current call.
        mWeatherVideoView?.post {
            val screenParams = RelativeLayout.LayoutParams(
                if (isFullScreen) ViewGroup.LayoutParams.MATCH_PARENT else mVideoViewWidth,
                if (!isFullScreen) mVideoViewHeight else ViewGroup.LayoutParams.MATCH_PARENT
            )
            mWeatherVideoView?.layoutParams = screenParams
            val params = mWeatherVideoView?.layoutParams as RelativeLayout.LayoutParams?
            params?.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
    }

    /**
     * The body runs only on API level 14 and above; exceptions are logged and not rethrown.
     */
    fun startVideoView(url: String?) {//开始播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // Returns silently when setScreenParentView has not supplied a parent.
                if (mScreenParentView == null) return
                changeParent(false)//将视频播放器改为特定大小，并居中显示
                mVideoUrl = url
                // A finished video (the exit dialog's replay) starts again from its beginning.
                if (isPlayFinish) {
                    isPlayFinish = false
                    mWeatherVideoView?.destroyVideo()
                }
                mPluginLoadingLayout?.visibility = View.GONE
                mWeatherVideoView?.setVideoUrl(url)
                // The spinner stays until state 2 or 4 hides it.
                showLoadingView()
                mWeatherVideoView?.start()
                showControlView()
            } catch (ex: Exception) {
                logger.info("startVideoView exception:{}", ex)
            }
        }
    }

    /**
     * Entering full screen needs a screen parent, while leaving it is applied unconditionally. The
     * icon refresh is delayed 100 ms through the Handler and is skipped once destroyVideoView has
     * nulled it.
     */
    fun applyScreenMode(isFullScreen: Boolean) {//全屏播放
        if (isFullScreen) {
            if (mScreenParentView != null) {
                changeParent(true)
                mFullScreenMode = true
                mFullScreenButton?.setImageResource(R.mipmap.icon_video_no_fullscreen)
            }
        } else {
            changeParent(false)
            mFullScreenMode = false
            mFullScreenButton?.setImageResource(R.mipmap.icon_video_fullscreen)
        }

        mHandler?.postDelayed({
            try {
                updatePausePlayView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 100)
    }

    fun isIsLand(): Boolean {
        return mIsLand
    }

    fun isFullScreenMode(): Boolean {
        return mFullScreenMode
    }


    private fun requestAudioFocus() {
        if (mAudioManager != null || getAudioManager()) {
            try {
                // A null listener means the manager gets no callback when focus is lost to another
                // app.
                mAudioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun abandonAudioFocus() {
        // Keeps focus while the video still plays.
        if (mWeatherVideoView != null && mWeatherVideoView!!.isPlaying) {
            return
        }
        if (mAudioManager != null || getAudioManager()) {
            try {
                mAudioManager?.abandonAudioFocus(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the AudioManager lazily from the application context and reports whether one is
     * available, letting callers fold the null check and the fetch into one condition.
     */
    private fun getAudioManager(): Boolean {
        if (mAudioManager == null) {
            try {
                mAudioManager = BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mAudioManager != null
    }


    /**
     * 设置点击回调
     */
    fun setOnFullScreenListener(onMutualListener: OnMutualListener?) {
        this.mOnMutualListener = onMutualListener
    }

    /**
     * onPageBack fires from the back button; onFullScreen fires from the full-screen area only
     * after playback was reported.
     */
    interface OnMutualListener {
        fun onPageBack()

        fun onFullScreen()
    }

    companion object {
        /**
         * Message codes for the Handler; only their distinctness matters.
         */
        const val MSG_UPDATE_PROGRESS = 0x1001
        const val MSG_CONTROL_FADE_OUT = 0x1002
    }

}
