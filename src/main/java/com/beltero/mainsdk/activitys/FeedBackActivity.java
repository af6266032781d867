package com.beltero.mainsdk.activitys;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.mainsdk.adapters.FeedBackAdapter;
import com.elvedex.common.base.BaseActivity;

/**
 * 意见反馈：列表里是 FeedBackAdapter 的提交表单，加图时打开系统图片选择器。
 */
public class FeedBackActivity extends BaseActivity {

    private static final int REQUEST_PICK_IMAGE = 1;
    private FeedBackAdapter mAdapter;
    private int mMaxCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FeedBackAdapter(this);
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
    }

    /**
     * 选图，最多 maxCount 张。
     */
    public void pickImg(int maxCount) {
        if (maxCount <= 0) {
            return;
        }
        mMaxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < mMaxCount; i++) {
                mAdapter.addPath(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            mAdapter.addPath(data.getData());
        }
    }
}
