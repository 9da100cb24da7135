/*
 * Checks single settings screens under Robolectric against a Backend that is started before each
 * test and stopped after it, with staff number 1001 saved as the cashier. Tests open a screen and
 * tap through click, which idles the main looper and spaces repeat taps on the same view. They
 * follow started intents with waitForScreen and poll Backend.waitFor for asynchronous results.
 * Results are read back from Share, from toasts and dialogs via Robolectric shadows, from
 * LklDeviceService paper, or through backend.call queries. assertOnScreen gathers the visible,
 * sized and readable checks, and some tests hand a message to the push receiver directly to drive
 * what follows a payment or a binding.
 */
package com.ixdenex.wangwang.ui.activity.setting;

import static com.ixdenex.wangwang.data.Backend.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovel.share.Share;
import com.ixdenex.wangwang.R;
import com.ixdenex.wangwang.data.Backend;
import com.ixdenex.wangwang.match.PosType;
import com.ixdenex.wangwang.ui.activity.login.LoginActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.HelpCenterActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionDetailActivity;
import com.ixdenex.wangwang.ui.activity.setting.helpcenter.QuestionListActivity;
import com.ixdenex.wangwang.ui.activity.setting.printset.PrintSetActivity;
import com.ixdenex.wangwang.ui.activity.setting.qrcode.QRcodeActivity;
import com.ixdenex.wangwang.ui.activity.setting.recharge.RechargeActivity;
import com.ixdenex.wangwang.ui.activity.setting.rechargeway.RechargeWayActivity;
import com.ixdenex.wangwang.ui.activity.setting.resetpassword.ResetPasswordActivity;
import com.ixdenex.wangwang.ui.activity.setting.updatehistory.UpdateActivity;
import com.lkl.cloudpos.service.LklDeviceService;
import com.ixdenex.wangwang.start.Terminal;

import com.calrovel.LanguageUtils.LanguageUtil;
import com.ixdenex.wangwang.ui.activity.setting.about.AboutQiYuActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentInfoActivity;
import com.ixdenex.wangwang.ui.activity.setting.equipment.EquipmentListActivity;
import com.ixdenex.wangwang.ui.activity.setting.term.TermActivity;
import com.ixdenex.wangwang.ui.activity.setting.textsizesetting.TextSizeSettingActivity;

import com.ixdenex.wangwang.jpush.JpushReceiver;
import com.ixdenex.wangwang.ui.activity.setting.invoice.InvoiceActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.MeiTuanLoginActivity;
import com.ixdenex.wangwang.ui.activity.setting.platformlist.PlatformListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The other screens of the settings grid, each on the backend stand-in after a cashier login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private Backend backend;

    @Before
    public void login() throws Exception {
        backend = new Backend().start();
        // Only the staff number is saved here; 1001 is also the user name used for the backend
        // logins below.
        Share.get().saveStaffNo("1001");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Last tap time per view, held in a WeakHashMap so views of finished activities can still be
     * collected; being static, it is shared by all tests in the class.
     */
    private static final java.util.Map<android.view.View, Long> lastClick = new java.util.WeakHashMap<>();

    private static void click(Activity a, int id) throws InterruptedException {
        android.view.View v = a.findViewById(id);
        Long last = lastClick.get(v);
        // Sleeps out the rest of 520 ms since the last tap on this view. A tap 200 ms ago sleeps
        // 320 ms, and a tap 600 ms ago sleeps 0 through Math.max; 520 leaves 20 ms over the 500 ms
        // gate.
        if (last != null) Thread.sleep(Math.max(0, 520 - (System.currentTimeMillis() - last))); // eventClick: one click per 500 ms
        v.performClick();
        lastClick.put(v, System.currentTimeMillis());
        // Idling runs what the click posted, such as toasts or dialogs, before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changePasswordThenLoginWithTheNewOne() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText oldPwd = reset.findViewById(R.id.reset_password_ET1), newPwd = reset.findViewById(R.id.reset_password_ET2);
        // Each tap is checked against the latest toast: empty fields first, then equal old and new
        // passwords, then a wrong old password.
        click(reset, R.id.reset_password_BT);
        assertEquals(reset.getString(R.string.pwd_not_null), ShadowToast.getTextOfLatestToast());
        oldPwd.setText("123456");
        newPwd.setText("123456");
        click(reset, R.id.reset_password_BT);
        assertEquals(reset.getString(R.string.old_new_pwd_can_not_same), ShadowToast.getTextOfLatestToast());
        oldPwd.setText("000000");
        newPwd.setText("654321");
        click(reset, R.id.reset_password_BT);
        // The wrong-password text arrives asynchronously, so it is polled rather than read at
        // once.
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        oldPwd.setText("123456");
        click(reset, R.id.reset_password_BT);
        // A successful change logs out: the token becomes empty and the screen finishes.
        Backend.waitFor(() -> "".equals(Share.get().getToken()));
        assertTrue(reset.isFinishing());
        // Cleared so the login runs as a new session; code 0 with 654321 shows the server stored
        // the new password.
        backend.token = null;
        assertEquals(0, backend.call("login/login?userName=1001&password=654321&deviceId=POS-0001").getIntValue("code"));
    }

    @Test
    public void receiptQrSwitchIsSavedOnceTheServerTakesIt() throws Exception {
        // Starting from false means a later true can only come from this tap.
        Share.get().saveExpensePrintQr(false);
        PrintSetActivity set = Robolectric.buildActivity(PrintSetActivity.class).setup().get();
        set.findViewById(R.id.sb_expense_qr).performClick();
        Backend.waitFor(() -> Share.get().getExpensePrintQr());
    }

    /** A month's renewal paid by its QR: the days left grow by the month, the package shows, the history lists it. */
    @Test
    public void renewalPaidByItsQrCodeExtendsTheService() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView days = recharge.findViewById(R.id.remain_time_TV);
        // Days left load asynchronously; the starting count is taken once it reads as a positive
        // number.
        Backend.waitFor(() -> days.getText().length() > 0 && Integer.parseInt(days.getText().toString()) > 0);
        int before = Integer.parseInt(days.getText().toString());
        click(recharge, R.id.recharge_LL);
        Intent way = waitForScreen(recharge, RechargeWayActivity.class);
        RechargeWayActivity renewal = Robolectric.buildActivity(RechargeWayActivity.class, way).setup().get();
        android.widget.ImageView code = renewal.findViewById(R.id.iv_recharge_code);
        Backend.waitFor(() -> ((TextView) renewal.findViewById(R.id.tv_recharge_price)).length() > 0);   // 包月 first
        click(renewal, R.id.rtv_recharge_ali);
        // The code view holds a BitmapDrawable only once the QR for the chosen pay way has been
        // drawn.
        Backend.waitFor(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(before, Integer.parseInt(days.getText().toString()));              // not before it is paid
        android.graphics.Bitmap bm = ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // The link is read back from the drawn QR by passing the bitmap's ARGB pixels to ZXing's
        // QRCodeReader.
        String link = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();   // a drawn code, not a photo
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(link).openConnection()).getResponseCode());   // the payer pays
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")                                   // as the push server tells the POS
                .putExtra("cn.jpush.android.MESSAGE", "{\"messageType\":107,\"data\":\"\"}");
        // Calling onReceive directly delivers push message 107, after which the renewal screen
        // must finish.
        new JpushReceiver().onReceive(renewal, push);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(renewal.isFinishing());
        // Separately built activities do not pass results to each other, so the renewal screen's
        // result code is handed to the recharge screen by hand.
        shadowOf(recharge).receiveResult(way, shadowOf(renewal).getResultCode(), null);
        // 28 is the shortest month length, so the check holds for any month the renewal covers.
        Backend.waitFor(() -> Integer.parseInt(days.getText().toString()) >= before + 28);
        assertTrue(((TextView) recharge.findViewById(R.id.tv_fa_piao)).getText().toString().endsWith("包月"));

        com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailActivity history =
                Robolectric.buildActivity(com.ixdenex.wangwang.ui.activity.setting.rechargedetail.RechargeDetailActivity.class).setup().get();
        // The pull-to-refresh widget wraps the ListView that holds the rows.
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) history.findViewById(R.id.recharge_history_LV)).getRefreshableView();
        // Header and footer views count in the adapter, so they are subtracted to leave the one
        // renewal row.
        Backend.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
    }

    @Test
    public void tableQrCodeIsPrintedAndRecorded() throws Exception {
        // Manufacturer, empty paper and terminal are set before the screen opens, so its print
        // goes to LklDeviceService paper.
        Share.get().saveManufacturer(PosType.LA_KA_LA.getPosType());
        LklDeviceService.clearPaper();
        Terminal.play("LANDI", "A7", "POS-0001");
        QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        RecyclerView list = qr.findViewById(R.id.rv_qrcod);
        // Waits until the backend's list of table codes has loaded as one item.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Laid out by hand, as in SettingsJobsTest.tile, since view holders exist only after
        // layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls until the backend's printCount for the code reads 1.
        Backend.waitFor(() -> backend.server != null && qrPrints() == 1);
        String paper = String.join("", LklDeviceService.paper());
        assertTrue(paper, paper.contains("点餐码"));
    }

    /**
     * Reads printCount of the first listed code. A checked failure of backend.call is wrapped in
     * AssertionError, so the helper needs no throws clause inside the polling lambda and the
     * failure still fails the test.
     */
    private int qrPrints() {
        try {
            return backend.call("qrcode/searchQrcodeList").getJSONObject("data").getJSONArray("modelList")
                    .getJSONObject(0).getIntValue("printCount");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void helpCentreToQuestionAnswer() throws Exception {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The first question entry opens QuestionListActivity.
        click(help, R.id.rll_question1);
        QuestionListActivity list = Robolectric.buildActivity(QuestionListActivity.class,
                waitForScreen(help, QuestionListActivity.class)).setup().get();
        ListView questions = list.findViewById(R.id.lv_question);
        // Two questions load from the backend; tapping the second row opens its detail.
        Backend.waitFor(() -> questions.getAdapter().getCount() == 2);
        questions.getAdapter().getView(1, null, questions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                waitForScreen(list, QuestionDetailActivity.class)).setup().get();
        TextView answer = detail.findViewById(R.id.tv_content);
        // The answer text loads after the detail screen opens, hence the poll.
        Backend.waitFor(() -> answer.getText().toString().contains("选择支付方式"));
    }

    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        click(update, R.id.rl_updata);
        // The update offer dialog shows only after the check reply, so the poll waits until its ok
        // view exists.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rtv_ok) != null);
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.rtv_ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not on Wi-Fi: the app asks before downloading over mobile data.
        android.widget.Button yes = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "confirmButton");
        // The confirm button is reached through the dialog's private confirmButton field.
        yes.performClick();
        Backend.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so every poll can see it;
            // getNextStartedActivity below then takes it.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The APK MIME type shows that the started view intent installs the downloaded package.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** The chosen language is what the next screen speaks: English, and traditional Chinese for Taiwan and Hong Kong. */
    @Test
    public void updateOfferCanBeClosedBeforeDownloading() throws Exception {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        click(update, R.id.rl_updata);
        // Waits for the offer dialog with its close icon.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(offer.findViewById(R.id.rtv_ok));
        // Before any download, the progress bar npb stays hidden.
        assertFalse(offer.findViewById(R.id.npb).isShown());
        android.widget.ImageView close = offer.findViewById(R.id.iv_close);
        assertOnScreen(close);
        assertNotNull(close.getDrawable());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the close icon dismisses the offer dialog.
        assertFalse(offer.isShowing());
    }

    @Test
    public void equipmentEntriesAndPrinterButtonsAreOnScreen() throws Exception {
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each entry must be shown, sized and carry text.
        assertOnScreen(list.findViewById(R.id.tv_pos));
        assertOnScreen(list.findViewById(R.id.tv_ble));
        assertOnScreen(list.findViewById(R.id.tv_net_printer));
        // POS information of a device without merchant or terminal number: those rows are hidden with their values.
        click(list, R.id.tv_pos);
        EquipmentInfoActivity pos = Robolectric.buildActivity(EquipmentInfoActivity.class,
                waitForScreen(list, EquipmentInfoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOnScreen(pos.findViewById(R.id.tv_device_id));
        assertOnScreen(pos.findViewById(R.id.tv_unbind));
        // isShown is false when the view or any parent is hidden, so hiding a whole row also hides
        // its value.
        assertFalse(pos.findViewById(R.id.tv_merchant_id).isShown());
        assertFalse(pos.findViewById(R.id.tv_device_terminal_num).isShown());
        assertFalse(pos.findViewById(R.id.tv_edit).isShown());
        // The network printer row offers connect and test print.
        click(list, R.id.tv_net_printer);
        EquipmentInfoActivity printers = Robolectric.buildActivity(EquipmentInfoActivity.class,
                waitForScreen(list, EquipmentInfoActivity.class)).setup().get();
        android.widget.ListView rows = printers.findViewById(R.id.lv_printer);
        // Unlike the adapter count, getChildCount reaches 1 only once the ListView has laid out
        // its row, which assertOnScreen needs for a size.
        Backend.waitFor(() -> rows.getChildCount() == 1);
        assertOnScreen(rows.getChildAt(0).findViewById(R.id.tv_print_name));
        assertOnScreen(rows.getChildAt(0).findViewById(R.id.tv_print_connect));
        assertOnScreen(rows.getChildAt(0).findViewById(R.id.tv_print_test));
    }

    @Test
    public void textSizeAndLanguageAreKept() throws Exception {
        LanguageUtil.init(RuntimeEnvironment.getApplication()); // done by the splash screen at start
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        click(list, R.id.language_tv);
        TextSizeSettingActivity sizes = Robolectric.buildActivity(TextSizeSettingActivity.class,
                waitForScreen(list, TextSizeSettingActivity.class)).setup().get();
        click(sizes, R.id.cb_large);
        // Ticking the large box saves "large" in Share at once.
        assertEquals("large", Share.get().getTextSize());
        try {
            sizes.findViewById(R.id.rb_en).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("en", Share.get().getLanguage());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // A newly built SettingActivity must show the saved English strings.
            assertEquals("Settings", ((TextView) settings.findViewById(R.id.center_TV)).getText().toString());
            assertEquals("Log out", ((TextView) settings.findViewById(R.id.rtv_exit)).getText().toString());
            // Taiwan and Hong Kong must both give the same traditional strings; each choice is
            // made on a fresh TextSizeSettingActivity.
            for (int traditional : new int[] {R.id.rb_tw, R.id.rb_hk}) {
                Robolectric.buildActivity(TextSizeSettingActivity.class).setup().get().findViewById(traditional).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
                assertEquals("設定", ((TextView) settings.findViewById(R.id.center_TV)).getText().toString());
                assertEquals("登出", ((TextView) settings.findViewById(R.id.rtv_exit)).getText().toString());
            }
        } finally {
            // Resetting to zh_cn keeps the saved language from reaching later tests that expect
            // simplified Chinese.
            LanguageUtil.getInstance().updateLanguage("zh_cn");
        }
    }

    @Test
    public void termsShowTheBundledAgreement() throws Exception {
        AboutQiYuActivity about = Robolectric.buildActivity(AboutQiYuActivity.class).setup().get();
        click(about, R.id.rl_term);
        TermActivity term = Robolectric.buildActivity(TermActivity.class, waitForScreen(about, TermActivity.class)).setup().get();
        android.webkit.WebView web = term.findViewById(R.id.wv_webview);
        // The page is the bundled asset loaded by URL; the asset itself is then read to check that
        // it holds the agreement.
        assertEquals("file:///android_asset/argument.html", shadowOf(web).getLastLoadedUrl());
        try (java.io.InputStream page = term.getAssets().open("argument.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("服务协议"));
        }
    }

    /** On screen: shown, laid out with a size, and with something to read where it is text. */
    private static void assertOnScreen(View v) {
        // The view's toString goes into each message to name the failing view.
        assertTrue(v + " hidden", v.isShown());
        assertTrue(v + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        if (v instanceof TextView) assertTrue(v + " has no text", ((TextView) v).getText().length() > 0);
    }

    @Test
    public void einvoiceApplicationIsConfirmed() throws Exception {
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title's right action must be visible before it is tapped.
        assertOnScreen(invoice.findViewById(R.id.tv_right));
        invoice.findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        // Tapping the dialog's button must dismiss it.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void meituanBindingPageThenPushedTokenIsKept() throws Exception {
        // Starts unbound, with an empty saved token.
        Share.get().saveMeiTuanToken("");
        PlatformListActivity platforms = Robolectric.buildActivity(PlatformListActivity.class).setup().get();
        // The tap waits until the screen has set its signKey field.
        Backend.waitFor(() -> ReflectionHelpers.getField(platforms, "signKey") != null);
        click(platforms, R.id.rrl_mei_tuan);
        Intent page = waitForScreen(platforms, MeiTuanLoginActivity.class);
        String url = page.getStringExtra("authorUrl");
        assertTrue(url, url.contains("storemap") && url.contains("ePoiId=A21__POS-0001"));
        // The binding result arrives as push message 201 with the token.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.MESSAGE", "{\"messageType\":201,\"data\":\"MT-TOKEN-9\"}");
        // The receiver is called directly, with the platform list activity as context.
        new JpushReceiver().onReceive(platforms, push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MT-TOKEN-9", Share.get().getMeiTuanKoken());
        // After the token arrives, the screen's URL switches to the release-binding page.
        assertTrue(((String) ReflectionHelpers.getField(platforms, "authorUrl")).contains("releasebinding"));
    }
}
