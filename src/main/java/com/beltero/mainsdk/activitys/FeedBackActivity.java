/*
 * The activity and FeedBackAdapter work as a pair. The adapter's form calls pickImg and submit,
 * and onActivityResult hands each picked Uri to upload. upload gives the adapter the local Uri at
 * once, then, when the server answers, the whole Uri-to-address map. mImgUrls keeps every uploaded
 * image, in upload order, for the life of the screen.
 */
package com.beltero.mainsdk.activitys;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltero.mainsdk.adapters.FeedBackAdapter;
import com.blankj.utilcode.util.UriUtils;
import com.elvedex.common.ToastCompat;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.data.CalendarApi;
import com.elvedex.data.responses.CalendarApiBase;
import com.elvedex.rpc.RPCApiFactory;
import com.elvedex.rpc.callback.ActivityCallback;
import com.elvedex.rpc.callback.FeedBackViewModelCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 意见反馈：列表里是 FeedBackAdapter 的提交表单，加图时打开系统图片选择器，选中的图片随即上传到
 * 日历服务器，表单连同图片地址也提交到那里。
 */
public class FeedBackActivity extends BaseActivity {

    private static final int REQUEST_PICK_IMAGE = 1;
    private FeedBackAdapter mAdapter;
    /**
     * The cap from the latest pickImg, applied when the picker's result comes back.
     */
    private int mMaxCount;
    /** 已上传图片的 Uri → 地址 */
    private final Map<Uri, String> mImgUrls = new LinkedHashMap<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is one RecyclerView; the form lives entirely in the adapter.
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
        // With no slots left the picker is not opened and mMaxCount keeps its old value.
        if (maxCount <= 0) {
            return;
        }
        mMaxCount = maxCount;
        // Multiple selection is allowed only when more than one image may be added. The intent
        // cannot carry a count limit, so onActivityResult trims the selection to mMaxCount.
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
        // A multiple pick arrives as ClipData, a single one as getData. For example, 5 images
        // picked with mMaxCount 3 uploads only the first 3.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < mMaxCount; i++) {
                upload(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            upload(data.getData());
        }
    }

    /**
     * 图片进表单（显示进度条），再上传；拿到地址后交给表单，进度条随之隐藏。
     */
    private void upload(Uri uri) {
        mAdapter.addPath(uri);
        // Reads the whole image into memory and sends those bytes as the request body.
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), UriUtils.uri2Bytes(uri));
        RPCApiFactory.create(CalendarApi.class).uploadFeedbackImage(image).enqueue(new ActivityCallback<CalendarApiBase<String>>(this) {
            @Override
            public void onResponse(CalendarApiBase<String> result) {
                // Code "0" marks success, and the data is then the uploaded image's address.
                if ("0".equals(result.getCode())) {
                    mImgUrls.put(uri, result.getData());
                    // The whole map is handed over each time, so the adapter always sees every
                    // finished upload, not only this one.
                    mAdapter.setImgData(mImgUrls);
                } else {
                    ToastCompat.show("图片上传失败");
                }
            }

            @Override
            public void onFinish(Call<CalendarApiBase<String>> call, boolean isError) {
                // The failure toast here covers the isError case; a reply whose code is not "0"
                // toasts in onResponse instead.
                if (isError) {
                    ToastCompat.show("图片上传失败");
                }
            }
        });
    }

    /**
     * 提交文字和图片地址（"|" 分隔）；成功时致谢并关闭，失败时提示，已输入的文字留在表单里。
     */
    public void submit(String content, String images) {
        // Each kind of failure gets its own toast, and finish runs only on success, so the typed
        // text stays in the form for another try.
        RPCApiFactory.create(CalendarApi.class).submitFeedback(content, images).enqueue(new FeedBackViewModelCallback<Void>() {
            @Override
            public void onResponse(Void result) {
                ToastCompat.show("感谢您的反馈");
                finish();
            }

            @Override
            public void showServerErrorMsg() {
                ToastCompat.show("服务器异常，请稍后再试");
            }

            @Override
            public void showNetworkErrorMsg() {
                ToastCompat.show("网络连接异常，请稍后再试");
            }

            @Override
            public void showJsonParseErrorMsg() {
                ToastCompat.show("提交失败，请稍后再试");
            }

            @Override
            public void onFinish(Call<Void> call, boolean isError) {
                dismissLoading();
            }
        });
    }
}
