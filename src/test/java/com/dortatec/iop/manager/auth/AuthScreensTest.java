package com.dortatec.iop.manager.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.request.VplQuery;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.auth.add.AuthFormEntity;
import com.dortatec.iop.manager.auth.add.AuthMainActivity;
import com.dortatec.iop.manager.auth.add.NextAuthMainActivity;
import com.dortatec.iop.manager.auth.detail.AuthDetailActivity;
import com.dortatec.iop.manager.auth.detail.DetailView;
import com.dortatec.iop.manager.auth.edit.EditAuthActivity;
import com.dortatec.iop.manager.auth.list.AuthListActivity;
import com.dortatec.iop.manager.auth.list.AuthRecordAdapter;
import com.dortatec.iop.manager.auth.recharge.NewAuthRechargeActivity;
import com.dortatec.iop.manager.auth.recharge.OldAuthRechargeActivity;
import com.dortatec.iop.manager.auth.search.SearchAuthActivity;
import com.dortatec.iop.manager.auth.widget.FormInfoView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.testing.InstantScroller;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 10: the authorisation (pass) screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class AuthScreensTest {

    /** The park's passes as the server now holds them, optionally filtered by plate. */
    private static List<AuthRecord> passes(String park, String plate) {
        VplQuery query = ParkCodeKt.withParkCode(new VplQuery(), park).setPage(1).setPageItems(50).setVplNumber(plate);
        return ServiceProvider.instance.create(AuthApi.class).queryAuthRecords(query).toBlocking().first().getData().getItems();
    }

    private static AuthRecord pass(String park, String plate) {
        return passes(park, plate).get(0);
    }

    /** Stores a park's details, as the list screen does once a park is chosen. */
    private static void storePark(String code) {
        ParkInfo info = ServiceProvider.instance.create(ParkService.class).getParkInfo(code).toBlocking().first().getData();
        info.setParkCode(code);
        OrmDatabase.instance.save2(info);
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
    }

    private static RecyclerView firstTabList(AuthListActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void listsAParksPassesAndDeletesOneAfterConfirming() {
        SignedIn.admin();
        AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
        RecyclerView list = firstTabList(activity);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // P001 is a nesting park: no add button there.
        TestSupport.waitFor(() -> activity.findViewById(R.id.unsupported_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.add_auth).getVisibility());

        AuthRecordAdapter adapter = (AuthRecordAdapter) list.getAdapter();
        AuthRecord first = adapter.getItem(0);
        adapter.getOnItemLongClick().invoke(0, first);
        confirmLatestDialog();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, passes("P001", "").size());
    }

    @Test
    public void theSortedTabsOrderPassesByEndTime() {
        SignedIn.admin();
        AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        RecyclerView latestFirst = tabs.get(1).getView().findViewById(R.id.recycler_view);
        RecyclerView earliestFirst = tabs.get(2).getView().findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> latestFirst.getAdapter().getItemCount() == 3 && earliestFirst.getAdapter().getItemCount() == 3);
        assertEquals("A003", ((AuthRecordAdapter) latestFirst.getAdapter()).getItem(0).getAuthId());
        assertEquals("A002", ((AuthRecordAdapter) earliestFirst.getAdapter()).getItem(0).getAuthId());
    }

    @Test
    public void searchesAParksPassesByPlate() {
        SignedIn.admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAuthActivity.class).putExtra("extra-park-code", "P001");
        SearchAuthActivity activity = Robolectric.buildActivity(SearchAuthActivity.class, intent).setup().get();
        activity.search("B77777", true);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("A003", ((AuthRecordAdapter) list.getAdapter()).getItem(0).getAuthId());
    }

    @Test
    public void addsATemporaryPass() {
        SignedIn.admin();
        Intent intent = MgtRouter.instance.buildAuthMainIntent(RuntimeEnvironment.getApplication(), "P002");
        AuthMainActivity activity = Robolectric.buildActivity(AuthMainActivity.class, intent).setup().get();
        // The park's version, which picks the pass type, arrives from the server first.
        long loaded = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > loaded);
        ((FormInfoView) activity.findViewById(R.id.plate)).setValue("粤B12345");
        ((EditText) activity.findViewById(R.id.memo)).setText("访客");
        activity.findViewById(R.id.two_days).performClick();
        activity.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(activity::isFinishing);
        AuthRecord added = pass("P002", "粤B12345");
        assertEquals("访客", added.getMemo());
        assertEquals(added.getValidBeginTime().substring(0, 10),
                com.dortatec.iop.support.util.DateUtils.INSTANCE.daysAgoText(0));
        assertEquals(added.getValidEndTime().substring(0, 10),
                com.dortatec.iop.support.util.DateUtils.INSTANCE.daysAgoText(-1));
    }

    @Test
    public void stepOneOfALongTermPassHandsTheOwnerOnToStepTwo() {
        SignedIn.admin();
        Intent intent = MgtRouter.instance.buildAuthMainIntent(RuntimeEnvironment.getApplication(), "P002");
        AuthMainActivity activity = Robolectric.buildActivity(AuthMainActivity.class, intent).setup().get();
        ((FormLabelInputView) activity.findViewById(R.id.username)).setValue("王先生");
        ((FormLabelInputView) activity.findViewById(R.id.phone_number)).setValue("13800138000");
        activity.findViewById(R.id.next_step).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NextAuthMainActivity.class.getName(), next.getComponent().getClassName());
        AuthFormEntity form = next.getParcelableExtra("extra-data");
        assertEquals("王先生", form.getUsername());
        assertEquals("P002", next.getStringExtra("extra-park-code"));
    }

    @Test
    public void showsAPassesDetails() {
        SignedIn.admin();
        AuthRecord record = pass("P002", "粤B66666");
        Intent intent = MgtRouter.instance.buildAuthDetailIntent(RuntimeEnvironment.getApplication(), record);
        AuthDetailActivity activity = Robolectric.buildActivity(AuthDetailActivity.class, intent).setup().get();
        assertEquals("月卡", ((TextView) ((DetailView) activity.findViewById(R.id.auth_card_type)).findViewById(R.id.value)).getText().toString());
        assertTrue(activity.findViewById(R.id.recharge).isEnabled());
    }

    @Test
    public void editsAPass() {
        SignedIn.admin();
        storePark("P002");
        AuthRecord record = pass("P002", "粤B66666");
        Intent intent = MgtRouter.instance.buildEditAuthIntent(RuntimeEnvironment.getApplication(), record);
        EditAuthActivity activity = Robolectric.buildActivity(EditAuthActivity.class, intent).setup().get();
        ((FormLabelInputView) activity.findViewById(R.id.username)).setValue("赵先生");
        activity.findViewById(R.id.submit).performClick();
        confirmLatestDialog();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("赵先生", pass("P002", "粤B66666").getUserName());
    }

    @Test
    public void rechargesANewModePassByMonths() {
        SignedIn.admin();
        AuthRecord record = pass("P002", "粤B66666");
        String endBefore = record.getValidEndTime();
        Intent intent = MgtRouter.instance.buildNewAuthRechargeIntent(RuntimeEnvironment.getApplication(), record);
        NewAuthRechargeActivity activity = Robolectric.buildActivity(NewAuthRechargeActivity.class, intent).setup().get();
        TextView endTime = activity.findViewById(R.id.end_time);
        TestSupport.waitFor(() -> endTime.getText().length() > 0 && activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(pass("P002", "粤B66666").getValidEndTime().compareTo(endBefore) > 0);
    }

    @Test
    public void rechargesAnOldModePassUpToTheNewEndDate() {
        SignedIn.admin();
        AuthRecord record = pass("P003", "粤A9K210");
        String endBefore = record.getValidEndTime();
        Intent intent = MgtRouter.instance.buildOldAuthRechargeIntent(RuntimeEnvironment.getApplication(), record);
        OldAuthRechargeActivity activity = Robolectric.buildActivity(OldAuthRechargeActivity.class, intent).setup().get();
        TextView endTime = activity.findViewById(R.id.end_time);
        assertTrue(endTime.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.pay_money)).setText("100");
        TestSupport.waitFor(() -> activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(pass("P003", "粤A9K210").getValidEndTime().compareTo(endBefore) > 0);
    }
}
