/*
 * Drives the login, password reset, password change, phone change, log-out and settings screens
 * under Robolectric against the test backend, covering both the working paths and the rules the
 * screens enforce. Each test registers fresh accounts over HTTP with random phone numbers, or
 * seeds the app's User store directly when it must start logged in. It then types into views, taps
 * them, idles the main looper, and waits for a toast or for the screen to finish. The SMS throttle
 * in ValidateActivity is a static that outlives a screen, so it is cleared before and after every
 * test and moved back by reflection when a test needs a second code.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanravio.framework.activity.ActionBarActivity;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through their screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static {
        // Touching Backend here starts the server before any activity in this class reads the
        // backend URLs.
        Backend.start();
    }

    /**
     * The random numbers keep each test's accounts apart on a backend shared by the whole run; two
     * equal draws would hit a phone that is already registered.
     */
    private static final Random RANDOM = new Random();
    private static final String NAME = "张三";
    private static final String IDENTITY = "110101199003074514";

    private static String newPhone() {
        // Eight zero-padded digits after 139 make eleven digits: nextInt returning 4521 gives
        // 13900004521.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Makes an account on the stand-in, posted the way the app's Request body looks; returns its id. */
    private static String register(String phone, String password) throws Exception {
        // The SMS code is fetched first because registration expects it in data.code, and vfree3
        // carries the password.
        JsonObject data = new JsonObject();
        data.addProperty("mobilePhoneNum", phone);
        data.addProperty("vfree3", password);
        data.addProperty("applicationName", NAME);
        data.addProperty("identityNum", IDENTITY);
        data.addProperty("code", Backend.smsCode(phone));
        JsonObject body = new JsonObject();
        body.addProperty("method", "/anjuwang/login/register.do");
        body.add("data", data);
        JsonObject reply = Backend.post("/anjuwang/login/register.do", body);
        // Status 1 under basic counts as success; the new account's id is returned from data.id.
        assertEquals(1, reply.getAsJsonObject("basic").get("status").getAsInt());
        return reply.getAsJsonObject("data").get("id").getAsString();
    }

    /** The logged-in state, seeded through the app's own store. */
    private static User seedLogin(String id, String phone) {
        // Writes straight into the app's current user, so screens see a logged-in user without a
        // login round trip; the community user id is set to 7.
        User user = AnJuWangApplication.getInstance().getCurrentUser();
        user.storeId(id);
        user.storeUsername(NAME);
        user.storePhoneNumber(phone);
        user.storeIdentityfication(IDENTITY);
        user.storeCommunity_user_id(7);
        return user;
    }

    /** The static 60 s SMS throttle: the last code came that many seconds ago (-1: never). */
    private static void lastCodeSecondsAgo(long seconds) throws Exception {
        // The field is static, so null is passed as the target. -1 means no code yet; any other
        // value is the epoch second of the last code, so 61 stores now minus 61 seconds, past the
        // 60-second wait.
        Field last = ValidateActivity.class.getDeclaredField("lastGetValidateCodeTime");
        last.setAccessible(true);
        last.setLong(null, seconds < 0 ? -1 : System.currentTimeMillis() / 1000 - seconds);
    }

    /**
     * Runs on both sides of every test so that one test's code request never throttles the next.
     */
    @Before
    @After
    public void noCodeYet() throws Exception {
        lastCodeSecondsAgo(-1);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper; replies from
     * worker threads still need Backend.await.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitToast(String text) {
        // Used for texts that come from a server reply, which the idle inside tap does not wait
        // for.
        Backend.await(() -> ShadowToast.showedToast(text));
    }

    /** The login screen's controls take 1000 ms between taps: a user's pause. */
    private static void pause() throws InterruptedException {
        // A real sleep with 100 ms to spare over the 1000 ms gap between taps.
        Thread.sleep(1100);
    }

    private static String title(Activity screen) {
        // Works only on ActionBarActivity screens; any other screen fails with ClassCastException.
        return ((ActionBarActivity) screen).getSupportedActionBar().getTitleView().getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds whatever class the intent names, so a test can follow getNextStartedActivity into
        // the next screen; the cast to T is unchecked, so a wrong expected type fails at the
        // caller's assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static AnJuWangLoginActivity tapLogin(String phone, String password) {
        // A new login screen on each call; setup runs create, start and resume, so the views exist
        // before typing.
        AnJuWangLoginActivity login = Robolectric.buildActivity(AnJuWangLoginActivity.class).setup().get();
        type(login, R.id.et_anjuwang_login_phonenum, phone);
        type(login, R.id.et_anjuwang_login_password, password);
        tap(login, R.id.bt_anjuwang_login);
        return login;
    }

    /** Taps the screen's code button and returns the code that arrives (the SMS). */
    private static String requestCode(ValidateActivity screen, int button) {
        tap(screen, button);
        // mVeryfyData is filled when the code reply arrives; a refused request leaves it null, so
        // this wait then times out.
        Backend.await(() -> screen.mVeryfyData != null);
        return screen.mVeryfyData.getCode();
    }

    // ---- the jobs

    @Test
    public void logInStoresTheUserAndBindsTheCommunityUser() throws Exception {
        // The registered account logs in through the screen; both the login toast and the
        // community binding toast must show, and the store must hold the id, name, phone and
        // identity number.
        String phone = newPhone();
        String id = register(phone, "secret1");
        AnJuWangLoginActivity login = tapLogin(phone, "secret1");
        Backend.await(login::isFinishing);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.anjuwang_login_success)));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.community_id_bind_success)));
        User user = AnJuWangApplication.getInstance().getCurrentUser();
        assertEquals(id, user.getId());
        assertEquals(NAME, user.getUsername());
        assertEquals(phone, user.getPhoneNumber());
        assertEquals(IDENTITY, user.getIdentityfication());
        // Only positivity is checked, because the community user id is whatever the backend
        // assigns.
        assertTrue(user.getCommunityUserId() > 0);
    }

    /**
     * A wrong password must leave the screen open, the user logged out and the button clickable,
     * and a retry with the right password must then log in.
     */
    @Test
    public void wrongPasswordShowsTheServerMessageAndTheButtonWorksAgain() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        AnJuWangLoginActivity login = tapLogin(phone, "secret2");
        // This text comes from the server reply, so it is awaited rather than asserted right after
        // the tap.
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(AnJuWangApplication.getInstance().getCurrentUser().getId());
        assertTrue(login.findViewById(R.id.bt_anjuwang_login).isClickable());

        // The retry would otherwise land inside the one-second gap and be refused as too frequent.
        pause();
        type(login, R.id.et_anjuwang_login_password, "secret1");
        tap(login, R.id.bt_anjuwang_login);
        Backend.await(login::isFinishing);
    }

    @Test
    public void smsCodeArrivesAndTheButtonCountsDown() throws Exception {
        // Builds the find-password screen with no login, since asking for a code needs only a
        // phone number.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_findpassword_phonenum_value, newPhone());
        String code = requestCode(find, R.id.tv_findpassword_registergetverify);
        // Codes from the test backend are six digits; the code is also the assertion message, so a
        // mismatch shows it.
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(ShadowToast.showedToast(find.getString(R.string.get_validate_code_success)));
        TextView button = find.findViewById(R.id.tv_findpassword_registergetverify);
        // The button stops accepting taps as soon as the code arrives.
        assertFalse(button.isClickable());
        // The countdown runs on the looper clock, which idleFor advances: its first tick one
        // second in reads 60, at 60 seconds it reads 1, and at 61 seconds it reverts to the plain
        // label and accepts taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    /**
     * The login screen's forgot-password link leads to FindPasswordActivity, the password is reset
     * with a real SMS code, and the new password then logs in to the same account.
     */
    @Test
    public void forgottenPasswordIsResetAndWorksForTheNextLogin() throws Exception {
        String phone = newPhone();
        String id = register(phone, "secret1");
        AnJuWangLoginActivity login = Robolectric.buildActivity(AnJuWangLoginActivity.class).setup().get();
        tap(login, R.id.tv_login_forgotpassword);
        // The link starts an implicit-looking intent carrying find_password_action; open builds
        // the activity class that intent names.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("find_password_action", intent.getAction());
        FindPasswordActivity find = open(intent);
        assertEquals(find.getString(R.string.find_password_tittle), title(find));

        type(find, R.id.et_findpassword_phonenum_value, phone);
        // requestCode runs before the outer type call, so the phone typed on the line above is
        // already in place when the code is requested.
        type(find, R.id.et_findpassword_message_veryfynum, requestCode(find, R.id.tv_findpassword_registergetverify));
        type(find, R.id.et_reset_password_phonenum, "newpass2");
        type(find, R.id.et_sure_password_phonenum, "newpass2");
        tap(find, R.id.bt_anjuwang_findpassword_confirm);
        Backend.await(find::isFinishing);
        assertTrue(ShadowToast.showedToast(find.getString(R.string.anjuwang_findpassword_success)));

        // Logging in with the new password shows that the reset reached the backend, and the
        // matching id shows it is the same account.
        AnJuWangLoginActivity next = tapLogin(phone, "newpass2");
        Backend.await(next::isFinishing);
        assertEquals(id, AnJuWangApplication.getInstance().getCurrentUser().getId());
    }

    /**
     * Starting logged in, the change-password row opens FindPasswordActivity with
     * modify_password_action and a modify title, with the stored phone filled in and not editable.
     */
    @Test
    public void personalInfoOpensThePasswordChangeForTheStoredPhone() throws Exception {
        String phone = newPhone();
        seedLogin(register(phone, "secret1"), phone);
        PersonnelInfoActivity info = Robolectric.buildActivity(PersonnelInfoActivity.class).setup().get();
        assertEquals(info.getString(R.string.personnelinfo), title(info));
        tap(info, R.id.rl_personnel_info_change_password);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals("modify_password_action", intent.getAction());
        FindPasswordActivity modify = open(intent);
        assertEquals(modify.getString(R.string.modify_password_tittle), title(modify));
        TextView phoneField = modify.findViewById(R.id.et_findpassword_phonenum_value);
        assertEquals(phone, phoneField.getText().toString());
        assertFalse(phoneField.isEnabled());
    }

    /**
     * The code is requested on the change screen, the new number is typed twice, and on success
     * the store takes the new number; a fresh login with that number then proves the backend moved
     * the account.
     */
    @Test
    public void changedPhoneIsStoredAndLogsIn() throws Exception {
        String phone = newPhone();
        String id = register(phone, "secret1");
        User user = seedLogin(id, phone);
        PersonnelInfoActivity info = Robolectric.buildActivity(PersonnelInfoActivity.class).setup().get();
        tap(info, R.id.rl_personnel_info_change_phonnum);
        ChangePhoneNumActivity change = open(shadowOf(info).getNextStartedActivity());
        assertEquals(change.getString(R.string.change_phonenum_tittle), title(change));
        assertEquals(phone, ((TextView) change.findViewById(R.id.tv_change_phonenum_old_value)).getText().toString());

        String newPhone = newPhone();
        // No phone is typed on this screen; the code request goes out for the old number shown
        // above.
        type(change, R.id.et_change_phonenum_message_veryfynum,
                requestCode(change, R.id.tv_change_phonenum_registergetverify));
        type(change, R.id.et_reset_phonenum, newPhone);
        type(change, R.id.et_sure_phonenum, newPhone);
        tap(change, R.id.bt_anjuwang_change_phonenum_confirm);
        Backend.await(change::isFinishing);
        assertTrue(ShadowToast.showedToast(change.getString(R.string.anjuwang_change_phonenum_success)));
        assertEquals(newPhone, user.getPhoneNumber());

        // Clearing the id makes the store look logged out, so the id checked below can only come
        // from this login.
        user.storeId(null);
        AnJuWangLoginActivity login = tapLogin(newPhone, "secret1");
        Backend.await(login::isFinishing);
        assertEquals(id, user.getId());
        assertEquals(newPhone, user.getPhoneNumber());
    }

    /**
     * Log-out from settings finishes with RESULT_OK and a check_home extra naming the home tab,
     * and clears the id, name, phone and community user id from the store.
     */
    @Test
    public void logOutClearsTheUserAndReturnsHome() throws Exception {
        String phone = newPhone();
        User user = seedLogin(register(phone, "secret1"), phone);
        AnjuwangSettingActivity setting = Robolectric.buildActivity(AnjuwangSettingActivity.class,
                new Intent(AnJuWangApplication.getInstance(), AnjuwangSettingActivity.class)).setup().get();
        assertEquals(setting.getString(R.string.setting), title(setting));
        tap(setting, R.id.bt_my_account_fragment_quit);
        Backend.await(setting::isFinishing);
        assertTrue(ShadowToast.showedToast(setting.getString(R.string.anjuwang_exit_login_success)));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(R.id.content_rb_home, shadowOf(setting).getResultIntent().getIntExtra("check_home", 0));
        assertNull(user.getId());
        assertNull(user.getUsername());
        assertNull(user.getPhoneNumber());
        assertEquals(0, user.getCommunityUserId());
    }

    // ---- the rules the jobs rest on

    @Test
    public void loginChecksItsInputAndRefusesQuickTaps() throws Exception {
        // The seven-digit phone is refused locally with no request. A second tap straight after is
        // refused as too frequent, so the gap applies even after a failed check. After the pause,
        // a three-character password is refused and the button still accepts taps.
        AnJuWangLoginActivity login = tapLogin("1234567", "secret1");
        assertTrue(ShadowToast.showedToast("手机号输入有误，请重新输入"));
        tap(login, R.id.bt_anjuwang_login);
        assertTrue(ShadowToast.showedToast("请求登录过于频繁，请稍后在试"));
        pause();
        type(login, R.id.et_anjuwang_login_phonenum, newPhone());
        type(login, R.id.et_anjuwang_login_password, "abc");
        tap(login, R.id.bt_anjuwang_login);
        assertTrue(ShadowToast.showedToast("账户密码输入有误，请重新输入"));
        assertTrue(login.findViewById(R.id.bt_anjuwang_login).isClickable());
    }

    @Test
    public void smsCodesWaitSixtySecondsOnEveryScreen() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        TextView button = find.findViewById(R.id.tv_findpassword_registergetverify);
        // A four-digit phone is refused before any request, and the throttle is not started.
        type(find, R.id.et_findpassword_phonenum_value, "2345");
        tap(find, R.id.tv_findpassword_registergetverify);
        assertTrue(ShadowToast.showedToast(find.getString(R.string.enter_phone_num)));

        type(find, R.id.et_findpassword_phonenum_value, newPhone());
        requestCode(find, R.id.tv_findpassword_registergetverify);
        // Sixty-one looper seconds end the button's countdown, but the throttle compares
        // wall-clock seconds, which idleFor does not move, so the next tap is still refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", button.getText().toString());
        // Cleared so that the null check below shows the refused tap fetched no code.
        find.mVeryfyData = null;
        tap(find, R.id.tv_findpassword_registergetverify);
        assertTrue(ShadowToast.showedToast("请求验证码过于频繁，请稍后在试"));
        assertNull(find.mVeryfyData);

        // Moving the stored time 61 seconds back lets the next request through at once.
        lastCodeSecondsAgo(61);
        requestCode(find, R.id.tv_findpassword_registergetverify);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重新获取", button.getText().toString());

        String phone = newPhone();
        seedLogin("1", phone);
        ChangePhoneNumActivity change = Robolectric.buildActivity(ChangePhoneNumActivity.class).setup().get();
        // Clears earlier toasts so that the same too-frequent text shown on the first screen
        // cannot satisfy the check below.
        ShadowToast.reset();
        // A fresh ChangePhoneNumActivity is refused as well, because the time of the last code is
        // static and shared by both screens.
        tap(change, R.id.tv_change_phonenum_registergetverify);
        assertTrue(ShadowToast.showedToast("请求验证码过于频繁，请稍后在试"));
    }

    @Test
    public void passwordResetNeedsTheSmsCodeAndMatchingPasswords() throws Exception {
        // Confirming before any code was requested is refused locally, even with every field
        // filled.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_findpassword_phonenum_value, newPhone());
        type(find, R.id.et_findpassword_message_veryfynum, "123456");
        type(find, R.id.et_reset_password_phonenum, "newpass2");
        type(find, R.id.et_sure_password_phonenum, "newpass2");
        tap(find, R.id.bt_anjuwang_findpassword_confirm);
        assertTrue(ShadowToast.showedToast("请先获取短信验证码"));

        String code = requestCode(find, R.id.tv_findpassword_registergetverify);
        // Picks a six-digit code sure to differ from the real one: 000000, or 000001 when the real
        // code happens to be 000000.
        type(find, R.id.et_findpassword_message_veryfynum, code.equals("000000") ? "000001" : "000000");
        // Each confirm after the first needs the one-second gap, or it would be refused as too
        // frequent.
        pause();
        tap(find, R.id.bt_anjuwang_findpassword_confirm);
        assertTrue(ShadowToast.showedToast("短信验证码输入错误，请重新输入"));

        type(find, R.id.et_findpassword_message_veryfynum, code);
        // The right code, but the second password no longer matches the first.
        type(find, R.id.et_sure_password_phonenum, "newpass3");
        pause();
        tap(find, R.id.bt_anjuwang_findpassword_confirm);
        assertTrue(ShadowToast.showedToast("密码不一致，请重新输入"));
        assertFalse(find.isFinishing());
    }

    @Test
    public void passwordResetNeedsTheCodeSentToThatPhone() throws Exception {
        // The code is requested for a different, fresh number, and the phone field is then
        // switched to the registered one; the backend refuses the code, and the original password
        // still logs in afterwards.
        String phone = newPhone();
        register(phone, "secret1");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_findpassword_phonenum_value, newPhone());
        type(find, R.id.et_findpassword_message_veryfynum, requestCode(find, R.id.tv_findpassword_registergetverify));
        type(find, R.id.et_findpassword_phonenum_value, phone);
        type(find, R.id.et_reset_password_phonenum, "newpass2");
        type(find, R.id.et_sure_password_phonenum, "newpass2");
        tap(find, R.id.bt_anjuwang_findpassword_confirm);
        awaitToast("短信验证码错误");
        assertFalse(find.isFinishing());
        // Logging in with the original password shows the password was left unchanged.
        Backend.await(tapLogin(phone, "secret1")::isFinishing);
    }

    @Test
    public void phoneChangeNeedsTheLastCodeSentToTheOldPhone() throws Exception {
        // Only the latest code counts: after the throttle is moved back, a second screen requests
        // another code for the same old phone, so the code typed on the first screen is stale and
        // the backend refuses it.
        String phone = newPhone();
        User user = seedLogin(register(phone, "secret1"), phone);
        ChangePhoneNumActivity change = Robolectric.buildActivity(ChangePhoneNumActivity.class).setup().get();
        type(change, R.id.et_change_phonenum_message_veryfynum,
                requestCode(change, R.id.tv_change_phonenum_registergetverify));
        lastCodeSecondsAgo(61);
        ChangePhoneNumActivity again = Robolectric.buildActivity(ChangePhoneNumActivity.class).setup().get();
        requestCode(again, R.id.tv_change_phonenum_registergetverify);

        String newPhone = newPhone();
        type(change, R.id.et_reset_phonenum, newPhone);
        type(change, R.id.et_sure_phonenum, newPhone);
        tap(change, R.id.bt_anjuwang_change_phonenum_confirm);
        awaitToast("短信验证码错误");
        // A refused change leaves the stored phone as it was.
        assertEquals(phone, user.getPhoneNumber());
    }

    @Test
    public void phoneChangeRefusesTheOldNumberAndATakenOne() throws Exception {
        // Entering the old number again is refused locally; a number already registered is refused
        // by the backend, after which the confirm button is enabled again and the stored phone is
        // unchanged.
        String phone = newPhone();
        String taken = newPhone();
        register(taken, "secret1");
        User user = seedLogin(register(phone, "secret1"), phone);
        ChangePhoneNumActivity change = Robolectric.buildActivity(ChangePhoneNumActivity.class).setup().get();
        type(change, R.id.et_change_phonenum_message_veryfynum,
                requestCode(change, R.id.tv_change_phonenum_registergetverify));
        type(change, R.id.et_reset_phonenum, phone);
        type(change, R.id.et_sure_phonenum, phone);
        tap(change, R.id.bt_anjuwang_change_phonenum_confirm);
        assertTrue(ShadowToast.showedToast("新手机号输入有误，请重新输入"));

        type(change, R.id.et_reset_phonenum, taken);
        type(change, R.id.et_sure_phonenum, taken);
        // Waits out the tap gap, since the previous confirm was only a second ago at most.
        pause();
        tap(change, R.id.bt_anjuwang_change_phonenum_confirm);
        awaitToast("该手机号已注册");
        assertTrue(change.findViewById(R.id.bt_anjuwang_change_phonenum_confirm).isEnabled());
        assertEquals(phone, user.getPhoneNumber());
    }

    @Test
    public void settingsSwitchFlipsAndLogOutHandlesAnUnknownOrMissingAccount() throws Exception {
        // Each tap swaps the push toggle image between switch_n and switch_h and back.
        AnjuwangSettingActivity setting = Robolectric.buildActivity(AnjuwangSettingActivity.class).setup().get();
        ImageView image = setting.findViewById(R.id.iv_message_push_toggle);
        assertEquals(R.mipmap.switch_n, shadowOf(image.getDrawable()).getCreatedFromResId());
        tap(setting, R.id.activity_setting_message_push_toggle);
        assertEquals(R.mipmap.switch_h, shadowOf(image.getDrawable()).getCreatedFromResId());
        tap(setting, R.id.activity_setting_message_push_toggle);
        assertEquals(R.mipmap.switch_n, shadowOf(image.getDrawable()).getCreatedFromResId());

        // With no stored id, log-out is refused locally.
        tap(setting, R.id.bt_my_account_fragment_quit);
        assertTrue(ShadowToast.showedToast("没有账号登录"));

        // With an id the backend does not know, its not-logged-in reply clears the store and opens
        // the login screen.
        User user = seedLogin("unknown", newPhone());
        tap(setting, R.id.bt_my_account_fragment_quit);
        awaitToast("账号未登录，请重新登录");
        assertNull(user.getId());
        assertNull(user.getPhoneNumber());
        assertNull(user.getIdentityfication());
        assertEquals(AnJuWangLoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
