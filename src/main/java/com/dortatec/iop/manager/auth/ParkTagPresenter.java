/*
 * Fetches a park's authorization tags through AuthApi and passes them to the view as a list. The
 * request is a ParkRequest carrying the park code and runs on the schedulers from
 * getSchedulerTransformer. Its subscription goes to addSubscription. The response data is one
 * comma-separated string that is split into tags here.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * 停车标签管理
 *
 */
public interface ParkTagPresenter extends Presenter<ParkTagView> {

	void loadParkTags(String parkCode);

	final class ParkTagPresenterImpl extends Presenter.BasePresenter<ParkTagView>
			implements ParkTagPresenter {

		public ParkTagPresenterImpl(ParkTagView tagView) {
			super(tagView);
		}

		@Override
		public void loadParkTags(String parkCode) {
			rx.Subscription subscription = ServiceProvider.instance.create(AuthApi.class).queryAuthTags(ParkCodeKt.withParkCode(new ParkRequest(), parkCode)).compose(getSchedulerTransformer()).subscribe((rx.Subscriber) new ResponseHandler() {
				@Override
				public void onSuccess(Response response) {
					handleResponse((DataResponse) response);
				}

				protected void handleResponse(DataResponse<String> dataResponse) {
					String data = dataResponse.getData();
					// When the data field is null the view is not called at all.
					if (data != null) {
						ParkTagView view = ParkTagPresenterImpl.this.getView();
						Iterable parts = StringsKt.split((CharSequence) data, new char[]{','}, false, 0);
						Collection tags = new ArrayList();
						for (Object next : parts) {
							// Empty pieces are dropped, so "a,,b," yields [a, b] and an empty
							// string yields an empty list.
							if ((((String) next).length() > 0 ? 1 : 0) != 0) {
								tags.add(next);
							}
						}
						view.showTags((List) tags);
					}
				}
			});
			addSubscription(subscription);
		}
	}
}
