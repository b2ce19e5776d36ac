/*
 * Fetches the merchants available in a park and hands them to MerchantListView.showMerchants,
 * together with currentId, the merchant to show as chosen.
 */
package com.dortatec.iop.coupon.merchant;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.ArrayList;

/**
 * Loads the merchants that can issue coupons in one park.
 */
public interface MerchantListPresenter extends Presenter<MerchantListView> {

    void loadMerchants(String parkCode, String currentId);

    final class MerchantListPresenterImpl extends Presenter.BasePresenter<MerchantListView> implements MerchantListPresenter {

        public MerchantListPresenterImpl(MerchantListView view) {
            super(view);
        }

        @Override
        public void loadMerchants(String parkCode, final String currentId) {
            // The base presenter's unsubscribe is called before the new request is added, not
            // after, so it cannot reach the request started below.
            unsubscribe();
            addSubscription(ServiceProvider.instance.create(CouponApi.class).availableMerchants(parkCode)
                    .compose(this.<DataResponse<ArrayList<Merchant>>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ArrayList<Merchant>>>() {
                        @Override
                        protected void onSuccess(DataResponse<ArrayList<Merchant>> response) {
                            getView().showMerchants(response.getData(), currentId);
                        }
                    }));
        }
    }
}
