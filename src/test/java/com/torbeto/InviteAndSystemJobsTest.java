/*
 * Exercises the app's invite and share screens, push handling, WeChat callbacks, overlay
 * permission, background music, crash logging, update download and connectivity reactions under
 * Robolectric, with StubServers answering the backend endpoints and recording every call so tests
 * can assert on the parameters sent. Each test starts with StubServers reset and user 10001 logged
 * in. Afterwards the main looper is drained, push resumed, the user logged out and sticky EventBus
 * events cleared, so no state leaks into the next test. Tests build real activities, click their
 * views, settle the main looper through TestSupport.settle (sometimes polling a condition until it
 * holds) and then check views, toasts, started intents and stored data. The private helpers open
 * the invite tab or settings page, find invitee rows by name, read TextViews and search recorded
 * calls.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torbeto.base.BaseApplication;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.serve.BGMService;
import com.torbeto.util.PermissionUtil;
import com.torbeto.util.SPU;
import com.torbeto.view.FriendsBangActivity;
import com.torbeto.view.LoginAndRegisterActivity;
import com.torbeto.view.MainActivity;
import com.torbeto.view.ZhongJiangTishiActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;
import com.torbeto.wxapi.WXEntryActivity;
import com.torbeto.wxapi.WXPayEntryActivity;
import com.torbeto.xuanfu.FloatMonkService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServers;

/** F1-F4 (invite and share) and J1-J10 (system services, push, background) on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteAndSystemJobsTest {

    /**
     * Expected invite link in the tab, the clipboard and the WeChat share intent; its uid equals
     * the user that seed logs in.
     */
    private static final String LINK = "http://www.invite-share.example/OAuth/Index?uid=10001";

    /**
     * Robolectric's application for the running test, used for system services, broadcasts,
     * shadows and the SPU preference reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() {
        // Started once for the whole class; per-test data is wiped by reset in seed rather than by
        // restarting.
        StubServers.start();
    }

    @Before
    public void seed() {
        // Resetting before logging in means the login record and the served data both start from
        // the same known store, so every test begins as user 10001 with 500 beans.
        StubServers.reset();
        logIn("10001");
    }

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (its debounce is static)
        // Undoes a push stop left by the settings switch test, so later tests start with push
        // running.
        JPushInterface.resumePush(app);
        TestSupport.logOut(app);
        // Without this, a sticky event such as the share success posted in f3 would still be
        // returned by getStickyEvent in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** F1: the invite tab shows my link and its QR, my beans, my invitees and today's earnings; long-press copies the link. */
    @Test
    public void f1_inviteTabShowsLinkQrInviteesAndCopiesTheLink() throws Exception {
        // Each invite test enters through this helper, so the assertions see the tab after its
        // requests have been answered and rendered.
        MainActivity main = inviteTab();
        // The tab root is taken as the parent of the invitee list, so text lookups cover the
        // header views that sit beside the list.
        View tab = (View) main.findViewById(R.id.rv_yao_qing).getParent();
        assertEquals(LINK, text(tab, R.id.share_copy_url));
        assertEquals("500", text(tab, R.id.duo_duo_dou));
        assertEquals("2", text(tab, R.id.share_num));      // 10002 and 10003 were invited by 8010001
        assertEquals("0", text(tab, R.id.share_dou));      // earned today
        assertEquals("1000", text(tab, R.id.share_dou_num)); // still to earn today
        List<String> texts = MainTabsTest.texts(tab);
        assertTrue(texts.toString(), texts.contains("测试用户二") && !texts.contains("返回")); // no back button in the tab
        // The QR image is written to the path kept in SPU asynchronously; settle polls until that
        // file exists so the screenshot shows the QR.
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(SPU.getInstance().getQRImgUrl(app)).isFile();
            }
        });
        TestSupport.screenshot(main, "F1-invite");

        // A long click on the link view is the copy gesture; both the clipboard contents and the
        // toast are checked.
        tab.findViewById(R.id.share_copy_url).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The rules button shows a DialogFragment tagged "PanelDialogFragment".
        tab.findViewById(R.id.share_guize).performClick();
        // Settling lets the fragment transaction commit; before that, findFragmentByTag would
        // return null and the next line would fail.
        TestSupport.settle();
        DialogFragment rules = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PanelDialogFragment");
        assertEquals("邀请规则", text(rules.getView(), R.id.dialog_title));
        // The tab's loads are proven through recorded calls: the bean balance, today's earnings
        // and the first page of invitees.
        assertTrue(called("GetUserMelnodexDou", "uid", "10001"));
        assertTrue(called("GetUserToday", "uid", "10001"));
        assertTrue(called("getUserReferees", "pageindex", "1"));
    }

    /** F2: a certified invitee's beans are collected: my beans grow, the row drops to 0, today's earnings show them. */
    @Test
    public void f2_collectTheBeansAnInviteeEarned() throws Exception {
        // UType 0 on invitee 10003 is what lets its beans be collected; the next test leaves it
        // unset for this row and expects the not-registered toast.
        StubServers.store().user("10003").addProperty("UType", "0");
        MainActivity main = inviteTab();
        RecyclerView list = main.findViewById(R.id.rv_yao_qing);
        // The row sits at the end of the list and row() searches only laid-out children, so the
        // list is scrolled and the looper idled first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(main, "豆少用户");
        // Before collecting, this invitee has 20 beans waiting.
        assertEquals("20", text(row, R.id.item_dou_num));
        row.findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the bean-flying animation
        TestSupport.settle();
        TestSupport.screenshot(main, "F2-collected");

        // The first UserGiveDou call names the invitee whose row was clicked, 10003, as fid.
        JsonObject params = StubServers.calls("UserGiveDou").get(0).getAsJsonObject("params");
        assertEquals("10003", params.get("fid").getAsString());
        // 500 starting beans plus the 20 collected gives 520 in the server's store.
        assertEquals(520, StubServers.store().beans("10001"));
        // Today's earnings move from 0 to the 20 just collected.
        assertEquals("20", text(main.findViewById(R.id.rv_yao_qing), R.id.share_dou));
        // Rows are rebound after the refresh, so the list is scrolled and laid out again before
        // this row is looked up a second time.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(row(main, "豆少用户"), R.id.item_dou_num));
    }

    /** F2 error paths: an uncertified invitee gives nothing; beans already collected are not given twice. */
    @Test
    public void f2_uncertifiedOrCollectedInviteeGivesNothing() throws Exception {
        // UType 0 makes 10002 collectable, while GiveDou 0 marks its beans as already taken,
        // giving the already-collected toast.
        StubServers.store().user("10002").addProperty("UType", "0");
        StubServers.store().user("10002").addProperty("GiveDou", "0");
        MainActivity main = inviteTab();
        row(main, "测试用户二").findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        assertEquals("此哆哆豆已领取完成", ShadowToast.getTextOfLatestToast());
        // The click on a collectable row still reaches the server once; the refusal comes back in
        // the answer.
        assertEquals(1, StubServers.calls("UserGiveDou").size());

        RecyclerView list = main.findViewById(R.id.rv_yao_qing);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        row(main, "豆少用户").findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        assertEquals("您的好友还未注册", ShadowToast.getTextOfLatestToast());
        // The click on the row without UType 0 adds no call, so the count stays at 1.
        assertEquals(1, StubServers.calls("UserGiveDou").size());
        // The balance stays at 500 because neither click gave any beans.
        assertEquals(500, StubServers.store().beans("10001"));
    }

    /** F3: the share sheet hands the invite link to WeChat; WeChat's "sent" answer tells the app the share succeeded. */
    @Test
    public void f3_shareTheInviteLinkToWeChat() throws Exception {
        MainActivity main = inviteTab();
        // The share button opens a dialog sheet, which is the latest dialog shown.
        main.findViewById(R.id.share_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.weixin).performClick();
        // Choosing WeChat starts WXEntryActivity with extras: "way" 0 for the chat target, the
        // link as "Url" and the share text as "content".
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(0, share.getIntExtra("way", -1));
        assertEquals(LINK, share.getStringExtra("Url"));
        assertEquals("哆哆在手，流量无忧！", share.getStringExtra("content"));
        // The looper is drained before the second click in the same sheet, so the static click
        // debounce lets it through.
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.weixinp).performClick();
        // The second target sends "way" 1 instead of 0.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("way", -1));

        // No WeChat on this device: the request cannot be sent and the user is told.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        // Starting the entry with the share intent fails because WeChat is not installed; the
        // entry shows a toast and finishes.
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // TestSupport.fromWeChat builds an intent that carries this response as if WeChat were
        // calling back; ERR_OK on a send-message answer is the success case.
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        entry = Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent))
                .setup().get();
        assertTrue(entry.isFinishing());
        // The event is sticky, so it can be read here after the post; logOut clears it.
        MessageEvents event = EventBus.getDefault().getStickyEvent(MessageEvents.class);
        assertEquals(MessageEvents.SHARE_SUCCESSFUL, event.getEventsType());
    }

    /** F4: the quiz-help page shows the question, shoots itself and shares the picture to Moments; it closes when WeChat answers. */
    @Test
    public void f4_askWeChatFriendsForHelpWithAQuestion() throws Exception {
        // The extras give the question text, its image path and its id.
        Intent intent = new Intent(app, FriendsBangActivity.class);
        intent.putExtra("wenti", "哆哆豆可以兑换什么？");
        intent.putExtra("url", "QuestionImg/1.png");
        intent.putExtra("ti_id", "1");
        // Final so the anonymous Callable below can read it.
        final FriendsBangActivity bang = Robolectric.buildActivity(FriendsBangActivity.class, intent).setup().get();
        // The question is looked up from the decor view because text() takes a root view, not an
        // activity.
        assertEquals("哆哆豆可以兑换什么？", text(bang.getWindow().getDecorView(), R.id.tv_question));
        // Only checks that the QR ImageView holds a drawable after setup.
        assertNotNull(((ImageView) bang.findViewById(R.id.share_qr_code)).getDrawable());
        assertTrue(bang.onKeyDown(KeyEvent.KEYCODE_BACK, null)); // back is held
        // The page captures itself and starts the share asynchronously; settle polls until an
        // activity start is queued.
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(bang).peekNextStartedActivity() != null;
            }
        });
        TestSupport.screenshot(bang, "F4-friends-help");
        Intent share = shadowOf(bang).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        // "way" 1 matches the second WeChat target in f3, and "type" 2 goes with an "img" extra
        // that points at an existing file.
        assertEquals(1, share.getIntExtra("way", -1));
        assertEquals(2, share.getIntExtra("type", -1));
        assertTrue(new File(share.getStringExtra("img")).isFile());
        // The page stays open until WeChat answers.
        assertFalse(bang.isFinishing());

        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // The answer arrives through a new WXEntryActivity; idling delivers it to the help page,
        // which then finishes.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bang.isFinishing());
    }

    /** J1: logging in names the device after the user for push; the settings switch stops and resumes push. */
    @Test
    public void j1_loginSetsThePushAliasAndSettingsSwitchPush() throws Exception {
        // The seeded user is logged out first because this test goes through the real login
        // screen; logOut also runs again after the test.
        logOut();
        Intent login = new Intent(app, LoginAndRegisterActivity.class);
        // The page extra opens the password login form.
        login.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
        LoginAndRegisterActivity screen = Robolectric.buildActivity(LoginAndRegisterActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.login_password)).setText("123456");
        // Drains pending main-thread work before the submit click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.login_password_submit).performClick();
        TestSupport.settle();
        // After login the push alias is the logged-in user's uid.
        assertEquals("10001", JPushInterface.getAlias());

        PersonalSubpageActivity settings = settings();
        ImageView push = settings.findViewById(R.id.personal_system_push_swc);
        // getCreatedFromResId shows which drawable the switch image came from: on while push runs.
        assertEquals(R.drawable.on, shadowOf(push.getDrawable()).getCreatedFromResId());
        // Each click toggles push: the first stops it and swaps the image to off; the second
        // resumes it.
        settings.findViewById(R.id.personal_system_push_rl).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(R.drawable.off, shadowOf(push.getDrawable()).getCreatedFromResId());
        // Idling between the two clicks clears the click debounce so the second click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.personal_system_push_rl).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
    }

    /** J1, A8, A7: an opened push with a prize grade shows the prize notice of its order, one without shows the coupon. */
    @Test
    public void j1_openedPushShowsThePrizeNoticeOrTheCoupon() throws Exception {
        // Order 77 belongs to 10001 with state 4; eTel holds the picked numbers and WinNum the
        // drawn ones.
        JsonObject order = new JsonObject();
        for (String[] kv : new String[][]{{"ID", "77"}, {"uid", "10001"}, {"Name", "大乐透"}, {"State", "4"},
                {"eTel", "01,02,03,04,05,06,07"}, {"WinNum", "01,02,03,04,05,11,12"}}) {
            order.addProperty(kv[0], kv[1]);
        }
        StubServers.store().table("orders").add(order);
        // The push extras carry the order id as "id" and the prize grade as "msg".
        Intent notice = openPush("{\"id\":\"77\",\"msg\":\"3\"}");
        assertEquals(ZhongJiangTishiActivity.class.getName(), notice.getComponent().getClassName());
        ZhongJiangTishiActivity prize = Robolectric.buildActivity(ZhongJiangTishiActivity.class, notice).setup().get();
        TestSupport.settle();
        // The grade 3 from the push shows as the prize text, me_7 shows the seventh picked number
        // 07, and haoma shows the drawn numbers.
        assertEquals("3等奖", ((TextView) prize.findViewById(R.id.jiang)).getText().toString());
        assertEquals("07", ((TextView) prize.findViewById(R.id.me_7)).getText().toString());
        assertEquals("01,02,03,04,05,11,12", ((TextView) prize.findViewById(R.id.haoma)).getText().toString());

        // Without "msg" the push is taken as a coupon: MainActivity opens, "id" 2 is sent as the
        // voucher's cid, and its name appears in a dialog.
        Intent coupon = openPush("{\"id\":\"2\"}");
        assertEquals(MainActivity.class.getName(), coupon.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, coupon).setup();
        TestSupport.settle();
        assertEquals("2", StubServers.calls("GetCardVoucherDetail").get(0).getAsJsonObject("params").get("cid").getAsString());
        TextView name = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.quan_name);
        assertEquals("满50减5", name.getText().toString());
    }

    /**
     * Simulates the user tapping a push notification and returns the activity the app started in
     * response, or null if it started none.
     */
    private Intent openPush(String extras) {
        // The category is the app's package name, which the push receiver's filter expects for
        // opened notifications.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
        app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling delivers the broadcast to the receiver before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** J2: WeChat's answers reach the app: a sign-in code becomes the stored WeChat user, a payment result is stored and announced. */
    @Test
    public void j2_weChatSignInAndPayAnswersAreStored() throws Exception {
        // A successful sign-in response carries a code that the app exchanges at
        // sns/oauth2/access_token, then stores the resulting user info in SPU.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "stub-code-1";
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDAUTH, auth)).setup();
        // The exchange is asynchronous, so settle polls until the stored info is no longer empty.
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SPU.getInstance().getWechatUserInfoResult(app).isEmpty();
            }
        });
        assertTrue(SPU.getInstance().getWechatUserInfoResult(app).contains("stub-unionid-1"));
        assertEquals("stub-code-1", StubServers.calls("sns/oauth2/access_token").get(0)
                .getAsJsonObject("params").get("code").getAsString());
        auth.code = "stub-code-2"; // another WeChat user's sign-in: its token answers that user's profile
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDAUTH, auth)).setup();
        // The same settle with a lambda; it waits until the second user's unionid replaces the
        // first in storage.
        TestSupport.settle(() -> SPU.getInstance().getWechatUserInfoResult(app).contains("stub-unionid-2"));

        // Collects every broadcast with action "SHENHEBRODADCAST" so the test can count those sent
        // by the pay entry.
        final List<Intent> closed = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed.add(intent);
            }
        }, new IntentFilter("SHENHEBRODADCAST"));
        PayResp pay = new PayResp();
        // ERR_USER_CANCEL is -2, which the pay entry stores as the string "-2", announces once and
        // then finishes.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                TestSupport.fromWeChat(ConstantsAPI.COMMAND_PAY_BY_WX, pay)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-2", SPU.getInstance().getWechatResult(app));
        assertEquals(1, closed.size());
        assertTrue(entry.isFinishing());
    }

    /** J4: the main screen asks for the overlay permission; once the user allows it the barrage window's service starts. */
    @Test
    public void j4_overlayPermissionStartsTheBarrageWindow() throws Exception {
        // A fresh main screen may queue several for-result requests; the loop skips ahead to the
        // overlay request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(ask.intent.getAction())) { // the home tab asks for location too
            ask = shadowOf(main).getNextStartedActivityForResult();
        }
        // The request code must be PermissionUtil.REQUEST_OVERLAY for the result to be routed to
        // the overlay handling.
        assertEquals(PermissionUtil.REQUEST_OVERLAY, ask.requestCode);
        // A cancelled result with overlays still disallowed shows the denied toast and starts no
        // service.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("权限已被拒绝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true); // the user allows it on the system screen
        // The same request is answered again with RESULT_OK; now that drawing overlays is allowed,
        // FloatMonkService is started.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatMonkService.class.getName(), start.getComponent().getClassName());
    }

    /** J5: the settings' sound switch plays and pauses the looping background music and is remembered. */
    @Test
    public void j5_backgroundMusicFollowsTheSoundSwitch() throws Exception {
        // Registers the raw music resource with ShadowMediaPlayer as 60000 ms long with no
        // preparation delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.kongfu),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is created by hand and its binder registered, so any bindService call for
        // BGMService receives this binder.
        BGMService music = Robolectric.buildService(BGMService.class).create().get();
        BGMService.BGMBinder binder = (BGMService.BGMBinder) music.onBind(new Intent(app, BGMService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BGMService.class), binder);

        PersonalSubpageActivity settings = settings();
        // Opening settings binds the music service through BaseApplication's ServiceConnection.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(BaseApplication.getServiceConnection()));
        Switch sound = settings.findViewById(R.id.personal_system_sound_swc);
        // The switch starts off because no play preference has been stored yet.
        assertFalse(sound.isChecked());
        sound.performClick();
        // BaseApplication's binder is the one registered above, so playing is checked on it here
        // and paused on the local reference later.
        assertTrue(BaseApplication.getBGMBinder().isPlaying());
        // The preference holds "1" while playing and "0" after pausing.
        assertEquals("1", SPU.getInstance().getIsPlayResult(app));
        // A freshly opened settings page reads the stored preference, so its switch starts
        // checked.
        assertTrue(((Switch) settings().findViewById(R.id.personal_system_sound_swc)).isChecked());
        sound.performClick();
        assertFalse(binder.isPlaying());
        assertEquals("0", SPU.getInstance().getIsPlayResult(app));
    }

    /** J8: an uncaught crash is written to the app's crash folder before the default handler goes on. */
    @Test
    public void j8_crashIsWrittenToTheCrashFolder() throws Exception {
        // The exception escapes run(), so the process-wide uncaught handler runs on this thread
        // before it ends.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("stand-in crash");
            }
        });
        crashing.start();
        // join returns only after the thread has died, by which point the handler has written the
        // log.
        crashing.join();
        // Exactly one file is expected under filesDir/crash.
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        // The log is read as UTF-8 and must contain the exception's class and message.
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("java.lang.IllegalStateException: stand-in crash"));
    }

    /** J9: "立即升级" on the update dialog downloads the apk the server names and hands it to the installer. */
    @Test
    public void j9_downloadAndInstallTheUpdate() throws Exception {
        // The edition record, with version name, release notes and apk Url, is put into the
        // server's settings, so the GetEdition check on start answers with it and the update
        // dialog appears.
        JsonObject edition = new JsonObject();
        edition.addProperty("Name", "2.0");
        edition.addProperty("eContent", "修复了一些问题");
        edition.addProperty("Url", "http://www.app-server.example/download/melnodex.apk");
        StubServers.store().db().getAsJsonObject("settings").add("edition", edition);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download is asynchronous; settle polls until an ACTION_VIEW activity is queued.
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        // The installer intent uses the apk MIME type and a path to the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file must exist and be non-empty.
        assertTrue(apk.isFile() && apk.length() > 0);
        assertEquals(2, StubServers.calls("GetEdition").size()); // the check on start, then the update's own
    }

    /** J10: the exchange tab hears the network go (a hint) and come back (a hint and the lists reload). */
    @Test
    public void j10_exchangeTabHearsTheNetworkGoAndReturn() throws Exception {
        // Main screen, then the exchange tab, each settled so its first loads finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.menu_duihuan).performClick();
        TestSupport.settle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network plus the CONNECTIVITY_ACTION broadcast makes the tab see the
        // network drop and show a hint.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.settle();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // The count before reconnecting shows that the reconnect adds fresh carousel loads.
        int banners = StubServers.calls("GetCarousel").size();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.settle();
        assertEquals("网络连接成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServers.calls("GetCarousel").size() > banners);
        // The reload includes a carousel request for position 4.
        assertTrue(called("GetCarousel", "position", "4"));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Stores the user as the login screen does with the stand-in's login reply. */
    private void logIn(String uid) {
        // loginRecord builds the stored user record for the uid; logIn stores it.
        TestSupport.logIn(app, TestSupport.loginRecord(uid));
    }

    /** Opens the system settings page as the personal centre does. */
    private PersonalSubpageActivity settings() throws Exception {
        // This extra selects the system settings fragment inside the subpage activity.
        Intent intent = new Intent(app, PersonalSubpageActivity.class);
        intent.putExtra("sub_favorite_fragment", "page_system_setting_fragment");
        PersonalSubpageActivity page = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
        // Settling lets the fragment and its service binding finish before callers look up views.
        TestSupport.settle();
        return page;
    }

    /** Opens the main screen on the invite tab, as the user does from the bottom bar. */
    private static MainActivity inviteTab() throws Exception {
        // Each step is settled so the invite tab's requests have been answered before the caller
        // looks at it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.menu_yaoqing).performClick();
        TestSupport.settle();
        return main;
    }

    /** The invitee row whose name is shown. */
    private static View row(Activity activity, String name) {
        // Only children the list has laid out are searched, so off-screen rows must be scrolled
        // into view first.
        ViewGroup list = activity.findViewById(R.id.rv_yao_qing);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(R.id.item_name);
            // contentEquals compares against the shown CharSequence; views without an item_name
            // label are skipped.
            if (label != null && name.contentEquals(label.getText())) {
                return child;
            }
        }
        // Fails the test with the missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        // Throws a NullPointerException if the id is not under root, and a ClassCastException if
        // the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the stand-in recorded a call of the endpoint with this parameter. */
    private static boolean called(String api, String key, String value) {
        // Every recorded call of the endpoint is checked; one whose params lack the key is
        // skipped, and false is returned if none matches.
        for (JsonObject call : StubServers.calls(api)) {
            JsonObject params = call.getAsJsonObject("params");
            if (params.has(key) && value.equals(params.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
