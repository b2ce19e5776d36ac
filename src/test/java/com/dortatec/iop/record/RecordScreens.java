/*
 * Holds the screen steps that the record tests share. Each step runs the main looper with idle()
 * after it acts, so fragment transactions and posted work are done before the test reads views.
 * lists() finds RecyclerViews under fragments of a given type, page() moves the ViewPager, and
 * clickRow() lays a list out and clicks a child. startNext() checks the intent of the next started
 * screen and builds that screen.
 */
package com.dortatec.iop.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Screen steps the record tests share: tabs, rows, started screens. */
final class RecordScreens {

    /**
     * Only static helpers, so no instances.
     */
    private RecordScreens() {
    }

    /**
     * Runs every task already queued on the main looper. This applies pending fragment commits and
     * posted UI updates.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pager must use the shared view_pager id. setCurrentItem is followed by idle() so the
     * page's fragment is created before lists() looks for it.
     */
    static void page(FragmentActivity activity, int index) {
        ((ViewPager) activity.findViewById(com.dortatec.iopcommon.R.id.view_pager)).setCurrentItem(index);
        idle();
    }

    /** The visible lists under the fragments of the given type, in order. */
    static List<RecyclerView> lists(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idling first makes fragments that are added but not yet committed visible to
        // getFragments().
        idle();
        List<RecyclerView> out = new ArrayList<>();
        // The list is filled depth first in fragment manager order, with each parent before its
        // children, so tests can pick a tab's list by index.
        collect(activity.getSupportFragmentManager().getFragments(), type, out);
        return out;
    }

    /**
     * Each matching fragment with a view adds whatever its recycler_view id finds. Every added
     * fragment is then searched through its child fragment manager, so lists nested inside tab
     * fragments are found too.
     */
    private static void collect(List<Fragment> fragments, Class<? extends Fragment> type, List<RecyclerView> out) {
        for (Fragment f : fragments) {
            // A fragment whose view is not created yet (for example an off-screen page) is
            // skipped, so indexes only count fragments that have views.
            if (type.isInstance(f) && f.getView() != null) {
                out.add(f.getView().findViewById(com.dortatec.iopcommon.R.id.recycler_view));
            }
            // Only added fragments are descended into.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }

    /**
     * Without a measure and layout pass the RecyclerView has no child views, so getChildAt and
     * scrollBy would find nothing. The exact 480×800 size gives it a fixed viewport.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        idle();
    }

    /**
     * row indexes laid-out children, not adapter positions, so it must be one of the rows that fit
     * in the 480×800 viewport.
     */
    static void clickRow(RecyclerView list, int row) {
        layout(list);
        list.getChildAt(row).performClick();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call returns the
     * next one. The assertion fails if the screen that started is not of the expected class.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The view with the given id must be a TextView under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
