/*
 * Runs the screen that adds a temporary authorization for the park code passed in the arguments.
 * On view creation it asks the presenter to load the park version, which switches the view's
 * temporary mode, and then binds the view. submit sends the chosen type, the park code, the
 * session username, the plate, the times and the memo to the presenter. When the add succeeds, the
 * presenter calls onCancel, which shows the success toast and finishes the activity with
 * RESULT_OK.
 */
package com.dortatec.iop.manager.auth.add;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iopcommon.R;

/**
 * 临时授权
 */
public final class TempAuthAddFragment extends LoadingDialogFragment {

    /**
     * Set only when the arguments carry a park code; submit reads it.
     */
    private String parkCode;

    private final TempAuthView.AddAuthBaseView listener = new TempAuthView.AddAuthBaseView() {
        protected TempAuthAddFragment getOwnerFragment() {
            return TempAuthAddFragment.this;
        }

        @Override
        public void submit() {
            TempAuthAddPresenter presenter = TempAuthAddFragment.this.presenter;
            String authType = getAuthType();
            // Sends nothing while getAuthType returns null, for example when no type has been
            // picked.
            if (authType != null) {
                presenter.addTempAuth(authType, parkCode, UserSession.INSTANCE.getUsername(),
                        getPlate(), getStartTime(), computeEndTime(), getMemo());
            }

        }

        @Override
        public LoadingDialogFragment getLoadingDelegate() {
            return (LoadingDialogFragment) getOwnerFragment();
        }

        @Override
        public void onCancel() {
            // This is the presenter's success callback: it shows the success toast, returns
            // RESULT_OK and closes the activity if it is still attached.
            ToastHelper.INSTANCE.showSuccess(R.string.msg_authorize_success);
            FragmentActivity activity = TempAuthAddFragment.this.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    };
    /**
     * Created after listener, so the presenter receives a non-null view.
     */
    private final TempAuthAddPresenter presenter = new TempAuthAddPresenter.TempAuthAddPresenterImpl(listener);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_add_temp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String code = bundle.getString("extra-park-code");
            // Without a park code, neither the version load nor the view binding happens.
            if (code != null) {

                this.parkCode = code;

                presenter.loadParkVersion(parkCode);

                listener.initViews(view);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels pending requests before the plate is reset and the view is destroyed.
        presenter.unsubscribe();
        listener.resetPlate();
        super.onDestroyView();

    }
}
