/*
 * Drives the pass screens after an admin login: list, search, temporary add, details, edit,
 * recharge, and the two-step long-term add. Each test checks its effect by querying the server
 * again through passes() and pass(). The step-two tests share a chain of helpers. stepOne fills
 * step one and captures the intent it starts; stepTwo logs in, stores the park's details and opens
 * that intent. typePlate, pickDate and pickFromList then drive the plate keyboard, the date
 * dialogs and the bottom lists. Many waits pass an always-true condition only so that queued work
 * runs between UI steps.
 */
package com.dortatec.iop.manager.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.dortatec.iop.support.util.DateUtils;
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

/** The authorisation (pass) screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AuthScreensTest {

    /** The park's passes as the server now holds them, optionally filtered by plate. */
    private static List<AuthRecord> passes(String park, String plate) {
        // Scopes the query to one park and reads only page 1 with at most 50 items, which the
        // tests treat as the park's full set of passes.
        VplQuery query = ParkCodeKt.withParkCode(new VplQuery(), park).setPage(1).setPageItems(50).setVplNumber(plate);
        return ServiceProvider.instance.create(AuthApi.class).queryAuthRecords(query).toBlocking().first().getData().getItems();
    }

    private static AuthRecord pass(String park, String plate) {
        // Takes the first match; with no pass for that plate, get(0) throws and the test fails
        // there.
        return passes(park, plate).get(0);
    }

    /** Stores a park's details, as the list screen does once a park is chosen. */
    private static void storePark(String code) {
        // Fetches the park's details and tags them with the requested code before save2 stores
        // them; the edit and step-two screens are opened only after this.
        ParkInfo info = ServiceProvider.instance.create(ParkService.class).getParkInfo(code).toBlocking().first().getData();
        info.setParkCode(code);
        OrmDatabase.instance.save2(info);
    }

    private static void confirmLatestDialog() {
        // Taps OK on the most recent dialog, which is the confirmation the preceding action
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
    }

    private static RecyclerView firstTabList(AuthListActivity activity) {
        // Tab 0 is the list the delete test uses; tabs 1 and 2 are the lists sorted by end time.
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void listsAParksPassesAndDeletesOneAfterConfirming() {
        SignedIn.admin();
        AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
        RecyclerView list = firstTabList(activity);
        // Admin's first park, P001, has three seed passes.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TestSupport.waitForRefreshEnd(list);
        // P001 is a nesting park: no add button there.
        TestSupport.waitFor(() -> activity.findViewById(R.id.unsupported_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.add_auth).getVisibility());

        AuthRecordAdapter adapter = (AuthRecordAdapter) list.getAdapter();
        AuthRecord first = adapter.getItem(0);
        // Calls the long-press handler directly, which opens the delete confirmation; after OK,
        // both the list and the server hold 3 minus 1, that is 2 passes.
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
        // Latest end first puts A003 on top, and earliest end first puts A002 on top, over the
        // same three passes.
        assertEquals("A003", ((AuthRecordAdapter) latestFirst.getAdapter()).getItem(0).getAuthId());
        assertEquals("A002", ((AuthRecordAdapter) earliestFirst.getAdapter()).getItem(0).getAuthId());
    }

    @Test
    public void searchesAParksPassesByPlate() {
        SignedIn.admin();
        // The search screen takes the park code from the extra-park-code extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAuthActivity.class).putExtra("extra-park-code", "P001");
        SearchAuthActivity activity = Robolectric.buildActivity(SearchAuthActivity.class, intent).setup().get();
        // Among P001's passes only A003 matches the plate B77777, so exactly one row is expected.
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
        // The two-days option makes the pass begin today and end tomorrow: daysAgoText(0) is today
        // and daysAgoText(-1) is one day ahead, as the asserts below check.
        activity.findViewById(R.id.two_days).performClick();
        activity.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(activity::isFinishing);
        AuthRecord added = pass("P002", "粤B12345");
        assertEquals("访客", added.getMemo());
        // The first ten characters of the server's time are its date, compared with the date text
        // for today.
        assertEquals(added.getValidBeginTime().substring(0, 10),
                com.dortatec.iop.support.util.DateUtils.INSTANCE.daysAgoText(0));
        assertEquals(added.getValidEndTime().substring(0, 10),
                com.dortatec.iop.support.util.DateUtils.INSTANCE.daysAgoText(-1));
    }

    @Test
    public void stepOneOfALongTermPassHandsTheOwnerOnToStepTwo() {
        SignedIn.admin();
        // stepOne returns the intent that step one started, without launching step two, so its
        // target and extras can be checked directly.
        Intent next = stepOne("P002");
        assertEquals(NextAuthMainActivity.class.getName(), next.getComponent().getClassName());
        AuthFormEntity form = next.getParcelableExtra("extra-data");
        // The owner entered in step one travels to step two inside the form parcel under
        // extra-data, with the park code as a separate extra.
        assertEquals("王先生", form.getUsername());
        assertEquals("P002", next.getStringExtra("extra-park-code"));
    }

    @Test
    public void showsAPassesDetails() {
        SignedIn.admin();
        AuthRecord record = pass("P002", "粤B66666");
        Intent intent = MgtRouter.instance.buildAuthDetailIntent(RuntimeEnvironment.getApplication(), record);
        AuthDetailActivity activity = Robolectric.buildActivity(AuthDetailActivity.class, intent).setup().get();
        // A DetailView row shows its content in a child view with the id value; here that is the
        // card type name.
        assertEquals("月卡", ((TextView) ((DetailView) activity.findViewById(R.id.auth_card_type)).findViewById(R.id.value)).getText().toString());
        assertTrue(activity.findViewById(R.id.recharge).isEnabled());
    }

    @Test
    public void editsAPass() {
        SignedIn.admin();
        // Stores P002's details locally first; the edit screen is opened only after this.
        storePark("P002");
        AuthRecord record = pass("P002", "粤B66666");
        Intent intent = MgtRouter.instance.buildEditAuthIntent(RuntimeEnvironment.getApplication(), record);
        EditAuthActivity activity = Robolectric.buildActivity(EditAuthActivity.class, intent).setup().get();
        ((FormLabelInputView) activity.findViewById(R.id.username)).setValue("赵先生");
        activity.findViewById(R.id.submit).performClick();
        // Submitting opens a confirmation, and the edit only reaches the server after OK.
        confirmLatestDialog();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("赵先生", pass("P002", "粤B66666").getUserName());
    }

    @Test
    public void rechargesANewModePassByMonths() {
        SignedIn.admin();
        // a running pass, then one that has expired
        for (String[] park : new String[][]{{"P002", "粤B66666"}, {"P001", "粤BD12345"}}) {
            AuthRecord record = pass(park[0], park[1]);
            String endBefore = record.getValidEndTime();
            Intent intent = MgtRouter.instance.buildNewAuthRechargeIntent(RuntimeEnvironment.getApplication(), record);
            NewAuthRechargeActivity activity = Robolectric.buildActivity(NewAuthRechargeActivity.class, intent).setup().get();
            TextView endTime = activity.findViewById(R.id.end_time);
            // The proposed end date and the enabled submit button both depend on data that loads
            // after setup, so wait for both.
            TestSupport.waitFor(() -> endTime.getText().length() > 0 && activity.findViewById(R.id.submit).isEnabled());
            String shown = endTime.getText().toString();
            activity.findViewById(R.id.submit).performClick();
            TestSupport.waitFor(activity::isFinishing);
            String end = pass(park[0], park[1]).getValidEndTime();
            assertTrue(end.compareTo(endBefore) > 0);
            DateUtils dates = DateUtils.INSTANCE;
            // The end date shown before submitting must equal the server's new end once it is
            // converted from the ymd formatter to the cn date formatter.
            assertEquals(shown, dates.reformat(end, dates.getYmdFormatter(), dates.getCnDateFormatter()));
        }
    }

    @Test
    public void rechargesAnOldModePassUpToTheNewEndDate() {
        SignedIn.admin();
        AuthRecord record = pass("P003", "粤A9K210");
        String endBefore = record.getValidEndTime();
        Intent intent = MgtRouter.instance.buildOldAuthRechargeIntent(RuntimeEnvironment.getApplication(), record);
        // Unlike the new-mode screen, the old-mode screen shows an end time right after setup, and
        // submit only enables once a payment amount is entered.
        OldAuthRechargeActivity activity = Robolectric.buildActivity(OldAuthRechargeActivity.class, intent).setup().get();
        TextView endTime = activity.findViewById(R.id.end_time);
        assertTrue(endTime.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.pay_money)).setText("100");
        TestSupport.waitFor(() -> activity.findViewById(R.id.submit).isEnabled());
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // Compares the end times as strings, which orders them by time because both use the same
        // fixed-width, date-first layout.
        assertTrue(pass("P003", "粤A9K210").getValidEndTime().compareTo(endBefore) > 0);
    }

    // ---- step 2 of a long-term pass ----

    /** Step 1 filled in for a park; returns the intent it starts step 2 with. */
    private static Intent stepOne(String park) {
        // The phone field formats as the device's country does.
        java.util.Locale before = java.util.Locale.getDefault();
        // The default locale is China while step one runs, so the phone field formats the 11-digit
        // number for that country; finally restores the previous default even if a step throws, so
        // later tests keep their locale.
        java.util.Locale.setDefault(java.util.Locale.CHINA);
        try {
            Intent intent = MgtRouter.instance.buildAuthMainIntent(RuntimeEnvironment.getApplication(), park);
            AuthMainActivity activity = Robolectric.buildActivity(AuthMainActivity.class, intent).setup().get();
            ((FormLabelInputView) activity.findViewById(R.id.username)).setValue("王先生");
            ((FormLabelInputView) activity.findViewById(R.id.phone_number)).setValue("13800138000");
            activity.findViewById(R.id.next_step).performClick();
            // Robolectric records an activity start instead of performing it; this returns that
            // recorded intent, or null if next_step started nothing.
            return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    private static NextAuthMainActivity stepTwo(String park) {
        // Follows the real order: logged in, park details stored, then step two opened with step
        // one's intent.
        SignedIn.admin();
        storePark(park);
        NextAuthMainActivity activity = Robolectric.buildActivity(NextAuthMainActivity.class, stepOne(park)).setup().get();
        // Lets the loads the form posted during setup run before the test reads the form.
        TestSupport.waitFor(() -> true);
        return activity;
    }

    private static Fragment shownFragment(NextAuthMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        // Throws when every fragment is hidden, so a test never goes on with a null form.
        throw new AssertionError("no fragment shown");
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text;
     * returns null when none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a plate row and types the plate on the plate keyboard, then its OK key. */
    private static void typePlate(Fragment form, int row, String plate) {
        RecyclerView plates = form.getView().findViewById(R.id.plate_list);
        plates.measure(0, 0);
        // Lays the plate list out so its row holders exist; the 1000 by 2000 size leaves room for
        // the second plate row used in the old-firmware test.
        plates.layout(0, 0, 1000, 2000);
        plates.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestSupport.waitFor(() -> true);
        // The plate keyboard opens as the form's first child fragment.
        Fragment keyboard = form.getChildFragmentManager().getFragments().get(0);
        ((com.dortatec.keyboard.view.InputView) keyboard.getView().findViewById(R.id.input_view)).updateNumber(plate);
        // The OK key is found by its text, KEY_OK, inside the keyboard view.
        find(keyboard.getView().findViewById(R.id.vpl_keyboard), com.dortatec.keyboard.view.KeyboardView.KEY_OK).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** Opens a date row's picker, moves it the given days from today and confirms. */
    private static void pickDate(View row, int daysFromToday) {
        row.performClick();
        // The date row opens an AlertDialog that holds a DatePicker.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.DatePicker picker = (android.widget.DatePicker) find(dialog.getWindow().getDecorView(), android.widget.DatePicker.class);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Adding days to a Calendar rolls over months and years, so 30 days from the 15th lands in
        // the following month.
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.MONTH is zero-based, which is what DatePicker.updateDate takes.
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        // The positive button confirms the picked date into the form row.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
    }

    /**
     * The same depth-first search as above, but matching on the view's class instead of its text.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of the bottom list the form has just shown. */
    private static void pickFromList(Fragment form, int position) {
        TestSupport.waitFor(() -> true);
        List<Fragment> shown = form.getChildFragmentManager().getFragments();
        // The list the form has just shown is its last child fragment.
        android.widget.ListView list = shown.get(shown.size() - 1).getView().findViewById(R.id.list_view);
        // Passing a null view still fires the list's item click listener for that position and id.
        list.performItemClick(null, position, position);
        TestSupport.waitFor(() -> true);
    }

    private static String text(View root, int id) {
        // Form rows keep their content in a child TextView with the id value; this reads that
        // text.
        return ((TextView) root.findViewById(id).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void stepTwoAddsAnOldModePassInTheChosenNestingPark() {
        NextAuthMainActivity activity = stepTwo("P001");
        Fragment form = shownFragment(activity);
        View root = form.getView();
        // The auth type arrives from the server, so its text appearing marks the form as ready.
        TestSupport.waitFor(() -> text(root, R.id.auth_type).length() > 0);
        assertEquals("地下一层", text(root, R.id.nesting_park));
        root.findViewById(R.id.nesting_park).performClick();
        // Row 1 of the nesting park list chooses the second area, which the saved pass reports as
        // its depot name.
        pickFromList(form, 1);
        pickDate(root.findViewById(R.id.start_time), 0);
        pickDate(root.findViewById(R.id.end_time), 30);
        typePlate(form, 0, "粤B12345");
        ((FormLabelInputView) root.findViewById(R.id.payment_amount)).setValue("300");
        root.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        AuthRecord added = pass("P001", "粤B12345");
        assertEquals("王先生", added.getUserName());
        assertEquals("月租车", added.getCardTypeName());
        assertEquals("VIP区", added.getDepotName());
        assertEquals(30000, added.getMallCardPrice());
        // The dates come back in full, so the pass opens for editing.
        storePark("P001");
        EditAuthActivity edit = Robolectric.buildActivity(EditAuthActivity.class,
                MgtRouter.instance.buildEditAuthIntent(RuntimeEnvironment.getApplication(), added)).setup().get();
        // isFinishing staying false after setup shows that the edit screen accepted the added
        // pass.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aPlateThatFailsTheServersCheckShowsItsErrorOnItsRow() {
        NextAuthMainActivity activity = stepTwo("P001");
        Fragment form = shownFragment(activity);
        View root = form.getView();
        TestSupport.waitFor(() -> text(root, R.id.auth_type).length() > 0);
        pickDate(root.findViewById(R.id.start_time), 0);
        pickDate(root.findViewById(R.id.end_time), 30);
        // 粤B8A888 already holds a pass in 地下一层 until ten days from now.
        typePlate(form, 0, "粤B8A888");
        RecyclerView plates = root.findViewById(R.id.plate_list);
        TestSupport.waitFor(() -> {
            // Lays the list out again on each check, so the row holder reflects what the server's
            // check has bound to it.
            plates.layout(0, 0, 1000, 2000);
            return plates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.has_exist).getVisibility() == View.VISIBLE;
        });
        TextView error = plates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.has_exist);
        // The row shows the text of the TIME_OVERLAP message resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.dortatec.iop.api.services.auth.objects.VplFailType.TIME_OVERLAP.getMsgResId()), error.getText().toString());
        root.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> true);
        // Submitting with the failed plate adds nothing: the server still holds only the one
        // earlier pass for that plate.
        assertEquals(1, passes("P001", "粤B8A888").size());
    }

    /** Switches step two to the card (new) mode form: the toolbar title lists the two kinds, the second is the card mode. */
    private static Fragment cardModeForm(NextAuthMainActivity activity) {
        activity.findViewById(R.id.title).performClick();
        // Tapping the title opens a popup list of the two kinds; the popup is only reachable
        // through the activity's popupWindow field, so it is read by reflection.
        android.widget.PopupWindow popup = org.robolectric.util.ReflectionHelpers.getField(activity, "popupWindow");
        android.widget.ListView kinds = popup.getContentView().findViewById(R.id.list_view);
        // Position 1 is the card mode, and the form shown afterwards must be NewModeAuthFragment.
        kinds.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> true);
        Fragment form = shownFragment(activity);
        assertTrue(form instanceof com.dortatec.iop.manager.auth.add.NewModeAuthFragment);
        return form;
    }

    @Test
    public void stepTwoAddsANewModePassEndingWhenTheServerSays() {
        NextAuthMainActivity activity = stepTwo("P002");
        Fragment form = cardModeForm(activity);
        View root = form.getView();
        root.findViewById(R.id.card_type).performClick();
        // Row 1 of the card type list is 半年卡.
        pickFromList(form, 1);
        assertEquals("半年卡", text(root, R.id.card_type));
        pickDate(root.findViewById(R.id.start_time), 0);
        // One tap on increase raises the count from 1 to 2, the card amount the saved pass
        // reports.
        root.findViewById(R.id.number_view).findViewById(R.id.increase).performClick();
        TextView expiry = root.findViewById(R.id.expire_time_tip);
        // For two of these cards starting today, the server ends the pass 359 days from today;
        // LocalDate.toString gives the yyyy-MM-dd form the tip contains.
        String end = java.time.LocalDate.now().plusDays(359).toString();
        TestSupport.waitFor(() -> expiry.getVisibility() == View.VISIBLE && expiry.getText().toString().contains(end));
        typePlate(form, 0, "粤B12345");
        root.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        AuthRecord added = pass("P002", "粤B12345");
        assertEquals("半年卡", added.getCardTypeName());
        assertEquals(2, added.getCardAmount());
        // The saved end time starts with the same date that the tip showed.
        assertTrue(added.getValidEndTime().startsWith(end));
    }

    @Test
    public void aMonthCardKeepsItsPriceOnOneLineAndTheExpiryOfTheLastCount() throws InterruptedException {
        Fragment form = cardModeForm(stepTwo("P002"));
        View root = form.getView();
        root.findViewById(R.id.card_type).performClick();
        // Row 0 of the card type list is 月卡.
        pickFromList(form, 0);
        // 月卡's start may not be changed: its tip shares the row with the price
        TextView price = root.findViewById(R.id.card_price).findViewById(R.id.value);
        // The line count stays 0 until the view is laid out, so wait for it to become positive
        // before checking it is 1.
        TestSupport.waitFor(() -> price.getLineCount() > 0);
        assertEquals("200.00", price.getText().toString());
        assertEquals(1, price.getLineCount());

        pickDate(root.findViewById(R.id.start_time), 0);
        TextView expiry = root.findViewById(R.id.expire_time_tip);
        List<String> shown = new ArrayList<>();
        // Records every text the expiry tip takes, so the test can check later which values ever
        // appeared.
        expiry.addTextChangedListener(new com.dortatec.iop.support.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                shown.add(s.toString());
            }
        });
        View increase = root.findViewById(R.id.number_view).findViewById(R.id.increase);
        // Two taps take the count from 1 to 3, so the end is 89 days from today; a count of 2
        // would give 59 days.
        increase.performClick();
        increase.performClick();
        String end = java.time.LocalDate.now().plusDays(89).toString();
        TestSupport.waitFor(() -> expiry.getText().toString().contains(end));
        // Gives a late reply for the count of two 300 ms to arrive and overwrite the tip, before
        // checking that the count of three's end still stands.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertTrue(expiry.getText().toString().contains(end));
        String endOfTwo = java.time.LocalDate.now().plusDays(59).toString();
        // The count-of-two end must never have appeared in the tip at all.
        assertFalse(String.join(",", shown).contains(endOfTwo));
    }

    @Test
    public void anOldFirmwareParkSendsItsEntrancesAndExitsAndTheSharedSpaces() {
        NextAuthMainActivity activity = stepTwo("P003");
        Fragment form = shownFragment(activity);
        View root = form.getView();
        // P003's form is ready once the auth type is filled and the exits row is visible.
        TestSupport.waitFor(() -> text(root, R.id.auth_type).length() > 0 && root.findViewById(R.id.park_exits).getVisibility() == View.VISIBLE);
        assertEquals("vip(月租)", text(root, R.id.auth_type));
        pickDate(root.findViewById(R.id.start_time), 0);
        pickDate(root.findViewById(R.id.end_time), 30);
        typePlate(form, 0, "粤C11111");
        ((RecyclerView) root.findViewById(R.id.plate_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plate_action).performClick();
        typePlate(form, 1, "粤C22222");
        root.findViewById(R.id.shared_space_count).performClick();
        // Row 1 of the shared space list gives the saved pass a shared count of 2.
        pickFromList(form, 1);
        ((FormLabelInputView) root.findViewById(R.id.payment_amount)).setValue("100");
        root.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        AuthRecord added = pass("P003", "粤C22222");
        // Both plates are saved on the one pass in the order they were typed, and the pass also
        // carries the form's entrance and exit.
        assertEquals(java.util.Arrays.asList("粤C11111", "粤C22222"), added.getVplNumbers());
        assertEquals(2, added.getSharePark());
        assertEquals("西门入口", added.getInArea());
        assertEquals("西门出口", added.getOutArea());
    }
}
