// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout): no reachable registry serves it.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. The header sits just above the content; both slide down by the pull
 * offset. Pulling past the header height, or autoRefresh, starts a refresh that calls the
 * OnRefreshListener; finishRefresh slides the header away again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    protected boolean mEnableRefresh = true;
    protected boolean mEnablePureScrollMode = false;
    protected boolean mDisableContentWhenRefresh;
    protected boolean mDisableContentWhenLoading;
    private RefreshHeader mHeader;
    private int[] mPrimaryColors;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private int mOffset;
    private float mDownY;
    private ValueAnimator mAnimator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The header is created here, so a creator set after this layout is built is never used. The
     * library creates its header only when the layout is attached to a window, and with no creator
     * set it falls back to BezierRadarHeader, not ClassicsHeader.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader header = sHeaderCreator != null
                ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mHeader = header;
        if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) mPrimaryColors[i] = getContext().getColor(colorIds[i]);
        if (mHeader != null) mHeader.setPrimaryColors(mPrimaryColors);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
    }

    /** Stored only: this stand-in has no load-more footer. */
    public void setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
    }

    protected boolean isEnableRefreshOrLoadMore(boolean enable) {
        return enable && !mEnablePureScrollMode;
    }

    @Override
    public boolean autoRefresh() {
        return startAuto(0, 300, 1f, false);
    }

    public boolean autoRefresh(int delayed) {
        return startAuto(delayed, 300, 1f, false);
    }

    /** animationOnly shows the header without calling the listener. */
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        return startAuto(delayed, duration, dragRate, animationOnly);
    }

    private boolean startAuto(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mRefreshing || !isEnableRefreshOrLoadMore(mEnableRefresh)) return false;
        postDelayed(() -> {
            if (!mRefreshing) startRefresh(!animationOnly, duration, (int) (headerHeight() * dragRate));
        }, delayed);
        return true;
    }

    private void startRefresh(boolean notify, int duration, int offset) {
        mRefreshing = true;
        mHeader.onStateChanged(2);
        animateTo(offset, duration);
        if (notify && mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(0, true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        return finish(0, success);
    }

    public RefreshLayout finishRefresh(int delayed) {
        return finish(delayed, true);
    }

    /** noMoreData belongs to load-more, which this stand-in lacks. */
    public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        return finish(delayed, success);
    }

    private RefreshLayout finish(int delayed, boolean success) {
        postDelayed(() -> {
            if (!mRefreshing) return;
            mRefreshing = false;
            mHeader.onStateChanged(success ? 3 : 4);
            animateTo(0, 300);
        }, delayed);
        return this;
    }

    private int headerHeight() {
        return mHeader.getView().getMeasuredHeight();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private void animateTo(int offset, int duration) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(duration);
        mAnimator.addUpdateListener(a -> moveTo((int) a.getAnimatedValue()));
        mAnimator.start();
    }

    /** True when a downward drag may pull: enabled, idle, and no content can scroll up. */
    private boolean canPull() {
        if (mRefreshing || !isEnableRefreshOrLoadMore(mEnableRefresh)) return false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader.getView() && child.canScrollVertically(-1)) return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mRefreshing && mDisableContentWhenRefresh || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (mAnimator != null) mAnimator.cancel();
                // The header follows the finger at half speed.
                moveTo(Math.max(0, (int) (ev.getY() - mDownY) / 2));
                mHeader.onStateChanged(mOffset >= headerHeight() ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOffset > 0 && mOffset >= headerHeight()) startRefresh(true, 200, headerHeight());
                else animateTo(0, 200);
                return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(width, child == mHeader.getView() ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mHeader.getView() ? mOffset - child.getMeasuredHeight() : mOffset;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
