/*
 * Drives the real API client against a local test server through one session: login, token-bearing
 * GET and POST calls, paged lists and an expired token. Each call goes through await, which
 * subscribes the way the app does and runs the main looper by hand. Under Robolectric, main-thread
 * callbacks run only when that looper is idled. The token lives in UserPreferences, so the steps
 * depend on their order.
 */
package com.dortatec.iop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.api.services.park.model.ParkSummary;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.auth.LoginRequest;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.testing.TestSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The app's API client against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void clientSpeaksTheServerProtocol() throws Exception {
        TestSupport.server();
        // The token is cleared so the login goes out without one, whatever an earlier test left
        // behind.
        UserPreferences.INSTANCE.setToken("");
        {
            ServiceProvider services = ServiceProvider.instance;

            // POST without a token; the password travels as its digest
            DataResponse<User> login = await(services.create(UserApi.class).login(new LoginRequest("admin", "admin123")));
            assertEquals(1, login.getCode());
            // Storing the returned token where the client reads it authenticates every later call
            // as this user.
            UserPreferences.INSTANCE.setToken(login.getData().getToken());
            Set<String> parks = new HashSet<>();
            for (User.ParkInfo park : login.getData().getParkInfos()) {
                parks.add(park.getCode());
            }

            // GET with the token in the query; @DataField reads data.parks
            DataResponse<List<ParkSummary>> cards = await(services.create(StatisticsApi.class).getParkCards());
            assertEquals(1, cards.getCode());
            Set<String> cardParks = new HashSet<>();
            for (ParkSummary card : cards.getData()) {
                cardParks.add(card.getParkCode());
            }
            // The park cards must cover exactly the parks from the login reply. They are compared
            // as sets, so order does not matter.
            assertEquals(parks, cardParks);

            // POST Params body with the token
            DataResponse<UnreadMessage> unread = await(services.create(MessageService.class).getUnreadMessages(new Params()));
            assertEquals(1, unread.getCode());
            assertTrue(unread.getData().getCount() > 0);

            // paged list: page 2 of size 2 starts at the third item of the whole list
            AuthApi auth = services.create(AuthApi.class);
            String park = parks.iterator().next();
            // Page 1 of size 100 stands for the whole list, so the checks below hold only while
            // the park has at most 100 records.
            List<AuthRecord2> all = await(auth.queryAuthLogs(1, 100, park, "")).getItems();
            List<AuthRecord2> second = await(auth.queryAuthLogs(2, 2, park, "")).getItems();
            assertTrue(all.size() > 2);
            // With 5 records, page 2 of size 2 holds indexes 2 and 3, so 2 items; with 3 records
            // it holds only index 2, so 1 item.
            assertEquals(Math.min(2, all.size() - 2), second.size());
            // Matching the first item of page 2 against index 2 of the full list checks the
            // offset, not only the count.
            assertEquals(all.get(2).getCreatedOn(), second.get(0).getCreatedOn());

            // an unknown token: HTTP 200 with code 401 and no data
            UserPreferences.INSTANCE.setToken("expired");
            DataResponse<List<ParkSummary>> expired = await(services.create(StatisticsApi.class).getParkCards());
            // Expiry shows up in the body code and not as an HTTP failure, so the call still
            // succeeds and await returns a response.
            assertEquals(401, expired.getCode());
            assertNull(expired.getData());
        }
    }

    /** Runs the call as the app does (io, then main thread) and pumps the main looper until it answers. */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        // These are holders the subscribe lambdas can write into.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result::set, error::set);
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop waits for a value or an error, for at most ten seconds. A null value counts as
        // no answer yet.
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            // observeOn(mainThread) posts the callback to the main looper, which runs only when
            // idled here. The short sleep gives the io thread time for the network call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On a timeout without an error, null is returned and the caller fails on first use.
        assertNull(error.get());
        return result.get();
    }
}
