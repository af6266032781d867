/*
 * setViewPager binds a pager and triggers a redraw when the adapter data changes or a page is
 * selected. onDraw reads the page count and current item from the pager each time, so no page
 * state is kept here.
 */
package com.elvedex.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A centred row of dots, one per page of the bound ViewPager, the current page in blue.
 */
public class CirclePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Only the adapter present at bind time is observed, so the adapter should be set on the
        // pager before this call; otherwise count changes show only on page selection.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // The radius is 3 dp capped at half the view height; at density 2 and a height of 10 px it
        // is min(5, 6) = 5.
        float radius = Math.min(getHeight() / 2f, 3 * getResources().getDisplayMetrics().density);
        float step = radius * 4;
        // Centres the row, with dot centres one step (four radii) apart: width 100, radius 5 (step
        // 20) and 3 dots give x = (100 - 40) / 2 = 30, so the dots sit at 30, 50 and 70. With no
        // pages the loop draws nothing.
        float x = (getWidth() - step * (count - 1)) / 2f;
        int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? 0xFF4A90E2 : 0xFFCCCCCC);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
