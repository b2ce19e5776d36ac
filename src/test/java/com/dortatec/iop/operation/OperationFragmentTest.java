/*
 * Robolectric tests of the operation menu on the home screen: which rows a signed-in user sees,
 * which activity each clickable row opens, and how the report and mall items build their intents.
 * openMenu switches to the operation tab and lays the list out by hand so every row exists as a
 * child view to read and click.
 */
package com.dortatec.iop.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.manager.auth.list.AuthListActivity;
import com.dortatec.iop.manager.space.ModifyEmptyActivity;
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarActivity;
import com.dortatec.iop.record.payment.list.PaymentRecordsActivity;
import com.dortatec.iop.record.personnelaccount.PersonnelAccountActivity;
import com.dortatec.iop.record.tracking.search.SearchVehicleActivity;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The operation menu holds the permitted items, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class OperationFragmentTest {

    /**
     * The explicit measure and 4000-pixel-tall layout make the list create a child for every row;
     * without a layout pass getChildCount would be zero.
     */
    private static RecyclerView openMenu(HomeActivity home) {
        home.findViewById(R.id.tab_operation).performClick();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Every row, whatever its holder, is read as a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void permittedItemsOpenTheirScreens() {
        // The second account's permissions give nine rows, of which seven are clickable items.
        SignedIn.as("zhangsan", "zhang123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = openMenu(home);
        List<String> rows = rows(list);
        assertEquals(List.of("车场管理", "车场授权", "空位修改", "不良车辆管理",
                "数据查询", "车辆追踪", "停车记录", "缴费记录", "人员对账"), rows);

        Class<?>[] targets = {AuthListActivity.class, ModifyEmptyActivity.class, UnhealthyCarActivity.class,
                SearchVehicleActivity.class, RecordsActivity.class, PaymentRecordsActivity.class,
                PersonnelAccountActivity.class};
        int t = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows held by an ItemViewHolder are clicked, so the other two rows do not use up
            // a target, and t walks the targets in menu order.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ItemViewHolder) {
                list.getChildAt(i).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(targets[t++].getName(), next.getComponent().getClassName());
            }
        }
        // Proves exactly seven items were clicked, no more and no fewer.
        assertEquals(targets.length, t);
    }

    @Test
    public void reportItemsGoThroughTheReportRouterAndMallNeedsARentablePark() {
        SignedIn.as("lisi", "lisi1234");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Mall parks are stored in the local database after the home screen loads, so the test
        // waits for them first.
        TestSupport.waitFor(() -> OrmDatabase.instance.count(MallPark.class) > 0);
        Intent weekly = MenuItem.WEEKLY_REPORT.newIntent(home);
        assertEquals(ParkReportListActivity.class.getName(), weekly.getComponent().getClassName());

        // With no mall parks stored, the mall item builds no intent and returns null.
        OrmDatabase.instance.replaceAll(new ArrayList<MallPark>(), MallPark.class);
        assertNull(MenuItem.PARK_MALL.newIntent(home));
    }
}
