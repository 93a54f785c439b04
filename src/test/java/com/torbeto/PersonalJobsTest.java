/*
 * Drives the app's personal-centre screens under Robolectric against stub servers, with user 10001
 * logged in before every test and logged out after it. Each test builds an activity from an intent
 * whose "sub_favorite_fragment" extra picks the page. It then clicks and types as a user would and
 * calls TestSupport.settle so server replies arrive before anything is checked. Results are read
 * three ways: from the views, from the requests the stub recorded (through param), and from the
 * stub's stored tables. Helpers such as follow, comment and taskDone add rows to those tables;
 * they must run before the page is built, because pages fetch their data during setup.
 */
package com.torbeto;

import static com.torbeto.MainTabsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.fragment.personal.mail.PMailMyselfFragment;
import com.torbeto.fragment.personal.mail.PMailSystemFragment;
import com.torbeto.fragment.personal.message.PMsgReceiveFragment;
import com.torbeto.fragment.personal.message.PMsgSendFragment;
import com.torbeto.util.SPU;
import com.torbeto.view.KuaiLeZhuanActivity;
import com.torbeto.view.PDailyTaskActivity;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.widget.personal.CLKSpan;
import com.torbeto.widget.personal.ChatListView;
import com.torbeto.wxapi.WXEntryActivity;
import com.torbeto.view.MainActivity;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.view.personal.PersonalSSSPageActivity;
import com.torbeto.view.personal.PersonalSSSSPageActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.server.StubServers;

/** The personal centre and its sub-pages (jobs E1-E20), driven as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalJobsTest {

    /**
     * The Robolectric application, set in login; the tests use it to build intents, look up
     * strings and read the queue of activities the app asked to start.
     */
    private Application app;

    /**
     * Starts the stub servers once for the whole class; login resets their store before each test,
     * so no test sees another test's rows.
     */
    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void login() {
        // Resetting first means the user record and all tables begin each test from the same seed,
        // whatever the previous test changed.
        StubServers.reset();
        app = RuntimeEnvironment.getApplication();
        // as the login screen stores the stand-in's UserLogin reply (UserInfo's keys uID, uType, bImgUrl)
        JsonObject record = TestSupport.loginRecord("10001");
        // Only this field differs from the record that TestSupport.loginRecord returns as-is.
        record.addProperty("uType", "1");
        // JsonObject keys are case-sensitive, so the value is copied from "BImgUrl" to "bImgUrl";
        // if the record has no "BImgUrl", get returns null and getAsString throws.
        record.addProperty("bImgUrl", record.get("BImgUrl").getAsString());
        // Primes the PersonalSetInfo singleton with the stored login, so pages that read it at
        // setup see user 10001.
        PersonalSetInfo.getInstance().loadInfo(TestSupport.logIn(app, record));
    }

    @After
    public void logout() {
        // lets ButterKnife's click debounce re-enable itself (a static that outlives the test otherwise)
        shadowOf(Looper.getMainLooper()).idle();
        // Sticky events stay on the default EventBus between tests; without this, a page in a
        // later test would receive an event posted in an earlier one.
        EventBus.getDefault().removeAllStickyEvents();
        TestSupport.logOut(app);
    }

    /** E1: the "my" tab shows profile, beans and counters; the mail row opens the mail page. */
    @Test
    public void e1_myPageShowsProfileCountersAndBadges() throws Exception {
        // setup() takes MainActivity through create, start and resume, so its tabs exist before
        // the "my" tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my).performClick();
        TestSupport.settle();
        assertEquals("测试用户一", text(main, R.id.personal_name_tv));
        assertEquals("8010001", text(main, R.id.personal_id_tv));
        assertEquals("500", text(main, R.id.personal_total_bean_tv));
        assertEquals("2", text(main, R.id.personal_mail_num_tv)); // the two mails to me
        assertEquals("0", text(main, R.id.personal_message_num_tv)); // no comment to me
        // Checks the first recorded GetUserRed request carried the logged-in user's uid.
        assertEquals("10001", param("GetUserRed", 0, "uid"));
        TestSupport.screenshot(main, "E1-my-page");

        // Empties the started-activity queue, so the next read returns the activity started by the
        // mail row and not one queued while MainActivity was set up.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.personal_mail_rl).performClick();
        TestSupport.settle();
        // The mail page is chosen by this extra, not by a separate activity class.
        assertEquals("page_mail_fragment",
                shadowOf(app).getNextStartedActivity().getStringExtra("sub_favorite_fragment"));
    }

    /** E2: my home page shows my counters and my activity log; the arrow opens the profile editor. */
    @Test
    public void e2_homePageShowsCountersAndLog() throws Exception {
        FragmentActivity page = subpage("page_home_fragment");
        assertEquals("测试用户一", text(page, R.id.personal_home_name_tv));
        assertEquals("1", text(page, R.id.personal_home_fans_num_tv));
        assertEquals("0", text(page, R.id.personal_home_attention_num_tv));
        RecyclerView log = page.findViewById(R.id.personal_home_dynamics_lv);
        // row() counts adapter positions with any header included, and the entry is checked at
        // position 1.
        assertEquals("注册成为哆哆用户", text(row(log, 1), R.id.personal_home_dynamics_title_tv));
        TestSupport.screenshot(page, "E2-home");
        // The first GetUserLog request is expected to send way "0" for this page.
        assertEquals("0", StubServers.calls("GetUserLog").get(0).getAsJsonObject("params").get("way").getAsString());

        page.findViewById(R.id.personal_arrow_home_iv).performClick();
        // getNextStartedActivity removes the intent it returns; nothing is cleared beforehand, so
        // this is the first activity started since the test began.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSSPageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("page_modify_info_fragment", edit.getStringExtra("sub_favorite_fragment"));
    }

    /** E3: nickname and sex are edited on their pages, then Save sends them and the server keeps them. */
    @Test
    public void e3_editProfileAndSave() throws Exception {
        FragmentActivity edit = modifyInfoPage();
        edit.findViewById(R.id.personal_modify_name_rl).performClick();
        // Robolectric only records activity starts; next() takes the queued intent, checks its
        // class and key, and builds that activity so it can be used.
        FragmentActivity name = next(PersonalSSSPageActivity.class, "page_modify_nickname");
        ((EditText) name.findViewById(R.id.personal_modify_nickname_et)).setText("新名字");
        // The right-hand title-bar text acts as the nickname page's confirm button.
        name.findViewById(R.id.personal_sss_page_right_tv).performClick();
        edit.findViewById(R.id.personal_modify_sex_rl).performClick();
        FragmentActivity sex = next(PersonalSSSPageActivity.class, "page_modify_sex");
        sex.findViewById(R.id.personal_modify_male_rl).performClick();
        TestSupport.settle();
        // The edit page shows the new name and sex here, before Save, so the sub-pages hand their
        // values back to it without a server call.
        assertEquals("新名字", text(edit, R.id.personal_modify_name_tv));
        assertEquals(app.getString(R.string.personal_male), text(edit, R.id.personal_sex_value_tv));

        edit.findViewById(R.id.personal_sub_detail_right_tv).performClick();
        TestSupport.settle();
        JsonObject user = StubServers.store().user("10001");
        assertEquals("新名字", user.get("NickName").getAsString());
        // After picking male, the stored Sex is "0".
        assertEquals("0", user.get("Sex").getAsString());
        assertEquals("第一个测试用户", user.get("Intro").getAsString()); // the intro the profile holds
        assertEquals("UserImg/10001.png", user.get("ImgUrl").getAsString()); // no new picture, none sent
        // param gives "" both when imgurl was left out and when it was sent as JSON null or empty,
        // so this check holds in each of those cases.
        assertEquals("", param("ChengeUser", 0, "imgurl"));
        assertTrue(edit.isFinishing());
        // The locally stored user info is also updated, not only the server record.
        assertEquals("新名字", SPU.getInstance().getUserInfo(app).getNickName());
    }

    /** E3: the back key on the edit page asks first and leaves the page open; confirming leaves it. */
    @Test
    public void e3_backKeyAsksBeforeLeavingTheEditPage() throws Exception {
        FragmentActivity edit = modifyInfoPage();
        // A full press is sent, key down and then key up, as the hardware key would produce.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the warning dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.modify_return_warning)));
        // confirm() presses the dialog's confirm label; leaving only happens after that press.
        confirm();
        assertTrue(edit.isFinishing());
    }

    /**
     * E3, the picture rule: Save uploads a picked picture only when its path lies under "storage" (on a
     * device the picker leaves it in Glide's cache on the external storage; under Robolectric that cache is
     * elsewhere, so the picked file is put where a device would have it). A cover outside it is not sent.
     */
    @Test
    public void e3_savedPictureIsUploadedOnlyFromStorage() throws Exception {
        FragmentActivity edit = modifyInfoPage();
        // The picked avatar goes under a path containing "storage", so the upload rule accepts it,
        // while the blue cover sits under "glide" and is refused.
        File avatar = picture(new File(app.getCacheDir(), "storage/emulated/0/melnodex/cache/avatar.png"), Color.RED);
        File cover = picture(new File(app.getCacheDir(), "glide/cover.png"), Color.BLUE);
        // what the picker's callback (PModifyInfoFragment.savePicPath) does with the picked files
        PersonalGetInfo.getInstance().getInfoBean().setImgPath(avatar.getPath());
        PersonalGetInfo.getInstance().getInfoBean().setBimgPath(cover.getPath());

        edit.findViewById(R.id.personal_sub_detail_right_tv).performClick();
        TestSupport.settle();
        // The picture is sent as Base64 text in imgurl; decoding it back to a bitmap lets the test
        // check which file was sent.
        byte[] sent = Base64.decode(param("ChengeUser", 0, "imgurl"), Base64.DEFAULT);
        Bitmap up = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // A red centre pixel shows the avatar file was sent, not the blue cover.
        assertEquals(Color.RED, up.getPixel(up.getWidth() / 2, up.getHeight() / 2));
        // The cover outside "storage" is sent as nothing, so bimgurl reads as "".
        assertEquals("", param("ChengeUser", 0, "bimgurl"));
        JsonObject user = StubServers.store().user("10001");
        // The server stores the upload under a new name beginning "UserImg/10001-"; the message
        // argument shows the real value if the check fails.
        assertTrue(user.get("ImgUrl").getAsString(), user.get("ImgUrl").getAsString().startsWith("UserImg/10001-"));
        // The cover path on the server is the seeded one, unchanged.
        assertEquals("UserImg/bg10001.png", user.get("BImgUrl").getAsString());
        // the server's path replaces the local one, so the next Save does not send the picture again
        assertEquals(user.get("ImgUrl").getAsString(), SPU.getInstance().getUserInfo(app).getImgUrl());
    }

    /** E4: change the password with the old one (the way the page opens with; the SMS way is in LoginTest). */
    @Test
    public void e4_changePasswordWithTheOldOne() throws Exception {
        FragmentActivity page = sssPage("page_modify_password");
        type(page, R.id.personal_modify_pwd_origin_pwd_et, "123456");
        type(page, R.id.personal_modify_pwd_new_pwd_et, "654321");
        type(page, R.id.personal_modify_pwd_verify_pwd_et, "654321");
        page.findViewById(R.id.personal_modify_pwd_commit_bt).performClick();
        TestSupport.settle();
        // Type "2" marks a change made with the old password.
        assertEquals("2", param("ChengePwd", 0, "type"));
        assertEquals("654321", StubServers.store().user("10001").get("Pwd").getAsString());
        assertEquals(app.getString(R.string.personal_modify_pwd_verify_success), ShadowToast.getTextOfLatestToast());
        // The page closes itself after a successful change.
        assertTrue(page.isFinishing());
    }

    /** E4, errors: new passwords that differ are not sent; a wrong old password or SMS code changes nothing. */
    @Test
    public void e4_wrongInputKeepsThePassword() throws Exception {
        FragmentActivity page = sssPage("page_modify_password");
        type(page, R.id.personal_modify_pwd_origin_pwd_et, "123456");
        type(page, R.id.personal_modify_pwd_new_pwd_et, "654321");
        // The confirmation differs from the new password in its last digit, so the app refuses
        // before sending anything.
        type(page, R.id.personal_modify_pwd_verify_pwd_et, "654320");
        click(page, R.id.personal_modify_pwd_commit_bt);
        assertEquals(app.getString(R.string.personal_modify_pwd_verify_failed), ShadowToast.getTextOfLatestToast());
        // No ChengePwd call was recorded, so the mismatch is caught in the app itself.
        assertEquals(0, StubServers.calls("ChengePwd").size());

        // The old password is now wrong while both new fields match, so the request is sent and
        // the server refuses it.
        type(page, R.id.personal_modify_pwd_origin_pwd_et, "111111");
        type(page, R.id.personal_modify_pwd_verify_pwd_et, "654321");
        click(page, R.id.personal_modify_pwd_commit_bt);
        assertEquals(app.getString(R.string.password_modify_failed_please_retry), ShadowToast.getTextOfLatestToast());

        // Switches the page to the SMS-code way; the other fields keep their text.
        click(page, R.id.personal_modify_pwd_change_tv);
        type(page, R.id.personal_modify_pwd_code_et, "000000");
        click(page, R.id.personal_modify_pwd_commit_bt);
        // Two calls in all: the wrong old password and the wrong code; the mismatch earlier sent
        // none.
        assertEquals(2, StubServers.calls("ChengePwd").size());
        // The second request, the SMS way, carries type "1".
        assertEquals("1", param("ChengePwd", 1, "type"));
        // Neither refused request changed the stored password.
        assertEquals("123456", StubServers.store().user("10001").get("Pwd").getAsString());
        assertFalse(page.isFinishing());
    }

    /** E6: my friends list shows whom I follow; delete after the confirm removes the friend. */
    @Test
    public void e6_friendsListDelete() throws Exception {
        // The friendship row is added before the page is built, because the page loads its list
        // during setup.
        follow("10001", "10003");
        FragmentActivity page = subpage("page_friends_fragment");
        RecyclerView list = page.findViewById(R.id.personal_l_recycler_view);
        View row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals("豆少用户", text(row, R.id.personal_friends_name_tv));
        TestSupport.screenshot(page, "E6-friends");
        // The delete view already exists in the row, so clicking it needs no swipe gesture.
        row.findViewById(R.id.personal_friends_swipe_del_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(); // the dialog's "confirm" is its negative button
        TestSupport.settle();
        // Type "2" removes a friend; E7 and E8 show type "1" adds one.
        assertEquals("2", param("AddFriends", 0, "type"));
        assertEquals("10003", param("AddFriends", 0, "fid"));
        // The list is empty afterwards, so the seeded row was the only friend and it is gone.
        assertTrue(StubServers.store().find("friends", "uid", "10001").isEmpty());
        assertEquals(app.getString(R.string.delete_friends_success), ShadowToast.getTextOfLatestToast());
    }

    /** E6: the search box tapped before my friends have arrived opens the friends search. */
    @Test
    public void e6_searchBeforeTheFriendsArrive() throws Exception {
        Intent intent = new Intent(app, PersonalSubpageActivity.class).putExtra("sub_favorite_fragment", "page_friends_fragment");
        // The existing comment says the stub answers only after the tap; holding the store's
        // monitor is how that is arranged, and the reply can only come once this block exits.
        synchronized (StubServers.store()) { // the stand-in answers only after the tap
            FragmentActivity page = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
            page.findViewById(R.id.personal_search_header_et).performClick();
        }
        FragmentActivity search = next(PersonalSSPageActivity.class, "page_friends_search_fragment");
        // The search page receives the list of page keys it was opened from.
        assertEquals(Arrays.asList("page_friends_fragment"), search.getIntent().getStringArrayListExtra("name_lists"));
    }

    /** E7: a fan I don't follow is offered "add"; following back puts the fan on my following list. */
    @Test
    public void e7_followBackAFan() throws Exception {
        FragmentActivity fans = ssPage("page_fans_fragment");
        RecyclerView list = fans.findViewById(R.id.personal_l_recycler_view);
        View row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals("测试用户二", text(row, R.id.personal_friends_name_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.personal_friends_swipe_add_tv).getVisibility());
        row.findViewById(R.id.personal_friends_swipe_add_tv).performClick();
        TestSupport.settle();
        assertEquals("1", param("AddFriends", 0, "type"));
        assertEquals(app.getString(R.string.add_friends_success), ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the adapter binds fresh views after the change, and
        // the old view may no longer be the one shown.
        row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.personal_friends_swipe_del_tv).getVisibility());

        // A separate following page is built to check the new friend from the other side.
        FragmentActivity following = ssPage("page_attention_fragment");
        View followed = rowWith((RecyclerView) following.findViewById(R.id.personal_l_recycler_view), R.id.personal_friends_name_tv);
        assertEquals("测试用户二", text(followed, R.id.personal_friends_name_tv));
        // The following list is requested with my uid.
        assertEquals("10001", param("GetFriends", 0, "uid"));
    }

    /** E8: "add" on the friends page looks a user up by number and adds the user as a friend. */
    @Test
    public void e8_findByNumberAndAdd() throws Exception {
        // On the friends page, the right-hand title-bar text opens the friends search.
        subpage("page_friends_fragment").findViewById(R.id.personal_sub_page_right_tv).performClick();
        FragmentActivity search = next(PersonalSSPageActivity.class, "page_friends_search_fragment");
        RecyclerView list = search.findViewById(R.id.personal_friends_search_lrv);
        // The search box is not inside the list, so it is looked up from the list's root view.
        EditText box = list.getRootView().findViewById(R.id.personal_search_header_et);
        box.setText("8010003");
        // Calling onEditorAction with the search action does what the keyboard's search key would,
        // starting the lookup.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        View row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals("豆少用户", text(row, R.id.personal_friends_name_tv));
        // Type "2" asks SearchUser to look the user up by the number typed.
        assertEquals("2", param("SearchUser", 0, "type"));
        row.findViewById(R.id.personal_friends_swipe_add_tv).performClick();
        TestSupport.settle();
        // The new friendship links 10001 to 10003.
        assertEquals("10003", StubServers.store().find("friends", "uid", "10001").get(0).get("fid").getAsString());
        assertEquals(app.getString(R.string.add_friends_success), ShadowToast.getTextOfLatestToast());
        row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.personal_friends_swipe_del_tv).getVisibility());

        // not a number: nothing is looked up
        box.setText("abc");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertEquals(app.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        // After "abc" the SearchUser count is still 2, so non-numeric input makes no request.
        assertEquals(2, StubServers.calls("SearchUser").size());
    }

    /** E9: the home page a chat opens: unblocking a blocked user lifts the block on the service. */
    @Test
    public void e9_unblockOnTheChatsHomePage() throws Exception {
        JsonObject block = new JsonObject();
        block.addProperty("uid", "10001");
        block.addProperty("fid", "10002");
        // The block row is added before the page is built, so the page opens already showing the
        // blocked state.
        StubServers.store().table("blocks").add(block);
        Intent intent = new Intent(app, PersonalSSSPageActivity.class)
                .putExtra("sub_favorite_fragment", "page_friend_home_fragment").putExtra("id", "8010002");
        PersonalSSSPageActivity page = Robolectric.buildActivity(PersonalSSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        // The unblock control is only visible while a block exists.
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());
        click(page, R.id.personal_friend_home_remove_shield_tv);
        // Unblocking removes the row on the server, and the control hides again.
        assertEquals(0, StubServers.store().find("blocks", "uid", "10001").size());
        assertEquals(View.GONE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());
    }

    /** E9: another user's page: follow, block, unblock, then chat. */
    @Test
    public void e9_otherUsersPage() throws Exception {
        PersonalFriendsActivity page = friendPage("8010002");
        // An id given as the plain number is looked up with type "2".
        assertEquals("2", param("SearchUser", 0, "type"));
        // texts, from MainTabsTest, gathers the texts shown under a view, so both the name and the
        // number can be found on the page.
        List<String> shown = texts(page.findViewById(R.id.personal_friend_home_lrv));
        assertTrue(shown.toString(), shown.contains("测试用户二") && shown.contains("8010002"));
        TextView relation = page.findViewById(R.id.personal_friend_home_relation_tv);
        assertEquals(app.getString(R.string.payAttention), relation.getText().toString());
        TestSupport.screenshot(page, "E9-friend-page");

        // Following turns the relation label into its followed text and adds one friends row.
        click(page, R.id.personal_friend_home_relation_tv);
        assertEquals(app.getString(R.string.attentioned), relation.getText().toString());
        assertEquals(1, StubServers.store().find("friends", "uid", "10001").size());
        click(page, R.id.personal_friend_home_shield_tv);
        // Blocking asks first; only after confirm is the block stored.
        confirm();
        TestSupport.settle();
        assertEquals(1, StubServers.store().find("blocks", "uid", "10001").size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());
        click(page, R.id.personal_friend_home_remove_shield_tv);
        assertEquals(0, StubServers.store().find("blocks", "uid", "10001").size());
        assertEquals(View.GONE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());

        // The chat is opened with the user id "10002", not the number the page was opened with.
        click(page, R.id.personal_friend_home_chat_tv);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSSSSPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("id"));
        assertEquals("page_chat_fragment", chat.getStringExtra("sub_favorite_fragment"));
    }

    /** E9, the id decides the look-up: a scanned "uid=" looks up by user id, my own id looks nothing up. */
    @Test
    public void e9_scannedIdAndMyOwnId() throws Exception {
        // An id with the "uid=" prefix is looked up by user id: type "1", with the prefix removed.
        PersonalFriendsActivity scanned = friendPage("uid=10003");
        assertEquals("1", param("SearchUser", 0, "type"));
        assertEquals("10003", param("SearchUser", 0, "id"));
        assertTrue(texts(scanned.findViewById(R.id.personal_friend_home_lrv)).contains("豆少用户"));

        // With my own id, no second SearchUser call is made and the bottom bar is hidden, yet my
        // own profile is still shown.
        PersonalFriendsActivity mine = friendPage("10001");
        assertEquals(1, StubServers.calls("SearchUser").size());
        assertEquals(View.GONE, mine.findViewById(R.id.personal_friend_home_bottom_fl).getVisibility());
        assertTrue(texts(mine.findViewById(R.id.personal_friend_home_lrv)).contains("测试用户一"));
    }

    /** E10: the chat shows the conversation (oldest on top) and sends a new message. */
    @Test
    public void e10_chat() throws Exception {
        // deepCopy keeps the edits below off the seeded first message; the copy gets a later time
        // so it should be listed after it.
        JsonObject later = StubServers.store().table("messages").get(0).getAsJsonObject().deepCopy();
        later.addProperty("ID", "3");
        later.addProperty("Addtime", "2018-01-01 10:05:00");
        later.addProperty("mContent", "在忙吗");
        StubServers.store().table("messages").add(later);
        Intent intent = new Intent(app, PersonalSSSSPageActivity.class)
                .putExtra("id", "10002").putExtra("icon", "UserImg/10002.png").putExtra("nickname", "测试用户二")
                .putExtra("sub_favorite_fragment", "page_chat_fragment");
        FragmentActivity page = Robolectric.buildActivity(PersonalSSSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        ListView list = ((ChatListView) page.findViewById(R.id.persona_chat_lrv)).getListView();
        // The list runs oldest to newest, top to bottom.
        assertEquals(Arrays.asList("你好", "在忙吗"), chatTexts(list));
        type(page, R.id.persona_chat_et, "在吗");
        click(page, R.id.persona_chat_send_tv);
        // The sent text is appended at the bottom of the list on the page.
        assertEquals(Arrays.asList("你好", "在忙吗", "在吗"), chatTexts(list));
        assertEquals("10002", param("AddMessage", 0, "fid"));
        JsonArray messages = StubServers.store().table("messages");
        // The last row of the messages table holds the text that was sent.
        assertEquals("在吗", messages.get(messages.size() - 1).getAsJsonObject().get("mContent").getAsString());
        TestSupport.screenshot(page, "E10-chat");
    }

    /** E5: bind WeChat (WeChat's sign-in answer played by the test), then unbind it after the confirm. */
    @Test
    public void e5_bindAndUnbindWeChat() throws Exception {
        Intent intent = new Intent(app, PersonalSSSPageActivity.class).putExtra("sub_favorite_fragment", "page_modify_bind");
        ActivityController<PersonalSSSPageActivity> controller = Robolectric.buildActivity(PersonalSSSPageActivity.class, intent).setup();
        PersonalSSSPageActivity page = controller.get();
        TestSupport.settle();
        click(page, R.id.personal_bind_wx_rl); // asks WeChat for a sign-in; WeChat answers WXEntryActivity
        // Pausing the page here mimics leaving the app for WeChat, so the later resume can refresh
        // the bind state.
        controller.pause();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "stub-code-1";
        // WeChat's answer is played by building WXEntryActivity with an intent that
        // TestSupport.fromWeChat builds to carry the auth response.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDAUTH, auth)).setup();
        // Waits until the WeChat user info has been stored, because the bind only goes through
        // after that.
        TestSupport.settle(() -> !SPU.getInstance().getWechatUserInfoResult(app).isEmpty());
        // Resuming the page makes it show the new bind state.
        controller.resume();
        TestSupport.settle();
        // The server now holds the unionid obtained from the code.
        assertEquals("stub-unionid-1", StubServers.store().user("10001").get("Unionid").getAsString());
        assertEquals(app.getString(R.string.already_bind), text(page, R.id.personal_bind_wx_tv));

        click(page, R.id.personal_bind_wx_rl);
        // With WeChat bound, the row shows a dialog, and its unbind label is pressed.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.relieve_bind)).performClick();
        TestSupport.settle();
        // Unbinding clears the stored unionid to "".
        assertEquals("", StubServers.store().user("10001").get("Unionid").getAsString());
        assertEquals(app.getString(R.string.un_bind), text(page, R.id.personal_bind_wx_tv));
        assertEquals(app.getString(R.string.relieve_bind_success), ShadowToast.getTextOfLatestToast());
    }

    /** E11: a coupon mail opens the coupon; claiming it makes it mine and opens my coupons. */
    @Test
    public void e11_claimTheCouponOfAMail() throws Exception {
        // The list of system mails, on the mail page's first tab.
        RecyclerView list = mailList();
        tapMailLink(list, "好友送你一张哆哆券");
        // Opening the link requests coupon detail with cid "2".
        assertEquals("2", param("GetCardVoucherDetail", 0, "cid"));
        View coupon = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满50减5", text(coupon, R.id.quan_name));
        coupon.findViewById(R.id.quan_lingqu).performClick();
        TestSupport.settle();
        // Claiming sets the owner of cards row 1 to user 10001.
        assertEquals("10001", StubServers.store().table("cards").get(1).getAsJsonObject().get("uid").getAsString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // After claiming, the app opens the coupon list.
        assertEquals(KaJuanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** E11, a coupon that is all gone: the dialog says so and nothing is claimed. */
    @Test
    public void e11_goneCouponIsNotClaimed() throws Exception {
        // Setting CardState to "0" before the mail list loads makes that coupon all gone.
        StubServers.store().table("cards").get(1).getAsJsonObject().addProperty("CardState", "0");
        tapMailLink(mailList(), "好友送你一张哆哆券");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.quan_lingqu).performClick();
        TestSupport.settle();
        assertEquals("哆哆券已被抢光", ShadowToast.getTextOfLatestToast());
        // The dialog refuses without a ReceiveCard request.
        assertEquals(0, StubServers.calls("ReceiveCard").size());
    }

    /** E12: my conversations: opening one clears its unread count and opens the chat; the avatar opens the user. */
    @Test
    public void e12_conversations() throws Exception {
        FragmentActivity page = subpage("page_mail_fragment");
        ((ViewPager) page.findViewById(R.id.personal_vp)).setCurrentItem(1);
        TestSupport.settle();
        RecyclerView list = fragment(page, PMailMyselfFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
        // The row is found by the other user's name, not by position, so the order of
        // conversations doesn't matter.
        View row = row(list, positionOf(list, R.id.personal_mail_myself_name_tv, "测试用户二"));
        assertEquals("你好", text(row, R.id.personal_mail_content_tv));
        TestSupport.screenshot(page, "E12-conversations");

        row.findViewById(R.id.personal_mail_myself_iv).performClick();
        // The avatar opens the user page with a "uid=" id, which E9 shows is looked up by user id.
        assertEquals("uid=10002", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
        row.findViewById(R.id.personal_mail_myself_content_rl).performClick();
        TestSupport.settle();
        // Opening the conversation sends ClearMessageGroup with uid "1".
        assertEquals("1", param("ClearMessageGroup", 0, "uid"));
        // The unread count of the conversation's message becomes "0".
        assertEquals("0", StubServers.store().table("messages").get(0).getAsJsonObject().get("Num").getAsString());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("page_chat_fragment", chat.getStringExtra("sub_favorite_fragment"));
        assertEquals("10002", chat.getStringExtra("id"));
    }

    /** E13: comments I received and comments I sent; a received one opens the post it was made on. */
    @Test
    public void e13_commentsReceivedAndSent() throws Exception {
        // Two comments are added, one to me and one by me; both carry sid "1".
        comment("10002", "10001", "回复你");
        comment("10001", "10002", "我的评论");
        FragmentActivity page = subpage("page_message_fragment");
        RecyclerView received = fragment(page, PMsgReceiveFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
        View row = rowWith(received, R.id.personal_message_receive_tv);
        assertEquals("测试用户二", text(row, R.id.personal_message_receive_user_name_tv));
        assertEquals("回复你", text(row, R.id.personal_message_receive_tv));
        row.findViewById(R.id.personal_message_receive_origin_tv).performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(XiuXianShiGuangDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post is opened with momentId "1", the sid that comment() gave the seeded comments.
        assertEquals("1", post.getStringExtra("momentId"));

        ((ViewPager) page.findViewById(R.id.personal_vp)).setCurrentItem(1);
        TestSupport.settle();
        RecyclerView sent = fragment(page, PMsgSendFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
        assertTrue(texts(rowWith(sent, R.id.personal_message_receive_tv)).contains("我的评论"));
        // The sent-comments tab requests getCommentTo with my uid.
        assertEquals("10001", param("getCommentTo", 0, "uid"));
    }

    /** E14: the feedback page shows the conversation with customer service and sends a message to it. */
    @Test
    public void e14_feedback() throws Exception {
        FragmentActivity page = subpage("page_feedback_fragment");
        ListView list = ((ChatListView) page.findViewById(R.id.persona_chat_lrv)).getListView();
        // The customer-service conversation already holds one greeting.
        assertEquals(Arrays.asList("您好，有问题请在这里反馈"), chatTexts(list));
        type(page, R.id.persona_chat_et, "兑换没到账");
        click(page, R.id.persona_chat_send_tv);
        assertEquals(Arrays.asList("您好，有问题请在这里反馈", "兑换没到账"), chatTexts(list));
        // Feedback goes out through AddMessage, the same call the chat uses, to fid "42".
        assertEquals("42", param("AddMessage", 0, "fid"));
        JsonArray messages = StubServers.store().table("messages");
        assertEquals("兑换没到账", messages.get(messages.size() - 1).getAsJsonObject().get("mContent").getAsString());
        click(page, R.id.persona_chat_send_tv); // the box is empty now
        // The list still has two entries, so an empty box sends nothing.
        assertEquals(2, chatTexts(list).size());
        // getView with no view to reuse builds the first row afresh; a long press on its text
        // shows that text in a toast.
        list.getAdapter().getView(0, null, list).findViewById(R.id.personal_chat_content_tv).performLongClick();
        assertEquals("您好，有问题请在这里反馈", ShadowToast.getTextOfLatestToast());
    }

    /** E15: a finished newbie task is claimed for its beans; the next task's "go" opens where it is done. */
    @Test
    public void e15_newbieTasks() throws Exception {
        // Newbie task 1 is marked done before the page loads, so it shows as ready to claim.
        taskDone("1");
        FragmentActivity page = subpage("page_newbie_task_fragment");
        RecyclerView list = page.findViewById(R.id.personal_newbie_task_lv);
        View first = row(list, positionOf(list, R.id.personal_newbie_item_main_title_tv, app.getString(R.string.complete)));
        assertEquals(app.getString(R.string.click_to_clime), text(first, R.id.personal_newbie_item_sub_title_tv));
        // The whole row takes the claim tap.
        first.performClick();
        TestSupport.settle();
        assertEquals("1", param("TaskDou", 0, "type"));
        // 500 beans at start plus 20 for the task gives 520.
        assertEquals(520, StubServers.store().beans("10001"));
        // positionOf is used here as a check: it throws if no row now shows the claimed title.
        positionOf(list, R.id.personal_newbie_item_main_title_tv, app.getString(R.string.climed));
        TestSupport.screenshot(page, "E15-newbie");

        row(list, positionOf(list, R.id.personal_newbie_item_main_title_tv, app.getString(R.string.complete_questions))).performClick();
        // The "go" of an unfinished task opens the activity where it is done.
        assertEquals(KuaiLeZhuanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** E16: daily check-in shows the day and gives its beans; a finished daily task is claimed. */
    @Test
    public void e16_dailyCheckInAndClaim() throws Exception {
        // Task 7 counts as daily, so taskDone stores it under today's date.
        taskDone("7");
        PDailyTaskActivity page = Robolectric.buildActivity(PDailyTaskActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView list = page.findViewById(R.id.personal_l_recycler_view);
        // The check-in row is found by its title, and its inner layout takes the tap.
        row(list, positionOf(list, R.id.personal_daily_task_item_title_tv, app.getString(R.string.Sign)))
                .findViewById(R.id.personal_daily_task_rl).performClick();
        TestSupport.settle();
        assertEquals("1", param("TodayTask", 0, "type"));
        // The check-in dialog is a DialogFragment found by its tag.
        DialogFragment sign = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("personal_sign");
        // The dialog's picture was created from the one-day resource, which shows this is the
        // first day.
        assertEquals(R.drawable.personal_sign_one_day, shadowOf(((ImageView) sign.getView()
                .findViewById(R.id.personal_sign_days_iv)).getDrawable()).getCreatedFromResId());
        // Checking in adds 5 beans: 500 becomes 505.
        assertEquals(505, StubServers.store().beans("10001"));
        TestSupport.screenshot(page, "E16-check-in");
        sign.dismiss();
        TestSupport.settle();

        View invite = row(list, positionOf(list, R.id.personal_daily_task_item_title_tv, app.getString(R.string.InvitFriends)));
        // On daily tasks the bean count view is the claim button.
        invite.findViewById(R.id.personal_daily_task_bean_count_tv).performClick();
        TestSupport.settle();
        assertEquals("7", param("TaskDou", 0, "type"));
        // Claiming the invite task adds 20: 505 becomes 525.
        assertEquals(525, StubServers.store().beans("10001"));
        // The row is found again after the list refresh before its new label is read.
        invite = row(list, positionOf(list, R.id.personal_daily_task_item_title_tv, app.getString(R.string.InvitFriends)));
        assertEquals(app.getString(R.string.climed), text(invite, R.id.personal_daily_task_bean_count_tv));
    }

    /** E16, the share task: it counts once WeChat answers that the share was sent, and its beans can then be claimed. */
    @Test
    public void e16_shareTaskCountsWhenWeChatSaysSent() throws Exception {
        PDailyTaskActivity page = Robolectric.buildActivity(PDailyTaskActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView list = page.findViewById(R.id.personal_l_recycler_view);
        row(list, positionOf(list, R.id.personal_daily_task_item_title_tv, app.getString(R.string.ShopShare)))
                .findViewById(R.id.personal_daily_task_rl).performClick();
        // Tapping share only starts WXEntryActivity; the start is read from the page's own shadow.
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(3, share.getIntExtra("type", -1));
        // Nothing is reported to the server until WeChat answers.
        assertEquals(0, StubServers.calls("TodayTask").size());

        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // The answer is played to WXEntryActivity with a send-message response marked OK.
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.fromWeChat(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, sent)).setup();
        TestSupport.settle();
        // The share is reported as TodayTask type "3", the same type the share intent carried.
        assertEquals("3", param("TodayTask", 0, "type"));
        View row = row(list, positionOf(list, R.id.personal_daily_task_item_title_tv, app.getString(R.string.ShopShare)));
        row.findViewById(R.id.personal_daily_task_bean_count_tv).performClick();
        TestSupport.settle();
        // The share task's beans are claimed as TaskDou type "8".
        assertEquals("8", param("TaskDou", 0, "type"));
        // 500 plus 10 for the share gives 510.
        assertEquals(510, StubServers.store().beans("10001"));
    }

    /** E17: About loads its page from the server; an outside link loads its URL and opens in the browser. */
    @Test
    public void e17_helpAndWebPages() throws Exception {
        FragmentActivity about = subpage("page_about_fragment");
        // About fetches its content with GetNewsDetail, nid "2".
        assertEquals("2", param("GetNewsDetail", 0, "nid"));
        WebView web = webView(about);
        // The page is loaded as data, not from a URL, so the data given to loadDataWithBaseURL is
        // checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于哆哆"));

        Intent intent = new Intent(app, PersonalSubpageActivity.class).putExtra("sub_favorite_fragment", "outside_page_key")
                .putExtra("personal_web_view_url", "活动,www.example.org/a,b");
        FragmentActivity link = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
        TestSupport.settle();
        assertEquals("活动", text(link, R.id.personal_sub_page_title_tv));
        assertEquals("http://www.example.org/a,b", shadowOf(webView(link)).getLastLoadedUrl());
        link.findViewById(R.id.personal_sub_page_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The right-hand title text opens a popup menu, read as the latest popup window.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        withText(menu.getContentView(), "在浏览器中打开").performClick();
        // Opening in the browser starts a plain ACTION_VIEW with the same URL.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/a,b", browser.getDataString());
    }

    /** E18: customer service shows the official QQ number; nothing is called. */
    @Test
    public void e18_customerService() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my).performClick();
        TestSupport.settle();
        // The number of requests recorded before the tap; it is unchanged afterwards, so showing
        // the dialog makes no request.
        int before = StubServers.store().calls.size();
        main.findViewById(R.id.personal_customer_service_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("客服电话") && shown.contains("请联系流量哆哆官方QQ号： 1000000001 "));
        assertEquals(before, StubServers.store().calls.size());
    }

    /** E19: settings check for an update, clear the cache and log out. */
    @Test
    public void e19_settingsClearCacheAndLogOut() throws Exception {
        // A picture file is put in the cache dir so the clear can be seen to delete it.
        File cached = picture(new File(app.getCacheDir(), "e19/old.png"), Color.GRAY);
        FragmentActivity page = subpage("page_system_setting_fragment");
        click(page, R.id.personal_system_update_rl);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        click(page, R.id.personal_system_cache_rl);
        // The cache clear deletes files in the app's cache dir.
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        click(page, R.id.personal_system_exit_tv);
        assertTrue(page.isFinishing());
        // Logging out empties the stored user id.
        assertEquals("", SPU.getInstance().getMelnoDexId(app));
    }

    /** E20: the favourites row and the support area are placeholders. */
    @Test
    public void e20_placeholders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my).performClick();
        TestSupport.settle();
        // Any starts from setup are dropped, so the null below shows the favourites tap started
        // nothing.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.personal_favorite_rl).performClick();
        assertEquals(app.getString(R.string.future_develop), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        FragmentActivity area = subpage("page_support_area_fragment");
        assertEquals(app.getString(R.string.personal_support_area), text(area, R.id.personal_sub_page_title_tv));
        // The support area page has its title but no child views in its content container.
        assertEquals(0, ((ViewGroup) area.findViewById(R.id.personal_subpage_fl)).getChildCount());
    }

    // ------------------------------------------------------------------ helpers

    private FragmentActivity subpage(String key) throws Exception {
        // Builds the general sub-page with the given key and waits for its loads; ssPage, sssPage
        // and modifyInfoPage do the same for their own activity classes.
        Intent intent = new Intent(app, PersonalSubpageActivity.class).putExtra("sub_favorite_fragment", key);
        FragmentActivity page = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    private RecyclerView mailList() throws Exception {
        FragmentActivity page = subpage("page_mail_fragment");
        // The system-mail fragment is found by class, since the mail page holds more than one
        // fragment.
        return fragment(page, PMailSystemFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
    }

    /** Taps the link at the end of a system mail's text. */
    private static void tapMailLink(RecyclerView list, String mail) throws Exception {
        TextView content = row(list, positionOf(list, R.id.personal_mail_content_tv, mail)).findViewById(R.id.personal_mail_content_tv);
        // Calling the span's onClick runs the link's action without a touch event; if the mail
        // text has no CLKSpan, spans[0] throws.
        CLKSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.getText().length(), CLKSpan.class);
        spans[0].onClick(content);
        TestSupport.settle();
    }

    /** The adapter position of the first row whose view id shows a text starting with the given one. */
    private static int positionOf(RecyclerView list, int id, String text) {
        // Each position is scrolled into view and bound by row(), so rows off screen are checked
        // too; startsWith lets callers pass only the start of a text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = row(list, i).findViewById(id);
            if (t != null && t.getText().toString().startsWith(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static WebView webView(Activity page) {
        // Only the direct children of the container are searched for the WebView.
        ViewGroup box = page.findViewById(R.id.personal_webView_ll);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof WebView) {
                return (WebView) box.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }

    private static void comment(String from, String to, String text) {
        JsonObject c = new JsonObject();
        // The ID is 100 plus the table's current size, so each added comment gets its own ID: an
        // empty table gives "100", the next one "101".
        c.addProperty("ID", String.valueOf(100 + StubServers.store().table("comments").size()));
        c.addProperty("sid", "1");
        c.addProperty("type", "1");
        c.addProperty("uID", from);
        // The names come from the stored users, so both users must exist or get() throws.
        c.addProperty("NickName", StubServers.store().user(from).get("NickName").getAsString());
        c.addProperty("ImgUrl", "UserImg/" + from + ".png");
        c.addProperty("cContent", text);
        c.addProperty("AddTime", "2018-02-01 13:00:00");
        c.addProperty("ToUID", to);
        c.addProperty("ToNickName", StubServers.store().user(to).get("NickName").getAsString());
        StubServers.store().table("comments").add(c);
    }

    /** Marks a task of user 10001 as done (daily ones for today), as the stand-in does when the user does it. */
    private static void taskDone(String taskType) {
        // Task types 5 and up count as daily; type 1 gives the key "10001/1", and type 7 gives
        // "10001/7/" followed by today's date as yyyy-MM-dd.
        boolean daily = Integer.parseInt(taskType) >= 5;
        JsonObject e = new JsonObject();
        e.addProperty("key", "10001/" + taskType
                + (daily ? "/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) : ""));
        e.addProperty("AddTime", "2018-01-01 08:00:00");
        StubServers.store().table("taskEvents").add(e);
    }

    private FragmentActivity ssPage(String key) throws Exception {
        Intent intent = new Intent(app, PersonalSSPageActivity.class).putExtra("sub_favorite_fragment", key);
        FragmentActivity page = Robolectric.buildActivity(PersonalSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    /**
     * The user page is opened with only an id; E9 shows the id's form picks the lookup.
     */
    private PersonalFriendsActivity friendPage(String id) throws Exception {
        Intent intent = new Intent(app, PersonalFriendsActivity.class).putExtra("id", id);
        PersonalFriendsActivity page = Robolectric.buildActivity(PersonalFriendsActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    /** The message texts the chat list shows, top to bottom. */
    private static List<String> chatTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse inflates each row afresh, so every message is read,
            // including those off screen.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(text(row, R.id.personal_chat_content_tv));
        }
        return texts;
    }

    private FragmentActivity modifyInfoPage() throws Exception {
        Intent intent = new Intent(app, PersonalSSPageActivity.class)
                .putExtra("sub_favorite_fragment", "page_modify_info_fragment");
        FragmentActivity page = Robolectric.buildActivity(PersonalSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    private FragmentActivity sssPage(String key) throws Exception {
        Intent intent = new Intent(app, PersonalSSSPageActivity.class).putExtra("sub_favorite_fragment", key);
        FragmentActivity page = Robolectric.buildActivity(PersonalSSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    /** Starts the activity the app asked for last (checking its class and page key). */
    private <T extends Activity> T next(Class<T> type, String key) throws Exception {
        // Reading the intent removes it from the queue, so the next call sees the next start; if
        // none was queued the intent is null and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing null for the key skips the page-key check.
        if (key != null) {
            assertEquals(key, intent.getStringExtra("sub_favorite_fragment"));
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static void click(Activity page, int id) throws Exception {
        // Clicks, then waits for any server work the click started.
        page.findViewById(id).performClick();
        TestSupport.settle();
    }

    /** The first row (headers skipped) that holds the view id. */
    private static View rowWith(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null) {
                return row;
            }
        }
        throw new AssertionError("no row with " + id);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        // Idling runs work posted in reaction to the new text before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "confirm" on the latest dialog (platform or support AlertDialog, whichever button holds it). */
    private void confirm() {
        // Searching the dialog's views by the confirm label finds it whichever button slot holds
        // it.
        View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        // Depth-first search; only the matching view's own visibility is checked, and the whole
        // text must equal the one given; returns null when nothing matches.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void follow(String uid, String fid) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("fid", fid);
        // Rows added here use Type "1".
        f.addProperty("Type", "1");
        f.addProperty("AddTime", "2018-01-01 08:00:00");
        StubServers.store().table("friends").add(f);
    }

    /** A parameter of the n-th recorded call of an endpoint ("" when it was not sent). */
    private static String param(String api, int n, String key) {
        // get(n) throws if fewer than n+1 calls were recorded; keys are matched ignoring case and
        // the first match wins.
        JsonObject params = StubServers.calls(api).get(n).getAsJsonObject("params");
        for (String k : params.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                // A JSON null reads as "", as does a missing key below.
                return params.get(k).isJsonNull() ? "" : params.get(k).getAsString();
            }
        }
        return "";
    }

    private static File picture(File file, int colour) throws Exception {
        // Parent folders are made first so deep paths such as the emulated-storage one can be
        // written.
        file.getParentFile().mkdirs();
        // A 60 by 60 bitmap filled with one colour, so any pixel tells which file it came from.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour read back after decoding is the same one written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position (headers included), scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling 100 ms gives the list a layout pass, so the holder at that
        // position exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder fails with the position in the message.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Finds the first fragment of the type through TestSupport and fails with its simple name
        // when there is none.
        T found = TestSupport.fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }
}
