/*
 * Android screen for adding a new-mode authorization for a park, driven by a form entity and a
 * park code passed in the fragment arguments. Two presenters do the work: one queries card
 * configurations and submits the whole form, the other authorizes plates as they are entered or
 * when the form is refreshed. Two anonymous delegates, one for the form and one for the plate
 * list, connect those presenters to the views and read each other's state. Card configurations
 * arrive as a sticky EventBus event once the view is set up, and onDestroyView undoes that
 * registration and unsubscribes both presenters.
 */
package com.dortatec.iop.manager.auth.add;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.request.AuthAddParams;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.manager.auth.AuthPresenter;
import com.dortatec.iop.manager.auth.PlateListView;
import com.dortatec.iopcommon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 新增授权。
 */

public final class NewModeAuthFragment extends LoadingDialogFragment {

    /**
     * Handles card-config queries and final submission, and reports back through callback. It is
     * built in the instance initializer at the end of the class.
     */
    private NewModeAuthPresenter presenter;
    private String parkCode;
    /**
     * Read from the "extra-data" parcelable. submitForm dereferences it directly, so submission
     * depends on onViewCreated having run with arguments.
     */
    private AuthFormEntity authFormEntity;
    /**
     * Form-side view for NewModeAuthPresenter; delegates plate data to the listener and uses
     * parkCode, which is only set once onViewCreated has run with arguments.
     */
    private AuthFormView callback = new AuthFormView.BaseAuthFormView() {
        @Override
        protected LoadingDialogFragment getLoadingDelegate() {
            return NewModeAuthFragment.this;
        }

        @NonNull
        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }

        @Override
        public int getSharedCount() {
            // Counts only filled plate rows. For example, three rows with one left blank give 2.
            return listener.getNonEmptyPlates().size();
        }

        @Override
        public void queryPrice(@NonNull String startTime, @NonNull String cardId, int validDays) {
            presenter.queryCardConfigs(parkCode, startTime, cardId, validDays);
        }

        @Override
        public void submitForm() {
            // withParkCode works on the ParkRequest type, so the result is cast back to
            // AuthAddParams to keep chaining setters. Tags are joined with commas, with no prefix,
            // suffix or limit (-1), so ["a","b"] becomes "a,b".
            final AuthAddParams params = ((AuthAddParams) ParkCodeKt.withParkCode((ParkRequest) new AuthAddParams()
                    .setAddress(authFormEntity.getAddress())
                    .setMemo(authFormEntity.getMemo()), parkCode))
                    .setParkLocation(authFormEntity.getParkLocation())
                    .setPhone(authFormEntity.getPhone())
                    .setTags(CollectionsKt.joinToString(authFormEntity.getTags(), ",", "", "", -1, "...", null))
                    .setUsername(authFormEntity.getUsername())
                    .setVplNumbers(listener.getPlateNumbers());
            // Runs before submitAuth, so any fields it sets go out with the request.
            fillRequestParams(params);
            presenter.submitAuth(params);
        }

        @Override
        public void updateCardPrice(boolean updatePrice, @NonNull String startTime, @NonNull String cardId) {
            // The flag is passed straight to the plate list as its authorizing state.
            listener.setAuthorizing(updatePrice);
        }

        @Override
        public void refreshForm() {
            // Re-authorizes the full plate list only when the form is complete and at least one
            // plate is filled. With an empty or blank list, nothing is sent.
            if (isFormComplete() && !listener.getNonEmptyPlates().isEmpty()) {
                submitter.authorize(AuthRecord.AuthModel.NEW, listener.getPlates(),
                        null, parkCode, null, getCardTypeId(),
                        getStartTime(), getEndTime());
            }
        }

        @Override
        public void resetForm() {
            // The toast is always shown. The RESULT_OK result and finish happen only while the
            // fragment is still attached, because getActivity returns null once it is detached.
            ToastHelper.INSTANCE.showSuccess(R.string.msg_authorize_success);

            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public boolean isCardTypeInvalid() {
            // Warns about empty plates; also invalid when a row carries a hint (a message or the
            // duplicate flag).
            boolean hasEmptyPlate = listener.hasEmptyPlate();
            if (hasEmptyPlate) {
                ToastHelper.INSTANCE.showWarning(R.string.validate_please_input_vehicle);
            }
            return hasEmptyPlate || !listener.hasNoHint();
        }
    };
    /**
     * Authorizes plates and reports back to the plate list, which it receives cast as a
     * PlateListView.
     */
    private AuthPresenter submitter;
    private PlateListView.PlateListDelegate listener = new PlateListView.PlateListDelegate() {

        @NonNull
        @Override
        public FragmentManager getFragmentManager() {
            return getChildFragmentManager();
        }

        @Override
        public void showError(String error, int code) {
            // Errors are hidden while the start-time tip is visible, so the two messages do not
            // overlap.
            if (!callback.isStartTipVisible()) {
                super.showError(error, code);
            }
        }

        @Override
        public void onPlateEntered(@NonNull String plateNumber, int cardAmount) {
            // Authorizes one plate at a time, passing cardAmount through, and only once the card
            // type and dates are complete.
            if (callback.isFormComplete()) {
                submitter.authorize(AuthRecord.AuthModel.NEW, plateNumber, null, parkCode, null, callback.getCardTypeId(),
                        callback.getStartTime(), callback.getEndTime(), cardAmount);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_add_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, no views are initialized and no EventBus registration happens.
            authFormEntity = bundle.getParcelable("extra-data");
            parkCode = bundle.getString("extra-park-code");
            listener.initViews(view);
            listener.setCardEnabled(false);
            callback.setAuthFormEntity(authFormEntity);
            callback.initViews(view);
            // Registration comes after the views are initialized because a sticky event is
            // delivered during register, and showCardTypes needs the form views to exist.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        listener.clearPlates();
        submitter.unsubscribe();
        presenter.unsubscribe();
        super.onDestroyView();
        // The cache is cleared after the view is torn down, so later lookups do not return views
        // from the old hierarchy.
        clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void onCardConfigs(@NonNull List<CardConfig> list) {
        callback.showCardTypes(list);
    }

    private HashMap views;

    @Override
    public View findCachedView(int id) {
        // The map is created lazily and keyed by view id.
        if (views == null)
            views = new HashMap();
        View view = (View) views.get(id);
        if (view == null) {
            View rootView = this.getView();
            // With no root view, nothing is cached and null is returned, so a later call looks the
            // view up again.
            if (rootView != null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (views != null) {
            views.clear();
        }
    }
    {
        // Instance initializers run in textual order with field initializers, and callback and
        // listener are declared above this block, so both are non-null when passed here.
        presenter = (NewModeAuthPresenter) new NewModeAuthPresenter.AuthAddPresenterImpl(callback);
        submitter = (AuthPresenter) new AuthPresenter.AuthPresenterImpl((PlateListView) listener);
    }

}
