/*
 * Covers the daily and weekly report lists, opening a report, and sharing a report. Lists are
 * opened as admin, their Message items are read from the DataListAdapter, and their read state is
 * checked before and after an action. A tapped weekly report must be marked read and start the
 * detail screen, whose web view must load the report's URL. Sharing to moments without WeChat must
 * show a MessageDialog with the not-installed text.
 */
package com.dortatec.iop.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.api.services.message.params.MessageTypeQuery;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.detail.ShareDialogFragment;
import com.dortatec.iop.report.list.ParkReportListActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.dialog.MessageDialog;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Daily and weekly report lists, a report in the web view, sharing without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ParkReportListTest {

    @Test
    public void dailyReportsLoadAndAllReadMarksThem() {
        SignedIn.admin();
        // The daily list comes from the router and the weekly list from the menu item; both build
        // an intent for ParkReportListActivity.
        Intent intent = ReportRouter.instance.createReportListIntent(RuntimeEnvironment.getApplication(), MessageType.DAILY_REPORT);
        ParkReportListActivity activity = Robolectric.buildActivity(ParkReportListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<Message> reports = ((DataListAdapter<?, Message>) list.getAdapter()).getItems();
        // At least one report must start unread, or the all-read step would prove nothing.
        assertTrue(reports.stream().anyMatch(m -> !m.getReceiveStatus()));

        // The right title button marks every report as read.
        activity.findViewById(R.id.right).performClick();
        TestSupport.waitFor(() -> reports.stream().allMatch(Message::getReceiveStatus));
        assertFalse(reports.stream().anyMatch(m -> !m.getReceiveStatus()));
    }

    /**
     * Idles first so a dialog fragment just shown is committed, then returns the first fragment of
     * the type. The AssertionError names the type that was not found.
     */
    private static <T extends Fragment> T fragment(ReportDetailActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void aTappedWeeklyReportOpensInTheWebViewAndIsMarkedRead() {
        SignedIn.admin();
        ParkReportListActivity activity = Robolectric.buildActivity(ParkReportListActivity.class,
                MenuItem.WEEKLY_REPORT.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The weekly list holds three reports.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        @SuppressWarnings("unchecked")
        Message first = ((DataListAdapter<?, Message>) list.getAdapter()).getItem(0);
        // The first report must be unread, so the later wait shows that tapping it marked it read.
        assertFalse(first.getReceiveStatus());
        // measure(0, 0) is an UNSPECIFIED measure on both axes. The 2000-pixel layout height gives
        // room for the three rows, so child 0 exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        // The tap marks the report read.
        TestSupport.waitFor(first::getReceiveStatus);

        // The detail screen is built from the intent that the tap started.
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail screen's web_view is a com.tencent.smtt.sdk.WebView. Its first child is the
        // android.webkit.WebView, whose shadow records loaded URLs.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(first.getLastPart(), shadowOf(page).getLastLoadedUrl());
        // The loaded URL is the report's last part, and for a weekly report it holds the weekly
        // path with a park_code query.
        assertTrue(first.getLastPart().contains("/report/weekly?park_code="));
    }

    @Test
    public void sharingWithoutWeChatShowsTheNotInstalledMessage() {
        SignedIn.admin();
        // The report is fetched straight from the message service, blocking until it arrives, so
        // the detail screen can open without the list.
        Message report = ServiceProvider.instance.create(MessageService.class).getMessageList(new MessageTypeQuery()
                .setMessageType(MessageType.DAILY_REPORT)).toBlocking().first().getItems().get(0);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                ReportRouter.instance.createReportDetailIntent(RuntimeEnvironment.getApplication(), report)).setup().get();
        // right opens the share dialog. fragment() idles before it searches.
        detail.findViewById(R.id.right).performClick();
        // Sharing to moments must fail here, since the test expects the not-installed dialog.
        fragment(detail, ShareDialogFragment.class).getView().findViewById(R.id.send_to_moments).performClick();
        MessageDialog dialog = fragment(detail, MessageDialog.class);
        assertEquals(detail.getString(R.string.msg_wechat_not_installed),
                ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
    }
}
