/*
 * Plays a video URL with MediaPlayer onto this TextureView's SurfaceTexture and implements
 * MediaPlayerControl so a MediaController can drive it. The texture callbacks drive the lifecycle.
 * When a texture becomes available, a player is built or rewired, and when the texture is
 * destroyed, the player and its Surface are released. mCurrentState follows the player through
 * these steps and gates every control call via isInPlaybackState, while the MediaPlayer callbacks
 * advance it and forward conditions to the VideoPlayerStateListener. Measuring goes through
 * SizeCalculator, which keeps the decoded frame's aspect ratio once the player reports it.
 */
package com.elvedex.video.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.media.MediaPlayer.MEDIA_ERROR_IO
import android.media.MediaPlayer.MEDIA_ERROR_MALFORMED
import android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
import android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT
import android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN
import android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED
import android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END
import android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START
import android.media.MediaPlayer.OnBufferingUpdateListener
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnPreparedListener
import android.media.MediaPlayer.OnVideoSizeChangedListener
import android.net.Uri
import android.os.PowerManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.MediaController

/**
 * Custom Video View
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle),
    MediaController.MediaPlayerControl,// implement system media player's controller interface
    TextureView.SurfaceTextureListener {
    companion object {

        const val TAG = "CustomVideoView"

        /**
         * Lifecycle states; ERROR, IDLE and PREPARING are the ones in which isInPlaybackState
         * refuses control calls.
         */
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_PLAYBACK_COMPLETED = 5
    }

    // SurfaceTexture
    private var mSurfaceTexture: SurfaceTexture? = null
    // video url
    private var mVideoUrl: String? = null
    // current player state
    private var mCurrentState: Int = STATE_IDLE
    // Surface
    private var mSurface: Surface?= null
    // MediaPlayer
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * False for each freshly built player until onPrepared fires; gates canPause and both canSeek
     * methods.
     */
    private var mPlayerPrepared = false
    /**
     * Last percentage from the buffering callback, reset to 0 whenever a new player is built.
     */
    private var mCurrentBufferPercent: Int = 0

    // Video state conditions listener
    private var mVideoPlayerStateListener: VideoPlayerStateListener? = null
    /**
     * Must exist before the first onMeasure, which dereferences it with !!, so init creates it.
     */
    private var mSizeCalculator: SizeCalculator?= null
    /**
     * Encoded image bytes that showSurfaceBuffer decodes and draws while paused; while null,
     * nothing is drawn.
     */
    private var mSurfaceBuffer: ByteArray?= null

    init {
        initVariables()
        initVideoView()
    }

    private fun initVariables() {
        mSizeCalculator = SizeCalculator()
        // A 0×0 video size makes measure fall back to getDefaultSize until the player reports the
        // real frame size.
        mSizeCalculator?.setVideoSize(0, 0)
    }

    private fun initVideoView() {
        // add SurfaceTexture listener
        surfaceTextureListener = this
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        mSurfaceTexture = surface
        refreshSurfaceTexture()
        // Any state other than paused starts playback, so a view that comes back on screen, whose
        // player was released with the old texture, plays again on its own.
        if (mCurrentState != STATE_PAUSED) {
            start()
        } else {
            // A paused player renders no new frame into the fresh texture, so the stored image is
            // drawn at the texture's size instead.
            showSurfaceBuffer(width, height)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        if (mCurrentState == STATE_PAUSED) showSurfaceBuffer(width, height)
    }

    /**
     * Needs the bytes, a player and a Surface, otherwise it returns. The bitmap is stretched to
     * the whole width×height without keeping its ratio, e.g. a 640×360 image fills a 1080×1080
     * texture. Failures such as an undecodable buffer (decodeByteArray yields null) or a canvas
     * that cannot be locked are printed and swallowed.
     */
    private fun showSurfaceBuffer(width: Int, height: Int) {
        if (mSurfaceBuffer == null || mMediaPlayer == null || mSurface == null) return

        synchronized(this) {
            try {
                val canvas = mSurface!!.lockCanvas(null)
                val bitmap = BitmapFactory.decodeByteArray(mSurfaceBuffer!!, 0, mSurfaceBuffer!!.size)
                canvas.drawBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    Rect(0, 0, width, height),
                    null
                )
                mSurface!!.unlockCanvasAndPost(canvas)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Releases the player and its surface; returning true lets TextureView release the
     * SurfaceTexture. A texture that becomes available again builds a new player.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        destroyVideo()
        // The Surface wraps the texture being released, so it is released with it.
        mSurface?.release()
        // With no texture, initMediaPlayer returns early and checkVideoPlayerValid is false until
        // onSurfaceTextureAvailable runs again.
        mSurfaceTexture = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        mSurfaceTexture = surface
    }

    /**
     * Only acts when a player already exists: it wraps the new texture in a fresh Surface and
     * points the player's output at it. With no player, it does nothing, and start builds one
     * afterwards.
     */
    private fun refreshSurfaceTexture() {
        if (checkVideoPlayerValid()) {
            mSurface = Surface(mSurfaceTexture)
            // assign the new texture to the mMediaPlayer
            mMediaPlayer!!.setSurface(mSurface)
        }
    }

    /**
     * True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player. During
     * PREPARING, start does nothing and onPrepared starts playback later.
     */
    private fun isInPlaybackState(): Boolean {
        return (mMediaPlayer != null && mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING)
    }

    /**
     * Null or empty URLs, and a URL equal to the current one, are ignored without rebuilding. A
     * new URL builds and prepares a player at once if a texture exists, which then starts itself
     * in onPrepared; otherwise it waits for the texture.
     */
    fun setVideoUrl(url: String?) {
        if (TextUtils.isEmpty(url)) return
        if (!TextUtils.isEmpty(mVideoUrl) && url == mVideoUrl) {
            return
        }
        mVideoUrl = url
        initMediaPlayer()
    }

    /**
     * Returns the state to IDLE, so control calls are refused until a new player is prepared; it
     * does nothing when there is no player.
     */
    fun destroyVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null
            mCurrentState = STATE_IDLE
        }
    }

    // ======== MediaController.MediaPlayerControl Implementation ========

    override fun start() {
        // Builds a player when none exists; initMediaPlayer itself returns without a texture. A
        // newly built player is PREPARING, so the branch below is skipped and onPrepared calls
        // start again.
        if (!checkVideoPlayerValid()) {
            initMediaPlayer()
        }
        // From PREPARED, PAUSED or PLAYBACK_COMPLETED this plays; in ERROR with a live player
        // nothing happens.
        if (isInPlaybackState()) {
            mMediaPlayer?.start()
            mCurrentState = STATE_PLAYING
        }
    }

    private fun checkVideoPlayerValid(): Boolean {
        return mMediaPlayer != null && mSurfaceTexture != null
    }

    /**
     * Entering PAUSED also makes a later onSurfaceTextureAvailable draw the stored frame instead
     * of restarting playback.
     */
    override fun pause() {
        if (isInPlaybackState()) {
            mMediaPlayer?.pause()
            mCurrentState = STATE_PAUSED
        }
    }

    override fun getDuration(): Int {
        // Returns 0 until the player is prepared, since the player's duration is only read in a
        // playback state.
        return if (isInPlaybackState()) mMediaPlayer!!.duration else 0
    }

    override fun getCurrentPosition(): Int {
        return if (isInPlaybackState()) {
            mMediaPlayer!!.currentPosition
        } else 0
    }

    override fun seekTo(pos: Int) {
        if (isInPlaybackState()) {
            // Seeks requested before preparation finishes are dropped, not queued.
            mMediaPlayer?.seekTo(pos)
        }
    }

    override fun isPlaying(): Boolean {
        return isInPlaybackState() && mMediaPlayer!!.isPlaying
    }

    override fun getBufferPercentage(): Int {
        // Reports the last buffering percentage, or 0 once the player has been destroyed.
        return if (mMediaPlayer != null) mCurrentBufferPercent else 0
    }

    override fun canPause(): Boolean {
        // Pausing and seeking both become available only after onPrepared has set mPlayerPrepared.
        return mMediaPlayer != null && mPlayerPrepared
    }

    override fun canSeekBackward(): Boolean {
        return mMediaPlayer != null && mPlayerPrepared
    }

    override fun canSeekForward(): Boolean {
        return mMediaPlayer != null && mPlayerPrepared
    }

    override fun getAudioSessionId(): Int {
        return mMediaPlayer?.audioSessionId ?: 0
    }

    /**
     * Without a texture it returns, keeping the URL for when a texture arrives. Otherwise it
     * replaces any existing player, wires every callback before setting the data source, and
     * prepares asynchronously. Any exception, e.g. an unparsable URL or a data source that cannot
     * be opened, is reported as CONDITION_PLAY_ERROR with no message, and the state is not set to
     * STATE_ERROR here.
     */
    private fun initMediaPlayer() {
        if (mSurfaceTexture == null) return
        // destroy exist MediaPlayer
        destroyVideo()
        try {
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setOnPreparedListener(mOnPreparedListener)
            mMediaPlayer?.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener)
            mMediaPlayer?.setOnCompletionListener(mOnCompletionListener)
            mMediaPlayer?.setOnErrorListener(mOnErrorListener)
            mMediaPlayer?.setOnInfoListener(mOnInfoListener)
            mMediaPlayer?.setOnBufferingUpdateListener(mOnBufferingUpdateListener)
            mCurrentBufferPercent = 0
            // set the data source path
            mMediaPlayer?.setDataSource(context, Uri.parse(mVideoUrl))
            mPlayerPrepared = false
            mSurface = Surface(mSurfaceTexture)
            // The Surface is taken from the current texture, so frames go to whatever texture the
            // view holds now.
            mMediaPlayer?.setSurface(mSurface)
            mMediaPlayer?.setWakeMode(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK)
            mMediaPlayer?.setScreenOnWhilePlaying(true)
            // auto start
            mMediaPlayer?.prepareAsync()
            // set the current state to preparing
            mCurrentState = STATE_PREPARING
        } catch (ex: Exception) {
            notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_ERROR)
        }
    }

    /**
     * Stores the decoded frame size for SizeCalculator.measure to keep the aspect ratio, then
     * measures the view again.
     */
    private val mOnVideoSizeChangedListener: OnVideoSizeChangedListener =
        OnVideoSizeChangedListener { player, width, height ->
            mSizeCalculator?.setVideoSize(width, height)
            // requestLayout triggers onMeasure, which applies the new aspect ratio.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = mSizeCalculator!!.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(size.width, size.height)
    }

    /**
     * The state is set to PREPARED before start so that start passes isInPlaybackState and begins
     * playing at once. The PREPARED condition is therefore delivered while the state is already
     * PLAYING.
     */
    private val mOnPreparedListener: OnPreparedListener = OnPreparedListener {
        mPlayerPrepared = true
        // update the current state to prepared
        mCurrentState = STATE_PREPARED
        start()
        notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_PREPARED)
    }

    private val mOnBufferingUpdateListener: OnBufferingUpdateListener =
        OnBufferingUpdateListener { mp, percent ->
            mCurrentBufferPercent = percent
        }

    /**
     * PLAYBACK_COMPLETED still counts as a playback state, so a later start call plays the video
     * again.
     */
    private val mOnCompletionListener: OnCompletionListener = OnCompletionListener { mp ->
        // update the current state to complete
        mCurrentState = STATE_PLAYBACK_COMPLETED
        notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_COMPLETE)
    }

    /**
     * Repeated errors are ignored once in STATE_ERROR. Codes not listed below keep the generic
     * message. Returning true marks the error as handled, so MediaPlayer does not follow it with
     * the completion callback. Afterwards only a different URL or a new texture builds a fresh
     * player.
     */
    private val mOnErrorListener: OnErrorListener = OnErrorListener { mp, what, extra ->
        if (mCurrentState == STATE_ERROR) return@OnErrorListener true
        mCurrentState = STATE_ERROR
        var errorType = "Impossible to play the video."
        when (what) {
            // Video streamed and its container is not valid for progressive playback
            // i.e the video's index (e.g moov atom) is not at the start of the file.
            MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> errorType =
                "TextureVideoView error. The video is streamed and its container is not valid for progressive playback i.e the video's index (e.g moov atom) is not at the start of the file."
            // Some operation takes too long to complete, usually more than 3-5 seconds.
            MEDIA_ERROR_TIMED_OUT -> errorType =
                "TextureVideoView error. Some operation takes too long to complete, usually more than 3-5 seconds."
            // File or network related operation errors.
            MEDIA_ERROR_IO -> errorType =
                "TextureVideoView error. File or network related operation errors."
            // Bitstream is not conforming to the related coding standard or file spec.
            MEDIA_ERROR_MALFORMED -> errorType =
                "TextureVideoView error. Bitstream is not conforming to the related coding standard or file spec."
            // Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.
            MEDIA_ERROR_UNSUPPORTED -> errorType =
                "TextureVideoView error. Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature."
            //Unspecified media player error.
            MEDIA_ERROR_UNKNOWN -> errorType =
                "TextureVideoView error. Unspecified media player error."
            else -> Unit
        }
        notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_ERROR, errorType)
        true
    }

    /**
     * Buffering start and end map to BUFFERING and START conditions; returning false leaves the
     * info unhandled.
     */
    private val mOnInfoListener: OnInfoListener = OnInfoListener { mp, what, extra ->
        if (MEDIA_INFO_BUFFERING_START == what) {
            // on buffering
            notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_BUFFERING)
        }
        if (MEDIA_INFO_BUFFERING_END == what) {
            // buffering finish
            notifyVideoStateCondition(VideoPlayerStateListener.CONDITION_PLAY_START)
        }
        false
    }

    fun setVideoPlayerStateListener(listener: VideoPlayerStateListener?) {
        mVideoPlayerStateListener = listener
    }

    /**
     * Only the error path passes a message; every other condition arrives with null.
     */
    private fun notifyVideoStateCondition(what: Int, message: String? = null) {
        mVideoPlayerStateListener?.onStateCondition(what, message)
    }

    /**
     * Condition codes passed as the first argument of onStateCondition.
     */
    interface VideoPlayerStateListener {
        companion object {
            const val CONDITION_PLAY_COMPLETE = 0
            const val CONDITION_PLAY_ERROR = 1
            const val CONDITION_PLAY_START = 2
            const val CONDITION_PLAY_BUFFERING = 3
            const val CONDITION_PLAY_PREPARED = 4
        }

        fun onStateCondition(what: Int, message: String?)
    }

    inner class ViewSize {
        var width: Int = 0
        var height: Int = 0
    }

    /**
     * Holds the decoded frame size and turns measure specs into a view size that keeps that
     * frame's aspect ratio.
     */
    inner class SizeCalculator {

        private var mVideoWidth = 0
        private var mVideoHeight = 0

        fun setVideoSize(videoWidth: Int, videoHeight: Int) {
            mVideoWidth = videoWidth
            mVideoHeight = videoHeight
        }

        /**
         * Ratios are compared by cross-multiplying and the other side is derived with integer
         * division. For example, with two EXACTLY specs of 1080×1080 and a 1920×1080 video,
         * 1920·1080 exceeds 1080·1080, so the height becomes 1080·1080/1920 = 607, giving
         * 1080×607.
         */
        fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): ViewSize {
            // Until a video size is known, these defaults stand: getDefaultSize gives the spec
            // size for AT_MOST or EXACTLY and 0 for UNSPECIFIED.
            var width = getDefaultSize(mVideoWidth, widthMeasureSpec)
            var height = getDefaultSize(mVideoHeight, heightMeasureSpec)
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
                val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
                val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
                val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    // both sizes are fixed by the layout
                    width = widthSpecSize
                    height = heightSpecSize
                    if (mVideoWidth * height < width * mVideoHeight) {
                        width = height * mVideoWidth / mVideoHeight
                    } else if (mVideoWidth * height > width * mVideoHeight) {
                        height = width * mVideoHeight / mVideoWidth
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    // only the width is definite
                    width = widthSpecSize
                    // For example, an exact width of 1080 with a 1920×1080 video gives a height of
                    // 607; an AT_MOST bound below that clips the height and breaks the ratio.
                    height = width * mVideoHeight / mVideoWidth
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    // only the height is definite
                    height = heightSpecSize
                    width = height * mVideoWidth / mVideoHeight
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize
                    }
                } else {
                    // neither the width nor height are definite
                    width = mVideoWidth
                    height = mVideoHeight
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize
                        width = height * mVideoWidth / mVideoHeight
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize
                        height = width * mVideoHeight / mVideoWidth
                    }
                }
            }
            // A new ViewSize is returned on each call.
            val out = ViewSize()
            out.width = width
            out.height = height
            return out
        }
    }
}
