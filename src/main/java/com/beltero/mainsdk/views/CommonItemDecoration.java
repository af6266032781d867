/*
 * Draws a one-pixel light-grey (0xffeeeeee) line above every RecyclerView item except adapter
 * position 0. getItemOffsets reserves the space and onDraw paints into it, both using
 * mDividerHeight.
 */
package com.beltero.mainsdk.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonItemDecoration extends RecyclerView.ItemDecoration{
	private Paint mPaint;
	private float mDividerHeight;

	public CommonItemDecoration() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xffeeeeee);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int pos = parent.getChildAdapterPosition(view);
		// The first item gets no top offset, so no line appears above the list.
		if (pos != 0) {
			// The height is set here during layout, before onDraw reads it in the same
			// layout-then-draw cycle.
			mDividerHeight = 1;
			outRect.top = (int) mDividerHeight;
		}
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(canvas, parent, state);

		int childCount = parent.getChildCount();
		if (childCount <= 0) {
			return;
		}
		for (int i = 0; i < childCount; i++) {
			View view = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(view);
			// Example: a child whose top is 200 gets a rectangle from y 199 to 200, running from
			// the left padding to the width minus the right padding.
			if (position != 0) {
				float top = view.getTop() - mDividerHeight;

				float left = parent.getPaddingLeft();
				float right = parent.getWidth() - parent.getPaddingRight();
				float bottom = view.getTop();


				canvas.drawRect(left, top, right,bottom, mPaint);
			}

		}
	}
}
