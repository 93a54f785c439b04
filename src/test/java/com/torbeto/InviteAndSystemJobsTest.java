package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.FriendsBangActivity;
import com.torbeto.view.MainActivity;
import com.torbeto.wxapi.WXEntryActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServers;

/** F1-F4 (invite and share) and J1-J10 (system services, push, background) on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteAndSystemJobsTest {

    private static final String LINK = "http://www.invite-share.example/OAuth/Index?uid=10001";

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        StubServers.reset();
        logIn("10001");
    }

    @After
    public void logOut() {
        PersonalSetInfo.getInstance().exit(app);
        SPU.clearLoginInfo(app);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** F1: the invite tab shows my link and its QR, my beans, my invitees and today's earnings; long-press copies the link. */
    @Test
    public void f1_inviteTabShowsLinkQrInviteesAndCopiesTheLink() throws Exception {
        MainActivity main = inviteTab();
        View tab = main.findViewById(R.id.fragment_yaoqing_rl);
        assertEquals(LINK, text(tab, R.id.share_copy_url));
        assertEquals("500", text(tab, R.id.duo_duo_dou));
        assertEquals("2", text(tab, R.id.share_num));      // 10002 and 10003 were invited by 8010001
        assertEquals("0", text(tab, R.id.share_dou));      // earned today
        assertEquals("1000", text(tab, R.id.share_dou_num)); // still to earn today
        List<String> texts = MainTabsTest.texts(tab);
        assertTrue(texts.toString(), texts.contains("测试用户二") && texts.contains("豆少用户"));
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(SPU.getInstance().getQRImgUrl(app)).isFile();
            }
        });
        TestSupport.screenshot(main, "F1-invite");

        tab.findViewById(R.id.share_copy_url).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tab.findViewById(R.id.share_guize).performClick();
        TestSupport.settle();
        DialogFragment rules = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PanelDialogFragment");
        assertEquals("邀请规则", text(rules.getView(), R.id.dialog_title));
        assertTrue(called("GetUserMelnodexDou", "uid", "10001"));
        assertTrue(called("GetUserToday", "uid", "10001"));
        assertTrue(called("getUserReferees", "pageindex", "1"));
    }

    /** F2: a certified invitee's beans are collected: my beans grow, the row drops to 0, today's earnings show them. */
    @Test
    public void f2_collectTheBeansAnInviteeEarned() throws Exception {
        StubServers.store().user("10002").addProperty("UType", "0");
        MainActivity main = inviteTab();
        View row = row(main, "测试用户二");
        assertEquals("20", text(row, R.id.item_dou_num));
        row.findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the bean-flying animation
        TestSupport.settle();
        TestSupport.screenshot(main, "F2-collected");

        JsonObject params = StubServers.calls("UserGiveDou").get(0).getAsJsonObject("params");
        assertEquals("10002", params.get("fid").getAsString());
        assertEquals(520, StubServers.store().beans("10001"));
        View tab = main.findViewById(R.id.fragment_yaoqing_rl);
        assertEquals("20", text(tab, R.id.share_dou));
        assertEquals("0", text(row(main, "测试用户二"), R.id.item_dou_num));
    }

    /** F2 error paths: an uncertified invitee gives nothing; beans already collected are not given twice. */
    @Test
    public void f2_uncertifiedOrCollectedInviteeGivesNothing() throws Exception {
        StubServers.store().user("10002").addProperty("UType", "0");
        StubServers.store().user("10002").addProperty("GiveDou", "0");
        MainActivity main = inviteTab();
        row(main, "豆少用户").findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        assertEquals("您的好友还未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServers.calls("UserGiveDou").isEmpty());

        row(main, "测试用户二").findViewById(R.id.item_dou_bg).performClick();
        TestSupport.settle();
        assertEquals("此哆哆豆已领取完成", ShadowToast.getTextOfLatestToast());
        assertEquals(500, StubServers.store().beans("10001"));
    }

    /** F3: the share sheet hands the invite link to WeChat; WeChat's "sent" answer tells the app the share succeeded. */
    @Test
    public void f3_shareTheInviteLinkToWeChat() throws Exception {
        MainActivity main = inviteTab();
        main.findViewById(R.id.share_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.weixin).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(0, share.getIntExtra("way", -1));
        assertEquals(LINK, share.getStringExtra("Url"));
        assertEquals("哆哆在手，流量无忧！", share.getStringExtra("content"));
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.weixinp).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("way", -1));

        // No WeChat on this device: the request cannot be sent and the user is told.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        assertEquals("分享失败，请确认已安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent))
                .setup().get();
        assertTrue(entry.isFinishing());
        MessageEvents event = EventBus.getDefault().getStickyEvent(MessageEvents.class);
        assertEquals(MessageEvents.SHARE_SUCCESSFUL, event.getEventsType());
    }

    /** F4: the quiz-help page shows the question, shoots itself and shares the picture to Moments; it closes when WeChat answers. */
    @Test
    public void f4_askWeChatFriendsForHelpWithAQuestion() throws Exception {
        Intent intent = new Intent(app, FriendsBangActivity.class);
        intent.putExtra("wenti", "哆哆豆可以兑换什么？");
        intent.putExtra("url", "QuestionImg/1.png");
        intent.putExtra("ti_id", "1");
        final FriendsBangActivity bang = Robolectric.buildActivity(FriendsBangActivity.class, intent).setup().get();
        assertEquals("哆哆豆可以兑换什么？", text(bang.getWindow().getDecorView(), R.id.tv_question));
        assertNotNull(((android.widget.ImageView) bang.findViewById(R.id.share_qr_code)).getDrawable());
        assertTrue(bang.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null)); // back is held
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(bang).peekNextStartedActivity() != null;
            }
        });
        TestSupport.screenshot(bang, "F4-friends-help");
        Intent share = shadowOf(bang).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("way", -1));
        assertEquals(2, share.getIntExtra("type", -1));
        assertTrue(new File(share.getStringExtra("img")).isFile());
        assertFalse(bang.isFinishing());

        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bang.isFinishing());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Stores the user as the login screen does with the stand-in's login reply. */
    private void logIn(String uid) {
        JsonObject user = StubServers.store().user(uid).deepCopy();
        user.addProperty("uID", uid);
        SPU.setLoginInfo(app, UserInfo.objectFromData(user.toString()));
    }

    /** Opens the main screen on the invite tab, as the user does from the bottom bar. */
    private static MainActivity inviteTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.menu_yaoqing).performClick();
        TestSupport.settle();
        return main;
    }

    /** The invitee row whose name is shown. */
    private static View row(Activity activity, String name) {
        android.view.ViewGroup list = activity.findViewById(R.id.rv_yao_qing);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(R.id.item_name);
            if (label != null && name.contentEquals(label.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The intent WeChat sends back to the app's entry activity with its answer. */
    private Intent fromWeChat(int command, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", command);
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the stand-in recorded a call of the endpoint with this parameter. */
    private static boolean called(String api, String key, String value) {
        for (JsonObject call : StubServers.calls(api)) {
            JsonObject params = call.getAsJsonObject("params");
            if (params.has(key) && value.equals(params.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
