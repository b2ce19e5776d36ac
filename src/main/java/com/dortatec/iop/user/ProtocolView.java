/*
 * View contract for the agreement screen: callbacks for accepting, rejecting and tapping approve.
 * ProtocolViewBase binds the reject and approve buttons in the layout to those callbacks and then
 * shows a disclaimer dialog. The concrete callbacks, and the activity that getActivity returns,
 * come from the subclass.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.widgets.dialog.MessageDialog;
import com.dortatec.iopcommon.R;

public interface ProtocolView extends LoadingView {

    void onAgreementAccepted();

    void onAgreementRejected();

    void onApproveClicked();

    abstract class ProtocolViewBase extends LoadingView.ActivityLoadingView implements ProtocolView {

        @Override
        public void initViews(View view) {
            // Both buttons are looked up in the given root, so it must already hold the inflated
            // layout with the reject and approve ids.
            View findViewById = view.findViewById(R.id.reject);
            Button button = (Button) findViewById;
            View findViewById2 = view.findViewById(R.id.approve);
            Button button2 = (Button) findViewById2;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    onAgreementRejected();
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Approve only forwards the tap; onAgreementAccepted is called later, once the
                    // server has replied.
                    onApproveClicked();
                }
            });
            // The disclaimer is shown again on every initViews call.
            showDisclaimer();
        }

        public final void showDisclaimer() {
            // getActivity must return an attached activity here, since its fragment manager hosts
            // the dialog.
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            MessageDialog.Companion.builder((Context) getActivity()).setTitle("提示")
                    .setMessage("为确保您的用户权益，请务必仔细阅读用户须知！确认同意后，可继续使用平台。")
                    .setNegativeButton(R.string.i_known, DisclaimerDismissHandler.INSTANCE)
                    .show(supportFragmentManager);
        }
    }
}
