/*
 * Checks the rules that the "mine" screens depend on. Some tests call PasswordValidator and
 * ImageLoader directly with fixed inputs. Others log in, open a screen, drive its widgets by id
 * and read back the latest toast, a dialog or the server's data through the API services. The
 * helpers api, dialog, field, text and pickArea come from MineJobsTest, and login, start, type,
 * click and waitFor come from AppTest. Each loop of cases reuses one screen, so fields typed in
 * one row stay set for the next row unless they are typed again.
 */
package cn.belreren.eds;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import cn.belreren.eds.activity.mine.AboutActivity;
import cn.belreren.eds.activity.mine.MineAddressEditActivity;
import cn.belreren.eds.activity.mine.MineFavoriteActivityV2;
import cn.belreren.eds.activity.mine.ModifyPasswordActivity;
import cn.belreren.eds.api.ProductApi;
import cn.belreren.eds.api.UserApi;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.user.MineAddress;
import cn.belreren.eds.utils.PasswordValidator;
import cn.belreren.eds.widget.PickViewDialog;
import cn.belreren.eds.widget.UpdateVersionDialog;

import static cn.belreren.eds.MineJobsTest.api;
import static cn.belreren.eds.MineJobsTest.dialog;
import static cn.belreren.eds.MineJobsTest.field;
import static cn.belreren.eds.MineJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the mine jobs rest on: the e-mail and password checks, the address fields, the area tree,
 * the favourites' check marks, the cache size and the version comparison.
 */
public class MineRulesTest extends AppTest {

    @Test
    public void passwordNeedsSixToSixteenLettersAndDigitsOfBothKinds() {
        // "abc123" is the shortest accepted length (six) and "Abcdefgh12345678" the longest
        // (sixteen); both mix letters with digits.
        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValid("Abcdefgh12345678"));
        // Each bad value is also the assertion message, so a failure names it. The rows are null,
        // empty, letters only, digits only, four characters, seventeen characters, an inner space
        // and an underscore.
        for (String bad : new String[]{null, "", "abcdef", "123456", "ab12", "Abcdefgh123456789", "abc 123", "abc12_"})
            assertFalse(bad, PasswordValidator.isValid(bad));
    }

    @Test
    public void emailNeedsANameADomainAndATopLevelOfTwoLetters() {
        // A dot and a plus inside the local part and a long top-level label are accepted.
        assertTrue(PasswordValidator.isValidEmail("li.si+1@shop.example"));
        // The last row fails only on its one-letter top-level label; the row before it fails on
        // having no dot in the domain.
        for (String bad : new String[]{null, "", "lisi", "lisi@shop", "@shop.example", "li si@shop.example", "lisi@shop.e"})
            assertFalse(bad, PasswordValidator.isValidEmail(bad));
    }

    @Test
    public void changePasswordRefusesMissingFieldsMismatchWeakPasswordAndAWrongCode() {
        login();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class);
        // The form is filled only after the screen has loaded the user's phone, so the checks
        // below run against a loaded screen.
        waitFor("the phone", () -> field(modify, "mobilePhone") != null);
        // Each row is phone, new password, confirmation, code and expected toast, and breaks one
        // rule at a time: an empty phone, then abc123 against abc124, then a six-letter password
        // without digits.
        String[][] cases = {{"", "abc123", "abc123", "1", "以上信息必须全部填写"}, {PASSWORD, "abc123", "abc124", "1", "两次密码输入不一致，请重新输入"},
                {PASSWORD, "abcdef", "abcdef", "1", "密码不符合规则，请重新输入"}};
        for (String[] c : cases) {
            type(modify, R.id.phonenum_et, c[0]);
            type(modify, R.id.new_password_et, c[1]);
            type(modify, R.id.confirm_password_et, c[2]);
            type(modify, R.id.verification_code_et, c[3]);
            click(modify, R.id.activity_new_product_btn);
            // Only the latest toast is compared, so each row must raise its own toast for the
            // assertion to mean anything.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The phone (PASSWORD) and the code "1" are kept from the last row. Only the two passwords
        // are reset to a valid matching pair, so that the code is the one thing the server can
        // refuse.
        type(modify, R.id.confirm_password_et, "abc123");
        type(modify, R.id.new_password_et, "abc123");
        click(modify, R.id.activity_new_product_btn);
        waitFor("the refusal", modify::isFinishing);
        assertEquals("您的密码或验证码输入有误", ShadowToast.getTextOfLatestToast());
        // The refused change closes the screen and starts no other screen.
        assertNull(shadowOf(modify).getNextStartedActivity());
    }

    @Test
    public void addressFormRefusesEachEmptyOrTooLongFieldInOrder() {
        login();
        MineAddressEditActivity edit = start(MineAddressEditActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // Each row is name, phone, detail and expected toast. No area is picked in the loop, so
        // the third row expects the area message. Rows four and five (a 17-character name, a
        // 15-digit phone) get the length toast even without an area, which shows the length checks
        // run before the area check.
        String[][] cases = {{"", "", "", app.getString(R.string.mine_addr_input_name)},
                {"王五", "", "", app.getString(R.string.mine_addr_input_phone)},
                {"王五", "13900000002", "", app.getString(R.string.mine_addr_input_area)},
                {"一二三四五六七八九十一二三四五六七", "13900000002", "", "超出界限"},
                {"王五", "139000000020000", "", "超出界限"}};
        for (String[] c : cases) {
            type(edit, R.id.edit_mine_addr_delivery_name, c[0]);
            type(edit, R.id.edit_mine_addr_delivery_phone, c[1]);
            type(edit, R.id.edit_mine_addr_delivery_detail, c[2]);
            click(edit, R.id.btn_mine_addr_save);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // After an area is picked and a valid phone typed, the name is still the last row's short
        // name and the detail is empty, so the detail message is expected and the screen stays
        // open.
        MineJobsTest.pickArea(edit, R.id.tv_mine_addr_delivery_area);
        type(edit, R.id.edit_mine_addr_delivery_phone, "13900000002");
        click(edit, R.id.btn_mine_addr_save);
        assertEquals(app.getString(R.string.mine_addr_input_detail), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void areaPickerDescendsTheTreeAndSendsTheCodesOfThePickedPath() {
        login();
        MineAddressEditActivity edit = start(MineAddressEditActivity.class);
        // pickArea sets an area first, and the click then reopens the picker at the top of the
        // tree, which holds two entries.
        MineJobsTest.pickArea(edit, R.id.tv_mine_addr_delivery_area);
        click(edit, R.id.tv_mine_addr_delivery_area);
        PickViewDialog picker = dialog(PickViewDialog.class);
        ListView list = (ListView) picker.findViewById(R.id.lv_area);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking indices 1, 0, 1 descends one level per click. The final label joins the
        // province, city and county names, each followed by a space.
        for (int pick : new int[]{1, 0, 1}) shadowOf(list).performItemClick(pick);
        assertEquals("浙江省 杭州市 上城区 ", text(edit, R.id.tv_mine_addr_delivery_area));
        type(edit, R.id.edit_mine_addr_delivery_name, "王五");
        type(edit, R.id.edit_mine_addr_delivery_phone, "13900000002");
        type(edit, R.id.edit_mine_addr_delivery_detail, "延安路1号");
        click(edit, R.id.btn_mine_addr_save);
        waitFor("the address added", edit::isFinishing);
        MineAddress saved = api(UserApi.class).getAddressList().toBlocking().first().get(0);
        // The saved codes follow the picked path: province 2, city 201 and county 20102, each code
        // extending its parent's.
        assertEquals("2 201 20102", saved.getAreaProvince() + " " + saved.getAreaCity() + " " + saved.getAreaCounty());
        assertEquals("浙江省 杭州市 上城区 ", saved.getAreaName());
    }

    @Test
    public void aCheckedFavouriteStaysCheckedWhenItsRowIsReusedForAnotherAndIsRemoved() {
        login();
        // Eight favourites are more rows than the list shows at once, so scrolling makes it reuse
        // row views for other products.
        for (String id : new String[]{"P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8"}) api(ProductApi.class).addFavoriteGoods(id).toBlocking().first();
        MineFavoriteActivityV2 favorites = start(MineFavoriteActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), MineFavoriteActivityV2.class).putExtra("selectStatus", 0));
        ListView list = (ListView) favorites.findViewById(R.id.lv_favorite);
        waitFor("eight products", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        click(favorites, R.id.tv_favorite_edit);
        // Idling the main looper lets edit mode show the check boxes before the first row's box is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.cb_favorite_select).performClick();
        // Four scrolls of 200 pixels move the checked first row off screen, so its view is reused
        // for a later product.
        for (int i = 0; i < 4; i++) list.scrollListBy(200);
        shadowOf(Looper.getMainLooper()).idle();
        click(favorites, R.id.btn_favorite_del);
        // Deleting leaves seven of the eight favourites on the server, meaning that exactly one
        // product was removed.
        waitFor("seven left", () -> api(ProductApi.class).getFavoriteGoods(new HashMap<>()).toBlocking().first().size() == 7);
    }

    @Test
    public void cacheSizeSumsTheFoldersFilesAndPicksTheUnit() throws Exception {
        // There is one file at the top (1000 bytes) and one in a subfolder (536 bytes), so the
        // 1536 total is reached only if the size sum goes into subfolders.
        File dir = Files.createTempDirectory("cache").toFile();
        assertTrue(new File(dir, "sub").mkdir());
        Files.write(new File(dir, "a").toPath(), new byte[1000]);
        Files.write(new File(dir, "sub/b").toPath(), new byte[536]);
        assertEquals(1536, ImageLoader.calculateDirSize(dir));
        // Sizes under 1024 keep one decimal with "Byte". Larger ones are divided by 1024 per unit
        // with two decimals: 1536/1024 = 1.5 gives "1.50KB", and two times 1024 to the fourth
        // gives "2.00TB".
        assertEquals("512.0Byte", ImageLoader.formatSize(512));
        assertEquals("1.50KB", ImageLoader.formatSize(1536));
        assertEquals("2.25MB", ImageLoader.formatSize(2.25 * 1024 * 1024));
        assertEquals("1.00GB", ImageLoader.formatSize(1024.0 * 1024 * 1024));
        assertEquals("2.00TB", ImageLoader.formatSize(2.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void anyOtherVersionCodeIsOfferedAndLaterDownloadsNothing() {
        login();
        AboutActivity about = start(AboutActivity.class);
        // The installed version code is set to 2 before the click, so it differs from the version
        // the server reports and the update dialog appears.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 2;
        click(about, R.id.rl_updata_version);
        waitFor("the update offer", () -> dialog(UpdateVersionDialog.class) != null);
        UpdateVersionDialog offer = dialog(UpdateVersionDialog.class);
        offer.findViewById(R.id.tv_update_later).performClick();
        assertFalse(offer.isShowing());
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // Choosing "later" closes the dialog and posts no notification, and it starts no screen,
        // so no download begins.
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
