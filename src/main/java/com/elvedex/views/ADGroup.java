/*
 * Hosts a rendered ad view inside an inflated frame and chooses which ad platform to try for a
 * named placement. loadAd maps the placement key to a config entry, picks one of up to two order
 * lists by weight, then steps through that list's four order slots with mOrderIndex, recursing
 * past blank or unrecognised platform names. onRenderSuccess puts the new view into the group, and
 * onFail moves on to the next slot and hides this view. While attached, an AdTimeEvent
 * subscription restarts the order from slot 0, reading the attach and visibility state that the
 * window callbacks record.
 */
package com.elvedex.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.norbelix.module.admodel.R;

import com.elvedex.common.ActivityLifecycle;
import com.elvedex.common.ScreenUtils;
import com.elvedex.events.AdTimeEvent;
import com.elvedex.models.ConfigCenter;
import com.elvedex.models.LuckyCodeOrderConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ADGroup extends FrameLayout {
    Logger logger= LoggerFactory.getLogger("ADGroup");

    /**
     * Placement keys accepted by loadAd; any other key makes loadAd log and return without
     * loading.
     */
    public static final String tab1_left_pic="tab1_left_pic";
    public static final String tab1_big_pic="tab1_big_pic";
    public static final String tab2_big_pic="tab2_big_pic";
    public static final String tab3_left_pic="tab3_left_pic";
    public static final String tab3_big_pic="tab3_big_pic";
    public static final String exit_pop="exit_pop";

    /**
     * Container for rendered ad views; pad is a separate view shown beside it when mShowPad is
     * true.
     */
    FrameLayout group;
    View pad;
    View adView;
    boolean isAttached=false;


    /**
     * Screen width in dp, replaced in init by the pixel width converted through ScreenUtils; 375
     * holds only until then.
     */
    int mScreenWidth = 375;
    int mScreenPad = 10;

    /**
     * Time of the last render added to the group, compared by onTimeTick against a 15 minute
     * limit.
     */
    long mAdRenderTime = System.currentTimeMillis();
    boolean mDownloadDialog = true;


    /**
     * Last placement key passed to loadAd, reused by onTimeTick and onFail to reload the same
     * placement.
     */
    String mAdKeyName=null;


    /**
     * Both start at -1, so before the first visibility callback the visible-based reload in
     * onTimeTick cannot fire; only the time limit can.
     */
    int windowVisiblity=-1;
    int viewVisibility=-1;
    /**
     * Index of the next order slot to try, 0 to 3; loadAd refuses to run once it passes 3, and
     * onTimeTick resets it to 0.
     */
    int mOrderIndex=0;

    boolean mIsLoaded=false;

    /**
     * Order list chosen for the current round, kept across slot retries so that every slot comes
     * from the same list.
     */
    LuckyCodeOrderConfig.AdCodeDTO.OrderListDTO mOrderList;


    boolean mShowPad=true;

    public ADGroup(Context context) {
        super(context);
        init(context);
    }

    public ADGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflates into this view itself, so ad_group and pad become children of this frame and
        // can be found by id.
        LayoutInflater.from(context).inflate(R.layout.ad_group_layout,this);
        group=findViewById(R.id.ad_group);
        pad=findViewById(R.id.pad);

        mScreenWidth= ScreenUtils.px2dip(context,ScreenUtils.getScreenWidth(context));
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached=true;
        // Unregistering first means a repeated attach still leaves exactly one EventBus
        // registration.
        unRegisterEventBus();
        registerEventBus();
    }

    private void registerEventBus(){
        // EventBus rejects registering the same subscriber twice, so registration is guarded by
        // isRegistered.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus(){
        // Failures while unregistering are only printed, so detaching the view never throws from
        // here.
        try{
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onTimeTick(AdTimeEvent event) {

        try {
            // Reload when fully visible, or when the current ad is older than 15 minutes
            boolean mTimePast = Math.abs(System.currentTimeMillis() - mAdRenderTime) > 15 * 60 * 1000;
            if ((isAttached && viewVisibility== View.VISIBLE && windowVisiblity == View.VISIBLE) || mTimePast) {
                // Resetting the index starts a new round, so loadAd draws a fresh order list by
                // weight before trying slot 0.
                mOrderIndex = 0;
                loadAd(mAdKeyName);
            }else{
                logger.info("notloadAd:{}",mAdKeyName);
            }

        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached=false;
        unRegisterEventBus();
        logger.error("onDetachedFromWindow");
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisiblity=visibility;
    }

    @Override
    protected void onVisibilityChanged( View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        viewVisibility=visibility;
    }



    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        logger.error("onViewRemoved");
    }





    public void onFail(String arg) {
        logger.info( "onFail:{}",arg);
        // Retries the same placement with the next order slot, because mOrderIndex was already
        // advanced by the failed attempt.
        loadAd(this.mAdKeyName);
        setVisibility(GONE);
    }

    public void onRenderSuccess(View view) {

        logger.info("设置新ad");
            if(adView!=null){
                adView=null;
            }

            // When attached the new view is always appended and shown; when detached it is added
            // only if the group is empty, so a detached group keeps its current ad.
            if(isAttached) {
                if (mShowPad && pad.getVisibility() != View.VISIBLE) {
                    pad.setVisibility(View.VISIBLE);
                }
                group.addView(view);
                mAdRenderTime = System.currentTimeMillis();
                adView = view;
                setVisibility(View.VISIBLE);
            }else{
                if (this.group.getChildCount() == 0) {
                    group.addView(view);

                    adView = view;
                    mAdRenderTime = System.currentTimeMillis();

                    if (mShowPad)
                        pad.setVisibility(View.VISIBLE);
                }
            }
            int childCount = group.getChildCount();
        logger.info("group.childCount:{}",childCount);
            // The loop removes children that are not the newly rendered view, so the fresh ad
            // replaces older ones in the group.
            if (childCount > 1) {
                for (int index = 0; index < childCount; index++) {
                    View child = group.getChildAt(index);
                    if (child != view) {
                        group.removeView(child);
                    }
                }
            }

    }

    public void disLike() {
        logger.info("disLike");
        group.removeAllViews();
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void loadAd(String key) {
        // A null key leaves mAdKeyName unchanged, which is why onTimeTick and onFail can call this
        // before any placement is set without effect.
        if(key==null){
            return;
        }
        if(mOrderIndex>3){
            logger.warn("adgourp mOrderIndex>3 index ={} ",mOrderIndex);
            return;
        }
        mAdKeyName=key;
        LuckyCodeOrderConfig.AdCodeDTO adCodeDTO=null;
        boolean isLeft=false;
        // Left placements set isLeft, which makes the platform loaders read the left-pic position
        // ids instead of the big-pic ones.
        if(mAdKeyName.equals(tab1_left_pic)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdTab1Leftpic();
            isLeft=true;
        }else if(mAdKeyName.equals(tab1_big_pic)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdTab1Bigpic();
        }else if(mAdKeyName.equals(tab2_big_pic)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdTab2Bigpic();
        }else if(mAdKeyName.equals(tab3_left_pic)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdTab3Leftpic();
            isLeft=true;
        }else if(mAdKeyName.equals(tab3_big_pic)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdTab3Bigpic();
        }else if(mAdKeyName.equals(exit_pop)){
            adCodeDTO= ConfigCenter.get().getOrderConfig().getAdExitApp();
        }else{
            logger.info("no adGroup config key found");
            return;
        }


        if(adCodeDTO==null){
            logger.info("no adGroup config value found");
            return;
        }

        // Pick an order list by weight at the start of a new round
        if(this.mOrderIndex==0||mOrderList==null) {

            double value = Math.random();

            LuckyCodeOrderConfig.AdCodeDTO.OrderListDTO orderListDTO0 = adCodeDTO.getConfig().get(0);
            if (orderListDTO0 != null && value <= orderListDTO0.getWeight()) {
                mOrderList = orderListDTO0;
            } else if (adCodeDTO.getConfig().size() > 1) {
                LuckyCodeOrderConfig.AdCodeDTO.OrderListDTO orderListDTO1 = adCodeDTO.getConfig().get(1);
                mOrderList = orderListDTO1;
            }
        }
        if(mOrderList==null){
            logger.warn("adGroup mOrderList==null");
            return;
        }


            String platName=null;

            if(mOrderIndex==0) {
                platName = mOrderList.getOrder1();
            }else if(mOrderIndex==1)  {
                platName = mOrderList.getOrder2();
            }else if(mOrderIndex==2)  {
                platName = mOrderList.getOrder3();
            }else if(mOrderIndex==3)  {
                platName = mOrderList.getOrder4();
            }else{
                logger.warn("insert order > 3 ");
                return;
            }
            // The index is advanced before dispatching, so any retry through onFail or recursion
            // reads the following slot.
            mOrderIndex++;



            // A blank or null slot recurses straight into the next slot; after slot 3 the index is
            // 4 and the guard at the top ends the chain.
            if(platName!=null&&!platName.trim().equals("")){

            }else {
                loadAd(this.mAdKeyName);
                return;
            }



            // Set before dispatch, so isLoaded reports true once any non-blank platform name was
            // reached, whether or not it matched a loader.
            mIsLoaded=true;
            // Platform names are matched case-insensitively; a name matching none of the four
            // recurses to the next slot.
            if(platName!=null&&platName.toLowerCase().equals("tencent")) {
                loadGdt(isLeft);
            }else if(platName!=null&&platName.toLowerCase().equals("pangolin")){
                loadCsj(isLeft);
            }else if(platName!=null&&platName.toLowerCase().equals("baidu")){
                loadBaidu(isLeft);
            }else if(platName!=null&&platName.toLowerCase().equals("ks")){
                loadKs(isLeft);
            }else{
                loadAd(this.mAdKeyName);
            }

    }

    public void setmDownloadDialog(boolean mDownloadDialog) {
        this.mDownloadDialog = mDownloadDialog;
    }


    /**
     * Reads the left-pic or big-pic position id for this platform, returns with a warning when it
     * is empty, and logs the id otherwise.
     */
    private void loadKs(boolean l) {
        String csjBigPosId = null;
        if(l)
            csjBigPosId= ConfigCenter.get().getKsLeftPic();
        else
            csjBigPosId= ConfigCenter.get().getKsBigPic();


        if (TextUtils.isEmpty(csjBigPosId)) {
            logger.warn("load adgroup ks posid null");
            return;
        }

        logger.info("ks adgroup code:{}",csjBigPosId);


    }



    private void loadGdt(boolean l) {
        String csjBigPosId = null;

        if(l)
            csjBigPosId= ConfigCenter.get().getGdtLeftPic();
        else
            csjBigPosId= ConfigCenter.get().getGdtBigPic();

        if(TextUtils.isEmpty(csjBigPosId)){
            return;
        }

        if (TextUtils.isEmpty(csjBigPosId)) {
            logger.warn("load adgroup gdt posid null");
            return;
        }

        logger.info("gdt adgroup code:{}",csjBigPosId);



        // Uses the activity found by unwrapping this view's context, falling back to the activity
        // held by ActivityLifecycle when none is found.
        Activity mActivity = getActivityByContext(getContext());
        if (mActivity == null) {
            mActivity = ActivityLifecycle.getInstance().getMactivity();
        }


    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found; returns
     * null when the chain ends at a context that is not a wrapper.
     */
    public static Activity getActivityByContext(Context context) {
        try {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Chooses the left-pic or big-pic position id the same way, stopping with a warning when that
     * id is empty.
     */
    private void loadCsj(boolean l) {

        String csjBigPosId = null;
        if(l)
            csjBigPosId= ConfigCenter.get().getCsjLeftPic();
        else
            csjBigPosId= ConfigCenter.get().getCsjBigPic();


        if (TextUtils.isEmpty(csjBigPosId)) {
            logger.warn("load adgroup csj posid null");
            return;
        }

        logger.info("csj adgroup code:{}",csjBigPosId);


    }



    /**
     * The boolean picks the left-pic id when true and the big-pic id otherwise; an empty id stops
     * here with a warning.
     */
    private void loadBaidu(boolean l) {
        String baiduAdCode = null;

        if (l)
            baiduAdCode = ConfigCenter.get().getBaiduLeftPic();
        else
            baiduAdCode = ConfigCenter.get().getBaiduBigPic();

        if (TextUtils.isEmpty(baiduAdCode)) {
            logger.warn("load adgroup baidu posid null");
            return;
        }

        logger.info("baidu adgroup code:{}",baiduAdCode);


    }

    /**
     * Sets the minimum height of the inner ad container, not of this frame.
     */
    public void setGroupMinHeight(int height) {
        group.setMinimumHeight(height);
    }

    /**
     * Read by onRenderSuccess to decide whether the pad view is made visible when an ad is added.
     */
    public void setShowPad(boolean mShowPad) {
        this.mShowPad = mShowPad;
    }



    public void setScreenPad(int mScreenPad) {
        this.mScreenPad = mScreenPad;
    }


}
