/*
 * Declares three loading-indicator calls for a page, plus two abstract implementations that
 * forward them. One forwards to the loading methods of the activity returned by getActivity, and
 * the other to the dialog fragment returned by getLoadingDelegate. A subclass only supplies that
 * target. Each call fetches the target again, so it must be non-null whenever any of these methods
 * runs.
 */
package com.dortatec.iop.base.list;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;

/**
 * Loading页面状态。
 */
public interface LoadingView extends ViewInitializer {

    void showLoading2();

    /**
     * The resource id is passed on unchanged to the target's message-showing call.
     */
    void showLoadingMessage(int resId);

    void dismissLoading2();

    /**
     * 封装{@link BaseActivity}
     */
    abstract class ActivityLoadingView implements LoadingView {

        public abstract BaseActivity getActivity();

        @Override
        public void showLoading2() {
            getActivity().showLoading();
        }

        @Override
        public void showLoadingMessage(int resId) {
            getActivity().showLoading(resId);
        }

        @Override
        public void dismissLoading2() {
            getActivity().dismissLoading();
        }
    }


    /**
     * 封装{@link LoadingDialogFragment}
     *
     */
    abstract class DelegateLoadingView implements LoadingView {

        protected abstract LoadingDialogFragment getLoadingDelegate();

        @Override
        public void showLoading2() {
            getLoadingDelegate().showLoading();
        }

        @Override
        public void showLoadingMessage(int resId) {
            getLoadingDelegate().showLoadingMessage(resId);
        }

        @Override
        public void dismissLoading2() {
            getLoadingDelegate().hideLoading();
        }
    }
}
