/*
 * Robolectric tests drive the app's home tab and the screens it opens against StubServers, which
 * is started once per class and reset before each test, with user 10001 logged in. Each test edits
 * or adds rows in the StubServers store, builds an activity, and calls TestSupport.settle so the
 * screen's requests and callbacks can run. It then checks both the views and the endpoint calls
 * that StubServers recorded, with their parameters. Navigation follows the next intent started on
 * the shadow application, and the target activity is built from that intent, so each screen runs
 * with the extras the previous screen put in. After each test the login, the location property and
 * sticky EventBus events are cleared.
 */
package com.torbeto;

import static com.torbeto.MainTabsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.ez.gallery.PhotoSelectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.BuyFlowActivity;
import com.torbeto.view.CityActivity;
import com.torbeto.view.DaBiPinActivity;
import com.torbeto.view.MainActivity;
import com.torbeto.view.MelnoDexTopLineActivity;
import com.torbeto.view.MelnoDexTopLineDetailActivity;
import com.torbeto.view.ShangJiaLiActivity;
import com.torbeto.view.ShangJiaLiClassActivity;
import com.torbeto.view.ShangJiaLiDetailActivity;
import com.torbeto.view.XiuXianShiGuangActivity;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.torbeto.view.personal.PersonalSubpageActivity;
import com.torbeto.view.personal.QrActivity;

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
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import stub.server.StubServers;

/** C1-C11: the home tab and the screens it opens, driven as a user reaches them, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /** A screen tall enough to show a list below its headers whole. */
    private static final String TALL = "w360dp-h1600dp-xhdpi";

    /**
     * Set before every test in login; used for shadowOf(app) to read started intents and for the
     * content resolver in scanFromGallery.
     */
    private Application app;

    @BeforeClass
    public static void standIn() {
        // Runs once for the whole class; per-test state is handled by the reset in login.
        StubServers.start();
    }

    @Before
    public void login() {
        // Resetting first matters because several tests assert an exact count of recorded calls,
        // such as zero AddComment or AddBuyFlow calls. Those counts need a run without requests
        // left from earlier tests.
        StubServers.reset();
        app = RuntimeEnvironment.getApplication();
        // The record for uid 10001 is logged in and loaded into PersonalSetInfo. That is why calls
        // such as GetUserTurntable, AddComment and AddBuyFlow are expected to carry uid "10001".
        PersonalSetInfo.getInstance().loadInfo(TestSupport.logIn(app, TestSupport.loginRecord("10001")));
    }

    @After
    public void logout() {
        TestSupport.logOut(app);
        // Tests set this property to give LocationClient a position. Clearing it makes the next
        // test start without one, which c3_homeShowsTheLocatedCityOrTheDefault relies on to see
        // the default city.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        // The city chosen in c3 is posted as a sticky MessageEvents. Left in place, it would reach
        // activities created by later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** C1: the home tab's red dots (free spins, cards) and a shortcut that carries the free spins on. */
    @Test
    public void c1_homeShowsBadgesAndOpensTheCompetition() throws Exception {
        // This badge row for uid 10001 with CardCount "2" drives the second red dot, on lin_rv4.
        JsonObject badges = new JsonObject();
        badges.addProperty("uID", "10001");
        badges.addProperty("CardCount", "2");
        StubServers.store().table("badges").add(badges);
        // setup() takes MainActivity through create, start and resume, so the home fragment's
        // requests are issued before settle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        View home = homeTab(main);
        assertEquals(View.VISIBLE, badge(home.findViewById(R.id.lin_rv3)).getVisibility()); // seed: one free spin
        assertEquals(View.VISIBLE, badge(home.findViewById(R.id.lin_rv4)).getVisibility());
        TestSupport.screenshot(main, "C1-home");
        // The free-spin count behind the lin_rv3 dot comes from GetUserTurntable for the logged-in
        // user.
        assertTrue(called("GetUserTurntable", "uid", "10001"));

        // The shortcut passes the free-spin count on: with the seeded one spin, hongdian_nums is
        // "1".
        home.findViewById(R.id.lin_rv3).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DaBiPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("hongdian_nums"));
    }

    /** C2: a banner of type 2 opens the headline it names; one of type 11 opens the competition hub. */
    @Test
    public void c2_bannerOpensTheHeadline() throws Exception {
        // Carousel row 1 becomes type 2 with Url "12", so the banner should open headline 12. Row
        // 2 becomes type 11, the competition hub.
        JsonObject banner = StubServers.store().first("carousel", "ID", "1");
        banner.addProperty("Type", "2");
        banner.addProperty("Url", "12");
        StubServers.store().first("carousel", "ID", "2").addProperty("Type", "11");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        RollPagerView carousel = homeTab(main).findViewById(R.id.id_slider);
        // RollPagerView holds its ViewPager as child 0. The test drives that pager directly
        // instead of waiting for the automatic roll.
        ViewPager pages = (ViewPager) carousel.getChildAt(0);
        // The page is set without smooth scrolling, and the looper is idled so layout places it.
        // Only then can currentPage match the page by its left edge.
        pages.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(pages).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MelnoDexTopLineDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MelnoDexTopLineDetailActivity.class, next).setup().get();
        TestSupport.settle();
        assertEquals("哆哆头条：答题赢哆哆豆", text(detail, R.id.id_title));
        assertEquals("2018-01-02 10:00:00", text(detail, R.id.id_time));
        assertTrue(called("GetNewsDetail", "nid", "12"));

        // The same steps for page 1, whose banner is type 11.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(pages).performClick();
        // The type-11 banner must start DaBiPinActivity with an intent that activity accepts. If
        // it finished itself during setup, isFinishing would be true.
        assertFalse(Robolectric.buildActivity(DaBiPinActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
    }

    /** C2: a headlines request that the server answers with an error status is told to the user. */
    @Test
    public void c2_headlinesServerErrorIsShown() throws Exception {
        StubServers.store().table("news").add("not a headline"); // the stand-in fails on it: HTTP 500
        // Only setup is needed: the home tab requests headlines on its own, and the broken row in
        // the news table makes that request fail.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        assertEquals("未知错误。", ShadowToast.getTextOfLatestToast());
    }

    /** C3: the city list shows the located city; a search narrows it; the chosen city goes to the screens that asked. */
    @Test
    public void c3_cityListLocatesAndChooses() throws Exception {
        // The property gives a position as latitude, longitude and city name, in that order.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.91,116.40,北京市");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        homeTab(home.get()).findViewById(R.id.city_select).performClick();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals("北京市", text(city, R.id.location_city));
        // The located city is also stored through SPU, and the test reads it back there.
        assertEquals("北京市", SPU.getInstance().getLocationCity(app));
        TestSupport.screenshot(city, "C3-cities");

        EditText search = city.findViewById(R.id.id_search);
        search.setText("上海");
        // On this screen a click on the search box starts the search, not an editor action as in
        // the headlines list.
        search.performClick();
        TestSupport.settle();
        assertTrue(called("GetCity", "city", "上海"));
        assertEquals(1, Collections.frequency(texts(city.findViewById(R.id.rv_city)), "北京市")); // the located one only
        // Choosing a row posts a sticky MessageEvents holding the city and finishes CityActivity.
        // The sticky event is what carries the choice back to the home tab.
        row(city.findViewById(R.id.rv_city), "上海市").performClick();
        MessageEvents chosen = EventBus.getDefault().getStickyEvent(MessageEvents.class);
        assertEquals("上海市", chosen.getCity().getName());
        assertTrue(city.isFinishing());

        // The home activity is taken through pause, stop, restart and resume, as when the user
        // returns from the city list. The home tab then shows the chosen city.
        home.pause().stop().restart().start().resume();
        TestSupport.settle();
        assertEquals("上海市", text(homeTab(home.get()), R.id.city_text));
        // The shop list is fetched again for the new city; the city is sent to GetShop as "2", not
        // by its name.
        assertTrue(called("GetShop", "city", "2"));
        List<String> shown = texts(homeTab(home.get()));
        // The list holds only shops of the chosen city, so the first city's shop is gone.
        assertTrue(shown.toString(), shown.contains("申城小馆") && !shown.contains("哆哆小馆"));
    }

    /** C3: the home tab shows the located city, and "沈阳市" when there is no fix. */
    @Test
    public void c3_homeShowsTheLocatedCityOrTheDefault() throws Exception {
        // No location property is set here, so the home tab falls back to its default city.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("沈阳市", text(homeTab(main), R.id.city_text));

        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.91,116.40,北京市");
        // A new MainActivity is built after the property is set, because the first one already
        // settled on the default.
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

        // The search box is a header inside the RecyclerView, so it is found from the list and not
        // from the activity.
        EditText search = rows.findViewById(R.id.personal_search_header_et);
        search.setText("答题");
        // The search runs on IME_ACTION_SEARCH and sends the typed text as the title parameter of
        // GetNews.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertTrue(called("GetNews", "title", "答题"));
        assertFalse(texts(rows).contains("哆哆头条：新功能上线"));
        TestSupport.screenshot(list, "C4-headlines");

        row(rows, "哆哆头条：答题赢哆哆豆").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MelnoDexTopLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The headline's id reaches the detail screen under MelnoDexTopLineActivity.KEY_ID.
        // Headline 12 is the one the c2 banner opened.
        assertEquals("12", detail.getStringExtra(MelnoDexTopLineActivity.KEY_ID));
    }

    /** C5: merchant gifts from the home tab: categories, the list, a category filter, a merchant. */
    @Test
    @Config(qualifiers = TALL)
    public void c5_merchantGiftsFilterByCategory() throws Exception {
        // Shop 1 is deep-copied, so the edits do not change shop 1 itself. The copy becomes shop 3
        // with sMelnodex "0", the shop that the 哆哆联盟 entry is expected to leave out at 285.
        JsonObject stall = StubServers.store().first("shops", "ID", "1").deepCopy();
        stall.addProperty("ID", "3");
        stall.addProperty("sTitle", "路边小店");
        stall.addProperty("sMelnodex", "0");
        StubServers.store().table("shops").add(stall);
        // The position is set so the nearby tab at 286 has a location to sort from.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.91,116.41,北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        homeTab(main).findViewById(R.id.shangjiali_more).performClick();
        Activity gifts = Robolectric.buildActivity(ShangJiaLiActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        TestSupport.settle();
        RecyclerView list = gifts.findViewById(R.id.lrv_shang_jia_li);
        RecyclerView nav = list.findViewById(R.id.rv_nav);
        // Two fixed entries come first, then one entry per category from shopClasses, seven here,
        // then 更多. c5_fewCategoriesStillShowTheGiftsPage checks the case with three categories.
        assertEquals(Arrays.asList("哆哆联盟", "全部信息", "美食", "娱乐", "丽人", "酒店", "购物", "亲子", "健身", "更多"),
                texts(nav));
        TestSupport.screenshot(gifts, "C5-merchant-gifts");
        // The list check takes the text of the laid-out rows only, so it sees just what fits on
        // the tall screen.
        assertTrue(texts(list).toString(), texts(list).contains("哆哆小馆"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the rows' heights follow their pictures
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).toString(), texts(list).contains("路边小店"));
        // Opening the gifts page loads the carousel for position "3" and records a visit with fid
        // "2".
        assertTrue(called("GetCarousel", "position", "3"));
        assertTrue(called("UserVisit", "fid", "2"));

        // A category filters through GetShop, sent with the category's name, and the list is
        // replaced by that category's shops.
        row(nav, "娱乐").performClick();
        TestSupport.settle();
        assertTrue(called("GetShop", "name", "娱乐"));
        assertTrue(texts(list).contains("哆哆影城"));
        assertFalse(texts(list).contains("哆哆小馆"));
        row(list, "哆哆影城").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ShangJiaLiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The merchant's ID goes to the detail screen as the shangjiali extra: 哆哆影城 is shop "2".
        assertEquals("2", detail.getStringExtra("shangjiali"));

        // 哆哆联盟 leaves out shop 3, the copy whose sMelnodex is "0".
        row(nav, "哆哆联盟").performClick();
        TestSupport.settle();
        assertFalse(texts(list).contains("路边小店"));
        gifts.findViewById(R.id.shangjiali_tab_03).performClick();   // nearby: the shop at the location first
        TestSupport.settle();
        // A shop that is missing gives indexOf -1. So the order check holds only while both names
        // are shown.
        assertTrue(texts(list).indexOf("哆哆影城") < texts(list).indexOf("哆哆小馆"));
    }

    /** C5: with fewer categories than the seven places, the gifts page shows the ones there are. */
    @Test
    public void c5_fewCategoriesStillShowTheGiftsPage() throws Exception {
        // The store's shopClasses array is trimmed in place to its first three rows before any
        // screen asks for it.
        JsonArray classes = StubServers.store().table("shopClasses");
        while (classes.size() > 3) {
            classes.remove(classes.size() - 1);
        }
        // The gifts page is opened directly; it does not need the home tab to reach it.
        Activity gifts = Robolectric.buildActivity(ShangJiaLiActivity.class).setup().get();
        TestSupport.settle();
        // With three categories the page shows two fixed entries, three categories and 更多: six
        // entries, not ten.
        assertEquals(Arrays.asList("哆哆联盟", "全部信息", "美食", "娱乐", "丽人", "更多"),
                texts((RecyclerView) gifts.findViewById(R.id.rv_nav)));
    }

    /** C5: scrolling on under "nearby" asks for the next page of nearby shops. */
    @Test
    public void c5_nearbyLoadsMoreNearbyShops() throws Exception {
        ShangJiaLiActivity gifts = Robolectric.buildActivity(ShangJiaLiActivity.class).setup().get();
        TestSupport.settle();
        gifts.findViewById(R.id.shangjiali_tab_03).performClick();
        TestSupport.settle();
        // onLoadMore is called directly, standing for a scroll to the end of the list.
        gifts.onLoadMore();
        TestSupport.settle();
        // Under the nearby tab the second page must come from GetShopClosest. A GetShop call for
        // page 2 would show the plain list's loader was used instead.
        assertTrue(called("GetShopClosest", "pageindex", "2"));
        assertFalse(called("GetShop", "pageindex", "2"));
    }

    /** C6: "more" opens every category; a category filters the list, the search box finds by name. */
    @Test
    @Config(qualifiers = TALL)
    public void c6_merchantsByCategoryAndSearch() throws Exception {
        // The full category list is reached through the 更多 entry of the gifts page; see
        // merchantClasses.
        Activity list = merchantClasses();
        RecyclerView rows = list.findViewById(R.id.lrv_shang_jia_li);
        RecyclerView nav = rows.findViewById(R.id.rv_nav);
        // Here 全部 is followed by every category, eight in all, with no fixed entries and no 更多.
        assertEquals(Arrays.asList("全部", "美食", "娱乐", "丽人", "酒店", "购物", "亲子", "健身", "教育"), texts(nav));
        assertTrue(texts(rows).containsAll(Arrays.asList("哆哆小馆", "哆哆影城")));
        // The class screen also asks GetArea with id "71".
        assertTrue(called("GetArea", "id", "71"));

        row(nav, "美食").performClick();
        TestSupport.settle();
        assertTrue(texts(rows).contains("哆哆小馆"));
        assertFalse(texts(rows).contains("哆哆影城"));

        // Searching goes through GetShopSearch by title and replaces the category-filtered list.
        search(rows, "影城");
        assertTrue(called("GetShopSearch", "title", "影城"));
        assertTrue(texts(rows).contains("哆哆影城"));
        assertFalse(texts(rows).contains("哆哆小馆"));
        TestSupport.screenshot(list, "C6-merchant-search");
    }

    /** C6: a search that finds nothing shows the stand-in's message and an empty list. */
    @Test
    public void c6_searchWithoutResultSaysSo() throws Exception {
        Activity list = merchantClasses();
        RecyclerView rows = list.findViewById(R.id.lrv_shang_jia_li);
        // A name no shop has makes GetShopSearch return nothing, which brings the toast and a list
        // without the seeded shops.
        search(rows, "没有这家");
        assertEquals("没有找到相关商家", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(rows).contains("哆哆小馆"));
    }

    /** C7: a merchant's page shows its details and map marker; the phone row offers the dialler. */
    @Test
    public void c7_merchantDetailMapAndCall() throws Exception {
        // The detail screen is opened directly with shop 1's ID as the shangjiali extra, the same
        // key the gifts list uses.
        Intent open = new Intent(app, ShangJiaLiDetailActivity.class).putExtra("shangjiali", "1");
        Activity detail = Robolectric.buildActivity(ShangJiaLiDetailActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals("哆哆小馆", text(detail, R.id.detail_title));
        assertEquals("浏览：100次", text(detail, R.id.detail_coment_num));
        assertEquals("北京市东城区测试路1号", text(detail, R.id.id_address));
        MapView map = detail.findViewById(R.id.bmapView);
        // The map is centred on the shop's coordinates, compared to within 1e-9.
        assertEquals(39.9, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(116.4, map.getMap().getMapStatus().target.longitude, 1e-9);
        // One overlay is expected: the shop's marker. Its info window carries the title and
        // address checked next.
        assertEquals(1, map.getMap().getOverlays().size());
        assertTrue(texts(map).containsAll(Arrays.asList("哆哆小馆", "北京市东城区测试路1号"))); // the info window
        TestSupport.screenshot(detail, "C7-merchant");
        assertTrue(called("GetShopDetail", "sid", "1"));

        // The phone row first asks in an AlertDialog. Only the positive button starts the dialler.
        detail.findViewById(R.id.id_telphone).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets main-looper work queued by the button run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the shop's number as a tel: URI and uses ACTION_DIAL, not a
        // direct call.
        assertEquals("tel:010-00000001", dial.getData().toString());
    }

    /** C8: the leisure tabs load their kind of moments; a like counts on the stand-in; comments open the moment. */
    @Test
    @Config(qualifiers = TALL)
    public void c8_leisureTabsLikeAndComment() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        homeTab(main).findViewById(R.id.xiuxianshiguang_more).performClick();
        Activity leisure = Robolectric.buildActivity(XiuXianShiGuangActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        TestSupport.settle();
        // tab(pager, i) reads the fragment view for each page of vp_2, so each tab's list can be
        // checked on its own.
        ViewPager pager = leisure.findViewById(R.id.vp_2);
        assertTrue(texts(tab(pager, 0)).contains("休闲时光：一则连载（测试）"));
        // Opening the leisure screen records a visit with fid "5", next to fid "2" for the gifts
        // page.
        assertTrue(called("UserVisit", "fid", "5"));

        ((ViewGroup) leisure.findViewById(R.id.tl_2)).getChildAt(2).performClick(); // 笑话
        TestSupport.settle();
        // A click on the tab strip moves the pager to the same index.
        assertEquals(2, pager.getCurrentItem());
        View joke = row((RecyclerView) tab(pager, 2).findViewById(R.id.ptr_rv_xiuxianshiguang), "休闲时光：一则段子（测试）");
        // A like raises the count shown on the row and the stored count of leisure row 1 together.
        // From the seeded 3, one click gives 4 in both places.
        joke.findViewById(R.id.item_zan).performClick();
        TestSupport.settle();
        assertEquals("4", text(joke, R.id.item_zan_text));
        assertEquals("4", StubServers.store().first("leisure", "ID", "1").get("ThumbsUp").getAsString());
        TestSupport.screenshot(leisure, "C8-leisure");

        // The comment count opens the moment's page with its ID as the momentId extra.
        joke.findViewById(R.id.item_num).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(XiuXianShiGuangDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("momentId"));
    }

    /** C9: a moment with its comments; a comment and a reply to a comment show up in the list. */
    @Test
    @Config(qualifiers = TALL)
    public void c9_commentAndReply() throws Exception {
        // The moment is opened directly with ID "1", the same row liked in c8. Its stored like
        // count of 3 is shown here unchanged, because the store is reset for this test.
        Activity detail = moment("1");
        RecyclerView list = detail.findViewById(R.id.detail_comment_list);
        assertEquals("休闲时光：一则段子（测试）", text(detail, R.id.detail_content));
        assertEquals("3", text(detail, R.id.detail_zan_num));
        assertTrue(texts(list).contains("沙发"));

        // comment types into detail_edit and presses submit. On success the toast shows and the
        // new comment is added to the list.
        comment(detail, "好看");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        TestSupport.screenshot(detail, "C9-comments");
        assertTrue(texts(list).toString(), texts(list).contains("好看"));
        // The first AddComment call carries the user, the moment as sid, and toid "0" for a
        // comment that answers no one.
        JsonObject sent = StubServers.calls("AddComment").get(0).getAsJsonObject("params");
        assertEquals("10001", sent.get("uid").getAsString());
        assertEquals("1", sent.get("sid").getAsString());
        assertEquals("0", sent.get("toid").getAsString());

        // Tapping a comment turns the next comment into a reply. The box's hint names the author.
        row(list, "沙发").findViewById(R.id.item_moment).performClick();
        assertEquals("回复 测试用户二 ", ((EditText) detail.findViewById(R.id.detail_edit)).getHint().toString());
        comment(detail, "谢谢");
        // A reply is shown as 回复 followed by the author's name, a full-width colon and the text.
        assertTrue(texts(list).contains("回复测试用户二：谢谢"));
        TestSupport.screenshot(detail, "C9-comments");
    }

    /** C9: a guest who writes a comment is asked to log in, and nothing is sent. */
    @Test
    public void c9_guestIsAskedToLogInToComment() throws Exception {
        // Clearing the login info makes the user a guest, although PersonalSetInfo was loaded in
        // login.
        SPU.clearLoginInfo(app);
        Activity detail = moment("1");
        ((EditText) detail.findViewById(R.id.detail_edit)).setText("好看");
        shadowOf(Looper.getMainLooper()).idle();
        // The submit press is answered with a login prompt using the unlogin_exchange_tip string,
        // and no AddComment request is sent.
        detail.findViewById(R.id.detail_submit).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains(app.getString(R.string.unlogin_exchange_tip)));
        assertEquals(0, StubServers.calls("AddComment").size());
    }

    /** C10: a data package for my number: the operator's packages, the order, and Alipay that is not paid. */
    @Test
    public void c10_buyDataPackageAndPay() throws Exception {
        // buyFlow opens the screen from the home tab's home01 entry.
        Activity buy = buyFlow();
        // The operator is shown for the user's number, and the packages below are that operator's.
        assertEquals("中国移动", text(buy, R.id.duihuan_yunyingshang));
        // rv_flow holds the province packages and rv_flow_country the nationwide ones.
        RecyclerView province = buy.findViewById(R.id.rv_flow);
        assertTrue(texts(province).contains("100M"));
        assertFalse(texts(province).contains("200M"));                     // China Unicom's
        assertTrue(texts(buy.findViewById(R.id.rv_flow_country)).contains("500M"));
        assertEquals("5.00元", text(buy, R.id.buy_flow_pay_price));
        // The province packages are asked for with type "1".
        assertTrue(called("GetFlowProductBuyProvince", "type", "1"));

        // A package is chosen and the rl_jingxigou_alipay payment row is picked before submitting.
        // The order at 462 depends on both.
        row(province, "100M").performClick();
        buy.findViewById(R.id.rl_jingxigou_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        buy.findViewById(R.id.btn_buy_flow_pay_submit).performClick();
        TestSupport.settle();
        // The order sends the user, the phone number, the chosen package as oid "11", cid "1" and
        // type "1".
        JsonObject order = StubServers.calls("AddBuyFlow").get(0).getAsJsonObject("params");
        assertEquals("10001", order.get("uid").getAsString());
        assertEquals("13800000001", order.get("tel").getAsString());
        assertEquals("11", order.get("oid").getAsString());
        assertEquals("1", order.get("cid").getAsString());
        assertEquals("1", order.get("type").getAsString());
        AlertDialog placed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(placed.getWindow().getDecorView()).contains("下单成功"));
        TestSupport.screenshot(buy, "C10-buy-flow");

        placed.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即支付
        // The condition given to settle is the payment-failure toast, shown after the 立即支付 button.
        TestSupport.settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** C10: without a package chosen, or with a number that is no mobile number, nothing is ordered. */
    @Test
    public void c10_noPackageOrWrongNumberOrdersNothing() throws Exception {
        Activity buy = buyFlow();
        // With no package chosen, submit only shows a toast and no order is sent.
        buy.findViewById(R.id.btn_buy_flow_pay_submit).performClick();
        assertEquals("请选择流量包", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.duihuan_phone)).setText("12345678901");
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Neither case sends an order.
        assertEquals(0, StubServers.calls("AddBuyFlow").size());
    }

    /** C11: a code picked from the gallery is read; its text can be visited as a web page. */
    @Test
    public void c11_scanCodeFromGalleryAndVisit() throws Exception {
        // scanFromGallery puts a QR code of this text in the pictures and picks it from the
        // gallery inside QrActivity.
        Activity qr = scanFromGallery("http://www.example.com/活动");
        // The scan result is a support-library AlertDialog, unlike the platform AlertDialog used
        // elsewhere in these screens.
        android.support.v7.app.AlertDialog result = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(result.getWindow().getDecorView()).contains("http://www.example.com/活动"));
        TestSupport.screenshot(qr, "C11-scan-result");
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 访问
        shadowOf(Looper.getMainLooper()).idle();
        Intent visit = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalSubpageActivity.class.getName(), visit.getComponent().getClassName());
        // The link opens in PersonalSubpageActivity's outside page. The URL is sent with 扫一扫 and a
        // comma in front of it.
        assertEquals("outside_page_key", visit.getStringExtra("sub_favorite_fragment"));
        assertEquals("扫一扫,http://www.example.com/活动", visit.getStringExtra("personal_web_view_url"));
    }

    /** C11: the code of a user's invitation page opens that user's profile instead. */
    @Test
    public void c11_userCodeOpensTheProfile() throws Exception {
        // A code for the invitation page with a uid query opens the profile instead of a dialog.
        // scanFromGallery's settle condition also stops on a started activity.
        scanFromGallery("http://www.scan-host.example/OAuth/Index?uid=10002");
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalFriendsActivity.class.getName(), profile.getComponent().getClassName());
        // The profile's id extra is the query as written, uid=10002, not the bare number.
        assertEquals("uid=10002", profile.getStringExtra("id"));
    }

    // ------------------------------------------------------------------ helpers

    private Activity buyFlow() throws Exception {
        // The buy screen is reached from the home tab's home01 entry. The test asserts that entry
        // starts BuyFlowActivity before building it from the same intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        homeTab(main).findViewById(R.id.home01).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BuyFlowActivity.class.getName(), open.getComponent().getClassName());
        Activity buy = Robolectric.buildActivity(BuyFlowActivity.class, open).setup().get();
        TestSupport.settle();
        return buy;
    }

    /** Puts a QR code of the text in the device's pictures, opens the scanner and picks it from the gallery. */
    private Activity scanFromGallery(String code) throws Exception {
        // The scanner and the gallery need camera and storage permissions, so both are granted up
        // front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering FakeMediaProvider under the MediaStore authority lets the insert and query
        // below work on images.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting the row makes the provider assign a file path. The query reads that path from
        // the DATA column, and the PNG is written there.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The provider's directory may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The code is encoded at 300 pixels and saved as PNG at quality 100, which PNG's
            // lossless format ignores.
            QRCodeEncoder.syncEncodeQRCode(code, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        QrActivity qr = Robolectric.buildActivity(QrActivity.class).setup().get();
        // The right-hand text of QrActivity's header opens PhotoSelectActivity to pick a picture.
        qr.findViewById(R.id.personal_sss_page_right_tv).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        PhotoSelectActivity grid = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        // Item 0 is the one image inserted above. Picking it hands the picture back to the
        // scanner.
        shadowOf((GridView) grid.findViewById(R.id.gallery_grid)).performItemClick(0);
        // The scan ends either in a result dialog or in a started activity, as for a user's code,
        // so settle is given either condition.
        TestSupport.settle(() -> ShadowDialog.getLatestDialog() != null || shadowOf(app).peekNextStartedActivity() != null);
        // The scanner activity is returned because the result dialog and the next intent come from
        // it.
        return qr;
    }

    /**
     * Opens the gifts page, taps 更多 and builds ShangJiaLiClassActivity from the started intent,
     * checking that intent's target first.
     */
    private Activity merchantClasses() throws Exception {
        Activity gifts = Robolectric.buildActivity(ShangJiaLiActivity.class).setup().get();
        TestSupport.settle();
        row((RecyclerView) gifts.findViewById(R.id.rv_nav), "更多").performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(ShangJiaLiClassActivity.class.getName(), more.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ShangJiaLiClassActivity.class, more).setup().get();
        TestSupport.settle();
        return list;
    }

    /**
     * The search box is found inside the list, where it sits as a header. The search starts on
     * IME_ACTION_SEARCH, then settle waits for the result.
     */
    private static void search(RecyclerView rows, String text) throws Exception {
        EditText box = rows.findViewById(R.id.id_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
    }

    /**
     * Returns the view of the fragment the adapter gives for page i. Nothing here checks that this
     * view is non-null.
     */
    private static View tab(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Builds the moment's page from an intent with momentId, as the leisure list does, then
     * settles.
     */
    private Activity moment(String id) throws Exception {
        Intent open = new Intent(app, XiuXianShiGuangDetailActivity.class).putExtra("momentId", id);
        Activity detail = Robolectric.buildActivity(XiuXianShiGuangDetailActivity.class, open).setup().get();
        TestSupport.settle();
        return detail;
    }

    /**
     * Idling after setText lets main-looper work queued by the text change run before submit is
     * pressed.
     */
    private static void comment(Activity detail, String text) throws Exception {
        ((EditText) detail.findViewById(R.id.detail_edit)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.detail_submit).performClick();
        TestSupport.settle();
    }

    /**
     * The home tab is page 0 of main_view_pager. Its view is read through the adapter's fragment.
     */
    private static View homeTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * Returns the first child whose left edge equals the pager's scroll. For example, with scrollX
     * 720 and children at 0, 720 and 1440, the second child is returned. This holds only after
     * layout has run.
     */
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
        // The badge is looked for among the target's siblings, and the first QBadgeView in its
        // parent is returned. A parent holding two badges would always give the first.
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
        // Returns true at the first recorded call with this parameter. Values are compared as
        // strings through getAsString, so a number sent as 2 matches "2". Calls without the key
        // are skipped, and no calls at all gives false.
        for (JsonObject call : StubServers.calls(api)) {
            JsonObject params = call.getAsJsonObject("params");
            if (params.has(key) && value.equals(params.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        // The view with this id is cast to TextView; any other kind of view fails with
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        // The same as the Activity version, but it searches under a given view, such as a list row
        // or the home tab.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled out of view is
        // not found. The text must equal one of the row's texts exactly, and the first such row
        // wins. When none matches, the message lists every text the list shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
