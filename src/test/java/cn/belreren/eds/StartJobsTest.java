/*
 * Checks the first launch under Robolectric: the launcher must be WelcomeActivity, the Application
 * must be a TinkerLaucherApplication and be the very object held in AppGlobals.appContext. The
 * welcome pager must lead to LoginActivity with login_type inviteCode, either from its log-in text
 * or on reaching its last page. Each test builds its own activity through launch, and
 * assertOpensLogin reads the intent that activity started.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.WelcomeActivity;
import cn.belreren.eds.sys.AppGlobals;
import cn.belreren.eds.sys.TinkerLaucherApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app starts on the welcome pager; its log-in text or its last page opens log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Fails here, before anything is built, if the launcher is not WelcomeActivity; setup runs the
     * activity through to visible so its views can be shown and clicked.
     */
    private WelcomeActivity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static void assertOpensLogin(Activity activity) {
        // getNextStartedActivity returns and removes the oldest started intent; it is null when
        // nothing was started, and then the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("inviteCode", next.getStringExtra("login_type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void welcomePagerShowsFourPagesAndItsLoginTextOpensLogin() {
        WelcomeActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerLaucherApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppGlobals.appContext);
        // The pager is taken as the first child of the cb_welcome container rather than by its own
        // id, so anything placed before it in that container changes what is read here.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cb_welcome)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        TextView login = (TextView) activity.findViewById(R.id.tv_welcome_login);
        assertTrue(login.isShown());
        // The expected text is English, so this relies on the default locale's strings.
        assertEquals("Log in", login.getText().toString());
        login.performClick();
        assertOpensLogin(activity);
    }

    @Test
    public void swipingToTheLastWelcomePageOpensLogin() {
        WelcomeActivity activity = launch();
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cb_welcome)).getChildAt(0);
        // Index 2 is the third of four pages and starts nothing; only moving to index 3, the last
        // page, opens log-in.
        pager.setCurrentItem(2);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        pager.setCurrentItem(3);
        assertOpensLogin(activity);
    }
}
