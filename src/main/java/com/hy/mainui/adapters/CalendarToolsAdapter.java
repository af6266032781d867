/*
 * Adapter that keeps its own copy of the tool items, and setData replaces that copy and redraws.
 * Each row is a centred TextView built in code that shows the item's title. Tapping a row opens
 * the item's URL through WebActivity.showWeb from the held activity.
 */
package com.hy.mainui.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.WebActivity;
import com.elvedex.data.responses.ToolsResponse;
import com.hy.mainui.activitys.NetworkRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实用工具格子：每项一个名称，点击在内置浏览器打开。首次拿到数据时回调 listener。
 */
public class CalendarToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private final NetworkRequestListener mListener;
    private final List<ToolsResponse> mData = new ArrayList<>();
    /**
     * Set on the first setData, even when that list is empty, so later refreshes never call the
     * listener again.
     */
    private boolean mNotified;

    public CalendarToolsAdapter(Activity activity, NetworkRequestListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setData(List<ToolsResponse> data) {
        mData.clear();
        // The items are copied, so later changes to the caller's list are not seen; a null list
        // throws here.
        mData.addAll(data);
        notifyDataSetChanged();
        if (!mNotified && mListener != null) {
            mNotified = true;
            mListener.onRequestFinished();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // 12 dp converted by hand and truncated to an int: at density 2.75 that is 33 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ToolsResponse item = mData.get(position);
        ((TextView) holder.itemView).setText(item.getTitle());
        // A new listener on every bind captures this position's item, so a recycled row opens the
        // link of the item it now shows.
        holder.itemView.setOnClickListener(v -> WebActivity.showWeb(mActivity, item.getUrl()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
