/*
 * Robolectric tests of the payment records screen: the records it loads open their detail, and a
 * plate search lists only that plate's payments. rows reads the adapter's items directly so the
 * assertions compare records, not view text.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordScreens.clickRow;
import static com.dortatec.iop.record.RecordScreens.startNext;
import static com.dortatec.iop.record.RecordScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.record.payment.detail.PayDetailActivity;
import com.dortatec.iop.record.payment.list.PaymentRecordsActivity;
import com.dortatec.iop.record.payment.search.SearchPayRecordActivity;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Payment records of the last week, search by plate, detail. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {

    /**
     * The adapter is cast to DataListAdapter to read its items; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<PayRecord> rows(RecyclerView list) {
        return ((DataListAdapter<?, PayRecord>) list.getAdapter()).getItems();
    }

    private static PaymentRecordsActivity open() {
        SignedIn.admin();
        return Robolectric.buildActivity(PaymentRecordsActivity.class,
                MenuItem.PAYMENT_RECORD.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void paymentsOfTheWeekOpenTheirDetail() {
        PaymentRecordsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first record is kept so the detail's plate can be compared with it.
        PayRecord first = rows(list).get(0);
        clickRow(list, 0);
        PayDetailActivity detail = startNext(activity, PayDetailActivity.class);
        // The shared text helper takes a view, so the detail's decor view is passed.
        assertEquals(first.getVehicle(), text(detail.getWindow().getDecorView(), R.id.plate));
    }

    @Test
    public void searchListsOnlyThePlatesPayments() {
        PaymentRecordsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // At least two records are needed because the second one's plate is searched.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        String plate = rows(list).get(1).getVehicle();
        activity.findViewById(R.id.right).performClick();
        SearchPayRecordActivity search = startNext(activity, SearchPayRecordActivity.class);
        // The plate is searched directly, without typing it into the search field.
        search.search(plate, true);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertTrue(rows(found).stream().allMatch(p -> plate.equals(p.getVehicle())));
        // The search must list fewer records than the full list, so the loaded records must
        // include other plates.
        assertTrue(rows(found).size() < rows(list).size());
    }
}
