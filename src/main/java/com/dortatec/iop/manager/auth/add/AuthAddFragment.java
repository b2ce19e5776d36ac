/*
 * Hosts the long-term card authorization form in a fragment. Once the arguments carry a park code,
 * it binds the form views and asks the presenter to load park tags into the form. On submit, the
 * form's callback asks MgtRouter for an intent built from the filled form and the park code. It
 * starts that intent for a callback, and when the callback runs it marks the hosting activity's
 * result as OK and finishes it. The anonymous form is also the presenter's view, and onDestroyView
 * unsubscribes the presenter and clears the view cache.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.auth.ParkTagPresenter;
import com.dortatec.iop.manager.auth.ParkTagView;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 长期卡授权表单。
 *
 */
public final class AuthAddFragment extends LoadingDialogFragment {

    /**
     * Set only in onViewCreated. Without the "extra-park-code" argument, initViews never runs, so
     * the next-step button is never wired and no submit can reach the router.
     */
    private String parkCode;

    /**
     * Field initializers run before the constructor body, so this form already exists when the
     * constructor passes it to the presenter as its ParkTagView.
     */
    private final AuthFormBase formBase = (AuthFormBase) (new AuthFormBase() {
        @Override
        public void onSubmit(AuthFormEntity form) {
            Intrinsics.checkParameterIsNotNull(form, "form");
            MgtRouter router = MgtRouter.instance;
            FragmentActivity activity = AuthAddFragment.this.getActivity();
            if (activity != null) {
                Intent it = router.buildNextAuthMainIntent((Context) activity, form, AuthAddFragment.this.parkCode);
                AuthAddFragment.this.startActivityForCallback(it, (Function1) (new Function1() {
                    @Override
                    public Object invoke(Object result) {
                        // The result Intent is passed through, but handleResult does not read its
                        // contents.
                        this.handleResult((Intent) result);
                        return Unit.INSTANCE;
                    }

                    public final void handleResult(Intent it) {
                        FragmentActivity activity = AuthAddFragment.this.getActivity();
                        if (activity != null) {
                            // -1 is Activity.RESULT_OK, so whoever started the hosting activity
                            // sees success; the activity then finishes.
                            activity.setResult(-1);
                            activity.finish();
                        }

                    }
                }));
            }

        }
    });

    private final ParkTagPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_auth_add_long, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String parkCode = arguments.getString("extra-park-code");
            if (parkCode != null) {
                this.parkCode = parkCode;
                // initViews has to come before loadParkTags, because showTags writes into the tag
                // widget found through the root view that initViews stores.
                this.formBase.initViews(view);
                this.presenter.loadParkTags(this.parkCode);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the presenter while the view still exists. The cache is then cleared so
        // that a recreated view does not get views from the old hierarchy.
        this.presenter.unsubscribe();
        super.onDestroyView();
        this.clearViewCache();
    }

    private HashMap cachedViews;

    /**
     * Creates the map lazily and looks the id up. On a miss it searches getView() and caches what
     * it finds. Before the view exists it returns null; a lookup that stored null is tried again
     * next time.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(viewId);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * formBase is already built here, so the presenter gets a non-null view.
     */
    public AuthAddFragment() {
        Object presenterImpl = new ParkTagPresenter.ParkTagPresenterImpl((ParkTagView) this.formBase);
        this.presenter = (ParkTagPresenter) presenterImpl;
    }
}
