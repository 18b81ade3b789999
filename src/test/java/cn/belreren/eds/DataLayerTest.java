/*
 * Tests the app's network layer against the shop server that AppTest starts for each test. Calls
 * go through UserApi services built by RetrofitClient, through its login and token steps, and
 * through the subscribers and transformers of net/rx. Most tests subscribe on the main thread,
 * then pump it with waitFor or nextStarted and check the toast, started screen, dialog or emitted
 * items. The server address is read from the eds.server property that AppTest sets, and one test
 * points that property at a port with nothing listening.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.mine.MailboxActivity;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.login.LoginAuthRequest;
import cn.belreren.eds.models.login.LoginAuthResponse;
import cn.belreren.eds.models.login.LoginTokenRequest;
import cn.belreren.eds.models.user.UserInfo;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.net.rx.BaseSubscriber;
import cn.belreren.eds.net.rx.ErrorHandlingSubscriber;
import cn.belreren.eds.net.rx.LoadingDialogAction;
import cn.belreren.eds.net.rx.VisibilityFilter;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.HashUtil;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer against the stand-in: RetrofitClient with its interceptors, and the error handling of net/rx.
 */
public class DataLayerTest extends AppTest {

    /**
     * Builds a new client and service on each call, so no client is shared between requests or
     * tests.
     */
    private static UserApi userApi() {
        return new RetrofitClient().createService(UserApi.class);
    }

    @Test
    public void logsInThroughRetrofitClientAndReadsTheUserWithTheSavedToken() {
        UserApi api = userApi();
        // No token has been saved yet, so the user request is refused with 401.
        assertEquals(401, httpCode(api.getUserInfo()));
        // The server accepts only the MD5 of the password, so the plain password is answered with
        // 400.
        assertEquals(400, httpCode(api.authenticate(new LoginAuthRequest(ACCOUNT, PASSWORD, true)))); // not hashed
        // Logging in takes two steps: authenticate returns a code, and getToken exchanges that
        // code for the access token. Blocking on the first item throws if the request fails.
        LoginAuthResponse auth = api.authenticate(new LoginAuthRequest(ACCOUNT, HashUtil.md5(PASSWORD), true)).toBlocking().first();
        String token = api.getToken(new LoginTokenRequest(auth.getCode())).toBlocking().first().getAccessToken();
        // saved as LoginActivity.saveAccessToken does; CommonHeaderInterceptor sends it from there
        RuntimeEnvironment.getApplication().getSharedPreferences("ezg_info", Context.MODE_PRIVATE).edit().putString("accessToken", token).commit();
        // The same request that answered 401 at the start now succeeds, because the saved token is
        // sent in its header.
        UserInfo user = api.getUserInfo().toBlocking().first();
        assertEquals(ACCOUNT, user.getMobilePhone());
        assertEquals("EDS001", user.getCode());
    }

    /**
     * Maps a call to its HTTP status: 200 when the first item arrives, otherwise the code of the
     * HttpException. Any other exception propagates and fails the test.
     */
    private static int httpCode(Observable<?> call) {
        try {
            call.toBlocking().first();
            return 200;
        } catch (HttpException e) {
            return e.code();
        }
    }

    @Test
    public void anExpiredSessionClosesAllScreensAndOpensInvitationLogin() {
        MailboxActivity older = start(MailboxActivity.class);
        // Two screens are stacked, so the check below can see that the one underneath is closed
        // too, not only the top one.
        MailboxActivity top = start(MailboxActivity.class);
        // No token is saved, so this call ends in 401. observeOn moves the subscriber's handling
        // onto the main looper, which nextStarted pumps.
        userApi().getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<UserInfo>(top) {
            @Override
            public void onNext(UserInfo userInfo) {
            }
        });
        assertOpensInvitationLogin(top);
        // The expired session finishes every screen in the stack, not just the one that owns the
        // subscriber.
        assertTrue(older.isFinishing());

        // The earlier screens are all finishing, so the second subscriber kind gets a fresh
        // screen.
        MailboxActivity screen = start(MailboxActivity.class);
        userApi().getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<UserInfo>(screen) {
            @Override
            public void onNext(UserInfo userInfo) {
            }
        });
        assertOpensInvitationLogin(screen);
    }

    /**
     * Checks the reaction to an expired session: LoginActivity is started with login_type
     * "inviteCode", the calling screen finishes, and the expired-login toast is the latest one
     * shown.
     */
    private static void assertOpensInvitationLogin(Activity screen) {
        Intent login = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("inviteCode", login.getStringExtra("login_type"));
        assertTrue(screen.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresWithoutAnAnswerShowTheirToasts() throws Exception {
        MailboxActivity screen = start(MailboxActivity.class);
        // A free loopback port is bound and then released when the try block ends, leaving a port
        // where connections fail without any HTTP answer.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // The change lasts only for this test, because AppTest's @Before sets eds.server again for
        // the next one.
        System.setProperty("eds.server", "http://127.0.0.1:" + closedPort);
        userApi().getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<UserInfo>(screen) {
            @Override
            public void onNext(UserInfo userInfo) {
            }
        });
        String busy = screen.getString(R.string.network_busyness);
        // A connection that fails without an answer shows the network_busyness toast.
        waitFor("the busy toast", () -> busy.equals(ShadowToast.getTextOfLatestToast()));

        // No request is made here: onError is called by hand to pick between the two timeout
        // messages.
        Observer<Object> observer = new ErrorHandlingSubscriber<Object>(screen) {
            @Override
            public void onNext(Object o) {
            }
        };
        observer.onError(new SocketTimeoutException());
        // While a network is active, a timeout shows the time-out text. Once the active network is
        // removed on the next line, the same error shows network_break, so the order of these
        // steps matters.
        assertEquals(screen.getString(R.string.network_connect_time_out), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        observer.onError(new SocketTimeoutException());
        assertEquals(screen.getString(R.string.network_break), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visibilityFilterPassesTheCallOnlyWhileAScreenIsVisible() {
        // The app's visible-screen count is brought down to not-visible, so only the screen built
        // below makes the app visible.
        while (TinkerLaucherApplication.isActivityVisible()) {
            TinkerLaucherApplication.activityPaused(); // screens of earlier tests were left resumed
        }
        AtomicInteger loadingShown = new AtomicInteger();
        // setup() takes the screen through resume, which makes the app visible.
        ActivityController<MailboxActivity> screen = Robolectric.buildActivity(MailboxActivity.class).setup();
        assertEquals(Arrays.asList("rows"), whenVisible(loadingShown));
        screen.pause();
        // After the pause the filtered call still completes, but emits nothing.
        assertEquals(Collections.emptyList(), whenVisible(loadingShown));
        // The action passed to whenVisibleThen ran for both calls, the one that was let through
        // and the one that was dropped.
        assertEquals(2, loadingShown.get());
    }

    /** whenVisibleOnce: a call made while another is on its way is dropped, and the next call after it goes out. */
    @Test
    public void visibilityFilterOnceLetsOneCallOutAtATime() {
        VisibilityFilter<String> filter = new VisibilityFilter<>();
        rx.subjects.PublishSubject<String> first = rx.subjects.PublishSubject.create();
        TestSubscriber<String> firstCall = new TestSubscriber<>(), secondCall = new TestSubscriber<>(), thirdCall = new TestSubscriber<>();
        // A PublishSubject stays open until the test ends it, so the filter treats the first call
        // as still on its way. hasObservers shows that it was subscribed.
        filter.whenVisibleOnce(first).subscribe(firstCall);
        waitFor("the first call out", first::hasObservers);
        filter.whenVisibleOnce(Observable.just("second")).subscribe(secondCall);
        waitFor("the second call dropped", () -> !secondCall.getOnCompletedEvents().isEmpty());
        first.onNext("first");
        first.onCompleted();
        waitFor("the first call's end", () -> !firstCall.getOnCompletedEvents().isEmpty());
        // This call comes after the first one has completed, so the filter lets it out.
        filter.whenVisibleOnce(Observable.just("third")).subscribe(thirdCall);
        waitFor("the third call", () -> !thirdCall.getOnCompletedEvents().isEmpty());
        assertEquals(Arrays.asList("first"), firstCall.getOnNextEvents());
        assertEquals(Collections.emptyList(), secondCall.getOnNextEvents());
        assertEquals(Arrays.asList("third"), thirdCall.getOnNextEvents());
    }

    /** An error answer without a message still closes the request's loading dialog, in both subscribers. */
    @Test
    public void anErrorAnswerWithoutAMessageClosesTheLoadingDialog() {
        MailboxActivity screen = start(MailboxActivity.class);
        // Kind 0 uses BaseSubscriber and kind 1 uses ErrorHandlingSubscriber, each built with the
        // same loading action and screen.
        for (int kind = 0; kind < 2; kind++) {
            LoadingDialogAction loading = new LoadingDialogAction(screen);
            // Calling the action shows the loading dialog that the subscriber is expected to
            // close.
            loading.call();
            Observer<Object> observer = kind == 0 ? new BaseSubscriber<Object>(loading, screen) {
                @Override
                public void onNext(Object o) {
                }
            } : new ErrorHandlingSubscriber<Object>(loading, screen) {
                @Override
                public void onNext(Object o) {
                }
            };
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The 500 answer carries "{}", a JSON body with no message in it.
            observer.onError(new HttpException(retrofit2.Response.error(500, okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), "{}"))));
            // The state is read before the dismiss below, which has to run even when the assertion
            // then fails.
            boolean spinning = ShadowDialog.getLatestDialog().isShowing();
            ShadowDialog.getLatestDialog().dismiss(); // one left spinning would keep the main thread busy for good
            assertFalse("subscriber " + kind, spinning);
        }
    }

    /**
     * Each call uses a new filter, sends the single item "rows" with the counter as the action,
     * and returns the items once the call completes.
     */
    private static List<String> whenVisible(AtomicInteger loadingShown) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        new VisibilityFilter<String>().whenVisibleThen(Observable.just("rows"), loadingShown::incrementAndGet).subscribe(subscriber);
        waitFor("the filtered call", () -> !subscriber.getOnCompletedEvents().isEmpty());
        return subscriber.getOnNextEvents();
    }
}
