/*
 * Walks the mall card-application screens under Robolectric. The tests cover the mall list opened
 * from the park-mall menu item, choosing a park, searching by plate, reviewing with approve and
 * reject, the certificate photos, and editing the applicant. Server state is read back through
 * blocking calls on MallService. The mall parks are stored in OrmDatabase, as home does after a
 * login, before the menu item is asked for an intent. Robolectric records started activities
 * instead of launching them, so the helpers take the next intent from a shadow and build the
 * activity from it. Several tests change the server's records for P001's plates and check the
 * changes by reading them back.
 */
package com.dortatec.iop.manager.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.mall.request.ApplyRecordRequest;
import com.dortatec.iop.api.services.mall.request.MallRequestKt;
import com.dortatec.iop.api.services.mall.request.ParkCodesRequest;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.mall.detail.ReviewDetailActivity;
import com.dortatec.iop.manager.mall.edit.EditApplyInfoActivity;
import com.dortatec.iop.manager.mall.list.MallActivity;
import com.dortatec.iop.manager.mall.photo.PhotoDetailActivity;
import com.dortatec.iop.manager.mall.photo.PhotoListActivity;
import com.dortatec.iop.manager.mall.search.ApplySearchActivity;
import com.dortatec.iop.operation.MenuItem;
import com.dortatec.iop.testing.TestSupport;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The mall's card applications, from the park choice to the review. */
@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    /** The record the server now holds for a plate. */
    private static ApplyRecord apply(String plate) {
        // Filters the apply-record query to park P001 and the plate, then takes the first item of
        // the first response. If nothing matches, get(0) fails on the empty list.
        ApplyRecordRequest request = MallRequestKt.vpl(MallRequestKt.parkCodeList(new ApplyRecordRequest(), "P001"), plate);
        return ServiceProvider.instance.create(MallService.class).listApplyRecords(request).toBlocking().first().getItems().get(0);
    }

    /** Stores the mall parks, as home does after a login. */
    private static void syncMallParks() {
        // Asks which of P001, P002 and P003 use the parking mall, then replaces every stored
        // MallPark with the answer. An empty answer leaves none stored.
        List<MallPark> parks = ServiceProvider.instance.create(MallService.class)
                .useParkingMall(new ParkCodesRequest().setParkCodes("P001,P002,P003")).toBlocking().first().getData();
        OrmDatabase.instance.replaceAll(parks, MallPark.class);
    }

    /**
     * Asserts that the next activity started from the given one has the expected type. It then
     * builds that activity from the very same intent, so its extras are the ones the caller sent.
     */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Reads the application's shadow, which records starts made through the application context,
     * as the router calls below do.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Takes the tab's fragment by its position in the fragment manager's list and reads its list.
     * The fragment must already have a view, or getView returns null.
     */
    private static RecyclerView tabList(MallActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the review detail through the router on the server's current record for the plate. The
     * list is what the review steps through and may be null.
     */
    private static ReviewDetailActivity review(String plate, ArrayList<ApplyRecord> list) {
        MgtRouter.instance.showReviewDetail(RuntimeEnvironment.getApplication(), apply(plate), list);
        return Robolectric.buildActivity(ReviewDetailActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void opensOnTheWaitingTabOfAParkWithApplicationsToReview() {
        SignedIn.admin();
        syncMallParks();
        MallActivity activity = Robolectric.buildActivity(MallActivity.class,
                MenuItem.PARK_MALL.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The screen moves to tab 1, the waiting tab, by itself after loading. The wait covers
        // that asynchronous load.
        TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("东方广场停车场", text(activity, R.id.title));
        RecyclerView all = tabList(activity, 0);
        RecyclerView waiting = tabList(activity, 1);
        // P001 has four applications in all, two of them waiting.
        TestSupport.waitFor(() -> all.getAdapter().getItemCount() == 4 && waiting.getAdapter().getItemCount() == 2);

        // A waiting row hands the waiting list on, so the review can step through it.
        waiting.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(ReviewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives both waiting records under extra-list.
        assertEquals(2, detail.getParcelableArrayListExtra("extra-list").size());
    }

    @Test
    public void theMenuNeedsARentableParkAndAnUnrentableParkCantBeChosen() {
        SignedIn.admin();
        // With no mall park stored, the menu item returns no intent, so the mall screen cannot
        // open.
        OrmDatabase.instance.replaceAll(new ArrayList<MallPark>(), MallPark.class);
        assertNull(MenuItem.PARK_MALL.newIntent(RuntimeEnvironment.getApplication()));
        syncMallParks();
        MallActivity activity = Robolectric.buildActivity(MallActivity.class,
                MenuItem.PARK_MALL.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.waitFor(() -> "东方广场停车场".equals(text(activity, R.id.title)));

        activity.findViewById(R.id.title).performClick();
        // The park choice opens as a popup whose list offers two parks.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals(2, options.getAdapter().getCount());
        // P003 takes no rentals.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals("东方广场停车场", text(activity, R.id.title));
    }

    @Test
    public void searchesAParksApplicationsByPlate() {
        SignedIn.admin();
        syncMallParks();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class,
                MenuItem.PARK_MALL.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        TestSupport.waitFor(() -> "东方广场停车场".equals(text(mall, R.id.title)));
        mall.findViewById(R.id.right).performClick();
        ApplySearchActivity search = startNext(mall, ApplySearchActivity.class);
        ((TextView) search.findViewById(R.id.input)).setText("粤B56C78");
        // The search is run by calling search directly with the typed plate, not through a key
        // event.
        search.search("粤B56C78", true);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Idles the looper so the single result row exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        // The clicked result hands on record AP02 under extra-data.
        assertEquals("AP02", detail.<ApplyRecord>getParcelableExtra("extra-data").getId());
    }

    @Test
    public void approvesThenRejectsAfterConfirmingStepThroughTheWaitingList() {
        SignedIn.admin();
        // The waiting list is built from the server's current records, in the order the review
        // steps through.
        ArrayList<ApplyRecord> waiting = new ArrayList<>();
        waiting.add(apply("粤B12A34"));
        waiting.add(apply("粤B56C78"));
        ReviewDetailActivity activity = review("粤B12A34", waiting);
        // Approving moves the screen on to the next record in the list, seen as the second plate.
        activity.findViewById(R.id.approve).performClick();
        TestSupport.waitFor(() -> text(activity, R.id.plate).equals("粤B56C78"));
        assertEquals(ApplyStatus.APPROVED, apply("粤B12A34").getApplyStatus());

        // Reject first asks for confirmation, so the record keeps NO_APPROVAL status until OK is
        // pressed in the dialog.
        activity.findViewById(R.id.reject).performClick();
        assertEquals(ApplyStatus.NO_APPROVAL, apply("粤B56C78").getApplyStatus());
        // Confirming in the latest dialog carries out the rejection, and the record becomes
        // BE_REJECTED.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The last record of the list: the screen closes.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(ApplyStatus.BE_REJECTED, apply("粤B56C78").getApplyStatus());
    }

    @Test
    public void anApplicationApprovedOnItsOwnOffersNoSecondDecision() {
        SignedIn.admin();
        // With no list to step through, an approval keeps this screen open and hides both decision
        // buttons.
        ReviewDetailActivity activity = review("粤B12A34", null);
        activity.findViewById(R.id.approve).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.approve).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.reject).getVisibility());
        assertEquals(ApplyStatus.APPROVED, apply("粤B12A34").getApplyStatus());
    }

    @Test
    public void aDecidedApplicationShowsItsApproverAndOffersNoDecision() {
        SignedIn.admin();
        // This plate's record is already decided: the stamp and the approver row show, and no
        // decision buttons do.
        ReviewDetailActivity activity = review("粤B90D12", null);
        assertEquals(View.GONE, activity.findViewById(R.id.approve).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reject).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stamp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.approver_layout).getVisibility());
        assertEquals("admin", text(activity, R.id.approver));
    }

    @Test
    public void showsTheCertificatePhotosAndOnePhoto() {
        SignedIn.admin();
        ReviewDetailActivity detail = review("粤B12A34", null);
        detail.findViewById(R.id.view_photos).performClick();
        // The photo list is started through the application context, so its intent comes from
        // nextStarted.
        PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, nextStarted()).setup().get();
        RecyclerView list = photos.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Two certificate photos are listed, and the first row shows its type label.
        assertEquals("1.身份证", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());

        // Tapping the second photo opens its detail, which loads the image asynchronously, so the
        // test waits until a BitmapDrawable is set.
        list.getChildAt(1).findViewById(R.id.image).performClick();
        PhotoDetailActivity photo = startNext(photos, PhotoDetailActivity.class);
        ImageView image = photo.findViewById(R.id.image);
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void editsTheApplicantsDetails() {
        SignedIn.admin();
        ReviewDetailActivity detail = review("粤B12A34", null);
        detail.findViewById(R.id.right).performClick();
        // The edit screen is started from the detail itself, so its intent is read from the
        // detail's shadow.
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditApplyInfoActivity.class.getName(), editIntent.getComponent().getClassName());
        EditApplyInfoActivity edit = Robolectric.buildActivity(EditApplyInfoActivity.class, editIntent).setup().get();
        assertEquals("赵一", ((EditText) edit.findViewById(R.id.owner_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.owner_name)).setText("赵六");
        ((EditText) edit.findViewById(R.id.phone)).setText("13700000009");
        // Submitting saves both fields on the server, and the new values are read back from it.
        edit.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("赵六", apply("粤B12A34").getOwnerName());
        assertEquals("13700000009", apply("粤B12A34").getMobile());

        Intent result = shadowOf(edit).getResultIntent();
        // Activities built separately by Robolectric exchange no results. The edit's result is
        // therefore handed to the detail by hand, to check that the detail shows the new owner
        // name.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), result);
        assertEquals("赵六", text(detail, R.id.owner_name));
        assertNotNull(result.getParcelableExtra("extra-data"));
    }
}
