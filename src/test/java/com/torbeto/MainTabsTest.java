/*
 * Builds MainActivity under Robolectric against StubServers and checks the four tabs, the
 * version-update dialog, the badge on the "my" item and the prompt shown to a guest. Each test
 * first seeds the stub store (the settings or badges table) or the stored login, then builds the
 * activity and settles. Assertions use three helpers: texts() for visible texts, called() for
 * recorded calls and badge() for the QBadgeView. logIn writes a stub user into SPU the way the
 * login screen does, so its order relative to building the activity decides which data the first
 * requests carry. The last badge test logs in after the build and relies on a pause and resume to
 * ask again.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.torbeto.entity.UserInfo;
import com.torbeto.fragment.main.HomeFragment;
import com.torbeto.fragment.main.NewDuiHuanFragment;
import com.torbeto.fragment.main.PersonalCenterFragment;
import com.torbeto.fragment.main.YaoQingFragment;
import com.torbeto.util.SPU;
import com.torbeto.view.MainActivity;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import stub.server.StubServers;

/** A3, A4, A6: MainActivity's four tabs on the stand-in's data, the update dialog, the "my" tab's badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    /**
     * JUnit requires a static method here; the stub servers are started once for all tests in the
     * class.
     */
    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        // Clears recorded calls and store changes, such as the edition and badge rows added below,
        // before each test.
        StubServers.reset();
    }

    /** A3: the four tabs are bound, the bottom bar switches them, each shows the stand-in's data. */
    @Test
    public void fourTabsShowTheStandInsData() throws Exception {
        // Logging in before the build makes the tabs request user 10001's data.
        logIn("10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getCount());
        // kinds, items and shown are parallel arrays: index i gives tab i's fragment class,
        // bottom-bar item and expected texts.
        Class<?>[] kinds = {HomeFragment.class, NewDuiHuanFragment.class, YaoQingFragment.class,
                PersonalCenterFragment.class};
        int[] items = {R.id.menu_home, R.id.menu_duihuan, R.id.menu_yaoqing, R.id.menu_my};
        String[][] shown = {
                {"哆哆头条：新功能上线", "哆哆小馆", "哆哆影城", "休闲时光：一则时事（测试）"}, // headline, merchants, leisure
                {"全部", "实物", "彩票", "哆哆水杯", "库存：10"},                        // categories, products
                {"http://www.invite-share.example/OAuth/Index?uid=10001", "测试用户二"}, // my link, my invitee
                {"测试用户一", "8010001", "500"}};                                     // name, id, beans
        // Walking from the last tab down to the first makes each click after the first move to a
        // different page, ending on the home tab that the carousel check reads.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            TestSupport.settle();
            assertEquals(i, pager.getCurrentItem());
            Fragment tab = tabs.getItem(i);
            assertTrue(kinds[i].isInstance(tab));
            List<String> texts = texts(tab.getView());
            // containsAll ignores order and extra texts; the message prints everything collected,
            // so a failure shows what was on screen.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown[i])));
            TestSupport.screenshot(main, "A3-tab" + i);
        }
        RollPagerView carousel = tabs.getItem(0).getView().findViewById(R.id.id_slider);
        // The carousel's first child is its ViewPager, whose adapter count is the number of
        // slides, two here.
        assertEquals(2, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
        assertTrue(called("GetCarousel", "position", "1"));
        assertTrue(called("GetExchangeProductNew", "uid", "10001"));
        assertTrue(called("getUserReferees", "uid", "10001"));
        // No dialog is expected because the seeded version is not newer.
        assertNull(ShadowDialog.getLatestDialog()); // the stand-in's version is not newer
    }

    /** A4: a newer version on the server brings a dialog that cannot be cancelled and offers the update. */
    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        JsonObject edition = new JsonObject();
        edition.addProperty("Name", "2.0");
        edition.addProperty("eContent", "修复了一些问题");
        // The edition is placed in the stub's settings before the activity is built, so the
        // start-up version check sees it.
        StubServers.store().db().getAsJsonObject("settings").add("edition", edition);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so it cannot be dismissed without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The expected message joins the version name and eContent with a blank line between them.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("哆哆提示", "当前版本：2.0\n\n修复了一些问题", "立即升级")));
        // The check is expected to have requested GetEdition with id "2".
        assertTrue(called("GetEdition", "id", "2"));
    }

    /** A6: the "my" tab's badge counts comments, mail, fans and cards (not collections), again on resume. */
    @Test
    public void myTabBadgeShowsTheUnreadCounts() throws Exception {
        JsonObject counts = new JsonObject();
        // Zeroing these four counts while CollectionCount is 5 means a hidden badge shows that
        // collections are not counted.
        for (String key : new String[]{"CommentCount", "MessageCount", "FansCount", "CardCount"}) {
            counts.addProperty(key, "0");
        }
        counts.addProperty("uID", "10001");
        counts.addProperty("CollectionCount", "5");
        StubServers.store().table("badges").add(counts);
        logIn("10001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        TextView my = controller.get().findViewById(R.id.xiaohudian);
        assertEquals(View.GONE, badge(my).getVisibility());

        // The change is made on the object already added to the badges table, and the pause and
        // resume cycle makes the activity fetch the counts again.
        counts.addProperty("MessageCount", "2");
        controller.pause().resume();
        TestSupport.settle();
        assertEquals(View.VISIBLE, badge(my).getVisibility());
        TestSupport.screenshot(controller.get(), "A6-badge");
        assertTrue(called("GetUserRed", "uid", "10001"));
    }

    /** A6: after logging in over the tabs, the badge on resume counts the user's unread items. */
    @Test
    public void myTabBadgeIsTheUsersAfterLogIn() throws Exception {
        JsonObject counts = new JsonObject();
        for (String key : new String[]{"CommentCount", "CollectionCount", "FansCount", "CardCount"}) {
            counts.addProperty(key, "0");
        }
        counts.addProperty("uID", "10001");
        counts.addProperty("MessageCount", "2");
        StubServers.store().table("badges").add(counts);
        // The activity is built as a guest here; the login happens only afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        logIn("10001");
        // The badge can show only if the resume request carries the user stored after the build.
        controller.pause().resume();
        TestSupport.settle();
        assertEquals(View.VISIBLE, badge(controller.get().findViewById(R.id.xiaohudian)).getVisibility());
        assertTrue(called("GetUserRed", "uid", "10001"));
    }

    /** A string resource resolves from the apk as the program shows it (a guest asked to log in, A9). */
    @Test
    public void guestIsAskedToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // Tapping this view as a guest brings up the login prompt, whose texts are read from the
        // latest dialog.
        main.findViewById(R.id.home01).performClick();
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("登录/注册", "您还没有登录，登录后才能兑换")));
    }

    /** Stores the user as the login screen does with the stand-in's login reply. */
    private static void logIn(String uid) {
        // deepCopy keeps the added uID out of the stub store's own record.
        JsonObject user = StubServers.store().user(uid).deepCopy();
        user.addProperty("uID", uid);
        SPU.setLoginInfo(RuntimeEnvironment.getApplication(), UserInfo.objectFromData(user.toString()));
    }

    /** Whether the stand-in recorded a call of the endpoint with this parameter. */
    private static boolean called(String api, String key, String value) {
        // Matches when any recorded call of the endpoint has the key with that exact string value;
        // the params of other calls do not affect the result.
        for (JsonObject call : StubServers.calls(api)) {
            JsonObject params = call.getAsJsonObject("params");
            if (params.has(key) && value.equals(params.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static QBadgeView badge(View target) {
        // The badge is searched among the target's siblings in its parent, and an AssertionError
        // is thrown if none is a QBadgeView.
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) box.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on " + target);
    }

    /** The texts of the visible TextViews under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree, so GONE and
        // INVISIBLE children contribute nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    // Recurses depth first, so texts come out in layout order, a parent's own text
                    // before its children's.
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
