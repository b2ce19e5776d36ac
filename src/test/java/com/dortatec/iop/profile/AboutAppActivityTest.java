/*
 * Robolectric tests of the about screen and the pages it opens: the open-source list, a web page
 * for one library, the user agreement shown as HTML and the website link. Each step takes the
 * intent the previous screen queued and builds the next activity from it, then reads what the
 * embedded web view loaded.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.home.SignedIn;
import com.dortatec.iop.profile.about.AboutAppActivity;
import com.dortatec.iop.profile.about.OpenSourceListActivity;
import com.dortatec.iop.profile.about.WebViewActivity;
import com.dortatec.iopcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About, the open-source list and the web page on the X5 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    /**
     * The SDK's WebView holds a platform android.webkit.WebView as its first child; unwrapping it
     * lets shadowOf report what was loaded.
     */
    private static android.webkit.WebView platformView(WebViewActivity activity) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_view)).getChildAt(0);
    }

    @Test
    public void aboutLeadsToTheOpenSourceListAndItsWebPage() {
        SignedIn.admin();
        // The navigator starts from the application context, so the intent is taken from the
        // application's queue, not an activity's.
        ProfileNavigator.instance.startAboutApp(RuntimeEnvironment.getApplication());
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().contains("2.19.0"));

        // This hidden control opens the open-source list.
        about.findViewById(R.id.easter_egg).performClick();
        Intent listIntent = shadowOf(about).getNextStartedActivity();
        OpenSourceListActivity list = Robolectric.buildActivity(OpenSourceListActivity.class, listIntent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Laying out the list creates its rows so the first one can be read and clicked.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        String name = ((TextView) recycler.getChildAt(0)).getText().toString();
        recycler.getChildAt(0).performClick();

        Intent webIntent = shadowOf(list).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, webIntent).setup().get();
        // The row's name becomes the web page's title.
        assertEquals(name, ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(platformView(web)).getLastLoadedUrl().startsWith("https://github.com/"));
    }

    @Test
    public void agreementIsShownAsMarkupAndTheSiteOpensAtItsAddress() {
        SignedIn.admin();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.user_agreement).performClick();
        Intent webIntent = shadowOf(about).getNextStartedActivity();
        // With an agreement stored, the intent is flagged as HTML and the web view loads it as
        // data with a base URL.
        assertTrue(webIntent.getBooleanExtra("isHtml", false));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, webIntent).setup().get();
        assertTrue(shadowOf(platformView(web)).getLastLoadDataWithBaseURL().data.startsWith("<h3>"));
        about.findViewById(R.id.website).performClick();
        // The website opens as a view intent whose data points at the local test server on
        // whatever port it holds.
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().matches("http://127\\.0\\.0\\.1:\\d+/static/about\\.html"));

        // With the stored agreement emptied, the same click no longer flags the page as HTML.
        UserPreferences.INSTANCE.setAgreement("");
        about.findViewById(R.id.user_agreement).performClick();
        assertFalse(shadowOf(about).getNextStartedActivity().getBooleanExtra("isHtml", false));
    }
}
