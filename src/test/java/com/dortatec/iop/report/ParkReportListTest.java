package com.dortatec.iop.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.report.list.ParkReportListActivity;
import com.dortatec.iop.testing.InstantScroller;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Issue 8, job 5: the daily report list loads from the server and "all read" marks every report read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class ParkReportListTest {

    @Test
    public void dailyReportsLoadAndAllReadMarksThem() {
        SignedIn.admin();
        Intent intent = ReportRouter.instance.createReportListIntent(RuntimeEnvironment.getApplication(), MessageType.DAILY_REPORT);
        ParkReportListActivity activity = Robolectric.buildActivity(ParkReportListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<Message> reports = ((DataListAdapter<?, Message>) list.getAdapter()).getItems();
        assertTrue(reports.stream().anyMatch(m -> !m.getReceiveStatus()));

        activity.findViewById(R.id.right).performClick();
        TestSupport.waitFor(() -> reports.stream().allMatch(Message::getReceiveStatus));
        assertFalse(reports.stream().anyMatch(m -> !m.getReceiveStatus()));
    }
}
