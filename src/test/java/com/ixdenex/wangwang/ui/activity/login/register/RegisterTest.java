/*
 * Robolectric tests of merchant and promoter registration, parts of the login screen, and the
 * voice-advert screen. Before each test, state left by other tests is cleared, the backend server
 * starts, both UrlConstants domains are pointed at it, and Build.SERIAL is set as the device id.
 * The helpers click with a per-view delay and idle the main looper, fill fields, take the first
 * entry of a region picker, and read SMS codes out of the server's store by reflection.
 * Multi-screen flows move on through next, which waits for the intent the previous screen started.
 */
package com.ixdenex.wangwang.ui.activity.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrovel.net.UrlConstants;
import com.ixdenex.stubs.server.BackendServer;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.dialog.ProvinceDialog;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.ixdenex.wangwang.db.AccountDb;
import com.ixdenex.wangwang.db.Ad;
import com.ixdenex.wangwang.db.AdDao;
import com.ixdenex.wangwang.manage.DBManager;
import com.ixdenex.wangwang.manage.MscManager;
import com.ixdenex.wangwang.ui.activity.voicead.ListVoiceAdActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Registration from the login screen on a device the backend stand-in does not know yet. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Backend backend = new Backend();

    @Before
    public void start() throws Exception {
        // Runs before the server starts, so every test begins from the same backend state.
        Backend.forgetOtherTests();
        // Started with port 0; the URL the app uses is whatever getUrl then reports.
        backend.server.start(0);
        UrlConstants.DOMAIN = backend.server.getUrl();
        // The second domain is the same server under the second/ path.
        UrlConstants.SECOND_DOMAIN = backend.server.getUrl() + "second/";
        // POS-NEW1 becomes the device id sent in the login calls below and shown by the
        // unknown-device dialog.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "POS-NEW1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Waits until from has started screen, then builds and sets up that activity from the returned
     * intent, so each step of a flow runs with the extras the app itself passed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, Backend.waitForScreen(from, screen)).setup().get();
    }

    /**
     * Static and weakly keyed: entries last across tests but are dropped once their view is
     * collected.
     */
    private static final java.util.Map<android.view.View, Long> lastClick = new java.util.WeakHashMap<>();

    private static void click(Activity a, int id) throws InterruptedException {
        android.view.View v = a.findViewById(id);
        Long last = lastClick.get(v);
        // Sleeps off the rest of 520 ms since the last click on this view. Clicked 200 ms ago
        // gives 320 ms; clicked 600 ms ago gives max(0, −80) = 0.
        if (last != null) Thread.sleep(Math.max(0, 520 - (System.currentTimeMillis() - last))); // eventClick: one click per 500 ms
        v.performClick();
        // The time is recorded after the click, so the next wait counts from when the click
        // actually ran.
        lastClick.put(v, System.currentTimeMillis());
        // Idling runs work the click posted to the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Opens a region picker and takes its first entry. */
    private static void pick(Activity a, int id) throws InterruptedException {
        click(a, id);
        Backend.waitFor(() -> {
            // pvDialog is read by reflection inside the poll because it stays null until the
            // picker is made.
            ProvinceDialog d = ReflectionHelpers.getField(a, "pvDialog");
            return d != null && d.isShowing();
        });
        ProvinceDialog d = ReflectionHelpers.getField(a, "pvDialog");
        ((ListView) d.getContentView()).performItemClick(null, 0, 0);
    }

    private String smsCode(String phone) throws InterruptedException {
        // The server keeps sent codes in store.smsCodes; the map is read by reflection and polled
        // because the code is sent asynchronously.
        Object store = ReflectionHelpers.getField(backend.server, "store");
        Map<String, String> codes = ReflectionHelpers.getField(store, "smsCodes");
        Backend.waitFor(() -> codes.containsKey(phone));
        return codes.get(phone);
    }

    @Test
    public void merchantRegistersAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterFristActivity first = next(login, RegisterFristActivity.class);
        text(first, R.id.et_phone, "13800138000");
        click(first, R.id.tv_code);
        String code = smsCode("13800138000");
        TextView countdown = first.findViewById(R.id.tv_code);
        // The countdown reading "59 S" shows the send succeeded and the timer has begun.
        Backend.waitFor(() -> countdown.getText().toString().equals("59 S"));
        text(first, R.id.et_code, code);
        click(first, R.id.bt_confirm);

        RegisterSecondActivity second = next(first, RegisterSecondActivity.class);
        text(second, R.id.et_company_name, "好味餐饮有限公司");
        text(second, R.id.et_header, "张三");
        text(second, R.id.et_contact, "好味小馆");
        // Picks run in order, province then city then area, since each list depends on the one
        // before; the first area is expected to be 南山区.
        pick(second, R.id.tv_province);
        pick(second, R.id.tv_city);
        pick(second, R.id.tv_area);
        assertEquals("南山区", ((TextView) second.findViewById(R.id.tv_area)).getText().toString());
        // The chain radio is what later shows up as merchantType 1, and radio_button_three as
        // businessType 3.
        click(second, R.id.radio_nature_chain);
        click(second, R.id.bt_confirm);

        RegisterThirdActivity third = next(second, RegisterThirdActivity.class);
        click(third, R.id.radio_button_three);
        click(third, R.id.bt_confirm);
        RegisterFourthActivity fourth = next(third, RegisterFourthActivity.class);
        String account = ((TextView) fourth.findViewById(R.id.tv_user_num)).getText().toString();
        String password = ((TextView) fourth.findViewById(R.id.tv_user_pwd)).getText().toString();
        // Keeps only the digits of each label, so a label such as "No: 1001" becomes "1001".
        String no = account.replaceAll("\\D", ""), pwd = password.replaceAll("\\D", "");
        // The new account logs in on this device.
        JSONObject loggedIn = backend.call("login/login?userName=" + no + "&password=" + pwd + "&deviceId=POS-NEW1");
        // Code 0 means the login was accepted; the full response is the failure message.
        assertEquals(loggedIn.toString(), 0, loggedIn.getIntValue("code"));
        // The merchant kind (chain) and business type chosen on the way reached the server.
        java.util.List<JSONObject> merchants = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "merchants");
        assertEquals(1, merchants.get(0).getIntValue("merchantType"));
        assertEquals(3, merchants.get(0).getIntValue("businessType"));
        click(fourth, R.id.bt_confirm);
        // Confirming on the last screen finishes it.
        assertTrue(fourth.isFinishing());
    }

    /** On a Meituan terminal the merchant Meituan authorised for the device is registered by a confirm, and its account logs in. */
    @Test
    public void meituanTerminalRegistersItsAuthorisedMerchant() throws Exception {
        // The manufacturer is set to this POS type's id and ro.serialno to the terminal serial,
        // which becomes the deviceId in the login below.
        org.robolectric.shadows.ShadowBuild.setManufacturer(com.ixdenex.wangwang.match.PosType.LA_KA_LA_MT.getPosType());
        org.robolectric.shadows.ShadowSystemProperties.override("ro.serialno", "MT-0001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // The poll waits for a showing dialog that has ok_BT, not just any dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok_BT) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_BT).performClick();   // take Meituan's details
        // Confirming that dialog goes straight from login to the final account screen, with none
        // of the form pages in between.
        RegisterFourthActivity fourth = next(login, RegisterFourthActivity.class);
        String no = ((TextView) fourth.findViewById(R.id.tv_user_num)).getText().toString().replaceAll("\\D", "");
        String pwd = ((TextView) fourth.findViewById(R.id.tv_user_pwd)).getText().toString().replaceAll("\\D", "");
        JSONObject loggedIn = backend.call("login/login?userName=" + no + "&password=" + pwd + "&deviceId=MT-0001");
        assertEquals(loggedIn.toString(), 0, loggedIn.getIntValue("code"));
    }

    @Test
    public void firstPageChecksItsFields() throws Exception {
        // The checks run in order: bad phone, missing code, non-numeric code, then a code the
        // server rejects.
        RegisterFristActivity first = Robolectric.buildActivity(RegisterFristActivity.class).setup().get();
        text(first, R.id.et_phone, "12345");
        click(first, R.id.bt_confirm);
        assertEquals(first.getString(R.string.register_error3), ShadowToast.getTextOfLatestToast());
        text(first, R.id.et_phone, "13800138000");
        click(first, R.id.bt_confirm);
        assertEquals(first.getString(R.string.register_error4), ShadowToast.getTextOfLatestToast());
        text(first, R.id.et_code, "12a");
        click(first, R.id.bt_confirm);
        assertEquals(first.getString(R.string.register_f_error), ShadowToast.getTextOfLatestToast());
        // A wrong code is refused by the server.
        text(first, R.id.et_code, "111111");
        click(first, R.id.bt_confirm);
        // The last message comes from the server's reply, so it is polled rather than read at
        // once.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void promoterNeedsRegionAgainAfterProvinceChange() throws Exception {
        RegisterFristActivity first = Robolectric.buildActivity(RegisterFristActivity.class).setup().get();
        ((android.widget.RadioButton) first.findViewById(R.id.rb_extension)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        text(first, R.id.et_phone, "13900139000");
        click(first, R.id.tv_code);
        text(first, R.id.et_code, smsCode("13900139000"));
        text(first, R.id.et_name, "李四");
        text(first, R.id.et_agent, "AG01");
        text(first, R.id.et_address, "科技园1号");
        pick(first, R.id.tv_province);
        pick(first, R.id.tv_city);
        pick(first, R.id.tv_area);
        // Picking the province again drops city and area.
        pick(first, R.id.tv_province);
        click(first, R.id.bt_confirm);
        // With city and area dropped, confirming is refused with register_tip2 and the screen
        // stays.
        assertEquals(first.getString(R.string.register_tip2), ShadowToast.getTextOfLatestToast());
        pick(first, R.id.tv_city);
        pick(first, R.id.tv_area);
        click(first, R.id.bt_confirm);
        RegisterFourthActivity fourth = next(first, RegisterFourthActivity.class);
        // The generated password shown must end in six digits.
        assertTrue(((TextView) fourth.findViewById(R.id.tv_user_pwd)).getText().toString().matches(".*\\d{6}"));
    }

    @Test
    public void unknownDeviceShowsItsIdForCopying() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.et_user, "1001");
        text(login, R.id.et_pwd, "123456");
        // The login goes to a server that does not know POS-NEW1, so the app shows a dialog
        // containing the device id.
        click(login, R.id.tv_login);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_id) != null);
        android.app.Dialog id = ShadowDialog.getLatestDialog();
        assertEquals("POS-NEW1", ((TextView) id.findViewById(R.id.tv_id)).getText().toString());
        id.findViewById(R.id.tv_copy).performClick();
        // Copy must put the id itself into the system clipboard as the first item of the primary
        // clip.
        ClipboardManager clip = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("POS-NEW1", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedAccountIsPickedFromTheAccountList() throws Exception {
        DBManager.get().init(RuntimeEnvironment.getApplication()); // done by the splash screen at start
        // A saved account, user 8888 with password admin888, that the account list can offer.
        DBManager.get().getDaoSession().getAccountDbDao().insert(new AccountDb(null, "8888", "admin888", true, new Date()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_user_tip);
        // The account list opens as a popup window, found through the application shadow.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        accounts.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8888", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
        assertEquals("admin888", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void voiceAdvertIsSpokenAndTheLastFiveKept() throws Exception {
        DBManager.get().init(RuntimeEnvironment.getApplication()); // done by the splash screen at start
        MscManager.getInstance().init();
        AdDao ads = DBManager.get().getDaoSession().getAdDao();
        // Six adverts dated 1000 to 6000 ms after the epoch, so their order by date is fixed.
        for (int i = 1; i <= 6; i++) ads.save(new Ad(null, "广告" + i, new Date(i * 1000L)));
        ListVoiceAdActivity voice = Robolectric.buildActivity(ListVoiceAdActivity.class).setup().get();
        RecyclerView list = voice.findViewById(R.id.rv_ads);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Only five of the six saved adverts are listed.
        assertEquals(5, list.getAdapter().getItemCount());
        text(voice, R.id.content_ET, "欢迎光临");
        text(voice, R.id.times_ET, "2");
        click(voice, R.id.play_BT);
        // Repeat count 2 gives two spoken texts, and the second must be the content.
        Backend.waitFor(() -> MscManager.getInstance().getmTts().getSpokenTexts().size() == 2);
        assertEquals("欢迎光临", MscManager.getInstance().getmTts().getSpokenTexts().get(1));
        // 7 = the 6 seeded adverts plus the one just played, which is saved as a new row.
        assertEquals(7, ads.count());
        assertTrue(voice.isFinishing());
    }

    /** A repeat count too long for an int is turned down with the limit message; the screen stays. */
    @Test
    public void voiceAdvertRepeatCountPastTheLimit() throws Exception {
        DBManager.get().init(RuntimeEnvironment.getApplication());
        ListVoiceAdActivity voice = Robolectric.buildActivity(ListVoiceAdActivity.class).setup().get();
        text(voice, R.id.content_ET, "欢迎光临");
        text(voice, R.id.times_ET, "12345678901");
        click(voice, R.id.play_BT);
        // 12345678901 is above the int maximum of 2147483647, and the limit message is the toast.
        assertEquals(voice.getString(R.string.voice_times_not_1W), ShadowToast.getTextOfLatestToast());
        assertFalse(voice.isFinishing());
    }
}
