/*
 * Drives a feedback screen whose single row, at position 0, is a form for typing feedback and
 * attaching up to four images. Picked image Uris are kept in order in mUri. setImgData supplies a
 * map from each Uri to its uploaded URL, and a Uri with no URL yet counts as still uploading and
 * shows a spinner. Typed text is mirrored into mInputContent so rebinding restores it. On submit
 * the form checks uploads first, then the text, and then hands the text and the '|'-joined URLs to
 * the owning activity.
 */
package com.beltero.mainsdk.adapters;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.norbelix.ui.mainsdk.R;

import com.elvedex.common.ToastCompat;
import com.beltero.mainsdk.activitys.FeedBackActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = LoggerFactory.getLogger("FeedBackAdapter");
    FeedBackActivity mActivity;
    /**
     * Maps a picked image Uri to its uploaded URL. setImgData replaces this field with the
     * caller's map object itself.
     */
    Map<Uri,String> mImg = new LinkedHashMap<Uri,String>();
    /**
     * Picked images in order; index i drives progress bar i and photo slot i in the form.
     */
    ArrayList<Uri> mUri = new ArrayList<>();
    /**
     * Latest text of the feedback box, updated on each edit and written back into the box on every
     * bind.
     */
    String mInputContent="";

    public FeedBackAdapter(FeedBackActivity activity) { mActivity = activity; }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is the submit form; any other type gets the list item layout.
        if (viewType == 0) {
            View submitFeedback = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feed_back_edit, parent, false);
            holder = new FeedBackSubmitHolder(submitFeedback);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_back_item, parent, false);
            holder = new FeedBackHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedBackHolder) {
            FeedBackHolder feedBackHolder = (FeedBackHolder) holder;
            feedBackHolder.bindView(position);
        } else if (holder instanceof FeedBackSubmitHolder) {
            FeedBackSubmitHolder feedApplyHolder = (FeedBackSubmitHolder) holder;
            feedApplyHolder.setData(position);
        }

    }

    /**
     * Swaps in the whole URL map and redraws, so setData hides the spinners of Uris that now have
     * URLs.
     */
    public void setImgData(Map<Uri,String> str) {
        mImg=str;
        notifyDataSetChanged();
    }

    public void addPath(Uri path){
        logger.info("addPath:{}",path);
        // Keeps mImg non-null for the lookups in onClick and setData. The new Uri gets no URL
        // entry here, so it shows as still uploading.
        if (mImg==null){
            mImg = new TreeMap<>();
        }
        mUri.add(path);
        // Row 0 holds the form, so redrawing it shows the new photo and its spinner.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // A count of 1 means only position 0, the form, is ever bound.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0：提交反馈，1：反馈列表
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Splits a '|'-separated string into its parts, so "a|b" gives [a, b]. Returns null for null
     * or empty input, or if splitting throws.
     */
    private List<String> getFeedBackImg(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            String[] percents = content.split("\\|");
            List<String> result = new ArrayList<>();
            result.addAll(Arrays.asList(percents));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty becomes an empty string; anything else is returned unchanged.
     */
    private String getReplyTxt(String content) {
        return getCommentTxt(content);
    }

    private String getCommentTxt(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    class FeedBackHolder extends RecyclerView.ViewHolder {

        private TextView commentName;
        private TextView commentContent;
        private LinearLayout commentImgContainer;
        private ImageView commentImg1;
        private ImageView commentImg2;
        private ImageView commentImg3;
        private ImageView commentImg4;
        private TextView commentTime;

        //reply
        private ConstraintLayout replyContainer;
        private TextView replyName;
        private TextView replyContent;
        private TextView replyTime;

        public FeedBackHolder(@NonNull View itemView) {
            super(itemView);
            commentName = itemView.findViewById(R.id.feedback_list_item_comment_name);
            commentContent = itemView.findViewById(R.id.feedback_list_item_comment_content);
            commentImgContainer = itemView.findViewById(R.id.feedback_list_item_image_container);
            commentImg1 = itemView.findViewById(R.id.feedback_list_item_image_view1);
            commentImg2 = itemView.findViewById(R.id.feedback_list_item_image_view2);
            commentImg3 = itemView.findViewById(R.id.feedback_list_item_image_view3);
            commentImg4 = itemView.findViewById(R.id.feedback_list_item_image_view4);
            commentTime = itemView.findViewById(R.id.feedback_list_item_comment_time);

            //reply
            replyContainer = itemView.findViewById(R.id.feedback_list_item_reply_container);
            replyName = itemView.findViewById(R.id.feedback_list_item_reply_name);
            replyTime = itemView.findViewById(R.id.feedback_list_item_reply_time);
            replyContent = itemView.findViewById(R.id.feedback_list_item_reply_content);
        }

        /**
         * Only hides the commenter name; the other views found in the constructor keep their
         * layout defaults.
         */
        public void bindView(int position) {

            commentName.setVisibility(View.GONE);
        }
    }

    class FeedBackSubmitHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private EditText feedEdit;
        private TextView feedbackEditViewImagesTitle;
        private TextView feedSubmit;
        private FrameLayout feedImgContainer;
        private BGASortableNinePhotoLayout mPhotolayout;
        private ProgressBar progress1;
        private ProgressBar progress2;
        private ProgressBar progress3;
        private ProgressBar progress4;

        public FeedBackSubmitHolder(@NonNull View itemView) {
            super(itemView);
            feedEdit = itemView.findViewById(R.id.feed_edit);
            feedbackEditViewImagesTitle = itemView.findViewById(R.id.feedback_edit_view_images_title);
            feedImgContainer = itemView.findViewById(R.id.feed_img_container);
            mPhotolayout = itemView.findViewById(R.id.snpl_moment_add_photos);
            progress1 = itemView.findViewById(R.id.progress1);
            progress2 = itemView.findViewById(R.id.progress2);
            progress3 = itemView.findViewById(R.id.progress3);
            progress4 = itemView.findViewById(R.id.progress4);
            // Add and delete taps are routed to the adapter so mUri stays the list that gets
            // submitted. Item clicks and drag exchanges are ignored here, so reordering the grid
            // does not reorder mUri.
            mPhotolayout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
                @Override
                public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, Uri model, ArrayList<Uri> models) {

                }

                @Override
                public void onClickAddNinePhotoItem( BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,  ArrayList<Uri> models) {
                    selectImg(position);
                }

                @Override
                public void onClickDeleteNinePhotoItem( BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,  Uri model, ArrayList<Uri> models) {
                    removeImg(position);
                }

                @Override
                public void onNinePhotoItemExchanged( BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<Uri> models) {

                }
            });

            feedEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saved so that notifyItemChanged(0) after a photo change, which rebinds and
                    // calls setText, does not wipe the typed text.
                    mInputContent=s.toString();
                }
            });
            feedSubmit = itemView.findViewById(R.id.feed_submit);
            feedSubmit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Checks run in order: every picked image must have a URL, then the text must be
            // non-empty, then at least 5 characters long. The first failing check shows a toast
            // and stops.
            boolean uploadOK=true;
            if (mUri!=null&&mUri.size()>0){
                for (Uri uri:mUri){
                    String url=mImg.get(uri);
                    if (TextUtils.isEmpty(url)){
                        uploadOK=false;
                        break; //有尚未上传成功的图片
                    }
                }
            }
            if (!uploadOK){
                ToastCompat.show("正在上传图片，请稍候");
                return;
            }
            if (feedEdit.getText()==null || TextUtils.isEmpty(feedEdit.getText().toString())) {
                ToastCompat.show("请输入您的宝贵建议！");
                return;
            }
            // length counts UTF-16 units, so five CJK characters pass just as five letters do.
            if (feedEdit.getText().toString().length()<5){
                ToastCompat.show("至少输入5个字");
                return;
            }
            mActivity.showLoadingDialog();
            // URLs follow mUri order, so two images with URLs u1 and u2 are sent as "u1|u2"; with
            // no images the joined string is empty.
            List<String> urls = new ArrayList<>();
            for (Uri uri : mUri) {
                urls.add(mImg.get(uri));
            }
            mActivity.submit(feedEdit.getText().toString(), TextUtils.join("|", urls));
        }

        public void setData(int position) {
            feedEdit.setText(mInputContent);
            // With no images, the photo grid is cleared and all four spinners are hidden.
            if (mUri==null||mUri.size()==0) {
                mPhotolayout.setData(null);
                progress1.setVisibility(View.INVISIBLE);
                progress2.setVisibility(View.INVISIBLE);
                progress3.setVisibility(View.INVISIBLE);
                progress4.setVisibility(View.INVISIBLE);
            } else {
                // Four slots match the four progress bars. For example, with two Uris where only
                // the first has a URL, bar 0 is hidden, bar 1 is shown and bars 2 and 3 stay
                // hidden.
                for(int i=0;i<4;i++){
                    int visibility=View.INVISIBLE;
                    if (i<mUri.size()){
                        Uri uri=mUri.get(i);
                        visibility=TextUtils.isEmpty( mImg.get(uri))?View.VISIBLE:View.INVISIBLE;
                    }
                    ProgressBar progressBar=getProgress(i);
                    if (progressBar!=null){
                        logger.info("progress-{} setVIsible:{}",i,visibility==View.VISIBLE?"vis":"inVIs");
                        progressBar.setVisibility(visibility);
                    }
                }
                mPhotolayout.setData(mUri);
            }
        }

        /**
         * Maps indexes 0 to 3 to the four bars; any other index gives null, which setData skips.
         */
        private ProgressBar getProgress(int index){
            ProgressBar progress =null;
            if (index==0){
                progress=  progress1;
            }else if (index==1 ){
                progress=  progress2;
            }else if (index==2 ){
                progress=  progress3;
            }else if (index==3){
                progress=progress4;
            }
            return progress;
        }
    }

    private void removeImg(int position) {
        // position is the photo grid's index, which matches mUri because the grid is filled from
        // mUri. The URL map keeps the removed Uri's entry, but only Uris in mUri are submitted.
        mUri.remove(position);
        notifyItemChanged(0);
    }

    private void selectImg( int position) {
        // Asks for at most 4 minus the picked images. For example, with 1 picked image it asks
        // for up to 3.
        mActivity.pickImg((4-mUri.size()));
    }
}
