// Stand-in for BGAPhotoPicker (cn.bingoogolapple:bga-photopicker): no reachable registry serves it.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of picked photos, SPAN to a row: each photo cell has a delete mark, and an add cell follows
 * while fewer than MAX photos are shown. Clicks go to the Delegate.
 */
public class BGASortableNinePhotoLayout extends ViewGroup {
    private static final int SPAN = 4;
    /**
     * Here the grid always has 4 columns and an add cell while fewer than 4 photos are shown; the
     * library instead lets a layout set its own column count and maximum item count.
     */
    private static final int MAX = 4;
    private final ArrayList<Uri> mData = new ArrayList<>();
    private final int mGap;
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Shows a copy of photos; null shows none. */
    public void setData(ArrayList<Uri> photos) {
        mData.clear();
        if (photos != null) mData.addAll(photos);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            int position = i;
            Uri uri = mData.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageURI(uri);
            image.setOnClickListener(v -> {
                if (mDelegate != null) mDelegate.onClickNinePhotoItem(this, v, position, uri, mData);
            });
            cell.addView(image);
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x80000000);
            delete.setPadding(mGap, 0, mGap, 0);
            // The photo is dropped before the delegate runs, so a delegate that sets new data wins.
            delete.setOnClickListener(v -> {
                // The layout drops the photo itself here. With the library, the delegate removes
                // it by calling removeItem(position).
                mData.remove(position);
                rebuild();
                if (mDelegate != null) mDelegate.onClickDeleteNinePhotoItem(this, v, position, uri, mData);
            });
            cell.addView(delete, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            addView(cell);
        }
        if (mData.size() < MAX) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(Color.LTGRAY);
            add.setOnClickListener(v -> {
                if (mDelegate != null) mDelegate.onClickAddNinePhotoItem(this, v, mData.size(), mData);
            });
            addView(add);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - mGap * (SPAN - 1)) / SPAN);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        int rows = (getChildCount() + SPAN - 1) / SPAN;
        setMeasuredDimension(width, resolveSize(Math.max(0, rows * (cell + mGap) - mGap), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = i % SPAN * (size + mGap);
            int top = i / SPAN * (size + mGap);
            child.layout(left, top, left + size, top + size);
        }
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<Uri> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, Uri model, ArrayList<Uri> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, Uri model, ArrayList<Uri> models);

        /** Never sent by this stand-in: it has no drag sorting. */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<Uri> models);
    }
}
