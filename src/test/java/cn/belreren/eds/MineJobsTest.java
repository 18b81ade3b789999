/*
 * Robolectric tests that drive the account screens of the app: the mine tab, profile editing,
 * password change, address book, logistics companies, favourites, footprint, service, settings,
 * permission and about screens. Most tests call login() first, start an activity, type into and
 * click its views, then check the text shown, the intent started next, or what the app's own
 * Retrofit services now return. Static helpers read view text, reach private fields by reflection,
 * pick the latest shown dialog of a class, build list rows through the adapter and call services
 * synchronously. Server records carry across the steps of one test, so later assertions depend on
 * what earlier steps created, changed or deleted.
 */
package cn.belreren.eds;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import cn.belreren.eds.activity.HomeActivity;
import cn.belreren.eds.activity.buy.BuyProductDetailActivity;
import cn.belreren.eds.activity.buy.OrderSelectLogisticsActivity;
import cn.belreren.eds.activity.buy.OrderSubmitActivity;
import cn.belreren.eds.activity.buy.WebActivity;
import cn.belreren.eds.activity.index.LoginActivity;
import cn.belreren.eds.activity.mine.*;
import cn.belreren.eds.api.CartApi;
import cn.belreren.eds.api.FavoriteBrandApi;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.models.user.MineLogistics;
import cn.belreren.eds.models.user.UserInfo;
import cn.belreren.eds.net.RetrofitClient;
import cn.belreren.eds.widget.DeleteDialog;
import cn.belreren.eds.widget.EditModifiedphoneDialog;
import cn.belreren.eds.widget.ExitSubmitOrderDialog;
import cn.belreren.eds.widget.PickViewDialog;
import cn.belreren.eds.widget.UpdateVersionDialog;
import cn.finalteam.galleryfinal.GalleryFinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 37-45: the mine tab and the screens behind it, against the stand-in shop server.
 */
public class MineJobsTest extends AppTest {

    static String text(Activity activity, int id) {
        // The view is cast to TextView, so EditText and Button ids work too; an id absent from the
        // layout gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        // Same lookup, but searched inside a given view such as an adapter row or a popup, which
        // are not part of the activity's own layout.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A private field of the app's object, for views the app keeps out of its layout (popups, dialogs). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass is not found and fails the test through the catch below.
            Field f = target.getClass().getDeclaredField(name);
            // Needed because the fields read here are private; without it get would throw
            // IllegalAccessException.
            f.setAccessible(true);
            // The cast is unchecked: a wrong T only fails later, with a ClassCastException where
            // the caller uses the value.
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            // Turns any reflection failure into a test failure instead of a checked exception, so
            // callers can use field() inside lambdas.
            throw new AssertionError(e);
        }
    }

    /** The last shown dialog of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog(Class<T> cls) {
        T found = null;
        // The loop keeps overwriting found, so the result is the latest shown dialog that is an
        // instance of cls, subclasses included. The shown list keeps dialogs after they are
        // dismissed, which is why callers check isShowing, and null means none of that class was
        // ever shown, which lets a caller wait for != null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d)) found = (T) d;
        return found;
    }

    /** Row i of a list, as its adapter builds it. */
    static View row(Activity activity, int listId, int i) {
        ListView list = (ListView) activity.findViewById(listId);
        // A null convertView makes the adapter inflate a fresh row view each time, separate from
        // the rows on screen; i must be below the adapter's count.
        return list.getAdapter().getView(i, null, list);
    }

    static int count(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        // No adapter counts as zero rows, so waitFor conditions can call this before the screen
        // has loaded its data.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static <T> T api(Class<T> cls) {
        // Each call builds its own client, and the tests use the same service interfaces as the
        // app, so the server is read and changed through the app's own requests.
        return new RetrofitClient().createService(cls);
    }

    static UserInfo me() {
        // toBlocking().first() blocks the test thread until the Observable emits its first item;
        // an error emitted by the call is thrown here instead.
        return api(UserApi.class).getUserInfo().toBlocking().first();
    }

    static String started(Activity activity) {
        // getComponent() is null for implicit intents such as ACTION_CALL, so this helper suits
        // only explicit launches of an activity class.
        return nextStarted(activity).getComponent().getClassName();
    }

    /** An order of P1 awaiting payment, placed through the app's services as the cart and order screens place it. */
    static void placeOrder() {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("productId", "P1");
        // The cart needs a line for P1 before an order can reference a cart id.
        api(CartApi.class).addToCart(params).toBlocking().first();
        java.util.Map<String, String> address = new java.util.HashMap<>();
        address.put("receiver", "王五");
        // submitOrder below needs a delivery address id, so one address is created first.
        api(UserApi.class).addAddress(address).toBlocking().first();
        // Clearing drops productId so the submit request carries only cartIds and deladdrId.
        params.clear();
        // Takes the first product of the first cart group; with an empty cart get(0) throws
        // IndexOutOfBoundsException.
        params.put("cartIds", java.util.Collections.singletonList(api(CartApi.class).getCartItems().toBlocking().first().get(0).getProducts().get(0).getCartId()));
        // The first address in the list, which is the one just added when the account had none.
        params.put("deladdrId", api(UserApi.class).getAddressList().toBlocking().first().get(0).getDeladdrId());
        // Submitting without paying leaves one unpaid order, which the mine tab's badge checks in
        // the next test.
        api(cn.belreren.eds.api.OrderApi.class).submitOrder(params).toBlocking().first();
    }

    // ------------------------------------------------------------------ 37 mine tab and my info

    @Test
    public void mineTabShowsUserOrderCountsAndRecommendationsAndOpensMyInfo() {
        login();
        placeOrder();
        HomeActivity home = start(HomeActivity.class);
        // The home screen must have put its first fragment into fl_content before the mine tab can
        // be switched to.
        waitFor("the buy tab", () -> ((android.view.ViewGroup) home.findViewById(R.id.fl_content)).getChildCount() > 0);
        click(home, R.id.ll_home_mine);
        waitFor("the user", () -> text(home, R.id.tv_mine_name).length() > 0);
        assertEquals(ACCOUNT, text(home, R.id.tv_mine_name));
        // The recommendation grid is expected to hold exactly eight products from the server.
        waitFor("recommendations", () -> count(home, R.id.ngv_mine_favorite_product_recommend) == 8);
        // The unpaid badge shows 1 for the single order placed by placeOrder.
        waitFor("the unpaid badge", () -> "1".equals(text(home, R.id.tv_mint_not_pay_num)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_mint_not_pay_num).getVisibility());
        // No order has been shipped, so that badge stays hidden rather than showing zero.
        assertEquals(View.GONE, home.findViewById(R.id.tv_mine_not_shipment_num).getVisibility());
        click(home, R.id.iv_mine_avatar);
        assertEquals(MyInfoActivity.class.getName(), started(home));
        // The labels are asserted against these ids as they stand, so a change of layout text or
        // of click target shows up here.
        assertEquals("My service", text(home, R.id.tv_mine_addr));
        click(home, R.id.tv_mine_addr);
        assertEquals(MineServiceActivity.class.getName(), started(home));
        assertEquals("Delivery addresses", text(home, R.id.tv_mine_logistics));
        click(home, R.id.tv_mine_logistics);
        assertEquals(MineLogisticsActivity.class.getName(), started(home));
    }

    @Test
    public void myInfoShowsTheUserChangesGenderAndUploadsTheAvatar() throws Exception {
        login();
        MyInfoActivity info = start(MyInfoActivity.class);
        // An "@" in the mailbox row marks that the profile has loaded, before the other rows are
        // read.
        waitFor("the user", () -> text(info, R.id.tv_minfo_mailbox).contains("@"));
        assertEquals("Name", text(info, R.id.tv_minfo_account_title));
        assertEquals("张三", text(info, R.id.tv_minfo_account));
        click(info, R.id.rl_minfo_account);
        assertEquals(RealNameActivity.class.getName(), started(info));
        assertEquals("男", text(info, R.id.tv_minfo_gender));
        click(info, R.id.rl_minfo_gender);
        // popupView is a private field the activity fills when the gender row is clicked, so it is
        // read only after the click.
        View sex = field(info, "popupView");
        sex.findViewById(R.id.womentext).performClick();
        sex.findViewById(R.id.changesex).performClick();
        // After choosing the women option and confirming, the server holds gender 0, and the row
        // then reads 女.
        waitFor("the gender saved", () -> me().getGender() == 0);
        assertEquals("女", text(info, R.id.tv_minfo_gender));

        File photo = File.createTempFile("head", ".jpg");
        // Three bytes are enough; only the upload and the returned path are checked, not the
        // image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picked photo is set before the head popup opens, so the popup's entry receives this
        // file.
        GalleryFinal.setPickedPhoto(photo.getPath());
        click(info, R.id.rl_minfo_head);
        ((View) field(info, "popupView")).findViewById(R.id.tv_info_2).performClick();
        // The uploaded avatar's URL on the server contains /files/.
        waitFor("the avatar uploaded", () -> me().getHeadImage().contains("/files/"));
        // Reset to null so the picked photo set for this test does not carry over to later tests.
        GalleryFinal.setPickedPhoto(null);
    }

    @Test
    public void realNameMailboxAndGenderScreensSaveTheirField() {
        login();
        RealNameActivity name = start(RealNameActivity.class);
        // Spaces around the name are typed on purpose; the saved name must be trimmed to exactly
        // 李四.
        type(name, R.id.mine_real_et, " 李四 ");
        click(name, R.id.mine_real_complete);
        // isFinishing shows the screen closed itself after a successful save.
        waitFor("the name saved", () -> "李四".equals(me().getTrueName()) && name.isFinishing());

        MailboxActivity mail = start(MailboxActivity.class);
        type(mail, R.id.mine_mail_et, "lisi@shop");
        click(mail, R.id.mine_mail_complete);
        // An address without a dot after the @ is refused at once with a toast and nothing is
        // saved.
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        type(mail, R.id.mine_mail_et, "lisi@shop.example");
        click(mail, R.id.mine_mail_complete);
        waitFor("the e-mail saved", () -> "lisi@shop.example".equals(me().getEmail()) && mail.isFinishing());

        GenderActivity gender = start(GenderActivity.class);
        click(gender, R.id.submit_tv);
        // Submitting before choosing an option gives a toast and saves nothing.
        assertEquals("请选择您的性别", ShadowToast.getTextOfLatestToast());
        click(gender, R.id.mine_gender_w);
        click(gender, R.id.submit_tv);
        // This screen saves the women option as gender 1.
        waitFor("the gender saved", () -> me().getGender() == 1 && gender.isFinishing());
    }

    @Test
    public void introductionChecksThePasswordThenBindsANewPhone() {
        login();
        MyInfoActivity info = start(MyInfoActivity.class);
        waitFor("the user", () -> text(info, R.id.tv_minfo_mailbox).contains("@"));
        click(info, R.id.rl_minfo_resume);
        // Starting with the intent MyInfoActivity launched keeps its extras, among them the phone
        // shown below.
        IntroductionActivity intro = start(IntroductionActivity.class, nextStarted(info));
        assertEquals(ACCOUNT, text(intro, R.id.mine_introduction));
        type(intro, R.id.mine_introduction_et, PASSWORD);
        click(intro, R.id.mine_introduction_complete);
        NewIntroductionActivity bind = start(NewIntroductionActivity.class, nextStarted(intro));
        type(bind, R.id.mine_newintroduction, "13800000009");
        click(bind, R.id.mine_newcode);
        // The code is read back from the server for this phone, so the app must have requested it
        // first.
        waitFor("the SMS code", () -> server.lastCode("13800000009") != null);
        type(bind, R.id.mine_newintroduction_et, server.lastCode("13800000009"));
        click(bind, R.id.mine_newintroduction_complete);
        // The bind asks for confirmation in an EditModifiedphoneDialog; its sure button finishes
        // the change.
        dialog(EditModifiedphoneDialog.class).findViewById(R.id.btn_buy_exitmodifi_sure).performClick();
        Intent login = nextStarted(bind);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After a phone change the app returns to login with login_type set to inviteCode.
        assertEquals("inviteCode", login.getStringExtra("login_type"));
        assertEquals("13800000009", me().getMobilePhone());
    }

    @Test
    public void introductionWithAWrongPasswordStaysOnTheCheck() {
        login();
        // Built by hand with the mobilePhone extra that MyInfoActivity would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class);
        intent.putExtra("mobilePhone", ACCOUNT);
        IntroductionActivity intro = start(IntroductionActivity.class, intent);
        type(intro, R.id.mine_introduction_et, "wrong123");
        click(intro, R.id.mine_introduction_complete);
        waitFor("the refusal", () -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows the refusal toast and starts no next screen.
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 38 change the password

    @Test
    public void changePasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        login();
        MyInfoActivity info = start(MyInfoActivity.class);
        assertEquals("Change password", text(info, R.id.tv_minfo_receiveaddress_title));
        click(info, R.id.rl_minfo_receiveaddress);
        assertEquals(ModifyPasswordActivity.class.getName(), started(info));
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        EditText old = (EditText) modify.findViewById(R.id.phonenum_et);
        assertEquals("Old password", old.getHint().toString());
        // The old password field masks its input.
        assertTrue(old.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // The screen loads the user's phone into a private field first; the code request below
        // uses that phone.
        waitFor("the phone", () -> field(modify, "mobilePhone") != null);
        click(modify, R.id.getcode_tv);
        waitFor("the SMS code", () -> server.lastCode(ACCOUNT) != null);
        type(modify, R.id.phonenum_et, PASSWORD);
        type(modify, R.id.new_password_et, "newpass99");
        type(modify, R.id.confirm_password_et, "newpass99");
        type(modify, R.id.verification_code_et, server.lastCode(ACCOUNT));
        click(modify, R.id.activity_new_product_btn);
        // After a successful change the app sends the user to log in again.
        assertEquals(LoginActivity.class.getName(), started(modify));

        LoginActivity login = start(LoginActivity.class);
        // Switches the login screen to account and password mode before typing.
        click(login, R.id.tv_login_type_account);
        type(login, R.id.edt_login_account, ACCOUNT);
        type(login, R.id.edt_login_psw, "newpass99");
        click(login, R.id.btn_login);
        // Logging in with the new password reaching HomeActivity shows the change took effect on
        // the server.
        assertEquals(HomeActivity.class.getName(), started(login));
    }

    // ------------------------------------------------------------------ 39 the address book

    /** Picks the first area at each level of the picker: 广东省 广州市 天河区. */
    static void pickArea(Activity activity, int fieldId) {
        // The area tree loads asynchronously, and the picker is only usable once it is in the
        // activity's areas field.
        waitFor("the area tree", () -> field(activity, "areas") != null);
        click(activity, fieldId);
        PickViewDialog picker = dialog(PickViewDialog.class);
        for (int level = 0; level < 3; level++)
            shadowOf((ListView) picker.findViewById(R.id.lv_area)).performItemClick(0);
        // The picker closes itself after the last level.
        assertTrue(!picker.isShowing());
    }

    private MineAddressEditActivity addressForm(Intent intent, String name) {
        // Fills name, phone and detail but neither picks an area nor saves, so each caller decides
        // those steps.
        MineAddressEditActivity edit = start(MineAddressEditActivity.class, intent);
        type(edit, R.id.edit_mine_addr_delivery_name, name);
        type(edit, R.id.edit_mine_addr_delivery_phone, "13900000002");
        type(edit, R.id.edit_mine_addr_delivery_detail, "体育西路1号");
        return edit;
    }

    @Test
    public void addressBookAddsEditsSetsDefaultAndDeletes() {
        login();
        // A controller is kept so the test can pause and resume the screen later to refresh its
        // list.
        ActivityController<MineLogisticsActivity> screen = Robolectric.buildActivity(MineLogisticsActivity.class).setup();
        MineLogisticsActivity book = screen.get();
        // A new account starts with no addresses, so the empty image is shown.
        waitFor("the empty book", () -> book.findViewById(R.id.iv_no_address).getVisibility() == View.VISIBLE);
        for (String name : new String[]{"王五", "赵六"}) {
            click(book, R.id.btn_mine_add);
            MineAddressEditActivity add = addressForm(nextStarted(book), name);
            pickArea(add, R.id.tv_mine_addr_delivery_area);
            // The picked names are joined with a space after each, leaving a trailing space.
            assertEquals("广东省 广州市 天河区 ", text(add, R.id.tv_mine_addr_delivery_area));
            click(add, R.id.btn_mine_addr_save);
            waitFor("the address added", add::isFinishing);
        }
        List<MineAddress> saved = api(UserApi.class).getAddressList().toBlocking().first();
        // The county code the picker chose is saved on the second address as well.
        assertEquals("10101", saved.get(1).getAreaCounty());
        // Pausing and resuming makes the screen reload its rows after the edit screens have
        // closed.
        screen.pause().resume();
        waitFor("two rows", () -> count(book, R.id.lv_mine_addr) == 2);
        // Rows keep the order of creation, so the first added address is row 0.
        assertEquals("王五", text(row(book, R.id.lv_mine_addr, 0), R.id.tv_mine_consignee_name));

        row(book, R.id.lv_mine_addr, 1).findViewById(R.id.tv_mine_addr_set_default).performClick();
        // The default is checked on the server, since the row itself is not re-read here.
        waitFor("the default moved", () -> api(UserApi.class).getDefaultAddress().toBlocking().first().getReceiver().equals("赵六"));

        row(book, R.id.lv_mine_addr, 1).findViewById(R.id.tv_mine_addr_edit).performClick();
        // The edit button starts MineAddressEditActivity with the chosen address, which prefills
        // the form.
        MineAddressEditActivity edit = start(MineAddressEditActivity.class, nextStarted(book));
        assertEquals("赵六", text(edit, R.id.edit_mine_addr_delivery_name));
        type(edit, R.id.edit_mine_addr_delivery_name, "孙七");
        click(edit, R.id.btn_mine_addr_save);
        waitFor("the address edited", edit::isFinishing);
        // The edited address keeps its place at index 1 on the server.
        assertEquals("孙七", api(UserApi.class).getAddressList().toBlocking().first().get(1).getReceiver());

        row(book, R.id.lv_mine_addr, 0).findViewById(R.id.tv_mine_addr_del).performClick();
        // Deleting asks for confirmation in an ExitSubmitOrderDialog; its sure button sends the
        // delete.
        dialog(ExitSubmitOrderDialog.class).findViewById(R.id.btn_buy_order_exit_sure).performClick();
        waitFor("the address deleted", () -> api(UserApi.class).getAddressList().toBlocking().first().size() == 1);
        // The row disappears without a resume, so the delete refreshes the list itself.
        waitFor("the row removed", () -> count(book, R.id.lv_mine_addr) == 1);
    }

    @Test
    public void addressBookChoosesAnAddressForTheOrder() {
        login();
        MineAddressEditActivity add = addressForm(new Intent(RuntimeEnvironment.getApplication(), MineAddressEditActivity.class), "王五");
        pickArea(add, R.id.tv_mine_addr_delivery_area);
        click(add, R.id.btn_mine_addr_save);
        waitFor("the address added", add::isFinishing);
        // Only three levels are picked, so no town is saved.
        assertEquals(null, api(UserApi.class).getAddressList().toBlocking().first().get(0).getAreaTown()); // the picker gives no town

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineLogisticsActivity.class);
        // This extra puts the book in choosing mode for the order screen.
        intent.putExtra("OrderSubmitActivity", "OrderSubmitActivity");
        MineLogisticsActivity book = start(MineLogisticsActivity.class, intent);
        // The mode is stored in the adapter preferences file.
        assertEquals("OrderSubmitActivity", book.getSharedPreferences("adapter", 0).getString("adapter", null));
        waitFor("the row", () -> count(book, R.id.lv_mine_addr) == 1);
        // Tapping the address area of a row in this mode picks the address instead of editing it.
        row(book, R.id.lv_mine_addr, 0).findViewById(R.id.rl_address).performClick();
        Intent order = nextStarted(book);
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // The order screen is told the address came from the adapter, with the address as JSON in
        // the address extra.
        assertEquals("adapter", order.getStringExtra("activityName"));
        assertTrue(order.getStringExtra("address").contains("王五"));
        // Picking an address closes the book.
        assertTrue(book.isFinishing());
    }

    // ------------------------------------------------------------------ 40 logistics companies

    @Test
    public void logisticsCompaniesAreAddedEditedAndPickedForTheOrder() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelectLogisticsActivity.class);
        intent.putExtra("activityName", "OrderSubmitActivity");
        // A controller is kept so the screen can be resumed later to reload its list.
        ActivityController<OrderSelectLogisticsActivity> screen = Robolectric.buildActivity(OrderSelectLogisticsActivity.class, intent).setup();
        OrderSelectLogisticsActivity select = screen.get();
        click(select, R.id.tv_select_logistics_add);
        MineEditLogisticsActivity add = start(MineEditLogisticsActivity.class, nextStarted(select));
        // Saving with an empty company is refused with the null company toast, before any request.
        click(add, R.id.btn_logistics_save);
        assertEquals(add.getString(R.string.mine_logistics_null_company), ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_logistics_company, "顺丰");
        type(add, R.id.edit_logistics_phone, "95338");
        pickArea(add, R.id.edit_logistics_area);
        click(add, R.id.btn_logistics_save);
        waitFor("the company added", add::isFinishing);
        MineLogistics saved = api(UserApi.class).getLogisticsList().toBlocking().first().get(0);
        // The three picked names are stored as one string, trailing space included.
        assertEquals("广东省 广州市 天河区 ", saved.getLogisticsPCAS());

        Intent editIntent = new Intent(RuntimeEnvironment.getApplication(), MineEditLogisticsActivity.class);
        // The edit screen takes the company as the Gson JSON of the saved model under
        // mineLogistics.
        editIntent.putExtra("mineLogistics", new com.google.gson.Gson().toJson(saved));
        MineEditLogisticsActivity edit = start(MineEditLogisticsActivity.class, editIntent);
        assertEquals("顺丰", text(edit, R.id.edit_logistics_company));
        type(edit, R.id.edit_logistics_phone, "95311");
        click(edit, R.id.btn_logistics_save);
        waitFor("the company edited", () -> "95311".equals(api(UserApi.class).getLogisticsList().toBlocking().first().get(0).getLogisticsPhone()));

        // Resuming reloads the list with the edited phone.
        screen.pause().resume();
        waitFor("the row", () -> count(select, R.id.lv_select_logistics) == 1);
        // Company name and phone are joined with two spaces in one row.
        assertEquals("顺丰  95311", text(row(select, R.id.lv_select_logistics, 0), R.id.tv_cb_select_logistics));
        assertEquals("Delivery addresses", text(select, R.id.btn_select_logistics_select));
        click(select, R.id.btn_select_logistics_select);
        // The button labelled Delivery addresses opens the address book.
        assertEquals(MineLogisticsActivity.class.getName(), started(select));
        shadowOf((ListView) select.findViewById(R.id.lv_select_logistics)).performItemClick(0);
        Intent order = nextStarted(select);
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // Tapping a company returns to the order screen with the company as JSON holding its id.
        assertTrue(order.getStringExtra("logistics").contains(saved.getLogisticsId()));

        // The company is deleted elsewhere while it is open for editing: its save keeps the screen and says why.
        MineEditLogisticsActivity gone = start(MineEditLogisticsActivity.class, editIntent);
        // Every user's logistics entries are removed straight from the server's private users
        // array, so the record being edited no longer exists there.
        for (com.google.gson.JsonElement user : MineJobsTest.<com.google.gson.JsonArray>field(server, "users")) user.getAsJsonObject().remove("logistics");
        click(gone, R.id.btn_logistics_save);
        // The refusal text comes from the server's answer.
        waitFor("the server's answer", () -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save keeps the edit screen open.
        assertFalse(gone.isFinishing());
    }

    // ------------------------------------------------------------------ 41 favourites

    @Test
    public void favouritesListProductsAndBrandsRemoveOneAndOpenOne() {
        login();
        api(ProductApi.class).addFavoriteGoods("P1").toBlocking().first();
        api(ProductApi.class).addFavoriteGoods("P2").toBlocking().first();
        api(FavoriteBrandApi.class).addFavoriteBrand("B1").toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavoriteActivityV2.class);
        // selectStatus 0 opens the products tab.
        intent.putExtra("selectStatus", 0);
        MineFavoriteActivityV2 favorites = start(MineFavoriteActivityV2.class, intent);
        waitFor("two products", () -> count(favorites, R.id.lv_favorite) == 2);
        // Row 1 holds P1, the one added first, so the list shows the newest favourite first.
        row(favorites, R.id.lv_favorite, 1).findViewById(R.id.root_view).performClick();
        Intent detail = nextStarted(favorites);
        assertEquals(BuyProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a favourite passes its productId to the product detail screen.
        assertEquals("P1", detail.getStringExtra("productId"));

        click(favorites, R.id.tv_favorite_edit);
        ((android.widget.CheckBox) row(favorites, R.id.lv_favorite, 0).findViewById(R.id.cb_favorite_select)).setChecked(true);
        click(favorites, R.id.btn_favorite_del);
        // The server is checked first, then the list, since the list only changes after the
        // reload.
        waitFor("one product left", () -> api(ProductApi.class).getFavoriteGoods(new java.util.HashMap<>()).toBlocking().first().size() == 1);
        waitFor("the list reloaded", () -> count(favorites, R.id.lv_favorite) == 1);

        click(favorites, R.id.tv_favorite_brand);
        waitFor("one brand", () -> count(favorites, R.id.lv_favorite) == 1);
        // The brand row shows the brand's phone in tv_3.
        assertEquals("400-100-0001", text(row(favorites, R.id.lv_favorite, 0), R.id.tv_3));
        ListView list = (ListView) favorites.findViewById(R.id.lv_favorite);
        shadowOf(list).performItemClick(0);
        assertEquals("B1", nextStarted(favorites).getStringExtra("brandId"));
        // Long click is called on the listener directly with a null view, as the shadow has no
        // long-click helper.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Confirming the DeleteDialog removes the brand from favourites.
        dialog(DeleteDialog.class).findViewById(R.id.tv_delectdialog_positive).performClick();
        waitFor("the brand removed", () -> count(favorites, R.id.lv_favorite) == 0);
    }

    // ------------------------------------------------------------------ 42 footprint

    @Test
    public void footprintShowsTodayDeletesOneAndAddsOneToTheCart() {
        login();
        // Opening a product's detail records it in the footprint, so three views make three
        // records.
        for (String id : new String[]{"P1", "P2", "P3"}) api(ProductApi.class).getProductDetail(id).toBlocking().first();
        MyJournyeActivity journey = start(MyJournyeActivity.class);
        // The list holds one day header plus the three records, four rows in all.
        waitFor("the day and three records", () -> count(journey, R.id.my_journey_rv) == 4);
        View day = row(journey, R.id.my_journey_rv, 0);
        assertEquals(View.VISIBLE, day.findViewById(R.id.journey_time).getVisibility());
        // The header shows today's date in the default locale and time zone, formatted as month
        // and day.
        assertEquals(new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date()), text(day, R.id.journey_time));

        // Row 1 is the first record after the header; its cart button adds that product.
        row(journey, R.id.my_journey_rv, 1).findViewById(R.id.put_buycart).performClick();
        waitFor("the cart line", () -> api(CartApi.class).getCartCount().toBlocking().first().getCount() == 1);

        click(journey, R.id.my_journey_clean);
        // In edit mode the first record is checked, and deleting it leaves the header plus two
        // records, three rows.
        row(journey, R.id.my_journey_rv, 1).findViewById(R.id.checkbox_journey).performClick();
        click(journey, R.id.tv_delete);
        waitFor("one record gone", () -> count(journey, R.id.my_journey_rv) == 3);
    }

    @Test
    public void footprintWithNoRecordsStaysOpenWhenEditIsTapped() {
        login();
        MyJournyeActivity journey = start(MyJournyeActivity.class);
        // journeys non-null marks that the empty footprint has finished loading.
        waitFor("the empty footprint", () -> field(journey, "journeys") != null);
        click(journey, R.id.my_journey_clean);
        // With no records, edit does not show the selection bar.
        assertEquals(View.GONE, journey.findViewById(R.id.ll_selection_gon).getVisibility());
        assertEquals(0, count(journey, R.id.my_journey_rv));
    }

    // ------------------------------------------------------------------ 43 my service

    @Test
    public void myServiceShowsTheDealerCallsOpensQqMarksStoresAndOpensTheTerms() {
        login();
        MineServiceActivity service = start(MineServiceActivity.class);
        // The dealer's two stores fill the store list.
        waitFor("the dealer", () -> count(service, R.id.lv_shop_list) == 2);
        assertEquals("020-00000000", text(service, R.id.tv_2));
        View person = row(service, R.id.lv_service_list, 0);
        person.findViewById(R.id.item_phone).performClick();
        // Without CALL_PHONE the first tap only asks for the permission and starts no call.
        assertEquals(java.util.Arrays.asList(Manifest.permission.CALL_PHONE), asked(service));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE); // the user allows it
        person.findViewById(R.id.item_phone).performClick();
        // With the permission granted, the same tap places a direct call to the person's phone.
        Intent call = nextStarted(service);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        person.findViewById(R.id.item_qq).performClick();
        assertEquals("100001&version=1", nextStarted(service).getDataString());

        // baiduMap is the screen's private map object; its markers list and its status target are
        // read by reflection.
        Object map = field(service, "baiduMap");
        assertEquals(1, ((List<?>) field(map, "markers")).size());
        // Tapping the second store adds its marker to the first one and centres the map on its
        // longitude.
        shadowOf((ListView) service.findViewById(R.id.lv_shop_list)).performItemClick(1);
        assertEquals(2, ((List<?>) field(map, "markers")).size());
        assertEquals(113.3241, ((com.baidu.mapapi.model.LatLng) field(field(map, "status"), "target")).longitude, 1e-6);

        click(service, R.id.ll_service);
        Intent terms = nextStarted(service);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms entry opens WebActivity with a page whose uri ends in sevenday.html.
        assertTrue(terms.getStringExtra("uri").endsWith("sevenday.html"));
        // Only checks that the store card screen starts without throwing.
        start(ShopCardActivity.class);
    }

    // ------------------------------------------------------------------ 44 settings

    @Test
    public void settingsShowAndClearTheCacheAndOpenPermissionsHelpAndAbout() throws Exception {
        login();
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(com.bumptech.glide.Glide.getPhotoCacheDir(app), "picture");
        // 2048 bytes in Glide's photo cache plus 1 byte below make 2049 bytes; 2049 / 1024 is
        // about 2.001, so with two decimals the size reads 2.00KB whether or not the loose byte is
        // counted.
        Files.write(cached.toPath(), new byte[2048]);
        File loose = new File(app.getCacheDir(), "loose");
        Files.write(loose.toPath(), new byte[1]);
        app.getSharedPreferences("eds_search_history", 0).edit().putString("buy", "吊灯").commit();
        MineSettingActivity settings = start(MineSettingActivity.class);
        assertEquals("2.00KB", text(settings, R.id.tv_mine_cache_size));
        click(settings, R.id.rl_mine_setting_clean_cache);
        dialog(DeleteDialog.class).findViewById(R.id.tv_delectdialog_positive).performClick();
        // The loose file in the cache directory must be gone and the confirmation dialog closed.
        waitFor("the cache cleared", () -> !loose.exists() && !dialog(DeleteDialog.class).isShowing());
        // Clearing the cache also empties the search history preferences.
        assertTrue(settings.getSharedPreferences("eds_search_history", 0).getAll().isEmpty());

        click(settings, R.id.tv_mine_setting_sys_settings);
        assertEquals(PermissionActivity.class.getName(), started(settings));
        click(settings, R.id.tv_mine_setting_help_center);
        assertEquals(WebActivity.class.getName(), started(settings));
        click(settings, R.id.tv_mine_setting_about);
        assertEquals(AboutActivity.class.getName(), started(settings));
    }

    @Test
    public void permissionScreenShowsEachStatusAndOpensTheAppSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are switched off, so only the inform row shows not_permission.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PermissionActivity permissions = start(PermissionActivity.class);
        for (int id : new int[]{R.id.btn_file_prem, R.id.btn_local_prem, R.id.btn_camera_prem})
            assertEquals(app.getString(R.string.has_permission), text(permissions, id));
        assertEquals(app.getString(R.string.not_permission), text(permissions, R.id.btn_inform_prem));
        String[][] rows = {{Manifest.permission.WRITE_EXTERNAL_STORAGE}, {Manifest.permission.ACCESS_FINE_LOCATION}, {Manifest.permission.CAMERA}};
        for (int i = 0; i < rows.length; i++) {
            click(permissions, new int[]{R.id.btn_file_prem, R.id.btn_local_prem, R.id.btn_camera_prem}[i]);
            // Each row asks for exactly its own permission.
            assertEquals(java.util.Arrays.asList(rows[i]), asked(permissions));
        }
        click(permissions, R.id.btn_inform_prem);
        // Notifications cannot be requested at runtime here, so that row opens the app details
        // settings instead.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(permissions).getAction());
        click(permissions, R.id.btn_permission_setting);
        Intent settings = nextStarted(permissions);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data names this package, so the details screen is the app's own.
        assertEquals("package:" + permissions.getPackageName(), settings.getDataString());
    }

    @Test
    public void permissionScreenShowsAPermissionTheUserGrants() {
        Context app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The index of CAMERA in the listed permissions; it is -1 if the manifest does not list
        // it, and the next line would then throw.
        int camera = java.util.Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.CAMERA);
        info.requestedPermissions[camera] = "none"; // Robolectric grants each permission the app lists: the camera is not granted yet
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class).setup();
        assertEquals(app.getString(R.string.not_permission), text(screen.get(), R.id.btn_camera_prem));
        click(screen.get(), R.id.btn_camera_prem);
        info.requestedPermissions[camera] = Manifest.permission.CAMERA; // the user allows it
        screen.pause().resume(); // the system dialog closes
        // On resume the screen checks the permission again and updates the row.
        assertEquals(app.getString(R.string.has_permission), text(screen.get(), R.id.btn_camera_prem));
    }

    @Test
    public void helpVideoAndTermsPagesLoadTheirPage() {
        // These screens need no login; each loads a fixed URL into its WebView.
        HelpActivity help = start(HelpActivity.class);
        assertEquals("http://wiki.shop.example/?cat=14", shadowOf((android.webkit.WebView) help.findViewById(R.id.wb_help)).getLastLoadedUrl());
        VideoActivity video = start(VideoActivity.class);
        assertEquals("https://app.shop.example/act/singles.html", shadowOf((android.webkit.WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
        WebClauseActivity clause = start(WebClauseActivity.class);
        assertEquals("file:///android_asset/edsshop_service/seven_day.html", shadowOf((android.webkit.WebView) clause.findViewById(R.id.wv_clause)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ 45 about

    @Test
    public void aboutChecksTheVersionAndDownloadsTheNewOneWithProgress() {
        login();
        AboutActivity about = start(AboutActivity.class);
        // The version row shows the app's version name.
        assertEquals("1.0", text(about, R.id.tv_version_code));
        click(about, R.id.rl_updata_version);
        // With the current versionCode the server's version is not newer, so only a toast appears.
        waitFor("the version check", () -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Setting versionCode to 0 makes the server's version look newer.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 0;
        click(about, R.id.rl_updata_version);
        waitFor("the update offer", () -> dialog(UpdateVersionDialog.class) != null);
        UpdateVersionDialog offer = dialog(UpdateVersionDialog.class);
        assertTrue(((TextView) offer.findViewById(R.id.tv_update_version)).getText().toString().contains("1.0.0"));
        offer.findViewById(R.id.tv_update_now).performClick();
        // The update button closes the offer dialog.
        assertTrue(!offer.isShowing());
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the storage permission the tap only asks for it; the user allows it and taps update again.
        assertEquals(java.util.Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), asked(about));
        // No download notification exists until the permission is granted.
        assertEquals(0, shadowOf(notifications).size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(about, R.id.rl_updata_version);
        // dialog() returns the latest UpdateVersionDialog, so waiting until it differs from offer
        // means a new offer has been shown.
        waitFor("the update offer again", () -> dialog(UpdateVersionDialog.class) != offer);
        dialog(UpdateVersionDialog.class).findViewById(R.id.tv_update_now).performClick();
        File apk = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "eds.apk");
        // The stand-in file is no package of this app's signature: saved, checked, then deleted, and not installed.
        waitFor("the download done and refused", () -> shadowOf(notifications).getNotification(1) != null
                && "eds.apk".equals(shadowOf(notifications).getNotification(1).extras.getString("android.title")) && !apk.exists());
        // The refused package is never handed to an installer activity.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }
}
