/*
 * Draws a loading spinner: twelve capsule shapes set around the view's centre, each a bit more
 * opaque than the last, with the whole ring turned in 30-degree steps. A ValueAnimator feeds
 * onAnimationUpdate, which snaps the angle and invalidates so onDraw repaints. The animator starts
 * when the window becomes visible and stops when it is hidden or the view is detached. Size comes
 * from the first positive measure, and the capsule path is built once on the first draw.
 */
package com.elvedex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LoadingImageView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint mPaint;
    private Path mPath;
    /**
     * Rotation of the whole ring in degrees, always a multiple of 30 once the animator has run.
     */
    private int mProgressDegree;

    /**
     * Set once from the first positive measurement; later size changes do not update these or the
     * cached path.
     */
    private int mWidth;
    private int mHeight;

    protected ValueAnimator mValueAnimator;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
    }

    private void initializeView(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FFFFFF"));

        mPath = new Path();

        // Counts from 30 to 3600 in 10 s, ten full turns, so one turn per second; a null
        // interpolator gives linear timing and the count restarts forever.
        mValueAnimator = ValueAnimator.ofInt(30, 3600);
        mValueAnimator.setDuration(10000);
        mValueAnimator.setInterpolator(null);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Capsule end radius is width/22, at least 1 px. With width 220, radius 10 and the capsule
        // spans x 160 to 220 at the right edge, 20 px tall.
        float radius = Math.max(1, mWidth / 22f);
        // Built on the first draw only and reused, so it stays tied to that first width.
        if (mPath.isEmpty()) {
            mPath.addCircle(mWidth - radius, mHeight / 2f, radius, Path.Direction.CW);
            mPath.addRect(mWidth - radius * 5, mHeight / 2f - radius, mWidth - radius, mHeight / 2f + radius, Path.Direction.CW);
            mPath.addCircle(mWidth - radius * 5, mHeight / 2f, radius, Path.Direction.CW);
        }

        canvas.save();
        canvas.rotate(mProgressDegree, mWidth / 2f, mHeight / 2f);
        // Each rotate adds to the previous one, so twelve 30-degree turns place one capsule per
        // clock position. Alpha starts at 85 for i = 0 and rises by 17 per capsule.
        for (int i = 0; i < 12; i++) {
            int alpha = (255 / 15) * (5 + i);
            mPaint.setAlpha(alpha);
            canvas.rotate(30, mWidth / 2f, mHeight / 2f);
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to 30s, for example 47 to 30 and 65 to 60, so the
        // ring jumps one capsule slot at a time.
        mProgressDegree = (int) animation.getAnimatedValue() / 30 * 30;
        invalidate();
    }

    private void startLoadingAnimator() {
        // The running check keeps the listener from being added twice.
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.start();
        }
    }

    private void stopLoadingAnimator() {
        if (mValueAnimator.isRunning()) {
            // Listeners are cleared so a later start adds exactly one update listener again.
            mValueAnimator.removeAllListeners();
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE stops the spinner, so it does not animate off screen.
        if(visibility == VISIBLE){
            startLoadingAnimator();
        }else{
            stopLoadingAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the infinite animator once the view leaves the window.
        stopLoadingAnimator();
    }
}
