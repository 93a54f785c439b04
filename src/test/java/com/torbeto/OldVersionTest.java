/*
 * Robolectric tests drive the app's screens end to end against a stub HTTP service that
 * StubServers starts once and resets before every test, so each test begins from the same seeded
 * users, tables and balances (user 10001 holds 100M). Each test either logs in through
 * LoginActivity or writes the login state straight into device storage with loggedIn. It then
 * builds activities with Robolectric, follows the intent each click starts to build the next
 * screen, and clicks views by id. Server replies arrive asynchronously, so every step that depends
 * on one waits with TestSupport.settle or awaitToast before asserting. Assertions check the
 * widgets, what GetData reads back from device storage, and what the stub recorded: its calls per
 * WebService endpoint and its store of users and tables.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melnodex.AboutActivity;
import com.melnodex.CarScreeningActivity;
import com.melnodex.CityActivity;
import com.melnodex.DailySurpriseActivity;
import com.melnodex.DuiHuanActivity;
import com.melnodex.EventDetailsActivity;
import com.melnodex.FeedbackActivity;
import com.melnodex.ForgotPasswordActivity;
import com.melnodex.GetsetDate.GetData;
import com.melnodex.GetsetDate.SetData;
import com.melnodex.GiveFriendsActivity;
import com.melnodex.HistoricalTrafficActivity;
import com.melnodex.InviteFriendsActivity;
import com.melnodex.LettersActivity;
import com.melnodex.LettersConActivity;
import com.melnodex.LoginActivity;
import com.melnodex.NetAbnormalActivity;
import com.melnodex.MoreTaskDetailsActivity;
import com.melnodex.MyActivity;
import com.melnodex.MyMessageActivity;
import com.melnodex.MyNoticeActivity;
import com.melnodex.NoticeConActivity;
import com.melnodex.PageActivity;
import com.melnodex.PingLunListActivity;
import com.melnodex.RegisterActivity;
import com.melnodex.SetActivity;
import com.melnodex.TongXunLuActivity;
import com.melnodex.TaskDetailsActivity;
import com.melnodex.UpPassWordActivity;
import com.melnodex.ZhuanQuActivity;
import com.melnodex.baseadapter.FeedbackAdapter;
import com.melnodex.baseadapter.HistoricalTrafficListAdapter;
import com.melnodex.entity.GroupMemberBean;
import com.melnodex.entity.kuaibao;
import com.melnodex.entity.listDate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stub.server.StubServers;

/** Section H: the old version's screens against the stand-in's old web service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldVersionTest {

    /**
     * Starting the stub once per class keeps a single server for all tests; the per-test reset
     * below is what keeps their data apart.
     */
    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        // The reset restores the seeded users, tables and call log, so indexes such as
        // calls(...).get(0) and balances such as 100M for user 10001 hold whatever order the tests
        // run in.
        StubServers.reset();
    }

    /** Waits until the screen has shown one more toast than BEFORE (the old screens toast each reply). */
    private static void awaitToast(final int before) throws Exception {
        // BEFORE is the toast count seen before the action. ShadowToast counts add up within a
        // test, so callers pass 0 for a first reply and capture shownToastCount() before later
        // clicks. Example: after the refused login the count is 1, so awaitToast(1) waits for the
        // second reply.
        TestSupport.settle(() -> ShadowToast.shownToastCount() > before);
    }

    /** H29: UserLogin stores the user as MyMessage and closes the screen; a wrong password stores nothing. */
    @Test
    public void loginStoresTheUser() throws Exception {
        // setup() runs create, start and resume, so the form is laid out and its buttons respond
        // to performClick.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed1)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ed2)).setText("654321");
        // A wrong password goes out first, to show that a refused login stores nothing and keeps
        // the screen open.
        login.findViewById(R.id.login_bt).performClick();
        awaitToast(0);
        // The text is read only after awaitToast, because the verdict comes from the server's
        // reply, not from the click itself.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // An empty stored message is how these tests recognise that no user is logged in.
        assertEquals("", GetData.getMyMessage(login));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.ed2)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        awaitToast(1);
        // The stub logs calls per endpoint in arrival order, so index 1 is the second login, the
        // one with the right password.
        List<JsonObject> calls = StubServers.calls("WebService/UserLogin");
        JsonObject params = calls.get(1).getAsJsonObject("params");
        assertEquals("13800000001", params.get("tel").getAsString());
        assertEquals("123456", params.get("pwd").getAsString());
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The MY_MESSAGE fields read elsewhere are 0 UID, 1 phone, 2 password, 3 nickname and 6
        // referee code (null for this user); field 5 is the code the invite link ends with.
        assertEquals(MY_MESSAGE, GetData.getMyMessage(login));
        assertEquals(PERSONAL, GetData.getPersonal(login));
    }

    /** What LoginActivity stores for user 10001 (checked by loginStoresTheUser). */
    private static final String MY_MESSAGE =
            "10001,13800000001,123456,测试用户一,UserImg/10001.png,8010001,null,QRImg/10001.png";
    /**
     * PERSONAL is also comma-separated; tests read index 0 as the nickname, 5 as the hobby, 8 as
     * the district and 11 as the car type, with "nil" and "无" in the unset fields.
     */
    private static final String PERSONAL =
            "测试用户一,13800000001,男,nil,nil,nil,无,无,无,无,无,无,UserImg/10001.png,nil,nil,nil";

    /** Logs user 10001 in as LoginActivity does. */
    private static void loggedIn(Context context) {
        // Writing the four values directly skips the UserLogin round trip; they must match the
        // stub's user 10001, because screens send the UID and phone they read from here.
        SetData.setTel(context, "13800000001");
        SetData.setImg(context, "UserImg/10001.png");
        SetData.setMyMessage(context, MY_MESSAGE);
        SetData.setPersonal(context, PERSONAL);
    }

    /** H30: the SMS code is checked on the device, the two passwords must match, then UserRegisterService stores the user. */
    @Test
    public void registerWithSmsCode() throws Exception {
        // Registration is reached from the login screen so the intent, and any extras it carries,
        // is the one the app really builds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.zhuce).performClick();
        // getNextStartedActivity removes and returns the oldest intent the activity started, so
        // each call sees a new one.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the test can pause, stop and destroy the screen once it is
        // done.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, next).setup();
        final RegisterActivity register = controller.get();
        // The phone is not a seeded user, so a new account is created for it.
        final String tel = "13900000009";
        ((EditText) register.findViewById(R.id.ed1)).setText(tel);
        // Requests a code for tel; the stub generates it and keeps it per phone.
        register.findViewById(R.id.bt_yanzheng).performClick();
        // the count-down starts once the code has come back
        TestSupport.settle(() -> !register.findViewById(R.id.bt_yanzheng).isEnabled());
        // smsCode returns what the stub generated for this phone, which lets the test type the
        // right code; assertNotNull guards against no code having been requested.
        String code = StubServers.smsCode(tel);
        assertNotNull(code);
        // The wrong code below keeps the first five characters and changes only the last digit: a
        // code ending in 0 gets 1, any other gets 0, so 123450 becomes 123451 and 123456 becomes
        // 123450. It assumes a code of six characters.
        View form = register.findViewById(R.id.lay2);
        ((EditText) register.findViewById(R.id.ed2)).setText(code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0");
        // The check runs on the device: no reply is awaited, and the form lay2 stays hidden for
        // the wrong code.
        register.findViewById(R.id.yanzheng).performClick();
        assertEquals(View.GONE, form.getVisibility());
        ((EditText) register.findViewById(R.id.ed2)).setText(code);
        register.findViewById(R.id.yanzheng).performClick();
        // Only the matching code reveals the password and nickname form.
        assertEquals(View.VISIBLE, form.getVisibility());

        ((EditText) register.findViewById(R.id.ed3)).setText("abc123");
        ((EditText) register.findViewById(R.id.ed4)).setText("abc124");
        ((EditText) register.findViewById(R.id.ed5)).setText("8010001");
        ((EditText) register.findViewById(R.id.ed6)).setText("新;用户"); // ';' ends a field of the request
        // ed3 and ed4 differ (abc123 against abc124), so the click is refused by a toast at once,
        // before any request.
        register.findViewById(R.id.zhuce).performClick();
        assertEquals("密码不正确...", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.ed4)).setText("abc123");
        // The count is captured after the mismatch toast so awaitToast waits for the server's
        // reply, not for that earlier toast.
        int toasts = ShadowToast.shownToastCount();
        register.findViewById(R.id.zhuce).performClick();
        awaitToast(toasts);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // Exactly one UserRegisterService call shows that the refused attempt sent nothing.
        assertEquals(1, StubServers.calls("WebService/UserRegisterService").size());
        JsonObject user = StubServers.store().userByTel(tel);
        assertEquals("abc123", user.get("Pwd").getAsString());
        // The ASCII ';' typed into the nickname is stored as the full-width '；', so it cannot
        // split a field of the request.
        assertEquals("新；用户", user.get("NickName").getAsString());
        assertEquals("8010001", user.get("Referee").getAsString());
        // 10M for a new user, 5M each for the referral
        assertEquals("15", user.get("Flow").getAsString());
        // User 10001 is the referee for 8010001 and gains 5 over the seeded 100, giving 105.
        assertEquals("105", StubServers.store().user("10001").get("Flow").getAsString());
        // Registration stores the same comma layout as MY_MESSAGE, with the new UID first and the
        // referee code in field 6.
        String[] me = GetData.getMyMessage(register).split(",");
        assertEquals(user.get("UID").getAsString(), me[0]);
        assertEquals(tel + ",abc123,新；用户", me[1] + "," + me[2] + "," + me[3]);
        assertEquals("8010001", me[6]);
        // Tearing down the controller ends the register screen's lifecycle before the next test
        // starts.
        controller.pause().stop().destroy();
    }

    /**
     * Returns an empty list while the ListView has no adapter or its HeaderViewListAdapter wraps
     * none yet, so settle conditions can call it safely from the first poll. The cast relies on
     * the list holding header or footer views, which is when ListView wraps its adapter that way.
     */
    private static List<listDate> feedbackItems(FeedbackActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        if (list.getAdapter() == null || ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() == null) {
            return java.util.Collections.emptyList();
        }
        // _Items is the adapter's own backing list, read directly rather than through getItem.
        return ((FeedbackAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())._Items;
    }

    /** H26: FeedbackService adds my message and the service's answer to the chat; FeedbackListService lists it later. */
    @Test
    public void feedbackIsSentAndListed() throws Exception {
        // The login state is written before the screen is built because the screen sends the
        // stored UID (10001) as the feedback id.
        loggedIn(RuntimeEnvironment.getApplication());
        final FeedbackActivity first = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Waiting for the first FeedbackListService load means the growth checked below comes only
        // from sending.
        TestSupport.settle(() -> StubServers.calls("WebService/FeedbackListService").size() == 1);
        ((EditText) first.findViewById(R.id.et_sendmessage)).setText("兑换太慢了");
        first.findViewById(R.id.btn_send).performClick();
        // One send adds two rows: the user's message first and the service's answer second.
        TestSupport.settle(() -> feedbackItems(first).size() == 2);
        assertEquals("兑换太慢了", feedbackItems(first).get(0).getUp4());
        // getMsgType is true for the user's own row and false for the answer.
        assertTrue(feedbackItems(first).get(0).getMsgType());
        assertFalse(feedbackItems(first).get(1).getMsgType());
        // The input box is cleared once the message has gone out.
        assertEquals("", ((EditText) first.findViewById(R.id.et_sendmessage)).getText().toString());
        JsonObject sent = StubServers.calls("WebService/FeedbackService").get(0).getAsJsonObject("params");
        assertEquals("10001", sent.get("id").getAsString());
        assertEquals("兑换太慢了", sent.get("content").getAsString());

        // A fresh screen shows what the stub stored: only the user's message, so the answer seen
        // on the first screen is not part of the stored list.
        final FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestSupport.settle(() -> feedbackItems(again).size() == 1);
        assertEquals("兑换太慢了", feedbackItems(again).get(0).getUp4());
        assertTrue(feedbackItems(again).get(0).getMsgType());
    }

    /**
     * Checks only the immediate children of parent and returns the first with the id, or null if
     * none has it. Unlike findViewById it never descends, which matters when nested views reuse
     * the same id.
     */
    private static View directChild(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /** H13: pick a package, confirm, AddFlow takes it off the balance; more than the balance is refused. */
    @Test
    public void exchangeDataTraffic() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        // The screen is built with the type extra "1" in its intent.
        final DuiHuanActivity screen = Robolectric.buildActivity(DuiHuanActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        final GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // the grid's cells have a tv1 too: the balance is the screen's own
        final TextView balance = (TextView) directChild((ViewGroup) grid.getParent(), R.id.tv1);
        // Waits for both the single package and the balance; 100.0M is user 10001's seeded 100
        // shown with one decimal.
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1
                && "100.0M".equals(balance.getText().toString()));
        // tv2 shows the operator derived from the stored phone.
        assertEquals("移动", ((TextView) screen.findViewById(R.id.tv2)).getText().toString());
        // A null view is passed; selecting position 0 picks the only package.
        grid.performItemClick(null, 0, 0);
        screen.findViewById(R.id.duihuan).performClick();
        // The confirmation dialog's positive button is what sends AddFlow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 100 - 10 = 90, so the label changes to 90.0M once the reply is handled.
        TestSupport.settle(() -> "90.0M".equals(balance.getText().toString()));
        // The result is shown in a new alert dialog, so getLatestAlertDialog now returns it
        // instead of the confirmation.
        assertEquals("兑换申请已提交", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsonObject sent = StubServers.calls("WebService/AddFlow").get(0).getAsJsonObject("params");
        assertEquals("13800000001", sent.get("tel").getAsString());
        assertEquals("10", sent.get("flow").getAsString());
        assertEquals("移动", sent.get("yunyingshang").getAsString());
        assertEquals("90", StubServers.store().user("10001").get("Flow").getAsString());

        // The stub's balance is cut to 5 behind the screen's back, below the 10M package, so the
        // next request must be refused by the server.
        StubServers.store().user("10001").addProperty("Flow", "5");
        // The grid is reloaded after a successful exchange; a new selection is made only once it
        // is back.
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        screen.findViewById(R.id.duihuan).performClick();
        // The confirmation text reports 2 remaining exchanges after the one just made.
        assertEquals("本月剩余兑换次数：2次\n\n确定要兑换么？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The device still sends a second AddFlow call; the refusal comes back from the stub and
        // is shown in a new alert dialog.
        TestSupport.settle(() -> StubServers.calls("WebService/AddFlow").size() == 2 && "流量不足".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // A refused exchange leaves the stub's balance at 5.
        assertEquals("5", StubServers.store().user("10001").get("Flow").getAsString());
    }

    /** H17: from my info, the old password must be the stored one and the new ones match, then ChengePwd. */
    @Test
    public void changePassword() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        MyMessageActivity info = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // bt4 on the info screen opens the password form.
        info.findViewById(R.id.bt4).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(UpPassWordActivity.class.getName(), next.getComponent().getClassName());
        UpPassWordActivity screen = Robolectric.buildActivity(UpPassWordActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.ed1)).setText("111111");
        ((EditText) screen.findViewById(R.id.ed2)).setText("222222");
        ((EditText) screen.findViewById(R.id.ed3)).setText("222222");
        // The old password 111111 differs from 123456, field 2 of MY_MESSAGE, so the device
        // refuses it with a toast at once.
        screen.findViewById(R.id.tijiao).performClick();
        assertEquals("原始密码不一致......", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed1)).setText("123456");
        ((EditText) screen.findViewById(R.id.ed3)).setText("333333");
        // Now the old password matches but the two new ones (222222 and 333333) differ, which is
        // refused on the device too.
        screen.findViewById(R.id.tijiao).performClick();
        assertEquals("密码不一致......", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed3)).setText("222222");
        // The count is taken after both refusal toasts so the wait is for the server's reply.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.tijiao).performClick();
        awaitToast(toasts);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // A single ChengePwd call shows that neither refused attempt reached the server.
        assertEquals(1, StubServers.calls("WebService/ChengePwd").size());
        assertEquals("222222", StubServers.store().user("10001").get("Pwd").getAsString());
    }

    /** H31: from login, the code goes only to a known phone and is checked on the device, then ChengePwdByTel. */
    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password screen is reached from the login screen's link.
        login.findViewById(R.id.wangji).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ForgotPasswordActivity> controller =
                Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup();
        final ForgotPasswordActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.ed1)).setText("13900000008");
        // The first phone is not seeded, so the stub reports it as unregistered instead of sending
        // a code.
        screen.findViewById(R.id.bt_yanzheng).performClick();
        awaitToast(0);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed1)).setText("13800000002");
        // This phone belongs to seeded user 10002, whose password the reset changes.
        screen.findViewById(R.id.bt_yanzheng).performClick();
        // The disabled button means the count-down has started, which happens once the code has
        // come back.
        TestSupport.settle(() -> !screen.findViewById(R.id.bt_yanzheng).isEnabled());
        String code = StubServers.smsCode("13800000002");
        ((EditText) screen.findViewById(R.id.ed2)).setText(code.endsWith("0") ? code.substring(0, 5) + "1" : code.substring(0, 5) + "0");
        screen.findViewById(R.id.yanzheng).performClick();
        // The wrong code keeps the password form lay2 hidden, without any request.
        assertEquals(View.GONE, screen.findViewById(R.id.lay2).getVisibility());
        ((EditText) screen.findViewById(R.id.ed2)).setText(code);
        screen.findViewById(R.id.yanzheng).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay2).getVisibility());
        ((EditText) screen.findViewById(R.id.ed3)).setText("654321");
        ((EditText) screen.findViewById(R.id.ed4)).setText("654321");
        int toasts = ShadowToast.shownToastCount();
        // Both new passwords match, so the click sends the reset.
        screen.findViewById(R.id.tijiao).performClick();
        awaitToast(toasts);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("654321", StubServers.store().user("10002").get("Pwd").getAsString());
        // The controller is torn down so the screen's lifecycle ends within this test.
        controller.pause().stop().destroy();
    }

    /** H16: my info is refreshed by UserLogin; a new nickname goes out with ChengeUser and is kept in Personal. */
    @Test
    public void editMyInfo() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        // the stand-in knows a hobby the device does not: the screen's UserLogin brings it in
        StubServers.store().user("10001").addProperty("oldHobby", "游泳");
        // Building the screen sends UserLogin and rewrites Personal from the reply, so the wait
        // ends when field 5 holds the hobby the stub just added.
        final MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        TestSupport.settle(() -> GetData.getPersonal(screen).split(",")[5].equals("游泳"));
        // bt3 masks the middle four digits of 13800000001, giving 138****0001.
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.bt3)).getText().toString());
        // bt2 opens a dialog whose ed1 is prefilled with the current nickname.
        screen.findViewById(R.id.bt2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.ed1);
        assertEquals("测试用户一", name.getText().toString());
        name.setText("新;昵称"); // ';' ends a field of the request
        // Confirming copies the raw text, ASCII ';' included, into the bt2 label; nothing is sent
        // yet.
        dialog.findViewById(R.id.bt1).performClick();
        assertEquals("新;昵称", ((TextView) screen.findViewById(R.id.bt2)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        // ok sends ChengeUser and, after the reply, finishes the screen.
        screen.findViewById(R.id.ok).performClick();
        awaitToast(toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JsonObject sent = StubServers.calls("WebService/ChengeUser").get(0).getAsJsonObject("params");
        // The ASCII ';' becomes the full-width '；' only in the request.
        assertEquals("新；昵称", sent.get("name").getAsString());
        // The avatar was not changed, so img goes out as "nil" and the stub keeps the old ImgUrl.
        assertEquals("nil", sent.get("img").getAsString());
        JsonObject user = StubServers.store().user("10001");
        assertEquals("新；昵称", user.get("NickName").getAsString());
        assertEquals("UserImg/10001.png", user.get("ImgUrl").getAsString());
        // Personal is rewritten with the sent nickname in field 0.
        String[] personal = GetData.getPersonal(screen).split(",");
        assertEquals("新；昵称", personal[0]);
    }

    /** Logged in and placed, opens the earn zone's first task as its list does. */
    private static TaskDetailsActivity openTask() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        // The stored address is '#' followed by latitude,longitude; the claim test shows the '#'
        // dropped when it is sent.
        SetData.setaddress(RuntimeEnvironment.getApplication(), "#39.90,116.40");
        ZhuanQuActivity zone = Robolectric.buildActivity(ZhuanQuActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        final ListView tasks = (ListView) zone.findViewById(R.id.listview);
        // The zone lists three rows for the seeded tasks.
        TestSupport.settle(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 3);
        // Position 1 opens the first task, as the parentid 1 sent by the later requests confirms.
        tasks.performItemClick(null, 1, 0);
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TaskDetailsActivity.class, next).setup().get();
    }

    /** H5/H6: from the earn list, a wrong choice is refused on the device; the right one goes out with ProblemAnswer once. */
    @Test
    public void answerTaskQuestion() throws Exception {
        // Setting Flow 3 on the first seeded problem fixes the reward; it must happen before
        // openTask loads the list.
        StubServers.store().db().getAsJsonObject("oldService").getAsJsonArray("ProblemListService").get(0)
                .getAsJsonObject().addProperty("Flow", "3");
        // openTask also logs user 10001 in, so answers are sent with userid 10001.
        final TaskDetailsActivity task = openTask();
        final Button submit = (Button) task.findViewById(R.id.bt5);
        assertEquals("哆哆豆可以兑换流量吗？", ((TextView) task.findViewById(R.id.tv5)).getText().toString());
        // One second of main-looper time runs the delayed posts that give the submit button its
        // label.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("提交答案", submit.getText().toString());

        // tv7 is a wrong choice: the verdict dialog appears and no ProblemAnswer call is made.
        task.findViewById(R.id.tv7).performClick();
        submit.performClick();
        TextView verdict = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        assertEquals("答错了，", verdict.getText().toString());
        assertEquals(0, StubServers.calls("WebService/ProblemAnswer").size());

        // tv6 is the right choice, which sends ProblemAnswer once.
        task.findViewById(R.id.tv6).performClick();
        submit.performClick();
        // The button's label changes once the reply is handled, marking the question as done.
        TestSupport.settle(() -> "已做过该题".equals(submit.getText().toString()));
        verdict = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        assertEquals("恭喜您答对了！", verdict.getText().toString());
        // YoNAnswer "1" is the device's record that the question was answered.
        assertEquals("1", GetData.getYoNAnswer(task));
        JsonObject sent = StubServers.calls("WebService/ProblemAnswer").get(0).getAsJsonObject("params");
        assertEquals("1", sent.get("parentid").getAsString());
        assertEquals("10001", sent.get("userid").getAsString());
        // 100 + 3 = 103, the reward set on the problem above.
        assertEquals("103", StubServers.store().user("10001").get("Flow").getAsString());
    }

    /** H5: after a right answer, taking the reward from the verdict leaves the question answered. */
    @Test
    public void rightAnswerStaysAnsweredAfterTheVerdict() throws Exception {
        final TaskDetailsActivity task = openTask();
        final Button submit = (Button) task.findViewById(R.id.bt5);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        task.findViewById(R.id.tv6).performClick();
        submit.performClick();
        TestSupport.settle(() -> "已做过该题".equals(submit.getText().toString()));
        // bt1 in the verdict dialog takes the reward.
        Button take = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt1);
        assertEquals("请笑纳", take.getText().toString());
        take.performClick();
        // Two seconds of main-looper time let anything posted after the dialog closes run before
        // the label is checked again.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("已做过该题", submit.getText().toString());
    }

    /** H10/H11: from the daily surprises, the shop's code is checked on the device, then DailySupriseConfirm claims the offer. */
    @Test
    public void claimDailySurprise() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        SetData.setaddress(RuntimeEnvironment.getApplication(), "#39.90,116.40");
        // The offer list uses the address stored above.
        DailySurpriseActivity offers = Robolectric.buildActivity(DailySurpriseActivity.class).setup().get();
        final ListView list = (ListView) offers.findViewById(R.id.listview);
        // Three rows, with position 1 opening the first offer.
        TestSupport.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(offers).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());
        EventDetailsActivity offer = Robolectric.buildActivity(EventDetailsActivity.class, next).setup().get();
        final Button confirm = (Button) offer.findViewById(R.id.bt2);
        // bt2 carries this label until the offer is claimed.
        assertEquals("商家确认", confirm.getText().toString());

        confirm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed1)).setText("1234");
        // 1234 is not the shop's code, so the device refuses it with a toast and sends nothing.
        dialog.findViewById(R.id.bt1).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServers.calls("WebService/DailySupriseConfirm").size());

        confirm.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed1)).setText("8888");
        // 8888 passes the device check, and DailySupriseConfirm claims the offer.
        dialog.findViewById(R.id.bt1).performClick();
        TestSupport.settle(() -> "已领取".equals(confirm.getText().toString()));
        JsonObject sent = StubServers.calls("WebService/DailySupriseConfirm").get(0).getAsJsonObject("params");
        assertEquals("1", sent.get("parentid").getAsString());
        assertEquals("10001", sent.get("userid").getAsString());
        // The stored "#39.90,116.40" goes out as "39.90,116.40": only the leading '#' is removed.
        assertEquals("39.90,116.40", sent.get("location").getAsString());
        // A successful claim adds exactly one row to oldClaims.
        assertEquals(1, StubServers.store().table("oldClaims").size());
    }

    /** H8: the task's details count a read (ProblemCount "详情") and send a comment with AddEvaluationService. */
    @Test
    public void commentOnTaskDetails() throws Exception {
        TaskDetailsActivity task = openTask();
        // bt6 opens the task's full details.
        task.findViewById(R.id.bt6).performClick();
        Intent next = shadowOf(task).getNextStartedActivity();
        assertEquals(MoreTaskDetailsActivity.class.getName(), next.getComponent().getClassName());
        MoreTaskDetailsActivity details = Robolectric.buildActivity(MoreTaskDetailsActivity.class, next).setup().get();
        final TextView reads = (TextView) details.findViewById(R.id.tv6);
        // Opening the details sends ProblemCount, and the count the screen shows becomes 1.
        TestSupport.settle(() -> "阅读   1".equals(reads.getText().toString()));
        EditText comment = (EditText) details.findViewById(R.id.ed);
        comment.setText("题目不错");
        // The counter is characters typed over the 200 allowed: the comment has 4, so it shows
        // 4/200.
        assertEquals("4/200", ((TextView) details.findViewById(R.id.tv8)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        details.findViewById(R.id.bt1).performClick();
        awaitToast(toasts);
        // The toast text confirms the comment was accepted for review.
        assertEquals("评论成功，后台正在审核...", ShadowToast.getTextOfLatestToast());
        // The box is cleared once the comment has been accepted.
        assertEquals("", comment.getText().toString());
        JsonObject sent = StubServers.calls("WebService/AddEvaluationService").get(0).getAsJsonObject("params");
        assertEquals("1", sent.get("parentid").getAsString());
        assertEquals("10001", sent.get("userid").getAsString());
        // types marks the comment as belonging to a task, which the list below filters on.
        assertEquals("赚取流量", sent.get("types").getAsString());
        assertEquals("题目不错", StubServers.store().table("oldEvaluations").get(0).getAsJsonObject()
                .get("CONTENTS").getAsString());
        // an offer's comment under the same id stays out of the task's comment list
        JsonObject offerComment = StubServers.store().table("oldEvaluations").get(0).getAsJsonObject().deepCopy();
        // The copy keeps the same parentid but changes types, so it would show up only if the list
        // ignored types.
        offerComment.addProperty("types", "每日惊喜");
        StubServers.store().table("oldEvaluations").add(offerComment);
        // The list screen is opened directly, with 接口 naming the endpoint it queries and parentid
        // 1.
        PingLunListActivity comments = Robolectric.buildActivity(PingLunListActivity.class, new Intent()
                .putExtra("接口", "ProblemEvaluationList").putExtra("parentid", "1")).setup().get();
        final ListView rows = (ListView) comments.findViewById(R.id.listview);
        TestSupport.settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // The wait ends once the count passes 2, and exactly 3 proves the copy was left out; with
        // it the count would be 4.
        assertEquals(3, rows.getAdapter().getCount());
    }

    /** H22: from "my" page, the invite screen lists the users who gave my code (UserRefereesList) and copies my link. */
    @Test
    public void inviteesAreListed() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        // bt4 on the user's own page opens the invite screen while a user is logged in.
        me.findViewById(R.id.bt4).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, next).setup().get();
        final GridView friends = (GridView) invite.findViewById(R.id.gridview);
        final TextView flow = (TextView) invite.findViewById(R.id.tv2);
        // The label shows the seeded 100 with one decimal.
        TestSupport.settle(() -> friends.getAdapter() != null && "我的流量：100.0M".equals(flow.getText().toString()));
        // Two seeded users gave 8010001 as their referee code.
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("测试用户二", ((listDate) friends.getAdapter().getItem(0)).getUp3());
        assertEquals("豆少用户", ((listDate) friends.getAdapter().getItem(1)).getUp3());
        // bt1 copies the invite link to the clipboard.
        invite.findViewById(R.id.bt1).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link ends with 8010001, field 5 of MY_MESSAGE.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("8010001"));
    }

    /** H27/H15: the push switch comes back as left; logging out clears the old login; "my" page then sends its entries to the login screen. */
    @Test
    public void logoutClosesMyPage() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity me = controller.get();
        // tv1 shows the nickname from Personal.
        assertEquals("测试用户一", ((TextView) me.findViewById(R.id.tv1)).getText().toString());
        // bt7 opens settings.
        me.findViewById(R.id.bt7).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, next).setup().get();
        // The first settings screen turns push off.
        settings.findViewById(R.id.bt_switch2).performClick(); // push off
        // A rebuilt settings screen reads the saved switch state, so its switch shows push as off.
        settings = Robolectric.buildActivity(SetActivity.class, next).setup().get();
        // The click on the switch shown as off turns push back on, which is why push ends up not
        // stopped.
        settings.findViewById(R.id.bt_switch2).performClick(); // shown off, so this turns push on again
        assertFalse(JPushInterface.isPushStopped(settings));
        // bt_switch6 asks to log out, which the positive button confirms.
        settings.findViewById(R.id.bt_switch6).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirmation before the screen is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        // Logging out clears the stored message to "".
        assertEquals("", GetData.getMyMessage(settings));

        // pause then resume makes the page reread the stored state: it now shows no nickname.
        controller.pause().resume();
        assertEquals("", ((TextView) me.findViewById(R.id.tv1)).getText().toString());
        // With no stored user, bt4 goes to the login screen instead of the invite screen.
        me.findViewById(R.id.bt4).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    /** H14: a friend picked from the contacts lands in the number box; the gift goes out with AddFlow for that number. */
    @Test
    public void giveDataToAContact() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        // bt3 opens the gift screen.
        me.findViewById(R.id.bt3).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(GiveFriendsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GiveFriendsActivity> controller = Robolectric.buildActivity(GiveFriendsActivity.class, next).setup();
        GiveFriendsActivity give = controller.get();
        // bt1 opens the contact picker.
        give.findViewById(R.id.bt1).performClick();
        next = shadowOf(give).getNextStartedActivity();
        assertEquals(TongXunLuActivity.class.getName(), next.getComponent().getClassName());

        // The permission is granted before the picker is built, because the picker reads the
        // contacts while it is being set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A RoboCursor with display-name and number columns and one row stands in for the contacts
        // provider at Phone.CONTENT_URI.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][] {{"好友", "+86 139-0000-0007"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        TongXunLuActivity picker = Robolectric.buildActivity(TongXunLuActivity.class, next).setup().get();
        ((ListView) picker.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Picking a row finishes the picker.
        assertTrue(picker.isFinishing());

        // No activity result is delivered, so the picked number reaches the gift screen through
        // its resume.
        controller.pause().resume();
        // "+86 139-0000-0007" becomes "13900000007": the +86 prefix, the spaces and the hyphens
        // are removed.
        assertEquals("13900000007", ((EditText) give.findViewById(R.id.ed1)).getText().toString());
        final GridView grid = (GridView) give.findViewById(R.id.gridview);
        // The grid loads the packages for that number's operator.
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        give.findViewById(R.id.duihuan).performClick();
        // The message names the 10M package.
        assertEquals("大方出手，赠送好友：10M",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The outcome is shown in a new alert dialog.
        TestSupport.settle(() -> "已成功赠送".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        JsonObject sent = StubServers.calls("WebService/AddFlow").get(0).getAsJsonObject("params");
        assertEquals("13900000007", sent.get("tel").getAsString());
        // userid is the giver, 10001, while tel is the friend who receives the data.
        assertEquals("10001", sent.get("userid").getAsString());
        // The giver pays: 100 - 10 = 90.
        assertEquals("90", StubServers.store().user("10001").get("Flow").getAsString());
    }

    /** H14: a new number reloads its operator's packages; the package picked before is not given. */
    @Test
    public void newNumberDropsThePickedPackage() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        GiveFriendsActivity give = Robolectric.buildActivity(GiveFriendsActivity.class).setup().get();
        final GridView grid = (GridView) give.findViewById(R.id.gridview);
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // A package is selected before the number changes.
        grid.performItemClick(null, 0, 0);
        ((EditText) give.findViewById(R.id.ed1)).setText("13000000007");
        // The operator label follows the typed number at once.
        assertEquals("联通", ((TextView) give.findViewById(R.id.tv2)).getText().toString());
        // Changing the operator reloads the grid with that operator's list.
        TestSupport.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        give.findViewById(R.id.duihuan).performClick();
        // No dialog appears: the reload dropped the earlier selection, and clicking with nothing
        // selected does nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Picking again from the new list is what enables the gift.
        grid.performItemClick(null, 0, 0);
        give.findViewById(R.id.duihuan).performClick();
        // The new operator's only package is 20M.
        assertEquals("大方出手，赠送好友：20M",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Waits for the history list to be rebuilt with COUNT rows, and returns them. */
    private static List<listDate> history(final HistoricalTrafficActivity screen, final int count) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // a new query first takes the old adapter away
        TestSupport.settle(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
                && ((HistoricalTrafficListAdapter) ((HeaderViewListAdapter) list.getAdapter())
                .getWrappedAdapter())._Items.size() == count);
        // Returns the adapter's backing list of rows.
        return ((HistoricalTrafficListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())._Items;
    }

    /** H21: the traffic history by way (全部/支出/收入) and from a start date picked in the date dialog (SerialList). */
    @Test
    public void trafficHistoryFilters() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        // bt1 opens the traffic history.
        me.findViewById(R.id.bt1).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(HistoricalTrafficActivity.class.getName(), next.getComponent().getClassName());
        HistoricalTrafficActivity screen = Robolectric.buildActivity(HistoricalTrafficActivity.class, next).setup().get();
        TextView total = (TextView) screen.findViewById(R.id.tv3);
        // Way 全部 lists all three rows, 42M in total.
        assertEquals("答题获得流量2M", history(screen, 3).get(0).getUp7());
        assertEquals("总共：42M流量", total.getText().toString());

        screen.findViewById(R.id.button_state2).performClick();
        // Way 支出 lists one row of 30M, which leaves 42 - 30 = 12M for 收入.
        assertEquals("支出", history(screen, 1).get(0).getUp6());
        assertEquals("总共：30M流量", total.getText().toString());

        screen.findViewById(R.id.button_state3).performClick();
        // Way 收入 lists two rows.
        history(screen, 2);
        // Querying without a start date shows a toast and sends no SerialList call.
        screen.findViewById(R.id.bt3).performClick();
        assertEquals("请选择日期进行查询", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from 0, so 1 shows as 02 in the label.
        picker.updateDate(2018, 1, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted date callback that fills tv1.
        ShadowLooper.idleMainLooper();
        assertEquals("2018-02-01", ((TextView) screen.findViewById(R.id.tv1)).getText().toString());
        screen.findViewById(R.id.bt3).performClick();
        // Only row 903 falls on or after that date, and it is worth 2M.
        assertEquals("903", history(screen, 1).get(0).getUp1());
        assertEquals("总共：2M流量", total.getText().toString());
        // Nine copies of row 903 give 收入 eleven rows, one more than the first page of 10.
        for (int i = 0; i < 9; i++) { // 收入 gets a second page, behind "更多"
            StubServers.store().table("oldSerial").add(StubServers.store().first("oldSerial", "Id", "903").deepCopy());
        }
        screen.findViewById(R.id.button_state3).performClick();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The last position of the list is the footer holding 更多; clicking its first child loads
        // the next page.
        history(screen, 10);
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        // Eleven rows after the second page.
        history(screen, 11);
        // 12 for the two original 收入 rows plus 9 × 2 for the copies gives 30.
        assertEquals("总共：30M流量", total.getText().toString());
        // Index 3 is the dated query: calls 0 to 2 are the 全部, 支出 and 收入 loads, and the dateless
        // click sent nothing.
        JsonObject sent = StubServers.calls("WebService/SerialList").get(3).getAsJsonObject("params");
        assertEquals("收入", sent.get("way").getAsString());
        assertEquals("2018-02-01", sent.get("TimeS").getAsString());
        // With no end date picked, TimeE goes out as "nil".
        assertEquals("nil", sent.get("TimeE").getAsString());
    }

    /** H16: a nickname typed on my info is kept over a trip to the city screen and goes out with ChengeUser. */
    @Test
    public void editedNameSurvivesTheCityScreen() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity info = controller.get();
        // bt2's dialog sets the new nickname in the label without sending it.
        info.findViewById(R.id.bt2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed1)).setText("新昵称");
        dialog.findViewById(R.id.bt1).performClick();
        // bt11 opens the city screen, which is left unfinished here.
        info.findViewById(R.id.bt11).performClick();
        assertEquals(CityActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // pause then resume stands for coming back from the city screen; the typed name must
        // survive it.
        controller.pause().resume();
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.bt2)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        info.findViewById(R.id.ok).performClick();
        awaitToast(toasts);
        // Only one ChengeUser call is made, and it carries the name typed before the trip.
        JsonObject sent = StubServers.calls("WebService/ChengeUser").get(0).getAsJsonObject("params");
        assertEquals("新昵称", sent.get("name").getAsString());
    }

    /** H18/H19: my city from the three AreaService lists and my car from the pinyin-sorted CarTypeService list go out with ChengeUser. */
    @Test
    public void chooseCityAndCar() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity info = controller.get();
        info.findViewById(R.id.bt11).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        final ListView provinces = (ListView) city.findViewById(R.id.left);
        // The province list appears once AreaService replies.
        TestSupport.settle(() -> provinces.getAdapter() != null);
        // One seeded province.
        assertEquals(1, provinces.getAdapter().getCount());
        provinces.performItemClick(null, 0, 0);
        ((ListView) city.findViewById(R.id.moddle)).performItemClick(null, 0, 0);
        // Picking the province, then the first city, fills the right-hand list with districts.
        ListView districts = (ListView) city.findViewById(R.id.right);
        // Two districts for that city.
        assertEquals(2, districts.getAdapter().getCount());
        // The second district has areaId 4.
        districts.performItemClick(null, 1, 0);
        // Choosing a district finishes the city screen.
        assertTrue(city.isFinishing());

        info.findViewById(R.id.bt14).performClick();
        next = shadowOf(info).getNextStartedActivity();
        assertEquals(CarScreeningActivity.class.getName(), next.getComponent().getClassName());
        CarScreeningActivity cars = Robolectric.buildActivity(CarScreeningActivity.class, next).setup().get();
        // The car list appears once CarTypeService replies.
        final ListView carList = (ListView) cars.findViewById(R.id.country_lvcountry);
        TestSupport.settle(() -> carList.getAdapter() != null);
        // the seed lists 无车 (W) before 轿车 (J)
        assertEquals("J", ((GroupMemberBean) carList.getAdapter().getItem(0)).getSortLetters());
        // Sorting by pinyin letter puts J before W, so the car listed second in the seed comes
        // first here.
        assertEquals("轿车", ((GroupMemberBean) carList.getAdapter().getItem(0)).getName());
        // Picking a car finishes the car screen.
        carList.performItemClick(null, 0, 0);
        assertTrue(cars.isFinishing());

        // After resume the info screen shows both picks.
        controller.pause().resume();
        assertEquals("西城区", ((TextView) info.findViewById(R.id.bt11)).getText().toString());
        assertEquals("轿车", ((TextView) info.findViewById(R.id.bt14)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        info.findViewById(R.id.ok).performClick();
        awaitToast(toasts);
        JsonObject sent = StubServers.calls("WebService/ChengeUser").get(0).getAsJsonObject("params");
        // The district's areaId 4 and the car's cartypeId 2 go out with ChengeUser.
        assertEquals("4", sent.get("areaId").getAsString());
        assertEquals("2", sent.get("cartypeId").getAsString());
        String[] personal = GetData.getPersonal(info).split(",");
        // Personal keeps the district in field 8 and the car in field 11.
        assertEquals("西城区,轿车", personal[8] + "," + personal[11]);
    }

    /** H4/H24: the old home shows my balance and rolls the bulletins; a bulletin read there counts up (InformationCounts). */
    @Test
    public void homeAndBulletins() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        PageActivity home = Robolectric.buildActivity(PageActivity.class).setup().get();
        // tv1 shows the balance with one decimal.
        final TextView flow = (TextView) home.findViewById(R.id.tv1);
        // The ticker is a TextSwitcher whose two child views take turns holding the text.
        final TextSwitcher bulletin = (TextSwitcher) home.findViewById(R.id.switcher02);
        // the ticker's text goes to one of its two rolling views
        TestSupport.settle(() -> "我的流量：100.0M".equals(flow.getText().toString())
                && ("旧版公告（测试）".equals(((TextView) bulletin.getChildAt(0)).getText().toString())
                || "旧版公告（测试）".equals(((TextView) bulletin.getChildAt(1)).getText().toString())));
        // tv2 shows the counter text "0/1".
        assertEquals("0/1", ((TextView) home.findViewById(R.id.tv2)).getText().toString());
        // A click on the ticker opens the bulletin list.
        bulletin.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LettersActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LettersActivity> controller = Robolectric.buildActivity(LettersActivity.class, next).setup();
        final ListView letters = (ListView) controller.get().findViewById(R.id.listview);
        // Three rows, with position 1 the bulletin opened below.
        TestSupport.settle(() -> letters.getAdapter() != null && letters.getAdapter().getCount() == 3);
        letters.performItemClick(null, 1, 0);
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LettersConActivity.class.getName(), next.getComponent().getClassName());
        LettersConActivity letter = Robolectric.buildActivity(LettersConActivity.class, next).setup().get();
        final TextView reads = (TextView) letter.findViewById(R.id.tv4);
        // Opening the bulletin sends InformationCounts, and the screen's count becomes 1.
        TestSupport.settle(() -> "阅读 1".equals(reads.getText().toString()));
        assertEquals("旧版公告（测试）", ((TextView) letter.findViewById(R.id.tv1)).getText().toString());
        assertEquals("1", StubServers.calls("WebService/InformationCounts").get(0).getAsJsonObject("params")
                .get("id").getAsString());

        // pause then resume reloads the list, whose item now carries the new count.
        controller.pause().resume();
        kuaibao item = (kuaibao) letters.getAdapter().getItem(1);
        // The item's JSON is passed as the failure message so a mismatch shows what came back.
        assertTrue(item.getJson(), item.getJson().contains("\"Counts\":\"1\""));
    }

    /** H15: a new avatar from the gallery goes through the system crop, then out as Base64 with ChengeImg; the new name is kept. */
    @Test
    public void changeAvatar() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        final MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        // head opens a dialog whose ga button picks from the gallery.
        me.findViewById(R.id.head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ga).performClick();
        // The pick is started for a result, so the screen waits for onActivityResult.
        Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI is returned as the picked image; the screen forwards it to the crop
        // request below.
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        // The crop goes through the system camera action.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // outputX asks for a 250-pixel-wide crop.
        assertEquals(250, crop.getIntExtra("outputX", 0));
        // The cropped bitmap comes back in the data extra, as that action returns it.
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        // The wait ends when the stored image path changes, which happens once the upload reply
        // arrives.
        TestSupport.settle(() -> !GetData.getImg(me).equals("UserImg/10001.png"));
        String img = StubServers.calls("WebService/ChengeImg").get(0).getAsJsonObject("params").get("img").getAsString();
        // JPEG data starts with the bytes FF D8 FF, which Base64 encodes as /9j/.
        assertTrue(img, img.startsWith("/9j/")); // a JPEG
        // The device stores the ImgUrl the stub assigned to the upload.
        assertEquals(StubServers.store().user("10001").get("ImgUrl").getAsString(), GetData.getImg(me));
    }

    /** H28: settings' "about us" shows the page the stand-in keeps for that title (UserAgreementService). */
    @Test
    public void aboutPageByTitle() throws Exception {
        // About us needs no login, so the settings screen is built without one.
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // bt_switch4 opens the about screen.
        settings.findViewById(R.id.bt_switch4).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        final WebView page = (WebView) about.findViewById(R.id.webview);
        // The page is shown through loadDataWithBaseURL once UserAgreementService replies.
        TestSupport.settle(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_titile)).getText().toString());
        assertEquals("<p>关于我们（测试）</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // The title is the key the stub looks the page up by.
        assertEquals("关于我们", StubServers.calls("WebService/UserAgreementService").get(0)
                .getAsJsonObject("params").get("title").getAsString());
    }

    /** H32: losing the network opens the no-network screen (NetReceiver); it lets the user out only once the network is back. */
    @Test
    public void noNetworkScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the test puts the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The app's receiver for this broadcast opens the no-network screen.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast to the receiver.
        ShadowLooper.idleMainLooper();
        // The start is recorded on the application, because the receiver starts the screen from
        // there.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NetAbnormalActivity.class.getName(), next.getComponent().getClassName());
        NetAbnormalActivity screen = Robolectric.buildActivity(NetAbnormalActivity.class, next).setup().get();
        // While offline, bt1 leaves the screen open.
        screen.findViewById(R.id.bt1).performClick();
        // The back key is consumed (true returned) and the screen stays.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());

        // Restoring the network and broadcasting again must not open another screen.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Back online, bt1 finishes the screen.
        screen.findViewById(R.id.bt1).performClick();
        assertTrue(screen.isFinishing());
    }

    /** H23: opening the notice centre from "my" page clears its red dot; a notice from PushList opens in full. */
    @Test
    public void noticeCentreClearsTheRedDot() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        // what the old main screen's GetRedPoint poll leaves: 2 unread, not yet seen
        SetData.setRedPoint1(RuntimeEnvironment.getApplication(), "2,0,0");
        // RedPoint1 "2,0,0" gives 2 as the unread count, and RedPoint3 "no" makes the dot show.
        SetData.setRedPoint3(RuntimeEnvironment.getApplication(), "no");
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity me = controller.get();
        TextView dot = (TextView) me.findViewById(R.id.tv2);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The dot shows the unread count.
        assertEquals("2", dot.getText().toString());
        // bt2 opens the notice centre.
        me.findViewById(R.id.bt2).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(MyNoticeActivity.class.getName(), next.getComponent().getClassName());
        // 11 notices: a page of 10, then "load more" adds the 11th once
        JsonArray push = StubServers.store().db().getAsJsonObject("oldService").getAsJsonArray("PushList");
        // Nine copies join the seeded notice, giving 11 notices in all.
        for (int i = 2; i <= 11; i++) {
            push.add(push.get(0).deepCopy());
        }
        MyNoticeActivity notices = Robolectric.buildActivity(MyNoticeActivity.class, next).setup().get();
        final ListView list = (ListView) notices.findViewById(R.id.listview);
        // For the first page of 10 notices the adapter reports 12.
        TestSupport.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        // onLoadMore is called directly in place of scrolling to the end of the list.
        notices.onLoadMore();
        TestSupport.settle(() -> list.getAdapter().getCount() > 12);
        // With all 11 notices loaded the adapter reports 13, one more than before.
        assertEquals(13, list.getAdapter().getCount());
        // Position 1 opens the first notice.
        list.performItemClick(null, 1, 0);
        next = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeConActivity.class.getName(), next.getComponent().getClassName());
        NoticeConActivity notice = Robolectric.buildActivity(NoticeConActivity.class, next).setup().get();
        assertEquals("旧版推送（测试）", ((TextView) notice.findViewById(R.id.tv1)).getText().toString());

        // Returning to the page after the notice centre was opened hides the dot.
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
