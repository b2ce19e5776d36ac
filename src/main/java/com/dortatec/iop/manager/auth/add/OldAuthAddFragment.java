/*
 * Runs the screen that adds an authorization of model OLD for one park, using form data and a park
 * code taken from the fragment arguments. onViewCreated looks the park up in ParkStore, binds the
 * form view and the plate list to the inflated layout, and starts the presenter's loads. The plate
 * list delegate and the form view call each other and feed AuthPresenter, which authorizes plates
 * as soon as the form is complete. submitForm builds one AuthQuery and the request params and
 * hands them to OldAuthAddPresenter. onDestroyView clears the plates and unsubscribes both
 * presenters.
 */
package com.dortatec.iop.manager.auth.add;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.request.AuthQuery;
import com.dortatec.iop.api.services.auth.request.AuthRequestApi;
import com.dortatec.iop.api.services.auth.request.AuthRequestApiImpl;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.manager.auth.AuthPresenter;
import com.dortatec.iop.manager.auth.PlateListView;
import com.dortatec.iop.support.clipboard.VersionChecker;
import com.dortatec.iopcommon.R;

import java.util.List;

/**
 * 老模式卡
 */
public final class OldAuthAddFragment extends LoadingDialogFragment {

    /**
     * Set only when ParkStore finds a park for the code; otherwise it stays null and submitForm
     * passes null into AuthQuery.
     */
    private ParkInfo parkInfo;
    private String parkCode;
    /**
     * Read from the "extra-data" argument; submitForm takes the username, phone, address, memo,
     * location and tags from it, so it needs onViewCreated to have run with arguments.
     */
    private AuthFormEntity authFormEntity;


    /**
     * Its callbacks reach formView and authHelper, which are declared later, but only when they
     * are called, after construction has finished.
     */
    private final PlateListView.PlateListDelegate listener = new PlateListView.PlateListDelegate() {

        @Override
        public FragmentManager getFragmentManager() {
            // Returns this fragment's child manager rather than the activity's, so anything the
            // list adds there is tied to this fragment.
            FragmentManager childFragmentManager = OldAuthAddFragment.this.getChildFragmentManager();
            return childFragmentManager;
        }

        @Override
        public void onPlateEntered(String plate, int index) {
            // Authorizes just the entered plate, with its row index, and only once the form is
            // complete; otherwise nothing is sent.
            if (formView.isFormComplete()) {
                authHelper.authorize(AuthRecord.AuthModel.OLD,
                        plate, null, parkCode,
                        formView.getDepotId(),
                        formView.getPlateNumber(), formView.getStartTime(), formView.getEndTime(),
                        index);
            }
        }

        @Override
        protected void onCountChanged(int sharedSpaceCount) {
            formView.setSharedSpaceCount(sharedSpaceCount);
        }
    };

    private final AddAuthView formView = new AddAuthView.BaseAddAuthView() {

        @Override
        public int getMaxSharedSpaceCount() {
            // The upper bound for shared spaces is the count of non-empty plates; for example,
            // three rows with one blank give 2.
            return listener.getNonEmptyPlates().size();
        }

        @Override
        public FragmentManager getFragmentManager() {
            FragmentManager childFragmentManager = OldAuthAddFragment.this.getChildFragmentManager();
            return childFragmentManager;
        }

        @Override
        public void onFormChanged() {
            // Re-authorizes the whole plate list on every form change, but only when the form is
            // complete and at least one plate is filled in.
            if (isFormComplete() && !(listener.getNonEmptyPlates().isEmpty())) {
                authHelper.authorize(AuthRecord.AuthModel.OLD, listener.getPlates(), null, parkCode, getDepotId(),
                        getPlateNumber(), getStartTime(), getEndTime());
            }
        }

        @Override
        public boolean isExtraInfoInvalid() {
            boolean isEmptyPlate = listener.hasEmptyPlate();
            if (isEmptyPlate) {
                ToastHelper.INSTANCE.showWarning(R.string.validate_please_input_vehicle);
            }
            // The form counts as invalid when a plate slot is blank, which also raises a warning.
            // It is also invalid when a row carries a hint (a message or the duplicate flag).
            return isEmptyPlate || !listener.hasNoHint();
        }

        @Override
        public void showInvalidInput() {
            // Shows the success toast, returns RESULT_OK to the host activity and closes it; the
            // null check covers a fragment that is no longer attached.
            ToastHelper.INSTANCE.showSuccess(R.string.msg_authorize_success);
            FragmentActivity activity = OldAuthAddFragment.this.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void submitForm() {
            AuthQuery query = new AuthQuery(parkInfo)
                    .filterParkCode(parkCode)
                    .setParkLocation(authFormEntity.getParkLocation())
                    .setTags(authFormEntity.getTags());

            // Adds the nesting choices held by the form to the query before it is packed into the
            // params.
            fillNestingInfo(query);

            // Make params payload
            Params params = AuthRequestApi.AuthRequestApiDefaults
                    .addOld(
                            AuthRequestApiImpl.INSTANCE,
                            parkCode,
                            authFormEntity.getUsername(),
                            getPaymentAmountFen(),
                            listener.getPlateNumbers(),
                            authFormEntity.getPhone(),
                            authFormEntity.getAddress(),
                            authFormEntity.getMemo(),
                            0, 0, new AuthQuery[]{query},
                            384, null);
            // The plate numbers come from the list delegate, not from the form.
            presenter.submitOldAuth(params);
        }

        @Override
        public LoadingDialogFragment getLoadingDelegate() {
            return (LoadingDialogFragment) getOwnerFragment();
        }

        protected OldAuthAddFragment getOwnerFragment() {
            return OldAuthAddFragment.this;
        }
    };

    /**
     * Declared after both anonymous objects, so each presenter gets a non-null view: authHelper
     * reports to the plate list and presenter reports to the form.
     */
    private final AuthPresenter authHelper = new AuthPresenter.AuthPresenterImpl(listener);

    private final OldAuthAddPresenter presenter = new OldAuthAddPresenter.AuthAddPresenterImpl(formView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_add_old, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            authFormEntity = bundle.getParcelable("extra-data");
            parkCode = bundle.getString("extra-park-code");

            // The stored version for this park decides both dedicated mode and whether the auth
            // config is loaded below.
            boolean upgradeRequired = VersionChecker.INSTANCE.isUpgradeRequired(ParkStore.instance.getParkVersion(parkCode));

            ParkInfo park = ParkStore.instance.findParkByCode(parkCode);
            // Both nesting flags are false when the park is unknown.
            boolean isNest = park != null && park.isNestingApi();
            boolean isNestingRule = park != null && park.isNestingPark();
            if (park != null) {
                parkInfo = park;
            }
            // The views are bound before the presenter starts loading, because its results are
            // delivered to formView.
            formView.initViews(view);
            formView.setDedicatedMode(upgradeRequired);
            formView.setNestingParks(
                    parkInfo != null ? parkInfo.getNestingParks() : null, isNest, isNestingRule);

            listener.setCardEnabled(true);
            listener.initViews(view);

            presenter.loadVplTypes(parkCode);
            if (upgradeRequired) {
                presenter.loadAuthConfig(parkCode);

            }
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the plates first, then cancels both presenters' work, all before the view is torn
        // down by super.
        listener.clearPlates();
        authHelper.unsubscribe();
        presenter.unsubscribe();
        super.onDestroyView();
    }
}
