/*
 * Defines the detail screen for one suspicious car, which shows its four counters and lets the
 * user reclassify it under an unhealthy type. initViews must run before showCar because it looks
 * up every widget that showCar writes to. initViews also builds a single-choice tag list of every
 * UnhealthyType value and wires the submit button. The button hands plate, type and memo to the
 * abstract submit, so a subclass decides how submission reaches the presenter.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCountView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.SelectableAdapter;
import com.dortatec.iop.widgets.SparseViewHolder;
import com.dortatec.iop.widgets.TagView;
import com.dortatec.iopcommon.R;

public interface SuspiciousDetailView extends LoadingView {

    void showCar(SuspiciousCar car);

    /**
     * Called with the plate that was submitted once the add-car request succeeds.
     */
    void onSubmitted(String plateNumber);

    abstract class SuspiciousDetailViewImpl extends ActivityLoadingView implements SuspiciousDetailView {

        private TextView plateView;
        private SuspiciousCountView freeAccessView;
        private SuspiciousCountView freeOpenView;
        private SuspiciousCountView noInView;
        private SuspiciousCountView noOutView;
        private TagView typesView;
        private TextView memoView;
        private Button submitButton;

        /**
         * Implemented by the concrete screen. It receives the plate as currently shown and the
         * memo as typed.
         */
        public abstract void submit(String plateNumber,
                                    UnhealthyCar.UnhealthyType type,
                                    String memo);

        @Override
        public void initViews(View view) {
            plateView = (TextView) view.findViewById(R.id.plate);
            freeAccessView = (SuspiciousCountView) view.findViewById(R.id.free_access);
            freeOpenView = (SuspiciousCountView) view.findViewById(R.id.free_open);
            noInView = (SuspiciousCountView) view.findViewById(R.id.no_in);
            noOutView = (SuspiciousCountView) view.findViewById(R.id.no_out);
            typesView = (TagView) view.findViewById(R.id.types);
            memoView = (TextView) view.findViewById(R.id.memo);
            submitButton = (Button) view.findViewById(R.id.submit);

            final LayoutInflater inflater = getActivity().getLayoutInflater();
            // SINGLE choice mode lets getSelectedItem return at most one type. It returns null
            // until the user taps one.
            final SelectableAdapter<UnhealthyCar.UnhealthyType> adapter = new SelectableAdapter<UnhealthyCar.UnhealthyType>(inflater, R.layout.item_recycler_tag, SelectableAdapter.ChoiceMode.SINGLE) {
                @Override
                public void bindItem(SparseViewHolder holder, UnhealthyCar.UnhealthyType data) {
                    holder.setTextById(R.id.text, data.getText());
                }
            };
            // The list of choices is every UnhealthyType constant, in declaration order.
            adapter.setItems(kotlin.collections.ArraysKt.toList(UnhealthyCar.UnhealthyType.values()));
            typesView.setAdapter(adapter);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // With no type selected, a warning toast is shown and nothing is submitted.
                    // This is the only check before submit.
                    final UnhealthyCar.UnhealthyType type = adapter.getSelectedItem();
                    if (type == null) {
                        ToastHelper.INSTANCE.showWarning(R.string.msg_choose_unhealthy_type);
                        return;
                    }
                    // The plate is read back from plateView, so it is whatever showCar last
                    // displayed, not a value stored separately.
                    submit(AndroidExtensionsKt.getText2(plateView), type, AndroidExtensionsKt.getText2(memoView));
                }

            });
        }

        @Override
        public void showCar(SuspiciousCar car) {
            plateView.setText(car.getPlate());
            freeAccessView.setCount(car.getFreeAccess());
            freeOpenView.setCount(car.getFreeOpen());
            noInView.setCount(car.getNoIn());
            noOutView.setCount(car.getNoOut());

            memoView.setText(null);
        }
    }
}
