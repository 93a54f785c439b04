package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.widget.personal.ChatListView;
import com.torbeto.view.MainActivity;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.view.personal.PersonalSSSPageActivity;
import com.torbeto.view.personal.PersonalSSSSPageActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;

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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServers;

/** The personal centre and its sub-pages (jobs E1-E20), driven as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalJobsTest {

    private Application app;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void login() {
        StubServers.reset();
        app = RuntimeEnvironment.getApplication();
        // as the login screen stores the stand-in's UserLogin reply (UserInfo's keys uID, uType, bImgUrl)
        JsonObject record = StubServers.store().user("10001").deepCopy();
        record.addProperty("uID", "10001");
        record.addProperty("uType", "1");
        record.addProperty("bImgUrl", record.get("BImgUrl").getAsString());
        UserInfo user = UserInfo.objectFromData(record.toString());
        SPU.setLoginInfo(app, user);
        PersonalSetInfo.getInstance().loadInfo(user);
    }

    @After
    public void logout() {
        PersonalSetInfo.getInstance().exit(app);
        SPU.clearLoginInfo(app);
    }

    /** E1: the "my" tab shows profile, beans, counters and badges; opening the mail marks it read. */
    @Test
    public void e1_myPageShowsProfileCountersAndBadges() throws Exception {
        JsonObject badges = badges();
        badges.addProperty("MessageCount", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my).performClick();
        TestSupport.settle();
        assertEquals("测试用户一", text(main, R.id.personal_name_tv));
        assertEquals("8010001", text(main, R.id.personal_id_tv));
        assertEquals("500", text(main, R.id.personal_total_bean_tv));
        assertEquals("2", text(main, R.id.personal_mail_num_tv)); // the two mails to me
        assertEquals("0", text(main, R.id.personal_message_num_tv)); // no comment to me
        TestSupport.screenshot(main, "E1-my-page");

        main.findViewById(R.id.personal_mail_rl).performClick();
        TestSupport.settle();
        assertEquals("page_mail_fragment",
                shadowOf(app).getNextStartedActivity().getStringExtra("sub_favorite_fragment"));
        JsonObject mark = StubServers.calls("ChengeRed").get(0).getAsJsonObject("params");
        assertEquals("3", mark.get("type").getAsString());
        assertEquals("0", badges.get("MessageCount").getAsString());
    }

    /** E2: my home page shows my counters and my activity log; the arrow opens the profile editor. */
    @Test
    public void e2_homePageShowsCountersAndLog() throws Exception {
        FragmentActivity page = subpage("page_home_fragment");
        assertEquals("测试用户一", text(page, R.id.personal_home_name_tv));
        assertEquals("1", text(page, R.id.personal_home_fans_num_tv));
        assertEquals("0", text(page, R.id.personal_home_attention_num_tv));
        RecyclerView log = page.findViewById(R.id.personal_home_dynamics_lv);
        assertEquals("注册成为哆哆用户", text(row(log, 1), R.id.personal_home_dynamics_title_tv));
        TestSupport.screenshot(page, "E2-home");
        assertEquals("0", StubServers.calls("GetUserLog").get(0).getAsJsonObject("params").get("way").getAsString());

        page.findViewById(R.id.personal_arrow_home_iv).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSSPageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("page_modify_info_fragment", edit.getStringExtra("sub_favorite_fragment"));
    }

    /** E3: nickname and sex are edited on their pages, then Save sends them and the server keeps them. */
    @Test
    public void e3_editProfileAndSave() throws Exception {
        FragmentActivity edit = modifyInfoPage();
        edit.findViewById(R.id.personal_modify_name_rl).performClick();
        FragmentActivity name = next(PersonalSSSPageActivity.class, "page_modify_nickname");
        ((EditText) name.findViewById(R.id.personal_modify_nickname_et)).setText("新名字");
        name.findViewById(R.id.personal_sss_page_right_tv).performClick();
        edit.findViewById(R.id.personal_modify_sex_rl).performClick();
        FragmentActivity sex = next(PersonalSSSPageActivity.class, "page_modify_sex");
        sex.findViewById(R.id.personal_modify_male_rl).performClick();
        TestSupport.settle();
        assertEquals("新名字", text(edit, R.id.personal_modify_name_tv));
        assertEquals(app.getString(R.string.personal_male), text(edit, R.id.personal_sex_value_tv));

        edit.findViewById(R.id.personal_sub_detail_right_tv).performClick();
        TestSupport.settle();
        JsonObject user = StubServers.store().user("10001");
        assertEquals("新名字", user.get("NickName").getAsString());
        assertEquals("0", user.get("Sex").getAsString());
        assertEquals("UserImg/10001.png", user.get("ImgUrl").getAsString()); // no new picture, none sent
        assertEquals("", param("ChengeUser", 0, "imgurl"));
        assertTrue(edit.isFinishing());
        assertEquals("新名字", SPU.getInstance().getUserInfo(app).getNickName());
    }

    /**
     * E3, the picture rule: Save uploads a picked picture only when its path lies under "storage" (on a
     * device the picker leaves it in Glide's cache on the external storage; under Robolectric that cache is
     * elsewhere, so the picked file is put where a device would have it). A cover outside it is not sent.
     */
    @Test
    public void e3_savedPictureIsUploadedOnlyFromStorage() throws Exception {
        FragmentActivity edit = modifyInfoPage();
        File avatar = picture(new File(app.getCacheDir(), "storage/emulated/0/melnodex/cache/avatar.png"), Color.RED);
        File cover = picture(new File(app.getCacheDir(), "glide/cover.png"), Color.BLUE);
        // what the picker's callback (PModifyInfoFragment.savePicPath) does with the picked files
        PersonalGetInfo.getInstance().getInfoBean().setImgPath(avatar.getPath());
        PersonalGetInfo.getInstance().getInfoBean().setBimgPath(cover.getPath());

        edit.findViewById(R.id.personal_sub_detail_right_tv).performClick();
        TestSupport.settle();
        byte[] sent = Base64.decode(param("ChengeUser", 0, "imgurl"), Base64.DEFAULT);
        Bitmap up = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(Color.RED, up.getPixel(up.getWidth() / 2, up.getHeight() / 2));
        assertEquals("", param("ChengeUser", 0, "bimgurl"));
        JsonObject user = StubServers.store().user("10001");
        assertTrue(user.get("ImgUrl").getAsString(), user.get("ImgUrl").getAsString().startsWith("UserImg/10001-"));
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
        assertEquals("2", param("ChengePwd", 0, "type"));
        assertEquals("654321", StubServers.store().user("10001").get("Pwd").getAsString());
        assertEquals(app.getString(R.string.personal_modify_pwd_verify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** E4, errors: new passwords that differ are not sent; a wrong old password or SMS code changes nothing. */
    @Test
    public void e4_wrongInputKeepsThePassword() throws Exception {
        FragmentActivity page = sssPage("page_modify_password");
        type(page, R.id.personal_modify_pwd_origin_pwd_et, "123456");
        type(page, R.id.personal_modify_pwd_new_pwd_et, "654321");
        type(page, R.id.personal_modify_pwd_verify_pwd_et, "654320");
        click(page, R.id.personal_modify_pwd_commit_bt);
        assertEquals(app.getString(R.string.personal_modify_pwd_verify_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServers.calls("ChengePwd").size());

        type(page, R.id.personal_modify_pwd_origin_pwd_et, "111111");
        type(page, R.id.personal_modify_pwd_verify_pwd_et, "654321");
        click(page, R.id.personal_modify_pwd_commit_bt);
        assertEquals(app.getString(R.string.password_modify_failed_please_retry), ShadowToast.getTextOfLatestToast());

        click(page, R.id.personal_modify_pwd_change_tv);
        type(page, R.id.personal_modify_pwd_code_et, "000000");
        click(page, R.id.personal_modify_pwd_commit_bt);
        assertEquals(2, StubServers.calls("ChengePwd").size());
        assertEquals("1", param("ChengePwd", 1, "type"));
        assertEquals("123456", StubServers.store().user("10001").get("Pwd").getAsString());
        assertFalse(page.isFinishing());
    }

    /** E6: my friends list shows whom I follow; delete after the confirm removes the friend. */
    @Test
    public void e6_friendsListDelete() throws Exception {
        follow("10001", "10003");
        FragmentActivity page = subpage("page_friends_fragment");
        RecyclerView list = page.findViewById(R.id.personal_l_recycler_view);
        View row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals("豆少用户", text(row, R.id.personal_friends_name_tv));
        TestSupport.screenshot(page, "E6-friends");
        row.findViewById(R.id.personal_friends_swipe_del_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(); // the dialog's "confirm" is its negative button
        TestSupport.settle();
        assertEquals("2", param("AddFriends", 0, "type"));
        assertEquals("10003", param("AddFriends", 0, "fid"));
        assertTrue(StubServers.store().find("friends", "uid", "10001").isEmpty());
        assertEquals(app.getString(R.string.delete_friends_success), ShadowToast.getTextOfLatestToast());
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
        row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.personal_friends_swipe_del_tv).getVisibility());

        FragmentActivity following = ssPage("page_attention_fragment");
        View followed = rowWith((RecyclerView) following.findViewById(R.id.personal_l_recycler_view), R.id.personal_friends_name_tv);
        assertEquals("测试用户二", text(followed, R.id.personal_friends_name_tv));
        assertEquals("10001", param("GetFriends", 0, "uid"));
    }

    /** E8: "add" on the friends page looks a user up by number and adds the user as a friend. */
    @Test
    public void e8_findByNumberAndAdd() throws Exception {
        subpage("page_friends_fragment").findViewById(R.id.personal_sub_page_right_tv).performClick();
        FragmentActivity search = next(PersonalSSPageActivity.class, "page_friends_search_fragment");
        RecyclerView list = search.findViewById(R.id.personal_friends_search_lrv);
        EditText box = list.getRootView().findViewById(R.id.personal_search_header_et);
        box.setText("8010003");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        View row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals("豆少用户", text(row, R.id.personal_friends_name_tv));
        assertEquals("2", param("SearchUser", 0, "type"));
        row.findViewById(R.id.personal_friends_swipe_add_tv).performClick();
        TestSupport.settle();
        assertEquals("10003", StubServers.store().find("friends", "uid", "10001").get(0).get("fid").getAsString());
        assertEquals(app.getString(R.string.add_friends_success), ShadowToast.getTextOfLatestToast());
        row = rowWith(list, R.id.personal_friends_name_tv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.personal_friends_swipe_del_tv).getVisibility());

        // not a number: nothing is looked up
        box.setText("abc");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertEquals(app.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, StubServers.calls("SearchUser").size());
    }

    /** E9: another user's page: follow, block, unblock, then chat. */
    @Test
    public void e9_otherUsersPage() throws Exception {
        PersonalFriendsActivity page = friendPage("8010002");
        assertEquals("2", param("SearchUser", 0, "type"));
        List<String> shown = texts(page.findViewById(R.id.personal_friend_home_lrv));
        assertTrue(shown.toString(), shown.contains("测试用户二") && shown.contains("8010002"));
        TextView relation = page.findViewById(R.id.personal_friend_home_relation_tv);
        assertEquals(app.getString(R.string.payAttention), relation.getText().toString());
        TestSupport.screenshot(page, "E9-friend-page");

        click(page, R.id.personal_friend_home_relation_tv);
        assertEquals(app.getString(R.string.attentioned), relation.getText().toString());
        assertEquals(1, StubServers.store().find("friends", "uid", "10001").size());
        click(page, R.id.personal_friend_home_shield_tv);
        confirm();
        TestSupport.settle();
        assertEquals(1, StubServers.store().find("blocks", "uid", "10001").size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());
        click(page, R.id.personal_friend_home_remove_shield_tv);
        assertEquals(0, StubServers.store().find("blocks", "uid", "10001").size());
        assertEquals(View.GONE, page.findViewById(R.id.personal_friend_home_remove_shield_tv).getVisibility());

        click(page, R.id.personal_friend_home_chat_tv);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSSSSPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra("id"));
        assertEquals("page_chat_fragment", chat.getStringExtra("sub_favorite_fragment"));
    }

    /** E9, the id decides the look-up: a scanned "uid=" looks up by user id, my own id looks nothing up. */
    @Test
    public void e9_scannedIdAndMyOwnId() throws Exception {
        PersonalFriendsActivity scanned = friendPage("uid=10003");
        assertEquals("1", param("SearchUser", 0, "type"));
        assertEquals("10003", param("SearchUser", 0, "id"));
        assertTrue(texts(scanned.findViewById(R.id.personal_friend_home_lrv)).contains("豆少用户"));

        PersonalFriendsActivity mine = friendPage("10001");
        assertEquals(1, StubServers.calls("SearchUser").size());
        assertEquals(View.GONE, mine.findViewById(R.id.personal_friend_home_bottom_fl).getVisibility());
        assertTrue(texts(mine.findViewById(R.id.personal_friend_home_lrv)).contains("测试用户一"));
    }

    /** E10: the chat shows the conversation and sends a new message. */
    @Test
    public void e10_chat() throws Exception {
        Intent intent = new Intent(app, PersonalSSSSPageActivity.class)
                .putExtra("id", "10002").putExtra("icon", "UserImg/10002.png").putExtra("nickname", "测试用户二")
                .putExtra("sub_favorite_fragment", "page_chat_fragment");
        FragmentActivity page = Robolectric.buildActivity(PersonalSSSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        ListView list = ((ChatListView) page.findViewById(R.id.persona_chat_lrv)).getListView();
        assertEquals(Arrays.asList("你好"), chatTexts(list));
        type(page, R.id.persona_chat_et, "在吗");
        click(page, R.id.persona_chat_send_tv);
        assertEquals(Arrays.asList("你好", "在吗"), chatTexts(list));
        assertEquals("10002", param("AddMessage", 0, "fid"));
        JsonArray messages = StubServers.store().table("messages");
        assertEquals("在吗", messages.get(messages.size() - 1).getAsJsonObject().get("mContent").getAsString());
        TestSupport.screenshot(page, "E10-chat");
    }

    // ------------------------------------------------------------------ helpers

    private FragmentActivity subpage(String key) throws Exception {
        Intent intent = new Intent(app, PersonalSubpageActivity.class).putExtra("sub_favorite_fragment", key);
        FragmentActivity page = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    private FragmentActivity ssPage(String key) throws Exception {
        Intent intent = new Intent(app, PersonalSSPageActivity.class).putExtra("sub_favorite_fragment", key);
        FragmentActivity page = Robolectric.buildActivity(PersonalSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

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
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(key, intent.getStringExtra("sub_favorite_fragment"));
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static void click(Activity page, int id) throws Exception {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses "confirm" on the latest dialog (the app puts it on the negative button). */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (!"确定".equals(b.getText().toString())) {
            b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        }
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void follow(String uid, String fid) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("fid", fid);
        f.addProperty("Type", "1");
        f.addProperty("AddTime", "2018-01-01 08:00:00");
        StubServers.store().table("friends").add(f);
    }

    /** A parameter of the n-th recorded call of an endpoint ("" when it was not sent). */
    private static String param(String api, int n, String key) {
        JsonObject params = StubServers.calls(api).get(n).getAsJsonObject("params");
        for (String k : params.keySet()) {
            if (k.equalsIgnoreCase(key)) {
                return params.get(k).isJsonNull() ? "" : params.get(k).getAsString();
            }
        }
        return "";
    }

    private static File picture(File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject badges() {
        JsonObject counts = new JsonObject();
        for (String key : new String[]{"CommentCount", "CollectionCount", "MessageCount", "FansCount", "CardCount"}) {
            counts.addProperty(key, "0");
        }
        counts.addProperty("uID", "10001");
        StubServers.store().table("badges").add(counts);
        return counts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position (headers included), scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the visible TextViews under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
