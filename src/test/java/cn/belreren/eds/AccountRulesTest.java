/*
 * Drives the account screens and helpers through Robolectric against the shop server that AppTest
 * starts, and checks the rules beneath them. Each test starts screens with start, types into
 * fields and clicks. It then reads toasts, dialogs, started intents, shared preferences or static
 * fields of the app. Home's checks rest on static state such as HomeActivity's filter mode and
 * TinkerLaucherApplication.backActivity, which AppTest resets around every test, so the tests do
 * not depend on their order.
 */
package cn.belreren.eds;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.index.FindPasswordActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.MPasswordActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.index.RegisterCheckMobileActivity;
import cn.belreren.eds.activity.index.RegisterSetPasswordActivity;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.fragment.CartFragmentV2;
import cn.belreren.eds.fragment.DesignListFragment;
import cn.belreren.eds.fragment.FilterFragment;
import cn.belreren.eds.sys.TinkerLaucherApplication;
import cn.belreren.eds.utils.HashUtil;
import cn.belreren.eds.utils.IdentifyCodeTimer;
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.widget.DeleteDialog;

import static cn.belreren.eds.AccountJobsTest.assertStarts;
import static cn.belreren.eds.AccountJobsTest.clickIn;
import static cn.belreren.eds.AccountJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account jobs rest on: home's tab choice and filter mode, the guest gate, the password
 * and code checks, the md5 sent for passwords, the saved-accounts list and the code timer.
 */
public class AccountRulesTest extends AppTest {


    /**
     * Starts home with the intent and waits until the fragment that HomeJobsTest.shown reports is
     * of the given tab class. Waiting, rather than checking once, still counts a tab that is
     * chosen by posted work or by a server answer.
     */
    private static HomeActivity home(Intent intent, Class<?> tab) {
        HomeActivity home = start(HomeActivity.class, intent);
        waitFor(tab.getSimpleName(), () -> tab.isInstance(HomeJobsTest.shown(home)));
        return home;
    }

    /**
     * An explicit intent for HomeActivity with no extras; the starts below add home_type and the
     * other extras to it.
     */
    private static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    @Test
    public void homeTypeChoosesTheFirstTabAndTheFilterModeFollowsItsExtra() {
        // Logs in first, so the cart and mine tabs open without the guest prompt seen in the next
        // test.
        login();
        home(homeIntent().putExtra("home_type", "cart"), CartFragmentV2.class);
        // The "me" type, together with the random extra, lands on DesignListFragment.
        home(homeIntent().putExtra("home_type", "me").putExtra("random", "random"), DesignListFragment.class);
        // A filter start that carries checkfilterFragmentState 1 sets the static filter mode to 1,
        // which is read back on the next line.
        home(homeIntent().putExtra("home_type", "filter").putExtra("checkfilterFragmentState", 1), FilterFragment.class);
        assertEquals(1, HomeActivity.getFilterMode());

        // With no home_type, the buy tab comes first.
        HomeActivity home = home(homeIntent(), BuyFragmentV2.class);
        HomeJobsTest.tab(home, R.id.ll_home_filter, FilterFragment.class, v -> true);
        // Filter mode is static, so the 1 from the earlier start could survive; reading 0 shows
        // that a start without the extra, followed by a tap on the tab, sets it back.
        assertEquals(0, HomeActivity.getFilterMode());
    }

    @Test
    public void theGuestPromptLeadsToLoginOrRegistrationAndBackToTheCaller() {
        // Logs in as a guest with the invitation code EDS002, through the log-in screen's
        // inviteCode type.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("login_type", "inviteCode"));
        type(login, R.id.edt_login_request, "EDS002");
        click(login, R.id.btn_login);
        assertStarts(login, HomeActivity.class);
        HomeActivity home = home(homeIntent(), BuyFragmentV2.class);

        // A guest who taps the cart gets a prompt dialog instead of the cart.
        click(home, R.id.rl_home_cart);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_design_login);
        // Choosing log in records 1000 in the static backActivity, which AppTest sets back to 0
        // after each test.
        assertEquals(1000, TinkerLaucherApplication.backActivity);
        // Starts the log-in screen from the very intent home fired, so it carries whatever extras
        // home put in it.
        login = start(LoginActivity.class, nextStarted(home));
        click(login, R.id.tv_login_type_account);
        type(login, R.id.edt_login_account, ACCOUNT);
        type(login, R.id.edt_login_psw, PASSWORD);
        click(login, R.id.btn_login);
        LoginActivity loggingIn = login;
        waitFor("log-in to finish", loggingIn::isFinishing);
        // The log-in finished without starting another screen, so the user goes back to the home
        // that is already open.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The mine tab also prompts the guest, and its register choice opens the invitation check.
        click(home, R.id.ll_home_mine);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_design_reg);
        assertStarts(home, RegisterCheckInvitationActivity.class);
        // The set-password step is started directly, with the invitation and mobile as extras.
        RegisterSetPasswordActivity password = start(RegisterSetPasswordActivity.class,
                new Intent().putExtra("invitation", "EDS003").putExtra("mobile", "13900000003"));
        type(password, R.id.edit_reg_set_psd_name, "Wang Wu");
        type(password, R.id.edit_reg_set_psd, "abc12345");
        type(password, R.id.edit_reg_set_psd_again, "abc12345");
        click(password, R.id.btn_reg_set_psd_submit);
        waitFor("registration to finish", password::isFinishing);
        // Registration finishes the screen without starting another one, and backActivity ends at
        // 0.
        assertNull(shadowOf(password).getNextStartedActivity());
        assertEquals(0, TinkerLaucherApplication.backActivity);
    }

    @Test
    public void aNewPasswordHasSixToSixteenLettersAndDigitsAndMustBeTypedTwice() {
        // Six and sixteen characters of mixed letters and digits are the two ends of the accepted
        // length.
        for (String good : new String[]{"abc123", "A1f7C8v4E5h8X5n1"}) assertTrue(good, PasswordValidator.isValid(good));
        // Refused: null, empty, five characters, digits only, letters only, a space, an
        // underscore, and seventeen characters.
        for (String bad : new String[]{null, "", "ab12c", "123456", "abcdef", "abc 123", "abc_123", "A1f7C8v4E5h8X5n1i"})
            assertFalse(bad, PasswordValidator.isValid(bad));
        assertTrue(PasswordValidator.isValidEmail("li.lei@shop.example"));
        // An address whose domain has no dot is refused.
        assertFalse(PasswordValidator.isValidEmail("li.lei@shop"));

        MPasswordActivity reset = start(MPasswordActivity.class, new Intent().putExtra("phoneNum", ACCOUNT).putExtra("code", "000000"));
        // Each case holds the new password, the repeated password and the expected toast: an empty
        // field, two different entries, and a matching pair of digits only that breaks the rule.
        String[][] cases = {{"", "abc123", "以上信息必须全部填写"}, {"abc123", "abc124", "两次密码输入不一致，请重新输入"},
                {"123456", "123456", "密码不符合规则，请重新输入"}};
        for (String[] c : cases) {
            type(reset, R.id.login_new_pw, c[0]);
            type(reset, R.id.login_determine_pw, c[1]);
            // The toast is read straight after performClick with no idling, so the check's toast
            // is shown during the click itself.
            reset.findViewById(R.id.login_mps_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case got past validation, so no screen was started.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void passwordsGoOutAsLowerCaseHexMd5() {
        // The empty string gives the well-known MD5 of no input, written as 32 lower-case hex
        // digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""));
        assertEquals("7915338289108a643d931e89b04b897c", HashUtil.md5(PASSWORD));
        // Non-ASCII characters are hashed too; the digest depends on the bytes the hash takes from
        // the string.
        assertEquals("9a0ef81d9c6602d9e5c0a396a7372d8c", HashUtil.md5("密码abc1"));
        // A null input gives null rather than an exception.
        assertNull(HashUtil.md5(null));
    }

    @Test
    public void theSavedAccountsListKeepsSevenNewestFirstWithoutRepeats() {
        // Eight saved accounts with ACCOUNT fourth; commit writes at once, before the log-in reads
        // the list.
        prefs("ezg_users").edit().putString("users", "[\"a1\",\"a2\",\"a3\",\"" + ACCOUNT + "\",\"a4\",\"a5\",\"a6\",\"a7\"]").commit();
        login();
        // Worked example: ACCOUNT is taken out of its place (seven remain), put first (eight), and
        // the list is cut to seven, so a7 at the end drops.
        assertEquals("[\"" + ACCOUNT + "\",\"a1\",\"a2\",\"a3\",\"a4\",\"a5\",\"a6\"]", prefs("ezg_users").getString("users", null));
    }

    @Test
    public void wrongOrMissingCodesAndNumbersAreRefused() {
        // With a phone number but no code, the find-password screen refuses at once with the
        // empty-code toast.
        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.login_phonenum, ACCOUNT);
        click(find, R.id.activity_new_product_btn);
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.login_core, "000000");
        click(find, R.id.activity_new_product_btn);
        // With the code 000000, the screen goes to log-in and the latest toast is the
        // verify-failed message.
        assertStarts(find, LoginActivity.class);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        RegisterCheckMobileActivity mobile = start(RegisterCheckMobileActivity.class, new Intent().putExtra("invitation", "EDS002"));
        // Ten digits, one short of ACCOUNT's eleven, are refused with the mobile error string.
        type(mobile, R.id.edit_reg_check_mobile, "1380000000");
        click(mobile, R.id.btn_reg_check_mobile_get_auth_code);
        assertEquals(mobile.getString(R.string.register_check_mobile_error), ShadowToast.getTextOfLatestToast());
        // A number that is already registered brings up a DeleteDialog once the answer arrives;
        // its positive button leads to log-in.
        type(mobile, R.id.edit_reg_check_mobile, ACCOUNT);
        click(mobile, R.id.btn_reg_check_mobile_get_auth_code);
        waitFor("the registered prompt", () -> ShadowDialog.getLatestDialog() instanceof DeleteDialog && ShadowDialog.getLatestDialog().isShowing());
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_delectdialog_positive);
        assertStarts(mobile, LoginActivity.class);

        RegisterCheckInvitationActivity invitation = start(RegisterCheckInvitationActivity.class);
        // EDS001 is not accepted, and a retry dialog appears after the answer.
        type(invitation, R.id.edit_reg_check_invitation, "EDS001");
        click(invitation, R.id.btn_reg_check_invitation_submit);
        waitFor("the retry prompt", () -> ShadowDialog.getLatestDialog() instanceof DeleteDialog && ShadowDialog.getLatestDialog().isShowing()
);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(invitation.getString(R.string.register_checkinvitation_dialog),
                ((TextView) retry.findViewById(R.id.tv_delectdialog_title)).getText().toString());
        clickIn(retry, R.id.tv_delectdialog_positive);
        // Confirming the retry clears the field and stays on the screen.
        assertEquals("", ((EditText) invitation.findViewById(R.id.edit_reg_check_invitation)).getText().toString());
        assertNull(shadowOf(invitation).getNextStartedActivity());
    }

    @Test
    public void theCodeTimerCountsDownAndGivesTheLabelBack() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("获取验证码");
        // Runs for 60 s in 1 s ticks.
        new IdentifyCodeTimer(view, 60000L, 1000L).start();
        // After 20 s of main-looper time, the view is disabled and shows 40 seconds left (60 −
        // 20).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(view.isEnabled());
        assertEquals("40秒后重新获取", view.getText().toString());
        // Another 41 s passes the 60 s end, so the view is enabled again and shows the label it
        // had before start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(view.isEnabled());
        assertEquals("获取验证码", view.getText().toString());
    }
}
