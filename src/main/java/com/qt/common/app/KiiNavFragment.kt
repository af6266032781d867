/*
 * Maps both lifecycle callbacks and show/hide transactions onto one set of page hooks. onStart,
 * onResume, onPause and onStop forward to the onPage hooks only when neither this fragment nor any
 * KiiNavFragment ancestor is hidden. onHiddenChanged fires start then resume, or pause then stop,
 * directly. It then pushes the same change to the children a subclass lists, and each child passes
 * it on to its own children.
 */
package com.qt.common.app

import androidx.fragment.app.Fragment

/**
 * 在页面可见性变化时回调 onPageStart/onPageResume/onPagePause/onPageStop 的Fragment页面；
 */
abstract class KiiNavFragment: KiiBaseFragment() {

    override fun onStart() {
        super.onStart()
        if (!isInHiddenTrans()) {
            onPageStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInHiddenTrans()) {
            onPageResume()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        delegateLifeCyclesOnHiddenChanged(hidden)
    }

    protected open fun delegateLifeCyclesOnHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // 可见：onPageStart -> onPageResume
            dispatchResumeLifeCycles()
        } else {
            // 不可见：onPagePause -> onPageStop
            dispatchPauseLifeCycles()
        }
        dispatchChildrenFragments(hidden);// 同步子Fragment的可见性；
    }

    /**
     * 向子Fragment传递可见性变化；
     *
     * @param hidden
     */
    private fun dispatchChildrenFragments(hidden: Boolean) {
        val offspringFragments: List<KiiNavFragment>? = getAdjacentChildFragmentsAsViewPager();
        if (offspringFragments != null) {
            for (offspringFragment in offspringFragments) {
                // Skips itself so that a list containing this fragment does not recurse without
                // end.
                if (this != offspringFragment) {
                    offspringFragment.delegateLifeCyclesOnHiddenChanged(hidden);
                }
            }
        }
    }

    /**
     * @return 需要同步可见性变化的子Fragment列表；
     */
    protected open fun getAdjacentChildFragmentsAsViewPager(): List<KiiNavFragment>? {
        return null;
    }

    override fun onPause() {
        super.onPause()
        if (!isInHiddenTrans()) {
            onPagePause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isInHiddenTrans()) {
            onPageStop()
        }
    }

    /**
     * @return 自身或任一 [KiiNavFragment] 类型的父Fragment处于隐藏状态时为 true;
     */
    private fun isInHiddenTrans(): Boolean {
        val parent: Fragment? = parentFragment
        // Example: a visible child inside a hidden KiiNavFragment parent returns true, so its
        // onResume does not call onPageResume. A parent that is a plain Fragment stops the walk.
        return if (parent is KiiNavFragment) isHidden || parent.isInHiddenTrans() else isHidden
    }

    private fun dispatchResumeLifeCycles() {
        onPageStart();
        onPageResume();
    }

    private fun dispatchPauseLifeCycles() {
        onPagePause();
        onPageStop();
    }

    /**
     * 页面显示时调用;
     */
    protected open fun onPageStart() {

    }

    /**
     * 页面可交互时调用;
     */
    protected open fun onPageResume() {

    }

    /**
     * 页面失去交互时调用;
     */
    protected open fun onPagePause() {

    }

    /**
     * 页面隐藏时调用;
     */
    protected open fun onPageStop() {

    }
}
