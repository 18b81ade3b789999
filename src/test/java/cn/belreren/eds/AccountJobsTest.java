/*
 * Runs the log-in and account screens end to end under Robolectric. Each test starts an activity,
 * types into its fields and clicks, then checks which activity starts next and what ends up in
 * SharedPreferences. The static helpers here add dialog clicks, preference lookups and following a
 * started intent, on top of the start, type, click, waitFor and nextStarted helpers inherited from
 * AppTest. Codes the server sends are read back through server.lastCode.
 */
package cn.belreren.eds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;



import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.index.FindPasswordActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.index.MPasswordActivity;
import cn.belreren.eds.activity.index.PhoneVCodeLoginActivity;
import cn.belreren.eds.activity.index.RegisterActivity;
import cn.belreren.eds.activity.index.RegisterCheckInvitationActivity;
import cn.belreren.eds.activity.index.RegisterCheckMobileActivity;
import cn.belreren.eds.activity.index.RegisterSetPasswordActivity;
import cn.belreren.eds.activity.index.VCodeLoginActivity;
import cn.belreren.eds.activity.mine.MineSettingActivity;
import cn.belreren.eds.fragment.BuyFragmentV2;
import cn.belreren.eds.widget.NotLoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-8: log in (password, invitation, guest, SMS code), register, reset the password, log out,
 * and an expired session, each against the stand-in shop server.
 */
public class AccountJobsTest extends AppTest {


    /** Clicks a view of a dialog, once the debounce of the click before has passed. */
    static void clickIn(Dialog dialog, int id) {
        // Running all due main-looper tasks first lets the earlier click's delay pass; without
        // this, the view can ignore the tap.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
    }

    static SharedPreferences prefs(String name) {
        // Opens the app's private preferences file by name, the same store the screens write to.
        // An unknown name gives an empty file, so every read falls back to its default.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Waits for the screen the activity starts next, checks its class and starts it with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        // getComponent is non-null only for an explicit intent. An implicit intent fails here with
        // a NullPointerException rather than a failed assertion.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    static void assertStarts(Activity from, Class<?> cls) {
        // Checks only the target class. The next activity is not started, so its own work never
        // runs.
        assertEquals(cls.getName(), nextStarted(from).getComponent().getClassName());
    }

    /** Job 2: account + password logs in and keeps the account; the saved list fills the field; a wrong password stays. */
    @Test
    public void passwordLoginSavesTheAccountAndAWrongPasswordShowsTheServersMessage() {
        login();
        // After log-in, ezg_info must hold the account and a non-empty token, eds_lognoType must
        // hold 0, and ezg_users must hold the account as a one-entry JSON array.
        assertEquals(ACCOUNT, prefs("ezg_info").getString("account", null));
        assertFalse(prefs("ezg_info").getString("accessToken", "").isEmpty());
        assertEquals(0, prefs("eds_lognoType").getInt("lognoType", -1));
        assertEquals("[\"" + ACCOUNT + "\"]", prefs("ezg_users").getString("users", null));

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_type_account);
        // The account field is emptied first, so that the pick from the saved list is what fills
        // it.
        type(login, R.id.edt_login_account, "");
        click(login, R.id.iv_login_more_account);
        LinearLayout saved = (LinearLayout) login.findViewById(R.id.ll_login_account);
        // One saved account gives exactly one row, and tapping that row copies the account into
        // the field.
        assertEquals(1, saved.getChildCount());
        saved.getChildAt(0).performClick();
        assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.edt_login_account)).getText().toString());

        type(login, R.id.edt_login_psw, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password must keep the user on this screen: a toast shows the error text, no
        // next activity starts, and the screen does not finish.
        waitFor("the server's answer", () -> ShadowToast.showedToast("账号或密码错误"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Job 3: the VIP tab (where the welcome pager opens log-in) logs in with an invitation code; a free code is a guest,
     * whom the cart and mine tabs ask to log in.
     */
    @Test
    public void invitationCodeLogsInAMemberAndAFreeCodeAGuest() {
        // The login_type extra inviteCode opens the screen on the VIP tab, which the next
        // assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_type", "inviteCode");
        LoginActivity login = start(LoginActivity.class, intent);
        assertTrue(login.findViewById(R.id.tv_login_type_vip).isSelected());
        type(login, R.id.edt_login_request, "EDS001");
        click(login, R.id.btn_login);
        assertStarts(login, HomeActivity.class);
        assertEquals(0, prefs("eds_lognoType").getInt("lognoType", -1));

        // The same intent starts a fresh screen. Code EDS002 also reaches home, but lognoType 1
        // marks it as a guest, whereas EDS001 gave 0.
        login = start(LoginActivity.class, intent);
        type(login, R.id.edt_login_request, "EDS002");
        click(login, R.id.btn_login);
        assertStarts(login, HomeActivity.class);
        assertEquals(1, prefs("eds_lognoType").getInt("lognoType", -1));
        HomeActivity home = start(HomeActivity.class);
        // Home first shows BuyFragmentV2 in fl_content. Waiting for it means the tab clicks below
        // start from the buy tab.
        waitFor("the buy tab", () -> home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof BuyFragmentV2);
        for (int tab : new int[]{R.id.rl_home_cart, R.id.ll_home_mine}) {
            click(home, tab);
            // For a guest, the cart tab and the mine tab must each show a NotLoginDialog, and the
            // buy tab must still be there after the dialog is dismissed.
            assertTrue(ShadowDialog.getLatestDialog() instanceof NotLoginDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(home.getFragmentManager().findFragmentById(R.id.fl_content) instanceof BuyFragmentV2);
        }
    }

    /** Job 4: phone number, then the SMS code with its 60 s timer, logs in. */
    @Test
    public void smsCodeLogsIn() {
        PhoneVCodeLoginActivity phone = start(PhoneVCodeLoginActivity.class);
        type(phone, R.id.login_vc_phonenum, ACCOUNT);
        click(phone, R.id.activity_login_cv_btn);
        VCodeLoginActivity code = follow(phone, VCodeLoginActivity.class);
        TextView getCode = (TextView) code.findViewById(R.id.VCode_code);
        click(code, R.id.VCode_code);
        // The button turning disabled shows the code request went out; its text then shows the
        // 60-second countdown.
        waitFor("the code", () -> !getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // The code typed is whatever server.lastCode returns for this number.
        type(code, R.id.VCode_et, server.lastCode(ACCOUNT));
        click(code, R.id.VCode_enter);
        assertStarts(code, HomeActivity.class);
        assertEquals(ACCOUNT, prefs("ezg_info").getString("account", null));
        assertFalse(prefs("ezg_info").getString("accessToken", "").isEmpty());
    }

    /** Job 5: invitation code, then phone + SMS code, then name and password: registered and logged in on home. */
    @Test
    public void registerInThreeStepsEndsLoggedInAtHome() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_register);
        RegisterCheckInvitationActivity invitation = follow(login, RegisterCheckInvitationActivity.class);
        type(invitation, R.id.edit_reg_check_invitation, "EDS003");
        click(invitation, R.id.btn_reg_check_invitation_submit);
        RegisterCheckMobileActivity mobile = follow(invitation, RegisterCheckMobileActivity.class);
        type(mobile, R.id.edit_reg_check_mobile, "13900000001");
        click(mobile, R.id.btn_reg_check_mobile_get_auth_code);
        // Waits until the server holds a code for the new number before typing it in.
        waitFor("the code", () -> server.lastCode("13900000001") != null);
        type(mobile, R.id.edit_reg_check_mobile_auth_code, server.lastCode("13900000001"));
        click(mobile, R.id.btn_reg_check_mobile_submit);
        RegisterSetPasswordActivity password = follow(mobile, RegisterSetPasswordActivity.class);
        type(password, R.id.edit_reg_set_psd_name, "Li Lei");
        type(password, R.id.edit_reg_set_psd, "abc12345");
        type(password, R.id.edit_reg_set_psd_again, "abc12345");
        click(password, R.id.btn_reg_set_psd_submit);
        assertStarts(password, HomeActivity.class);
        assertEquals(0, prefs("eds_lognoType").getInt("lognoType", -1));
        assertFalse(prefs("ezg_info").getString("accessToken", "").isEmpty());
    }

    /** Job 5: a confirmation that differs from the password is refused; typed alike, it registers. */
    @Test
    public void registerRefusesAConfirmationThatDiffers() {
        // Starts the last step directly, with invitation and mobile extras standing in for the
        // first two steps.
        RegisterSetPasswordActivity password = start(RegisterSetPasswordActivity.class,
                new Intent().putExtra("invitation", "EDS003").putExtra("mobile", "13900000001"));
        type(password, R.id.edit_reg_set_psd_name, "Li Lei");
        type(password, R.id.edit_reg_set_psd, "abc12345");
        type(password, R.id.edit_reg_set_psd_again, "abc12354");
        click(password, R.id.btn_reg_set_psd_submit);
        // A mismatch only shows a toast. After the confirmation is corrected, the same submit
        // reaches home.
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_reg_set_psd_again, "abc12345");
        click(password, R.id.btn_reg_set_psd_submit);
        assertStarts(password, HomeActivity.class);
    }

    /** Job 5, the one-page form: a weak password is refused, then the form registers and logs in. */
    @Test
    public void onePageRegisterChecksThePasswordAndLogsIn() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.name_account, "13900000002");
        type(register, R.id.name_password, "123456");
        type(register, R.id.name_login, "Han Meimei");
        type(register, R.id.verification_code_login, "EDS004");
        click(register, R.id.bt_name_register_login);
        // 123456 is refused with a toast, while abc12345, which has letters and digits, is
        // accepted on the second submit.
        assertEquals("密码不符合规则，请重新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.name_password, "abc12345");
        click(register, R.id.bt_name_register_login);
        assertStarts(register, HomeActivity.class);
        assertEquals("13900000002", prefs("ezg_info").getString("account", null));
        assertEquals(0, prefs("eds_lognoType").getInt("lognoType", -1));
    }

    /** Job 6: phone + SMS code, then a new password; the new one logs in. */
    @Test
    public void findPasswordSetsANewOneThatLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_findpwd);
        FindPasswordActivity find = follow(login, FindPasswordActivity.class);
        type(find, R.id.login_phonenum, ACCOUNT);
        click(find, R.id.login_getcore_tv);
        waitFor("the code", () -> server.lastCode(ACCOUNT) != null);
        type(find, R.id.login_core, server.lastCode(ACCOUNT));
        click(find, R.id.activity_new_product_btn);
        MPasswordActivity reset = follow(find, MPasswordActivity.class);
        type(reset, R.id.login_new_pw, "new12345");
        type(reset, R.id.login_determine_pw, "new12345");
        // The new password sends the user back to LoginActivity, where it must then work for the
        // same account.
        click(reset, R.id.login_mps_btn);
        login = follow(reset, LoginActivity.class);
        click(login, R.id.tv_login_type_account);
        type(login, R.id.edt_login_account, ACCOUNT);
        type(login, R.id.edt_login_psw, "new12345");
        click(login, R.id.btn_login);
        assertStarts(login, HomeActivity.class);
    }

    /** Job 7: settings' exit, confirmed, closes every screen, opens log-in and clears the log-in type and search history. */
    @Test
    public void logoutFromSettingsReturnsToLogin() {
        login();
        // A stored buy search history is planted so the test can check that log-out removes it.
        prefs("eds_search_history").edit().putString("buy", "[{\"content\":\"吊灯\"}]").commit();
        HomeActivity home = start(HomeActivity.class);
        MineSettingActivity settings = start(MineSettingActivity.class);
        click(settings, R.id.btn_mine_setting_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The exit button only opens a confirmation; the log-out itself happens on its positive
        // button.
        clickIn(confirm, R.id.tv_delectdialog_positive);
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("inviteCode", next.getStringExtra("login_type"));
        // Log-out must finish every open screen, both home and settings, not only the current one.
        assertTrue(home.isFinishing() && settings.isFinishing());
        // The clear is waited for, because it can land after the click returns.
        waitFor("the log-in type cleared", () -> !prefs("eds_lognoType").contains("lognoType"));
        assertFalse(prefs("eds_search_history").contains("buy"));
    }

    /** Job 8: a call answered 401 closes the screens and opens log-in. */
    @Test
    public void anExpiredSessionOpensLogin() {
        // The stored token "expired" is what makes a call from HomeActivity come back 401 here.
        prefs("ezg_info").edit().putString("accessToken", "expired").commit();
        HomeActivity home = start(HomeActivity.class);
        // Starting home is enough: the 401 starts LoginActivity on the invitation-code tab and
        // finishes home.
        Intent next = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("inviteCode", next.getStringExtra("login_type"));
        assertTrue(home.isFinishing());
    }
}
