package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.fragment.personal.friends.PFriendsSearchFragment;
import com.torbeto.fragment.personal.mail.PMailMyselfFragment;
import com.torbeto.fragment.personal.mail.PMailSystemFragment;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;
import com.torbeto.widget.personal.CLKSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stub.server.StubServers;

/** The rules the screens rest on: the friends search by pinyin (E8) and the dates the mail lists show (E11, E12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RulesTest {

    private FragmentActivity activity;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void login() {
        StubServers.reset();
        // logged in as the login screen and the personal centre leave it (UserInfo names the id "uID")
        JsonObject record = StubServers.store().user("10001").deepCopy();
        record.addProperty("uID", "10001");
        UserInfo user = UserInfo.objectFromData(record.toString());
        SPU.setLoginInfo(RuntimeEnvironment.getApplication(), user);
        PersonalSetInfo.getInstance().loadInfo(user);
    }

    @After
    public void logout() {
        // the app keeps the signed-in user in a static; log out as the settings screen does
        PersonalSetInfo.getInstance().exit(RuntimeEnvironment.getApplication());
    }

    /** E8: typing the initials of a friend's name looks that friend up and shows the row. */
    @Test
    public void searchFriendByInitials() throws Exception {
        openFriendsSearch();
        assertEquals(Arrays.asList("10003"), search("dsyh"));
        assertEquals(Arrays.asList("豆少用户"), texts(searchList(), R.id.personal_friends_name_tv));
    }

    /** The pinyin filter: initials, whole pinyin, ü as V, Latin in a name, I/U/V, one letter, Chinese. */
    @Test
    public void pinyinFilter() throws Exception {
        openFriendsSearch();
        assertEquals(Arrays.asList("10004"), search("laoban"));
        assertEquals(Arrays.asList("10004", "10005"), search("LB"));
        assertEquals(Arrays.asList("10005"), search("lvbu"));
        assertEquals(Arrays.asList("10005"), search("tom"));
        // "CESHIYONGHUER" holds "IYONG", but no pinyin starts with I
        assertEquals(Arrays.<String>asList(), search("iyong"));
        // one letter matches initials only: every name holds an A, no initial is A
        assertEquals(Arrays.<String>asList(), search("a"));
        assertEquals(Arrays.asList("10002", "10003", "10004"), search("y"));
        assertEquals(Arrays.asList("10002", "10003", "10004"), search("用户"));
    }

    /** E11/E12: the mail lists show today's time, yesterday, a day of this year, a day of an earlier year. */
    @Test
    public void mailDates() throws Exception {
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // a day of this year that is neither today nor yesterday
        Calendar thisYear = Calendar.getInstance();
        thisYear.set(now.get(Calendar.YEAR), now.get(Calendar.DAY_OF_YEAR) >= 3 ? Calendar.JANUARY : Calendar.DECEMBER,
                now.get(Calendar.DAY_OF_YEAR) >= 3 ? 1 : 31);
        JsonArray mail = StubServers.store().table("mail");
        while (mail.size() > 0) {
            mail.remove(0);
        }
        mail.add(mail("11", "0", day(now) + "T08:05:00", "2099-12-31T23:59:59"));
        mail.add(mail("12", "0", day(yesterday) + "T21:30:00", "2099-12-31T23:59:59"));
        mail.add(mail("13", "0", day(thisYear) + " 10:00:00", "2099-12-31T23:59:59"));
        mail.add(mail("14", "8", "2018-01-01T09:00:00.123", "2099-12-31T23:59:59"));
        mail.add(mail("15", "8", "2018-01-02T09:00:00", "2018-01-03T00:00:00"));
        StubServers.store().table("messages").get(0).getAsJsonObject()
                .addProperty("LastTime", day(yesterday) + "T10:00:00");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSubpageActivity.class);
        intent.putExtra("sub_favorite_fragment", "page_mail_fragment");
        activity = Robolectric.buildActivity(PersonalSubpageActivity.class, intent).setup().get();
        TestSupport.settle();
        RecyclerView system = fragment(PMailSystemFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
        assertEquals(Arrays.asList("08:05", "昨天 21:30",
                new SimpleDateFormat("M月d日", Locale.CHINA).format(thisYear.getTime()) + " 10:00",
                "2018年1月1日 09:00", "2018年1月2日 09:00"), texts(system, R.id.personal_mail_time_tv));
        assertTrue(texts(system, R.id.personal_mail_content_tv).get(3).contains("领取截取时间：\n2099年12月31日 23:59"));
        // the second tab loads when it is shown
        ((ViewPager) activity.findViewById(R.id.personal_vp)).setCurrentItem(1);
        TestSupport.settle();
        RecyclerView mine = fragment(PMailMyselfFragment.class).getView().findViewById(R.id.personal_l_recycler_view);
        List<String> days = texts(mine, R.id.personal_mail_myself_time_tv);
        assertTrue(days.toString(), days.contains("昨天") && days.contains("2018年1月1日"));

        // the claim deadline: before it the beans are claimed, after it the screen says it is over
        claim(system, "邮件14");
        assertEquals("14", StubServers.calls("MessageDouNew").get(0).getAsJsonObject("params").get("fid").getAsString());
        assertEquals("领取成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(510, StubServers.store().beans("10001"));
        claim(system, "邮件15");
        assertEquals("已过期", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(1, StubServers.calls("MessageDouNew").size());
    }

    private void openFriendsSearch() throws Exception {
        JsonObject lv = StubServers.store().user("10004").deepCopy();
        lv.addProperty("UID", "10005");
        lv.addProperty("MelnoDexID", "8010005");
        lv.addProperty("NickName", "吕布Tom");
        StubServers.store().table("users").add(lv);
        // as the friends list (PFriendsFragment.goToSearch) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSSPageActivity.class);
        intent.putStringArrayListExtra("name_lists",
                new ArrayList<>(Arrays.asList("测试用户二", "豆少用户", "老版用户", "吕布Tom", "page_friends_fragment")));
        intent.putStringArrayListExtra("friends_id_lists",
                new ArrayList<>(Arrays.asList("10002", "10003", "10004", "10005")));
        intent.putExtra("sub_favorite_fragment", "page_friends_search_fragment");
        activity = Robolectric.buildActivity(PersonalSSPageActivity.class, intent).setup().get();
        TestSupport.settle();
    }

    /** Types the keyword, presses search; the ids the screen then looked up at the stand-in, sorted. */
    private List<String> search(String keyword) throws Exception {
        int before = StubServers.calls("SearchUser").size();
        EditText box = searchList().getRootView().findViewById(R.id.personal_search_header_et);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        List<String> ids = new ArrayList<>();
        List<JsonObject> calls = StubServers.calls("SearchUser");
        for (JsonObject call : calls.subList(before, calls.size())) {
            ids.add(call.getAsJsonObject("params").get("id").getAsString());
        }
        Collections.sort(ids);
        return ids;
    }

    private RecyclerView searchList() {
        return fragment(PFriendsSearchFragment.class).getView().findViewById(R.id.personal_friends_search_lrv);
    }

    /** Taps the claim link at the end of a mail's text. */
    private void claim(RecyclerView list, String mail) throws Exception {
        TextView content = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = row(list, i).findViewById(R.id.personal_mail_content_tv);
            if (t != null && t.getText().toString().startsWith(mail)) {
                content = t;
                break;
            }
        }
        assertNotNull(mail, content);
        CLKSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.getText().length(), CLKSpan.class);
        spans[0].onClick(content);
        TestSupport.settle();
    }

    /** The text of view id in every row that has one, top to bottom. */
    private List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = row(list, i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** The row at an adapter position (headers included), scrolled into view. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        T found = TestSupport.fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static JsonObject mail(String id, String type, String addTime, String douTime) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("uID", "0");
        o.addProperty("ToUID", "10001");
        o.addProperty("Type", type);
        o.addProperty("LinkID", "0");
        o.addProperty("Dou", "10");
        o.addProperty("mContent", "邮件" + id);
        o.addProperty("DouTime", douTime);
        o.addProperty("Addtime", addTime);
        return o;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }
}
