package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.CityActivity;
import com.torbeto.view.DaBiPinActivity;
import com.torbeto.view.MainActivity;
import com.torbeto.view.MelnoDexTopLineActivity;
import com.torbeto.view.MelnoDexTopLineDetailActivity;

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

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import stub.server.StubServers;

/** C1-C11: the home tab and the screens it opens, driven as a user reaches them, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    private Application app;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void login() {
        StubServers.reset();
        app = RuntimeEnvironment.getApplication();
        // as the login screen stores the stand-in's UserLogin reply (UserInfo names the id "uID")
        JsonObject record = StubServers.store().user("10001").deepCopy();
        record.addProperty("uID", "10001");
        UserInfo user = UserInfo.objectFromData(record.toString());
        SPU.setLoginInfo(app, user);
        PersonalSetInfo.getInstance().loadInfo(user);
    }

    @After
    public void logout() {
        PersonalSetInfo.getInstance().exit(app);
        SPU.clearLoginInfo(app);
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** C1: the home tab's red dots (free spins, cards) and a shortcut that carries the free spins on. */
    @Test
    public void c1_homeShowsBadgesAndOpensTheCompetition() throws Exception {
        JsonObject badges = new JsonObject();
        badges.addProperty("uID", "10001");
        badges.addProperty("CardCount", "2");
        StubServers.store().table("badges").add(badges);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        View home = homeTab(main);
        assertEquals(View.VISIBLE, badge(home.findViewById(R.id.lin_rv3)).getVisibility()); // seed: one free spin
        assertEquals(View.VISIBLE, badge(home.findViewById(R.id.lin_rv4)).getVisibility());
        TestSupport.screenshot(main, "C1-home");
        assertTrue(called("GetUserTurntable", "uid", "10001"));

        home.findViewById(R.id.lin_rv3).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DaBiPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("hongdian_nums"));
    }

    /** C2: a banner of type 2 opens the headline it names. */
    @Test
    public void c2_bannerOpensTheHeadline() throws Exception {
        JsonObject banner = StubServers.store().first("carousel", "ID", "1");
        banner.addProperty("Type", "2");
        banner.addProperty("Url", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        RollPagerView carousel = homeTab(main).findViewById(R.id.id_slider);
        ViewPager pages = (ViewPager) carousel.getChildAt(0);
        pages.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(pages).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MelnoDexTopLineDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MelnoDexTopLineDetailActivity.class, next).setup().get();
        TestSupport.settle();
        assertEquals("哆哆头条：答题赢哆哆豆", text(detail, R.id.id_title));
        assertEquals("2018-01-02 10:00:00", text(detail, R.id.id_time));
        assertTrue(called("GetNewsDetail", "nid", "2"));
    }

    /** C3: the city list shows the located city; choosing a city stores it for the screens that asked. */
    @Test
    public void c3_cityListLocatesAndChooses() throws Exception {
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.91,116.40,北京市");
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("北京市", text(city, R.id.location_city));
        assertEquals("北京市", SPU.getInstance().getLocationCity(app));
        TestSupport.screenshot(city, "C3-cities");

        row(city.findViewById(R.id.rv_city), "上海市").performClick();
        MessageEvents chosen = EventBus.getDefault().getStickyEvent(MessageEvents.class);
        assertEquals("上海市", chosen.getCity().getName());
        assertTrue(city.isFinishing());
        assertTrue(called("GetCity", "city", ""));
    }

    /** C3: the home tab shows the located city, and "沈阳市" when there is no fix. */
    @Test
    public void c3_homeShowsTheLocatedCityOrTheDefault() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("沈阳市", text(homeTab(main), R.id.city_text));

        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.91,116.40,北京市");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("北京市", text(homeTab(main), R.id.city_text));
        assertEquals("北京市", SPU.getInstance().getLocationCity(app));
    }

    /** C4: the headline list from the home bar, searched by title; a headline opens its page. */
    @Test
    public void c4_headlinesListSearchAndOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        homeTab(main).findViewById(R.id.id_top_line).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MelnoDexTopLineActivity.class, open).setup().get();
        TestSupport.settle();
        RecyclerView rows = list.findViewById(R.id.rv_duduo_top_line);
        assertTrue(texts(rows).contains("哆哆头条：新功能上线"));
        assertTrue(texts(rows).contains("哆哆头条：答题赢哆哆豆"));

        EditText search = rows.findViewById(R.id.personal_search_header_et);
        search.setText("答题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertTrue(called("GetNews", "title", "答题"));
        assertEquals(false, texts(rows).contains("哆哆头条：新功能上线"));
        TestSupport.screenshot(list, "C4-headlines");

        row(rows, "哆哆头条：答题赢哆哆豆").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MelnoDexTopLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra(MelnoDexTopLineActivity.KEY_ID));
    }

    // ------------------------------------------------------------------ helpers

    private static View homeTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private static View currentPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getLeft() == pages.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The badge bound to a view (QBadgeView puts itself next to its target). */
    private static QBadgeView badge(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) box.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on " + target);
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
