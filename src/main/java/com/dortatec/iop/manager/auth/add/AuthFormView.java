/*
 * Defines an authorization form's view contract and an abstract base that wires its widgets after
 * initViews receives the root view. Picking a card type from the list given to showCardTypes fills
 * the name, price and id, then calls updateCardPrice and refreshForm. Changing the start date or
 * the card quantity calls queryPrice once a card type and start date exist. showEndTime stores the
 * end date and switches between the validity text and the expired tip. The submit button validates
 * and then calls submitForm, while fillRequestParams copies the entered values into AuthAddParams;
 * every widget is reached through the id-keyed cache in findChildView.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.request.AuthAddParams;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.base.list.LoadingView.DelegateLoadingView;
import com.dortatec.iop.manager.auth.widget.FormIconInputView;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.NumberView;
import com.dortatec.iop.widgets.TipDialog;
import com.dortatec.iop.widgets.TriangleLayout;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialog;
import com.dortatec.iopcommon.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;
import kotlinx.android.extensions.LayoutContainer;

import static com.dortatec.iopcommon.R.id.card_price;
import static com.dortatec.iopcommon.R.id.card_type;
import static com.dortatec.iopcommon.R.id.card_type_tip;
import static com.dortatec.iopcommon.R.id.expire_time_tip;
import static com.dortatec.iopcommon.R.id.number_view;
import static com.dortatec.iopcommon.R.id.shared_space_count;
import static com.dortatec.iopcommon.R.id.start_time;
import static com.dortatec.iopcommon.R.id.start_time_tip;
import static com.dortatec.iopcommon.R.id.submit;

/**
 * Operations a form screen exposes; it extends LoadingView, so implementers also carry the
 * loading-view contract.
 */
public interface AuthFormView extends LoadingView {

    /**
     * Upper bound for the shared-space picker; 0 makes the shared-count row show an explanatory
     * dialog instead of a list.
     */
    int getSharedCount();

    String getCardTypeId();

    String getStartTime();

    String getEndTime();

    /**
     * True when the start-time tip layout is visible, which showEndTime does only for an expired
     * or unparseable end date.
     */
    boolean isStartTipVisible();

    /**
     * 表单必填项是否均已填写
     */
    boolean isFormComplete();

    /**
     * 显示计费类型信息
     */
    void showCardTypes(List<CardConfig> list);

    /**
     * 显示开始时间控件中的提示文本
     */
    void showEndTime(String endTime);

    /**
     * 开始查询实时金额
     */
    void queryPrice(String startTime, String cardConfId, int amount);

    /**
     * 更新实时金额和可修改状态
     */
    void updateCardPrice(boolean modifiable, String startTime, String cardConfId);

    /**
     * 重设界面状态
     */
    void resetForm();

    /**
     * Called by the submit button only after every validation step in initViews passes.
     */
    void submitForm();

    void setAuthFormEntity(AuthFormEntity entity);

    /**
     * Used to show the bottom-sheet pickers for card type and shared count.
     */
    FragmentManager getFragmentManager();

    /**
     * A true result counts as a validation error when submit is pressed.
     */
    boolean isCardTypeInvalid();

    /**
     * Subclasses still provide getSharedCount, queryPrice, updateCardPrice, resetForm, submitForm,
     * getFragmentManager, isCardTypeInvalid and refreshForm.
     */
    abstract class BaseAuthFormView extends DelegateLoadingView
            implements LayoutContainer, AuthFormView {

        /**
         * Null until initViews runs; findChildView then returns null and the lazy dialogs cannot
         * get a context.
         */
        private View rootView;
        /**
         * Null until a card type is picked; the price queries below are skipped while it is null
         * or empty.
         */
        private String cardTypeId;
        /**
         * Starts empty so isFormComplete stays false until showEndTime supplies a date.
         */
        private String endTime = "";
        /**
         * Null until showCardTypes runs, so tapping the card-type row does nothing before then.
         */
        private BottomListDialog<CardConfig> cardTypePicker;
        private AuthFormEntity authFormEntity;
        /**
         * Created on the first findChildView call.
         */
        private HashMap<Integer, View> viewCache;

        /**
         * Built once, on the first tap when the maximum shared count is 0; it needs rootView, so
         * initViews must have run.
         */
        private final Lazy<TipDialog> sharedCountDialog = LazyKt.lazy(new Function0<TipDialog>() {
            @Override
            public TipDialog invoke() {
                Context context = rootView.getContext();
                return new TipDialog.Builder(context)
                        .setMessageRes(R.string.tips_shared_count)
                        .setTitle(R.string.tips_title_input_shared_count)
                        .create();
            }
        });

        /**
         * Built once, on the first tap of the start-time row, with the picker initialized to the
         * current time.
         */
        private final Lazy<DatePickerDialog> startTimePicker = LazyKt.lazy(new Function0<DatePickerDialog>() {
            @Override
            public DatePickerDialog invoke() {
                Context context = rootView.getContext();
                DatePickerDialog picker = new DatePickerDialog(context);
                picker.setDate(System.currentTimeMillis(), new Function3<Integer, Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer year, Integer month, Integer day) {
                        // The picker's month gets 1 added, so month 0 with day 5 formats as
                        // "-01-05" after a year padded to four digits.
                        String date = String.format("%04d-%02d-%02d", year, month + 1, day);
                        ((FormInfoTipView) findChildView(start_time)).setValue(date);
                        String cardConfId = getCardTypeId();
                        // Without a chosen card type the date is only shown, and no price is
                        // requested.
                        if (cardConfId == null) {
                            return Unit.INSTANCE;
                        }
                        queryPrice(date, cardConfId,
                                ((NumberView) findChildView(number_view)).getNumber());
                        return Unit.INSTANCE;
                    }
                });
                return picker;
            }
        });

        @Override
        public String getCardTypeId() {
            return cardTypeId;
        }

        public void setCardTypeId(String cardTypeId) {
            this.cardTypeId = cardTypeId;
        }

        @Override
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Card type, start time and end time must all be non-empty; the end time comes only from
         * showEndTime.
         */
        @Override
        public boolean isFormComplete() {
            return !TextUtils.isEmpty(getCardTypeId())
                    && !TextUtils.isEmpty(getStartTime())
                    && !TextUtils.isEmpty(getEndTime());
        }

        @Override
        public String getStartTime() {
            return ((FormInfoTipView) findChildView(start_time)).getValue();
        }

        /**
         * True when the stored end date is before today or cannot be parsed.
         */
        private boolean checkEndTimeExpired() {
            return isExpired(getEndTime());
        }

        @Override
        public void initViews(View rootView) {
            // Must be assigned first, because every findChildView call below resolves through
            // getContainerView, which returns this field.
            this.rootView = rootView;
            ((FormIconInputView) findChildView(shared_space_count))
                    .setOnItemClickListener(new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View v) {
                            int maxCount = getSharedCount();
                            if (maxCount == 0) {
                                sharedCountDialog.getValue().show();
                                return Unit.INSTANCE;
                            }
                            // Options run from 1 to maxCount inclusive, for example [1, 2, 3] for
                            // a maximum of 3.
                            List<Integer> highAlert = CollectionsKt.toList(new IntRange(1, maxCount));
                            // Preselects the current value: "2" in [1, 2, 3] gives index 1, while
                            // a non-numeric value becomes 0 and is not found, giving -1.
                            int current = highAlert.indexOf(
                                    AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findChildView(shared_space_count)).getValue())
                            );
                            BottomListDialog<Integer> picker = BottomListDialog.Companion.newSingleChoice(highAlert, current);
                            picker.setOnItemSelected(new Function1<Integer, Unit>() {
                                @Override
                                public Unit invoke(Integer count) {
                                    ((FormIconInputView) findChildView(shared_space_count)).setValue(String.valueOf(count));
                                    return Unit.INSTANCE;
                                }
                            });
                            picker.showDialog(getFragmentManager());
                            return Unit.INSTANCE;
                        }
                    });

            ((FormIconInputView) findChildView(shared_space_count))
                    .setTipDialogTitle(R.string.tips_title_shared_count);
            ((FormIconInputView) findChildView(shared_space_count))
                    .setTipsContent(R.string.tips_shared);

            ((FormIconInputView) findChildView(shared_space_count)).setValue("1");

            // Shows a hint under the card-type value; applyCardPriceState later shows or hides
            // this layout.
            bindTipLayout(
                    (TriangleLayout) findChildView(card_type_tip),
                    ((FormInfoTipView) findChildView(card_type)).getValueView(),
                    R.string.tips_multi_plates_and_edit_time_unsupported);

            ((FormInfoTipView) findChildView(card_type)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards taps made before showCardTypes has built the picker.
                    if (cardTypePicker != null) {
                        cardTypePicker.showDialog(getFragmentManager());
                    }
                }
            });

            bindTipLayout(
                    (TriangleLayout) findChildView(start_time_tip),
                    ((FormInfoTipView) findChildView(start_time)).getValueView(),
                    R.string.tip_end_time_is_expired);

            ((NumberView) findChildView(number_view)).setOnNumberChangeListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer number) {
                    // A price needs both a start date and a card type, so a quantity change alone
                    // does nothing until both are set.
                    if (TextUtils.isEmpty(getStartTime()) || TextUtils.isEmpty(getCardTypeId())) {
                        return Unit.INSTANCE;
                    }
                    queryPrice(getStartTime(), getCardTypeId(),
                            ((NumberView) findChildView(number_view)).getNumber());
                    return Unit.INSTANCE;
                }
            });

            ((NumberView) findChildView(number_view)).setNumber(1);

            ((FormInfoTipView) findChildView(start_time)).setOnItemClickListener(new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    startTimePicker.getValue().show();
                    return Unit.INSTANCE;
                }
            });

            ((Button) findChildView(submit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single-bar operator evaluates all three checks, so each widget can
                    // display its own error tip instead of stopping at the first one.
                    boolean error = (false
                            | ((FormInfoTipView) findChildView(start_time)).validate()
                            | isCardTypeInvalid()
                            | ((FormInfoTipView) findChildView(card_price)).validate()
                    );

                    // Short-circuit here: an expired end date or an empty, visible shared-count
                    // field also blocks submission, without running further checks.
                    if (error
                            || checkEndTimeExpired()
                            || ((FormIconInputView) findChildView(shared_space_count)).isEmptyAndVisible()) {
                        return;
                    }

                    submitForm();
                }
            });
        }

        /**
         * Styles a tip box with a pale yellow background, orange text and a yellow arrow bitmap
         * pointing to the start of the anchor view.
         */
        private void bindTipLayout(TriangleLayout layout, View anchor, int stringRes) {
            Context context = layout.getContext();
            layout.setRectBackgroundColor(Color.parseColor("#FFF8BE"));
            layout.setTextColor(Color.parseColor("#FF9B33"));
            Bitmap triangleBitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_arrow_yellow);
            layout.setTriangleBitmap(triangleBitmap);
            layout.setAnchorView(anchor);
            layout.setTriangleGravity(Gravity.START);
            layout.setText(stringRes);
        }

        private boolean isExpired(String date) {
            // A date that cannot be parsed counts as expired, so a malformed end date blocks
            // submission.
            Date parsedDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(date);
            if (parsedDate == null) {
                // 时间解析错误
                return true;
            }
            // Today is formatted and re-parsed so both sides drop the time of day; an end date
            // equal to today is therefore not before it and not expired.
            String now = DateUtils.INSTANCE.getYmdFormatter().formatDate(new Date());
            return parsedDate.before(DateUtils.INSTANCE.getYmdFormatter().parseDate(now));
        }

        /**
         * True, taken from isMultiCarAllowed, makes the price field check for emptiness and hides
         * the card-type tip; false shows a non-modifiable hint in the hint color and reveals the
         * tip.
         */
        private void applyCardPriceState(boolean state) {
            if (state) {
                ((FormInfoTipView) findChildView(card_price)).setTipToCheckEmpty(true);
                TriangleLayout view = (TriangleLayout) findChildView(card_type_tip);
                view.setVisibility(View.GONE);
            } else {
                ((FormInfoTipView) findChildView(card_price)).showTip(
                        R.string.tip_non_modifiable,
                        AndroidExtensionsKt.getColor(R.color.text_hint));
                TriangleLayout view = (TriangleLayout) findChildView(card_type_tip);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showCardTypes(List<CardConfig> list) {
            // Builds the single-choice card-type picker; the flag value 2 makes the selected-index
            // argument fall back to its default, so the 0 passed is not used.
            cardTypePicker = BottomListDialog.Companion.newSingleChoice$default(BottomListDialog.Companion, list, 0, 2, null);
            cardTypePicker.setOnItemSelected(new Function1<CardConfig, Unit>() {
                @Override
                public Unit invoke(CardConfig cardType) {
                    ((FormInfoTipView) findChildView(card_type))
                            .setValue(cardType.getCardName());
                    ((FormInfoTipView) findChildView(card_price))
                            .setValue(NumberFormatter.INSTANCE.formatPrice(cardType.getPrice(), ""));
                    // The id is stored before updateCardPrice runs, so later getCardTypeId calls
                    // already see the new card type.
                    setCardTypeId(cardType.getCardConfId());
                    updateCardPrice(cardType.isMultiCarAllowed(), getStartTime(), cardType.getCardConfId());
                    applyCardPriceState(cardType.isMultiCarAllowed());
                    // A card type without a preset start date clears the start field and hides the
                    // validity text; one with a date requests a price for that date and shows it.
                    if (TextUtils.isEmpty(cardType.getStartDate())) {
                        ((FormInfoTipView) findChildView(start_time)).setValue("");
                        TextView view = (TextView) findChildView(expire_time_tip);
                        view.setVisibility(View.GONE);
                    } else {
                        queryPrice(cardType.getStartDate(), cardType.getCardConfId(),
                                ((NumberView) findChildView(number_view)).getNumber());
                        ((FormInfoTipView) findChildView(start_time)).setValue(cardType.getStartDate());
                    }
                    // Subclass hook to recompute form state after the fields change.
                    refreshForm();
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * 显示授权有效期
         */
        @Override
        public void showEndTime(String date) {
            // Stored before the expiry check so isFormComplete and the submit check read the same
            // date.
            setEndTime(date);
            boolean expired = isExpired(date);
            // When the date is expired, the validity text is hidden and the start-time tip below
            // is shown instead; otherwise the formatted validity text is shown in the theme color.
            if (expired) {
                TextView view = (TextView) findChildView(expire_time_tip);
                view.setVisibility(View.GONE);
            } else {
                ((TextView) findChildView(expire_time_tip)).setTextColor(AndroidExtensionsKt.getColor(R.color.theme));
                TextView view = (TextView) findChildView(expire_time_tip);
                view.setText(AndroidExtensionsKt.getFormattedString(R.string.authorize_time_exiper, date));
                TextView view1 = (TextView) findChildView(expire_time_tip);
                view1.setVisibility(View.VISIBLE);
            }
            TriangleLayout view2 = (TriangleLayout) findChildView(start_time_tip);
            // The start-time tip is visible exactly when the end date counts as expired, which
            // isStartTipVisible reports.
            view2.setVisibility(expired ? View.VISIBLE : View.GONE);


            refreshForm();
        }

        @Override
        public boolean isStartTipVisible() {
            // Reports the visibility that showEndTime last set.
            TriangleLayout view = (TriangleLayout) findChildView(start_time_tip);
            return view.getVisibility() == View.VISIBLE;
        }

        @Override
        public void setAuthFormEntity(AuthFormEntity authFormEntity) {
            this.authFormEntity = authFormEntity;
        }

        /**
         * Copies card amount, card id, shared-space count and start time into the request; the
         * shared count becomes 0 when its text is not numeric.
         */
        public void fillRequestParams(AuthAddParams params) {
            // setCardAmount's return value is used as the chained request for the remaining
            // setters.
            AuthAddParams request = params.setCardAmount(((NumberView) findChildView(number_view)).getNumber());
            String cardType = getCardTypeId();
            // Callers must ensure a card type was picked, for example via isFormComplete, or this
            // throws.
            if (cardType == null) {
                throw new NullPointerException();
            }
            request.setCardId(cardType)
                    .setSharePark(AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findChildView(shared_space_count)).getValue()))
                    .setValidBeginTime(((FormInfoTipView) findChildView(start_time)).getValue());
        }

        @Override
        public View getContainerView() {
            return rootView;
        }

        /**
         * 查找子视图并缓存结果
         */
        public View findChildView(int id) {
            // Lookups are cached per id; a null container is not cached, so calls before initViews
            // retry later, and a missing id stores null and is searched again each time.
            if (viewCache == null) {
                viewCache = new HashMap<>();
            }
            View view = viewCache.get(id);
            if (view == null) {
                View containerView = getContainerView();
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

        /**
         * Called after a card type is chosen and after showEndTime so subclasses can update
         * dependent state.
         */
        public abstract void refreshForm();
    }
}
