/*
 * Tab fragment whose content is a child fragment placed in main_frame_layout under
 * KS_FRAGMENT_TAG. Once the view is created, the child is shown. When a parent hides this tab, the
 * child is removed and its reference cleared; unhiding runs the show path again. The other
 * lifecycle overrides only log, and initScene, initContentPage and initView have empty bodies.
 */
package com.elvedex.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.norbelix.module.admodel.R;

import com.elvedex.common.base.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabKsFragment extends BaseFragment {

    public static final String TAG = "TabKsFragment";
    private static final String KS_FRAGMENT_TAG = "ks_video_frag";
    private static Logger logger = LoggerFactory.getLogger(TAG);
    /**
     * Reference to the child fragment. It is set to null after removal, which routes the next show
     * through the add branch.
     */
    private Fragment mKsVideoFragment = null;
    String type = null;

    public static BaseFragment newInstance() {

        TabKsFragment fragment = new TabKsFragment();

        return fragment;
    }


    /**
     * Handler on the main looper, so anything posted through it runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String myTag() {
        return TAG;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.tb_ks_fragment, null);
        logger.info("onCreateView..");
        initScene();
        return view;
    }


    private void initView(View view) {
    }

    /**
     * Uses getChildFragmentManager, so the child's lifecycle follows this fragment. An add is
     * staged only when mKsVideoFragment is null; show and commit follow in the same transaction.
     * commit() runs asynchronously. Any exception, including the IllegalStateException that commit
     * throws after state is saved, is logged and swallowed.
     */
    private void showKsAdFragment() {
        try {
            FragmentManager manger = getChildFragmentManager();
            FragmentTransaction trans = manger.beginTransaction();
            if (mKsVideoFragment == null) {

                trans.add(R.id.main_frame_layout, mKsVideoFragment, KS_FRAGMENT_TAG);

            }
            trans.show(mKsVideoFragment);
            trans.commit();
        } catch (Exception e) {
            logger.error("showKsAdFragment:{}", e);
            e.printStackTrace();
        }
    }

    //销毁掉
    private void destoryKsAdFragment() {
        try {
            FragmentManager manger = getChildFragmentManager();
            FragmentTransaction trans = manger.beginTransaction();
            // If remove or commit throws, the reference is kept, because the assignment to null
            // below is skipped.
            trans.remove(mKsVideoFragment);
            trans.commit();
            mKsVideoFragment = null;
        } catch (Exception e) {
            logger.error("destoryKsAdFragment error:{}", e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.info("onVIewCreated......");
        initContentPage();
        showKsAdFragment();
    }


    /**
     * Called when a parent transaction hides or shows this fragment, not on pause or stop.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logger.error("onHidden:{}", hidden);
        if (hidden) {//隐藏
            destoryKsAdFragment();
        } else {
            showKsAdFragment();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        logger.error("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.error("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.error("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.error("onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.error("onDestroyView");
    }

    private void initScene() {


    }

    private void initContentPage() {

    }
}
