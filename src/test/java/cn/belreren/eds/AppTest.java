package cn.belreren.eds;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import cn.belreren.eds.activity.HomeActivity;
import butterknife.internal.DebouncingOnClickListener;
import com.bumptech.glide.Glide;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import example.shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test gets a fresh stand-in shop server, and the app points at it
 * through the eds.server setting, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded account of stubs/example/shop/seed.json. */
    protected static final String ACCOUNT = "13800000000";
    protected static final String PASSWORD = "eds123456";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debounce is a static flag whose reset a finished test may leave unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Glide is a process-wide singleton; each test gets one made on its own files.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Screens of earlier tests were finished without being paused: none is visible now.
        ReflectionHelpers.setStaticField(TinkerLaucherApplication.class, "visibleActivities", 0);
        // The filter tab's page choice is static too: a new process starts with none.
        ReflectionHelpers.setStaticField(HomeActivity.class, "checkFilterState", 0);
        ReflectionHelpers.setStaticField(HomeActivity.class, "filterMode", 0);
        server = ShopServer.start(0);
        System.setProperty("eds.server", server.url());
    }

    @After
    public void stopServer() throws InterruptedException {
        quiet();
        AppGlobals.ActivityStack.finishAllActivity();
        TinkerLaucherApplication.backActivity = 0;
        server.stop();
        quiet();
    }

    /** Runs the main thread until nothing has come to it for half a second: answers on their way are handled in this test, not the next. */
    private static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int calm = 0; calm < 10 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            calm = shadowOf(Looper.getMainLooper()).isIdle() ? calm + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs what waits on the main thread until the condition holds (server answers come on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The network drops while the action asks the server, and comes back once the request has failed. */
    protected void offline(Runnable action, BooleanSupplier failed) throws java.io.IOException {
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        action.run();
        waitFor("the failed request", failed);
        server = ShopServer.start(port);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the screen that the activity starts next. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("a screen started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The permissions that the screen's system prompt asks for; the user closes the prompt without an answer. */
    protected static java.util.List<String> asked(Activity activity) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        return java.util.Arrays.asList(permissions);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view; ButterKnife's clicks are debounced until the main thread has run once. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** A finger's tap at (x, y) on the view as its window gets it: the view and its parents take it as they would on a device. */
    protected static void tap(View view, float x, float y) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("laid out and shown", view.isShown() && x < view.getWidth() && y < view.getHeight());
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap in the middle of the view. */
    protected static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Logs the seeded user in through the log-in screen's account tab, as a user does. */
    protected void login() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_type_account);
        type(login, R.id.edt_login_account, ACCOUNT);
        type(login, R.id.edt_login_psw, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
