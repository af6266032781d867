/*
 * Sets per-cell offsets so that the half-gaps of neighbouring cells add up to one full gap.
 */
package com.elvedex.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: 4dp around every cell, split between neighbours.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = ConvertUtil.dip2px(parent.getContext(), 2);
        int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = parent.getChildAdapterPosition(view) % span;
        // With span 3, column 0 gets 4dp left and 2dp right, column 1 gets 2dp on both sides, and
        // column 2 gets 2dp left and 4dp right, so every inner gap is 2dp plus 2dp.
        outRect.set(column == 0 ? 2 * half : half, half, column == span - 1 ? 2 * half : half, half);
    }
}
