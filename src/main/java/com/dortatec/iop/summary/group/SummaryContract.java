/*
 * Contract for the group statistics screen with its default presenter, which fetches per-park
 * summary cards from StatisticsApi and shows them on the view. filterParks reorders the server
 * list to follow the parks stored in the local ORM database, appending server parks unknown
 * locally afterwards. When the request completes, the view's onResume is called. The subscription
 * is handed to addSubscription so the base presenter holds it.
 */
package com.dortatec.iop.summary.group;

import android.support.v4.util.ArrayMap;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ParkSummary;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.OrmDatabase;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 集团统计；
 */
public interface SummaryContract extends Presenter<GroupSummaryView> {

  /**
   * 加载各个停车场信息列表
   */
  void loadSummaries();

  final class DefaultSummaryPresenter extends Presenter.BasePresenter<GroupSummaryView>
      implements SummaryContract {

    public DefaultSummaryPresenter(GroupSummaryView view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

    @Override
    public void loadSummaries() {
      Subscription subscription = ServiceProvider.instance.create(StatisticsApi.class).getParkCards()
          .compose(this.<DataResponse<List<ParkSummary>>>getSchedulerTransformer())
          .subscribe((Subscriber) new ResponseHandler() {
            @Override
            public void onSuccess(Response response) {
              // Casts the untyped response to the park-list type expected from getParkCards.
              handleResponse((DataResponse<List<ParkSummary>>) response);
            }

            protected void handleResponse(DataResponse<List<ParkSummary>> response) {
              Intrinsics.checkParameterIsNotNull(response, "response");
              GroupSummaryView view = getView();
              List<ParkSummary> it = response.getData();
              // A null data list leaves the view's current list untouched.
              if (it != null) {
                view.showParkList(filterParks(it));
              }
            }

            @Override
            public void onCompleted() {
              super.onCompleted();
              // Runs after the handler's own completion logic.
              getView().onResume();
            }
          });
      Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
      addSubscription(subscription);
    }

    /**
     * 停车场列表过滤
     *
     * @param parkSummaries 服务器提供的停车场列表
     * @return 需要显示的停车场列表，由用户的停车场列表份性而定。
     */
    private List<ParkSummary> filterParks(List<ParkSummary> parkSummaries) {
      ArrayList parks = OrmDatabase.instance.queryAll(User.ParkInfo.class);
      // Keyed by park code, so if the server sends two summaries with one code, only the later
      // survives.
      ArrayMap<String, ParkSummary> summaryMap = new ArrayMap<String, ParkSummary>(parkSummaries.size());
      ArrayList<ParkSummary> sortedList = new ArrayList<ParkSummary>(parkSummaries.size());

      for (ParkSummary item : parkSummaries) {
        summaryMap.put(item.getParkCode(), item);
      }
      Iterator it = ((ArrayList) parks).iterator();
      while (it.hasNext()) {
        User.ParkInfo park = (User.ParkInfo) it.next();
        // Removing the match means each summary is placed once, even if the local list repeats a
        // code. Example: server A, B, C with local parks C, A gives C, A, B.
        ParkSummary summary = (ParkSummary) summaryMap.remove(park.getCode());
        if (summary != null) {
          sortedList.add(summary);
        }
      }
      // 用户列表中没有的停车场排在末尾
      Collection<ParkSummary> remaining = new ArrayList<ParkSummary>(summaryMap.size());
      // Leftovers are taken in ArrayMap iteration order, which follows key hashes rather than the
      // server's order.
      Iterator<Map.Entry<String, ParkSummary>> entries = summaryMap.entrySet().iterator();

      while (entries.hasNext()) {
        Map.Entry<String, ParkSummary> entry = entries.next();
        remaining.add(entry.getValue());
      }

      // With no parks stored locally, every summary comes from this tail.
      sortedList.addAll(remaining);
      return sortedList;

    }
  }
}
