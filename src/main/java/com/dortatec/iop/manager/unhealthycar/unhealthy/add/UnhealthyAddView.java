/*
 * Base view for the add-unhealthy-car screen. It collects a park, a plate number from a plate
 * keyboard, one type from a tag list and a memo, then passes them to the subclass through
 * onSubmit. Picking the park and supplying the fragment manager for the keyboard are left to the
 * concrete subclass through the abstract methods. setParkName writes the chosen park back into the
 * form. initViews must run before setParkName or resetKeyboard, because both use fields that
 * initViews assigns.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.SelectableAdapter;
import com.dortatec.iop.widgets.SparseViewHolder;
import com.dortatec.iop.widgets.TagView;
import com.dortatec.iop.widgets.plate.KeyboardCallback;
import com.dortatec.iop.widgets.plate.PlateKeyboardController;
import com.dortatec.iopcommon.R;

/**
 * Class: 不健康车 - 添加,
 *
 * @see com.dortatec.iop.manager.unhealthycar.unhealthy.add.UnhealthyAddPresenter
 */
public interface UnhealthyAddView extends LoadingView {

    void resetKeyboard();

    void setParkName(String parkName);

    void showSuccess();

    abstract class UnhealthyAddViewBase extends ActivityLoadingView implements UnhealthyAddView {
        private TextView parkName;
        private View parkLayout;
        private TagView types;
        private TextView plate;
        private Button confirm;
        private TextView memo;
        /**
         * Created together with the view object, so initViews and resetKeyboard work on the same
         * keyboard controller.
         */
        private final PlateKeyboardController keyboard = new PlateKeyboardController();

        public abstract void onParkClick();

        public abstract FragmentManager getFragmentManager();

        public abstract void onSubmit(String plate, UnhealthyCar.UnhealthyType type, String memo);

        @Override
        public void initViews(View view) {
            parkLayout = view.findViewById(R.id.park_layout);
            parkName = parkLayout.findViewById(R.id.park);
            plate = view.findViewById(R.id.plate);
            types = view.findViewById(R.id.types);
            memo = view.findViewById(R.id.memo);
            confirm = view.findViewById(R.id.confirm);

            // Park selection is left to the subclass. The chosen name reaches the form through
            // setParkName.
            parkLayout.setOnClickListener(v -> onParkClick());

            // 键盘初始化
            keyboard.init(view.getContext(), getFragmentManager());
            // Only a confirmed number is written into the plate field. Intermediate changes
            // reported by onNumberChanged are ignored.
            keyboard.setCallback(new KeyboardCallback() {
                @Override
                public void onNumberConfirmed(String number) {
                    plate.setText(number);
                }

                @Override
                public void onNumberChanged(boolean needNumber, String number) {
                }
            });
            // Tapping the plate field shows the plate keyboard, whose confirmed number then fills
            // the field.
            plate.setOnClickListener(v -> keyboard.show());

            // 不健康车类型初始化
            SelectableAdapter<UnhealthyCar.UnhealthyType> adapter = new SelectableAdapter<UnhealthyCar.UnhealthyType>(
                    getActivity().getLayoutInflater(), R.layout.item_recycler_tag, SelectableAdapter.ChoiceMode.SINGLE) {
                @Override
                public void bindItem(SparseViewHolder holder, UnhealthyCar.UnhealthyType data) {
                    holder.setTextById(R.id.text, data.getText());
                }
            };
            // The tag list offers every UnhealthyType constant in declaration order. SINGLE choice
            // mode lets at most one be selected.
            adapter.setItems(kotlin.collections.ArraysKt.toList(UnhealthyCar.UnhealthyType.values()));
            types.setAdapter(adapter);

            // 提交按钮
            AndroidExtensionsKt.enableWhenFilled(confirm, parkName, plate);
            // The park name and plate fields are tied to the confirm button above. The type is
            // checked separately here, at click time.
            confirm.setOnClickListener(v -> {
                UnhealthyCar.UnhealthyType type = adapter.getSelectedItem();
                // If no type is chosen, submission stops with a warning instead of passing null to
                // onSubmit.
                if (type == null) {
                    ToastHelper.INSTANCE.showWarning(R.string.msg_choose_unhealthy_type);
                    return;
                }
                // Plate and memo text are read at click time through getText2. The park is not
                // passed here, so the subclass supplies it from its own state.
                onSubmit(AndroidExtensionsKt.getText2(plate), type, AndroidExtensionsKt.getText2(memo));
            });
        }

        public void setParkName(String parkName) {
            this.parkName.setText(parkName);
        }

        /**
         * Only dismisses the keyboard. Any plate text already confirmed stays in the field.
         */
        public void resetKeyboard() {
            this.keyboard.dismiss();
        }
    }
}
