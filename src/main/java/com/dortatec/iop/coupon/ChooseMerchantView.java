/*
 * A clickable row showing the chosen merchant's name, starting from the all-merchants value. No
 * click listener exists until bind is called. After that, a click builds a merchant-picker intent
 * from the park code supplier and the current merchant id, then starts it for a result through the
 * activity. When the returned intent carries a merchant under extra-data, that merchant is stored
 * and shown, and onChosen runs.
 */
package com.dortatec.iop.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.internal.ForegroundLinearLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iopcommon.R;

/**
 * RestrictedApi is suppressed because the base class comes from the design library's internal
 * package.
 */
@SuppressLint(value = {"RestrictedApi"})
public final class ChooseMerchantView extends ForegroundLinearLayout {

    private TextView merchantNameView;

    public ChooseMerchantView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkParameterIsNotNull(context, "context");
        inflate(context, R.layout.view_choose_merchant, this);
        setOrientation(LinearLayout.HORIZONTAL);

        merchantNameView = (TextView) findViewById(R.id.merchant_name);
    }

    public final Merchant getMerchant() {
        return this.merchant;
    }

    // This starting value is not written to the label; the label keeps the layout's text until
    // setMerchant runs.
    private Merchant merchant = Merchant.COMPANION.getAllMerchant();

    public final void setMerchant(Merchant value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        TextView textView = merchantNameView;
        this.merchant = value;
        if (textView != null) {
            textView.setText(value.getName());
        }
    }

    public final void bind(final BaseActivity activity, final Function0<String> parkCode, final Function0<Unit> onChosen) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(onChosen, "onChosen");

        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // parkCode is invoked at click time, so the picker gets the park code current at
                // that moment rather than at bind time.
                Intent intent = CouponRouter.instance.createMerchantIntent(activity, (String) parkCode.invoke(), getMerchant().getMerchantId());

                // MerchantChoice receives the returned intent; a null intent or one without a
                // merchant leaves the selection unchanged and does not run onChosen.
                activity.startActivityForOkResult(intent, new MerchantChoice());
            }

            final class MerchantChoice extends Lambda implements Function1 {
                @Override
                public Object invoke(Object data) {
                    onResult((Intent) data);
                    return Unit.INSTANCE;
                }

                public final void onResult(Intent result) {
                    if (result != null) {
                        // The merchant is read back under the same extra-data key that carried the
                        // current merchant id into the picker.
                        Merchant merchant = (Merchant) result.getParcelableExtra("extra-data");
                        if (merchant != null) {
                            setMerchant(merchant);
                            onChosen.invoke();
                            return;
                        }
                    }
                }

                MerchantChoice() {
                    super(1);
                }
            }
        });

    }
}
