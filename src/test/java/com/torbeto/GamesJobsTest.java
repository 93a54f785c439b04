/*
 * Robolectric tests of the games screens: the hub, the rock-paper-scissors arenas, the PK lobby
 * and matches and the quiz, all run against StubServers. Before each test the server store is
 * reset and user 10001 is logged in; after it the login is cleared, so a test may switch users in
 * between. Tests drive real activities by clicks, TestSupport.settle and main-looper idling, then
 * check screen texts, the requests StubServers recorded through calls and param, and bean balances
 * in the store. PK tests keep an ActivityController so the screen's lifecycle can be ended in a
 * finally block, and a Player opens its own socket as a second user against the same socket
 * server. Worked bean numbers rest on the store's starting balances of 500 for 10001 and 300 for
 * 10002.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.torbeto.entity.CaiQuan;
import com.torbeto.entity.QuestionCompletion;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.socket.SocketUtil;
import com.torbeto.view.CaiQuan2Activity;
import com.torbeto.view.CaiQuan2GuiZeActivity;
import com.torbeto.view.CaiQuan2HistoryActivity;
import com.torbeto.view.CaiQuan2PkActivity;
import com.torbeto.view.CaiQuan2TopActivity;
import com.torbeto.view.CaiQuanActivity;
import com.torbeto.view.CaiQuanAddActivity;
import com.torbeto.view.CaiQuanDetailActivity;
import com.torbeto.view.DaBiPinActivity;
import com.torbeto.view.DaZhuanPanActivity;
import com.torbeto.view.KuaiLeZhuanActivity;
import com.torbeto.view.QuestionActivity;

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

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.StubServers;

/** Games (jobs G1, G3-G13): the hub, RPS arenas, RPS PK over the socket, the quiz. G2 is in WheelTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamesJobsTest {

    /**
     * The test application, set again in login() before each test.
     */
    private Application app;

    @BeforeClass
    public static void standIn() {
        // Started once for the class; each test only resets the store.
        StubServers.start();
    }

    @Before
    public void login() {
        // Clears recorded calls and restores the store, so beans and call counts start from the
        // same values in every test.
        StubServers.reset();
        app = RuntimeEnvironment.getApplication();
        login("10001");
    }

    /** Logged in as the login screen stores the stand-in's UserLogin reply (UserInfo names the id "uID"). */
    private void login(String uid) {
        // The record stored as logged in is also loaded into PersonalSetInfo, where screens read
        // the nickname and id.
        PersonalSetInfo.getInstance().loadInfo(TestSupport.logIn(app, TestSupport.loginRecord(uid)));
    }

    @After
    public void logout() {
        // Runs after every test, also after one that logged in another user itself.
        TestSupport.logOut(app);
    }

    // ------------------------------------------------------------------ G1 hub

    /** G1: the hub records the visit, asks IsOpen, and opens the arena, the wheel and the PK lobby. */
    @Test
    public void g1_hubOpensTheThreeGames() throws Exception {
        // The hub is given a count under the extra "hongdian_nums" that its intent carries.
        DaBiPinActivity hub = Robolectric.buildActivity(DaBiPinActivity.class,
                new Intent(app, DaBiPinActivity.class).putExtra("hongdian_nums", "1")).setup().get();
        TestSupport.settle();
        // The visit is booked with fid "3" for this hub.
        assertEquals("3", param("UserVisit", "fid"));
        // The hub asks IsOpen only once while it starts.
        assertEquals(1, StubServers.calls("IsOpen").size());
        TestSupport.screenshot(hub, "G1-hub");
        // startedBy consumes each started intent, so the three checks read one intent each.
        assertEquals(CaiQuanActivity.class.getName(), startedBy(hub, R.id.id_item1).getComponent().getClassName());
        assertEquals(DaZhuanPanActivity.class.getName(), startedBy(hub, R.id.id_item2).getComponent().getClassName());
        assertEquals(CaiQuan2Activity.class.getName(), startedBy(hub, R.id.id_item3).getComponent().getClassName());
    }

    /** G1: with the PK closed (IsOpen RPS "0") item 3 only tells of the future. */
    @Test
    public void g1_pkClosedShowsFuture() throws Exception {
        // The setting is changed before the hub is built, because the hub reads IsOpen when it
        // starts.
        StubServers.store().setting("isOpen").getAsJsonObject().addProperty("RPS", "0");
        DaBiPinActivity hub = Robolectric.buildActivity(DaBiPinActivity.class,
                new Intent(app, DaBiPinActivity.class).putExtra("hongdian_nums", "0")).setup().get();
        TestSupport.settle();
        hub.findViewById(R.id.id_item3).performClick();
        TestSupport.settle();
        // Nothing was started by the tap, only a toast shown.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        assertEquals(app.getString(R.string.future_develop), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ G3-G6 arenas

    /** G3: the arena screen lists the open arena of 10002, my stats and beans; a tap asks to lock it. */
    @Test
    public void g3_arenaListsOpenArenasAndStats() throws Exception {
        CaiQuanActivity arena = Robolectric.buildActivity(CaiQuanActivity.class).setup().get();
        TestSupport.settle();
        // The header shows my 500 beans and the stats the server gives for 10001.
        assertEquals("500", text(arena, R.id.duo_duo_dou));
        assertEquals("0%", text(arena, R.id.cai_quan_win));
        assertEquals("10", text(arena, R.id.cai_quan_ju));
        assertEquals("10", text(arena, R.id.cai_quan_zhan));
        // Position 1, because the list's position 0 is a header row.
        View row = row((RecyclerView) arena.findViewById(R.id.lrv_cai_quan1), 1);
        assertEquals("测试用户二", text(row, R.id.item_name));
        assertEquals("20", text(row, R.id.item_dou));
        assertEquals("未锁定", text(row, R.id.item_state));
        TestSupport.screenshot(arena, "G3-arena");

        row.performClick();
        TestSupport.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("点击确定您将锁定本局，消耗一次对局机会", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The confirm only opens the detail screen with the arena parcelled under KEY_CAI_QUAN;
        // the lock itself is asked from there.
        Intent detail = shadowOf(arena).getNextStartedActivity();
        assertEquals(CaiQuanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((CaiQuan) detail.getParcelableExtra(CaiQuanActivity.KEY_CAI_QUAN)).getID());
        // LockRPS is not sent by the list screen; g5 finds it after the detail screen opened.
        assertTrue(StubServers.calls("LockRPS").isEmpty());

        arenaOf("10002", "2", "4", "0").addProperty("ToUID", "10001"); // locked by me, not yet played: open
        // The second tab reloads from the store, so the arena added just before is listed there.
        arena.findViewById(R.id.shangjiali_tab_02).performClick();
        TestSupport.settle();
        ImageView locked = row((RecyclerView) arena.findViewById(R.id.lrv_cai_quan2), 1).findViewById(R.id.item_result);
        // The row's result image is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_jinxingzhong, shadowOf(locked.getDrawable()).getCreatedFromResId());
    }

    /** G4: stake 30 beans with rock, scissors, paper: AddRPS carries them and the beans are taken. */
    @Test
    public void g4_createArena() throws Exception {
        CaiQuanAddActivity add = Robolectric.buildActivity(CaiQuanAddActivity.class).setup().get();
        TestSupport.settle();
        ((TextView) add.findViewById(R.id.add_duo_num)).setText("30");
        // Slots 1 to 3 get choices 01, 02, 03; the request sends them joined as sort "123".
        pick(add, R.id.item_img1, R.id.item_img01);
        pick(add, R.id.item_img2, R.id.item_img02);
        pick(add, R.id.item_img3, R.id.item_img03);
        TestSupport.screenshot(add, "G4-add-arena");
        add.findViewById(R.id.rps_submit).performClick();
        TestSupport.settle();
        assertEquals("30", param("AddRPS", "dou"));
        assertEquals("123", param("AddRPS", "sort"));
        // 500 - 30 = 470 beans are left after the stake is taken.
        assertEquals(470, StubServers.store().beans("10001"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    /** G4: a stake above my beans is refused on the device and nothing is sent; unset throws ask first. */
    @Test
    public void g4_stakeAboveBeansOrMissingThrows() throws Exception {
        CaiQuanAddActivity add = Robolectric.buildActivity(CaiQuanAddActivity.class).setup().get();
        TestSupport.settle();
        // Submitting with no stake and no throws only shows a toast.
        add.findViewById(R.id.rps_submit).performClick();
        TestSupport.settle();
        assertEquals("请设置", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.add_duo_num)).setText("600");
        assertEquals("当前哆哆豆余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.add_duo_num));
        pick(add, R.id.item_img1, R.id.item_img01);
        pick(add, R.id.item_img2, R.id.item_img01);
        pick(add, R.id.item_img3, R.id.item_img01);
        // All three throws are set but the stake field is empty, so still nothing is sent.
        add.findViewById(R.id.rps_submit).performClick();
        TestSupport.settle();
        assertTrue(StubServers.calls("AddRPS").isEmpty());
        assertFalse(add.isFinishing());
    }

    /** G4: a stake too long for a number is refused like one above my beans. */
    @Test
    public void g4_hugeStakeIsRefused() throws Exception {
        CaiQuanAddActivity add = Robolectric.buildActivity(CaiQuanAddActivity.class).setup().get();
        TestSupport.settle();
        ((TextView) add.findViewById(R.id.add_duo_num)).setText("99999999999");
        assertEquals("当前哆哆豆余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.add_duo_num));
    }

    /** G5: challenging the open arena locks it, sends my three throws and reveals the owner's. */
    @Test
    public void g5_challengeArena() throws Exception {
        // The helper opens the list, confirms the challenge and builds the detail screen, which
        // locks the arena.
        CaiQuanDetailActivity detail = challengeTheOpenArena();
        // fid is the ID of the arena that was tapped.
        assertEquals("1", param("LockRPS", "fid"));
        assertEquals("测试用户二", text(detail, R.id.nick1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rps_submit).getVisibility());
        // the owner threw rock, scissors, paper: paper, rock, scissors win all three
        pick(detail, R.id.item_s1, R.id.item_img03);
        pick(detail, R.id.item_s2, R.id.item_img01);
        pick(detail, R.id.item_s3, R.id.item_img02);
        detail.findViewById(R.id.rps_submit).performClick();
        TestSupport.settle();
        // The last BattleRPS call carries dou "1" and my throws as sort "312".
        assertEquals("1", param("BattleRPS", "dou"));
        assertEquals("312", param("BattleRPS", "sort"));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stake of 20 beans pays 80 %: 20 * 0.8 = 16.
        assertEquals("恭喜您赢得16哆哆豆", message(result));
        // After the battle the owner's throws are shown in the three reveal slots.
        assertEquals(R.drawable.ic_shitou, drawableOf(detail, R.id.item_v1));
        assertEquals(R.drawable.ic_jiandao, drawableOf(detail, R.id.item_v2));
        assertEquals(R.drawable.ic_bu, drawableOf(detail, R.id.item_v3));
        TestSupport.screenshot(detail, "G5-challenge");
        // 500 + 16 = 516.
        assertEquals(516, StubServers.store().beans("10001"));
        // Confirming the result dialog closes the detail screen.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(detail.isFinishing());
    }

    /** G5: a challenge with a throw still unset is not sent. */
    @Test
    public void g5_challengeNeedsAllThreeThrows() throws Exception {
        CaiQuanDetailActivity detail = challengeTheOpenArena();
        // Only the first slot is set before submitting.
        pick(detail, R.id.item_s1, R.id.item_img03);
        detail.findViewById(R.id.rps_submit).performClick();
        TestSupport.settle();
        assertTrue(StubServers.calls("BattleRPS").isEmpty());
        assertFalse(detail.isFinishing());
    }

    /** Taps the open arena in the list, confirms the challenge and opens the screen it starts. */
    private static CaiQuanDetailActivity challengeTheOpenArena() throws Exception {
        CaiQuanActivity arena = Robolectric.buildActivity(CaiQuanActivity.class).setup().get();
        TestSupport.settle();
        row((RecyclerView) arena.findViewById(R.id.lrv_cai_quan1), 1).performClick();
        TestSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The started intent carries the arena, so the detail screen is built from it.
        Intent intent = shadowOf(arena).getNextStartedActivity();
        CaiQuanDetailActivity detail = Robolectric.buildActivity(CaiQuanDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        return detail;
    }

    /** G5: an arena already locked by another player only says so. */
    @Test
    public void g5_lockedArenaIsRefused() throws Exception {
        // The added arena has ID 77, is owned by 10002 and has ToUID 10003, so another user holds
        // it.
        arenaOf("10002", "2", "4", "0");
        // Removing the base arena makes the added one the first row after the header.
        StubServers.store().table("rps").remove(0);
        CaiQuanActivity arena = Robolectric.buildActivity(CaiQuanActivity.class).setup().get();
        TestSupport.settle();
        View row = row((RecyclerView) arena.findViewById(R.id.lrv_cai_quan1), 1);
        // The row itself reads as locked before any tap.
        assertEquals("已锁定", text(row, R.id.item_state));
        row.performClick();
        TestSupport.settle();
        assertEquals("该局已被其他用户锁定", ShadowToast.getTextOfLatestToast());
        // A locked arena starts no screen.
        assertEquals(null, shadowOf(arena).getNextStartedActivity());
    }

    /** G6: on "my arenas" the claim of a won arena pays stake + 80 % and the row turns "已领取". */
    @Test
    public void g6_claimWonArena() throws Exception {
        JsonObject won = arenaOf("10001", "3", "1", "0");
        CaiQuanActivity arena = Robolectric.buildActivity(CaiQuanActivity.class).setup().get();
        TestSupport.settle();
        // The third tab lists my own arenas.
        arena.findViewById(R.id.shangjiali_tab_03).performClick();
        TestSupport.settle();
        RecyclerView mine = arena.findViewById(R.id.lrv_cai_quan3);
        // The opponent shown is ToUID 10003 from arenaOf.
        assertEquals("豆少用户", text(row(mine, 1), R.id.item_name2));
        row(mine, 1).findViewById(R.id.item_btn).performClick();
        TestSupport.settle();
        // The claim sends the arena's ID, "77".
        assertEquals(won.get("ID").getAsString(), param("ReceiveDouRPS", "fid"));
        assertEquals("恭喜！领取成功", ShadowToast.getTextOfLatestToast());
        // 500 + 20 (stake) + 16 (80 % of 20) = 536.
        assertEquals(536, StubServers.store().beans("10001"));
        // The header balance updates without reopening the screen.
        assertEquals("536", text(arena, R.id.duo_duo_dou));
        assertEquals("已领取", text(row(mine, 1), R.id.item_btn));
        TestSupport.screenshot(arena, "G6-claimed");
    }

    /** G6: once claimed, the row's "已领取" button claims nothing more. */
    @Test
    public void g6_claimedArenaIsNotClaimedAgain() throws Exception {
        arenaOf("10001", "3", "1", "0");
        CaiQuanActivity arena = Robolectric.buildActivity(CaiQuanActivity.class).setup().get();
        TestSupport.settle();
        arena.findViewById(R.id.shangjiali_tab_03).performClick();
        TestSupport.settle();
        RecyclerView mine = arena.findViewById(R.id.lrv_cai_quan3);
        row(mine, 1).findViewById(R.id.item_btn).performClick();
        TestSupport.settle();
        assertEquals("已领取", text(row(mine, 1), R.id.item_btn));
        // A second tap on the claimed button must not claim again.
        row(mine, 1).findViewById(R.id.item_btn).performClick();
        TestSupport.settle();
        // Only one claim reached the server and the balance stays at 536.
        assertEquals(1, StubServers.calls("ReceiveDouRPS").size());
        assertEquals(536, StubServers.store().beans("10001"));
    }

    // ------------------------------------------------------------------ G7-G11 PK

    /** G7: the lobby shows my win rate, beans and the three stakes, and opens PK, history, leaderboard, rules. */
    @Test
    public void g7_pkLobby() throws Exception {
        CaiQuan2Activity lobby = Robolectric.buildActivity(CaiQuan2Activity.class).setup().get();
        TestSupport.settle();
        assertEquals("0%", text(lobby, R.id.tv_winning));
        assertEquals("500", text(lobby, R.id.tv_dou));
        assertEquals("初级场50豆", text(lobby, R.id.tv_level01));
        assertEquals("中级场100豆", text(lobby, R.id.tv_level02));
        assertEquals("高级场200豆", text(lobby, R.id.tv_level03));
        assertEquals("测试用户一", text(lobby, R.id.tv_name));
        TestSupport.screenshot(lobby, "G7-lobby");
        // Level 3 is passed to the PK screen under KEY_LEVEL as the string "3".
        Intent pk = startedBy(lobby, R.id.tv_level03);
        assertEquals(CaiQuan2PkActivity.class.getName(), pk.getComponent().getClassName());
        assertEquals("3", pk.getStringExtra(CaiQuan2Activity.KEY_LEVEL));
        assertEquals(CaiQuan2HistoryActivity.class.getName(), startedBy(lobby, R.id.iv_jilu).getComponent().getClassName());
        assertEquals(CaiQuan2TopActivity.class.getName(), startedBy(lobby, R.id.iv_top).getComponent().getClassName());
        assertEquals(CaiQuan2GuiZeActivity.class.getName(), startedBy(lobby, R.id.iv_guize).getComponent().getClassName());
        // startedBy only records intents, so the rules screen is built here on its own.
        CaiQuan2GuiZeActivity rules = Robolectric.buildActivity(CaiQuan2GuiZeActivity.class).setup().get();
        TestSupport.settle();
        // The rules are loaded as data into the web view, and that data holds the rules title.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("猜拳PK规则"));
    }

    /**
     * G8: 10001 plays level 1 against 10002 (a plain socket client here): matched, both ready, rock beats
     * scissors twice; the app shows the win and the stand-in moves the stake (loser -50, winner +40).
     */
    @Test
    public void g8_pkAgainstAPlayer() throws Exception {
        CaiQuan2Activity lobby = Robolectric.buildActivity(CaiQuan2Activity.class).setup().get();
        TestSupport.settle();
        // The controller is kept so the finally block can end the screen's lifecycle.
        ActivityController<CaiQuan2PkActivity> controller =
                Robolectric.buildActivity(CaiQuan2PkActivity.class, startedBy(lobby, R.id.tv_level01)).setup();
        final CaiQuan2PkActivity pk = controller.get();
        Player other = null;
        try {
            waitForMsg(pk, "匹配中...");
            // The second player connects only after the app is matching, so both wait at level 1.
            other = new Player("10002");
            // Type "1" with data "1" asks for a match at level 1, as the app's own first message
            // does.
            other.send("1", "1");
            // Waits until the server answers the second player with a message of Type "1".
            other.await("1");
            waitForMsg(pk, "等待玩家准备");
            assertEquals("测试用户二", text(pk, R.id.tv_name01));
            // The opponent row shows 10002's 300 beans.
            assertEquals("300", text(pk, R.id.tv_dou01));

            pk.findViewById(R.id.iv_start).performClick();
            waitForMsg(pk, "准备成功");
            // Type "3" is the second player's ready.
            other.send("3", "");
            waitForMsg(pk, "双方已准备,开始对局");
            for (int round = 1; round <= 2; round++) {
                // Waits out the round dialog before the throw menu can be tapped.
                idle(1500); // the round dialog
                arcItem(pk, 0).performClick(); // rock
                // The count n makes the second round wait for its own success line rather than the
                // first round's.
                waitForMsg(pk, "我出拳成功", round);
                other.send("5", "2"); // scissors
                // The first won round logs one line, the second, which ends the two-of-three game,
                // another.
                waitForMsg(pk, round == 1 ? "赢了" : "胜利");
                idle(5000); // the throw animation and the next round dialog
            }
            AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
            // The winner gets 80 % of the 50 bean stake: 40.
            assertEquals("您战胜了对手 获得40豆", message(end));
            // 500 + 40 = 540 for me; 300 - 50 = 250 for the opponent.
            assertEquals("540", text(pk, R.id.tv_dou02));
            assertEquals("250", text(pk, R.id.tv_dou01));
            TestSupport.screenshot(pk, "G8-pk-won");
            assertEquals(540, StubServers.store().beans("10001"));
            assertEquals(250, StubServers.store().beans("10002"));
            // what the app sent: match level 1, ready, two throws of rock, each signed
            List<JsonObject> sent = socketFrom("10001");
            assertEquals("1", sent.get(0).get("type").getAsString());
            assertEquals("1", sent.get(0).get("data").getAsString());
            assertEquals("3", sent.get(1).get("type").getAsString());
            assertEquals("5", sent.get(2).get("type").getAsString());
            assertEquals("1", sent.get(2).get("data").getAsString());
            JsonObject m = sent.get(2);
            // The sign is the MD5 of uid, type, zid, round and the sign key string, the same order
            // Player.send uses.
            assertEquals(md5(m.get("uid").getAsString() + m.get("type").getAsString() + m.get("zid").getAsString()
                    + m.get("round").getAsString() + "YOUR_SOCKET_SIGN_KEY"), m.get("sign").getAsString());
            // "继续游戏": both are seated again in room AgainZid, so ready is answered and a new game starts
            end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pk.findViewById(R.id.iv_start).performClick();
            waitForMsg(pk, "准备成功", 2);
            other.send("3", "");
            waitForMsg(pk, "双方已准备,开始对局", 2);
        } finally {
            // the screen leaves first: a leaving opponent would send it matching again
            controller.pause().stop().destroy();
            if (other != null) {
                other.close();
            }
        }
    }

    /** G8: with too few beans for the level the match is refused. */
    @Test
    public void g8_tooFewBeansToMatch() throws Exception {
        // Switches from 10001 to 10003, whose balance is too small for level 1.
        logout();
        login("10003");
        ActivityController<CaiQuan2PkActivity> controller = Robolectric.buildActivity(CaiQuan2PkActivity.class,
                new Intent(app, CaiQuan2PkActivity.class).putExtra(CaiQuan2Activity.KEY_LEVEL, "1")).setup();
        try {
            waitForMsg(controller.get(), "匹配失败,哆哆豆不足");
            assertEquals("0", text(controller.get(), R.id.tv_dou01)); // no opponent: the layout's 0, a number the screen parses
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * G9: nobody matches within 5 s: the robot comes, the game runs on the device until someone wins two
     * rounds, addSocketRPS books it, and leaving sends the lobby's EscapeSocketRPS.
     */
    @Test
    public void g9_pkAgainstTheRobot() throws Exception {
        CaiQuan2Activity lobby = Robolectric.buildActivity(CaiQuan2Activity.class).setup().get();
        TestSupport.settle();
        ActivityController<CaiQuan2PkActivity> controller =
                Robolectric.buildActivity(CaiQuan2PkActivity.class, startedBy(lobby, R.id.tv_level01)).setup();
        CaiQuan2PkActivity pk = controller.get();
        try {
            waitForMsg(pk, "匹配中...");
            // Six seconds is longer than the five seconds nobody matches, so the robot comes.
            idle(6000);
            waitForMsg(pk, "等待玩家准备");
            assertEquals("哆哆机器人", text(pk, R.id.tv_name01));
            // The robot is fetched over HTTP once.
            assertEquals(1, StubServers.calls("GetAutomatonRPS").size());
            pk.findViewById(R.id.iv_start).performClick();
            TestSupport.settle();
            // With the robot, ready is sent as an HTTP call, not over the socket.
            assertEquals(1, StubServers.calls("StartSocketRPS").size());
            playRobotToTheEnd(pk);
            // The robot game's outcome is not set by the test, so result "1" (win) and "2" (loss)
            // are both accepted.
            String result = param("addSocketRPS", "result");
            AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
            if ("1".equals(result)) {
                assertEquals("您战胜了对手 获得40豆", message(end));
                assertEquals(540, StubServers.store().beans("10001"));
            } else {
                assertEquals("2", result);
                assertEquals("您输给了对手 失去50豆", message(end));
                // A loss takes the full stake: 500 - 50 = 450.
                assertEquals(450, StubServers.store().beans("10001"));
            }
            TestSupport.screenshot(pk, "G9-robot");
            // The negative button leaves the PK screen.
            end.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.settle();
            assertTrue(pk.isFinishing());
            assertEquals(CaiQuan2PkActivity.RESULT_CAIQUAN2_PK, shadowOf(pk).getResultCode()); // set by the time it finishes
            // The screen is paused and stopped before its result reaches the lobby; destroy waits
            // for the finally block.
            controller.pause().stop();
            // startedBy taps level 1 again for an intent the lobby started, which receiveResult
            // pairs with the PK screen's result.
            shadowOf(lobby).receiveResult(startedBy(lobby, R.id.tv_level01), shadowOf(pk).getResultCode(),
                    shadowOf(pk).getResultIntent());
            TestSupport.settle();
            // On getting the result the lobby reports the escape with the level as type.
            assertEquals("1", param("EscapeSocketRPS", "type"));
        } finally {
            controller.destroy();
        }
    }

    /** G9: my rival leaves after I got ready: the screen matches again at its level, then plays the robot to the end. */
    @Test
    public void g9_rivalLeavesThenTheRobotComes() throws Exception {
        ActivityController<CaiQuan2PkActivity> controller = Robolectric.buildActivity(CaiQuan2PkActivity.class,
                new Intent(app, CaiQuan2PkActivity.class).putExtra(CaiQuan2Activity.KEY_LEVEL, "1")).setup();
        CaiQuan2PkActivity pk = controller.get();
        Player other = null;
        try {
            waitForMsg(pk, "匹配中...");
            other = new Player("10002");
            other.send("1", "1");
            waitForMsg(pk, "等待玩家准备");
            pk.findViewById(R.id.iv_start).performClick();
            waitForMsg(pk, "准备成功");
            // Closing the socket after both were matched makes the server tell the app that its
            // rival left.
            other.close();
            waitForMsg(pk, "对方离开或掉线");
            // The third message from 10001, after the match and the ready, is a new match.
            TestSupport.settle(() -> socketFrom("10001").size() == 3);
            assertEquals("1", socketFrom("10001").get(2).get("type").getAsString());
            assertEquals("1", socketFrom("10001").get(2).get("data").getAsString()); // the level again
            waitForMsg(pk, "匹配中...", 2);
            // Nobody else matches now, so the robot comes after five seconds.
            idle(6000);
            waitForMsg(pk, "等待玩家准备", 2);
            assertEquals("哆哆机器人", text(pk, R.id.tv_name01));
            pk.findViewById(R.id.iv_start).performClick();
            playRobotToTheEnd(pk);
            // Either end dialog starts with the same first character, so this holds for a win and
            // a loss.
            assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("您"));
        } finally {
            controller.pause().stop().destroy();
            if (other != null) {
                other.close(); // a failed run must not leave 10002 waiting in a room for the next test
            }
        }
    }

    /** G9: "继续游戏" after a robot game matches again at the level, also after I won rounds there; start carries the level. */
    @Test
    public void g9_continueAfterTheRobotKeepsTheLevel() throws Exception {
        ActivityController<CaiQuan2PkActivity> controller = Robolectric.buildActivity(CaiQuan2PkActivity.class,
                new Intent(app, CaiQuan2PkActivity.class).putExtra(CaiQuan2Activity.KEY_LEVEL, "2")).setup();
        CaiQuan2PkActivity pk = controller.get();
        try {
            // Up to six robot games are played until one has a round won by me, since the outcome
            // is not set here.
            for (int game = 1; game <= 6; game++) {
                waitForMsg(pk, "匹配中...", game);
                idle(6000);
                waitForMsg(pk, "等待玩家准备", game);
                pk.findViewById(R.id.iv_start).performClick();
                playRobotToTheEnd(pk);
                // The robot game's ready carries level "2".
                assertEquals("2", param("StartSocketRPS", "type"));
                boolean wonARound = !"0".equals(param("addSocketRPS", "win"));
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Robot games add only their match message to the socket log, so after game g it
                // holds g + 1 messages and index g is the newest.
                final int matches = game + 1;
                TestSupport.settle(() -> socketFrom("10001").size() == matches);
                assertEquals("2", socketFrom("10001").get(game).get("data").getAsString());
                if (wonARound) {
                    // The rematch after a game with a won round kept level 2, which was the case
                    // to reach.
                    return;
                }
            }
            fail("no round won in six robot games");
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** G9: the PK server can't be reached (first game since the start): the screen says so and closes. */
    @Test
    public void g9_noConnectionClosesThePk() throws Exception {
        // The port is saved to be restored in the finally block for later tests.
        String port = System.getProperty("torbeto.socket.port");
        // SocketUtil keeps its socket and streams in static fields; clearing them forces the next
        // PK screen to connect again.
        for (String name : new String[]{"mSocket", "mOutput", "mInput"}) {
            Field f = SocketUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 takes a free port; closing the server at once leaves a port where a connection is
        // refused.
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty("torbeto.socket.port", String.valueOf(gone.getLocalPort()));
        }
        try {
            ActivityController<CaiQuan2PkActivity> controller = Robolectric.buildActivity(CaiQuan2PkActivity.class,
                    new Intent(app, CaiQuan2PkActivity.class).putExtra(CaiQuan2Activity.KEY_LEVEL, "1")).setup();
            // The screen gives up on the refused connection and finishes itself.
            TestSupport.settle(() -> controller.get().isFinishing());
            assertEquals("请检查网络。", ShadowToast.getTextOfLatestToast());
            controller.pause().stop().destroy();
        } finally {
            System.setProperty("torbeto.socket.port", port);
        }
    }

    /** G10: my PK history lists the opponent, win or loss and the beans (a win: 80 % of the stake). */
    @Test
    public void g10_pkHistory() throws Exception {
        // A booked game of 10001 against 10002 with a 50 bean stake.
        JsonObject game = new JsonObject();
        game.addProperty("ID", "900");
        game.addProperty("uid", "10001");
        game.addProperty("touid", "10002");
        game.addProperty("Dou", "50");
        StubServers.store().table("socketRPS").add(game);
        CaiQuan2HistoryActivity history = Robolectric.buildActivity(CaiQuan2HistoryActivity.class).setup().get();
        TestSupport.settle();
        View row = row((RecyclerView) history.findViewById(R.id.lrv_history), 1);
        assertEquals("测试用户二", text(row, R.id.item_name01));
        assertEquals("测试用户一", text(row, R.id.item_name02));
        assertEquals("胜", text(row, R.id.item_win));
        // A win shows 80 % of the 50 bean stake: +40.
        assertEquals("+40", text(row, R.id.item_dou));
        assertEquals("10001", param("getSocketRPS", "uid"));
        TestSupport.screenshot(history, "G10-history");
    }

    /** G10: a history request that the server answers with an error status is told to the user. */
    @Test
    public void g10_historyServerErrorIsShown() throws Exception {
        // A string where the server expects a game object makes it answer with an error status.
        StubServers.store().table("socketRPS").add("not a game"); // the stand-in fails on it: HTTP 500
        Robolectric.buildActivity(CaiQuan2HistoryActivity.class).setup();
        TestSupport.settle();
        assertEquals("未知错误。", ShadowToast.getTextOfLatestToast());
    }

    /** G11: the leaderboard's two tabs (PK games won, beans), my rank, beans and win rate. */
    @Test
    public void g11_pkLeaderboard() throws Exception {
        // A game won by 10002 against 10001 puts 10002 first on the games-won tab.
        JsonObject game = new JsonObject();
        game.addProperty("uid", "10002");
        game.addProperty("touid", "10001");
        StubServers.store().table("socketRPS").add(game);
        CaiQuan2TopActivity top = Robolectric.buildActivity(CaiQuan2TopActivity.class).setup().get();
        TestSupport.settle();
        View first = row((RecyclerView) top.findViewById(R.id.lrv_top), 0);
        assertEquals("1", text(first, R.id.item_number));
        assertEquals("测试用户二", text(first, R.id.item_name));
        assertEquals("1", text(first, R.id.item_win));
        assertEquals("2", text(top, R.id.tv_number));
        assertEquals("500", text(top, R.id.tv_dou));
        assertEquals("0%", text(top, R.id.tv_win));
        TestSupport.screenshot(top, "G11-top");
        // The right tab ranks by beans and is asked with type "2".
        top.findViewById(R.id.rl_right_title).performClick();
        TestSupport.settle();
        List<JsonObject> rank = StubServers.calls("getRPSRank");
        assertEquals("2", rank.get(rank.size() - 1).getAsJsonObject("params").get("type").getAsString());
        assertEquals("测试用户一", text(row((RecyclerView) top.findViewById(R.id.lrv_top), 0), R.id.item_name));
        assertEquals("1", text(top, R.id.tv_number));
    }

    // ------------------------------------------------------------------ G12-G13 quiz

    /** G12: the quiz screen lists the levels, marks the one I finished, and opens a level. */
    @Test
    public void g12_quizLevels() throws Exception {
        // A right answer of 10001 to question 1, so that level shows as finished.
        JsonObject done = new JsonObject();
        done.addProperty("key", "10001/1");
        done.addProperty("right", "1");
        StubServers.store().table("answers").add(done);
        KuaiLeZhuanActivity quiz = Robolectric.buildActivity(KuaiLeZhuanActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView levels = quiz.findViewById(R.id.rv_question);
        // The adapter counts 10 levels; position 0 is the first level, not a header.
        assertEquals(10, levels.getAdapter().getItemCount());
        assertEquals("第一题", text(row(levels, 0), R.id.item_name));
        assertEquals("1", param("UserVisit", "fid"));
        assertEquals(1, StubServers.calls("GetQuestionCompletion").size());
        TestSupport.screenshot(quiz, "G12-quiz");
        row(levels, 1).performClick();
        TestSupport.settle();
        Intent level = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), level.getComponent().getClassName());
        // The tapped row's position goes along as KEY_POSITION, and the completion states as
        // KEY_QUESTION_STATE.
        assertEquals(1, level.getIntExtra(KuaiLeZhuanActivity.KEY_POSITION, -1));
        List<QuestionCompletion> states = level.getParcelableArrayListExtra(KuaiLeZhuanActivity.KEY_QUESTION_STATE);
        assertEquals("1", states.get(0).getCompletion());
    }

    /** G13: typing the right characters books the answer (no wrong try), pays the beans, and moves on. */
    @Test
    public void g13_answerRight() throws Exception {
        QuestionActivity q = openQuestion();
        assertEquals("第一题", text(q, R.id.title));
        assertEquals("10豆", text(q, R.id.tv_melnodex_dou));
        option(q, 0); // 兑
        option(q, 1); // 换
        // no "1" is the question, type "0" says there was no wrong try.
        assertEquals("1", param("QuestionAnswerNew", "no"));
        assertEquals("0", param("QuestionAnswerNew", "type"));
        // The reward of 10 beans: 500 + 10 = 510.
        assertEquals(510, StubServers.store().beans("10001"));
        // Three seconds give the screen time to move on to the next question.
        idle(3000);
        TestSupport.settle();
        assertEquals("第二题", text(q, R.id.title));
        TestSupport.screenshot(q, "G13-next-question");
    }

    /** G13: a wrong answer costs 30 % of the reward and books nothing; a paid hint costs 20 beans; then 7 are paid. */
    @Test
    public void g13_wrongAnswerAndPaidHint() throws Exception {
        QuestionActivity q = openQuestion();
        option(q, 2); // 抽
        option(q, 3); // 奖
        // A wrong try lowers the reward by 30 %: 10 - 3 = 7 left.
        assertEquals("剩7豆", text(q, R.id.tv_melnodex_dou));
        assertTrue(StubServers.calls("QuestionAnswerNew").isEmpty());

        q.findViewById(R.id.tv_look_answer).performClick();
        TestSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        idle(2000);
        TestSupport.settle();
        assertEquals(1, StubServers.calls("AnswerPrompt").size());
        // The hint costs 20: 500 - 20 = 480, shown on the right button too.
        assertEquals(480, StubServers.store().beans("10001"));
        assertEquals("480", text(q, R.id.right_btn));
        option(q, 1); // 换, after the hint's 兑: right at the second try
        // type "1" books a right answer at the second try.
        assertEquals("1", param("QuestionAnswerNew", "type"));
        // The lowered reward is paid: 480 + 7 = 487.
        assertEquals(487, StubServers.store().beans("10001"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the quiz, then its first level, as the quiz screen hands it over. */
    private QuestionActivity openQuestion() throws Exception {
        KuaiLeZhuanActivity quiz = Robolectric.buildActivity(KuaiLeZhuanActivity.class).setup().get();
        TestSupport.settle();
        // Row 0 is the first level, and its started intent is used to build the question screen.
        row((RecyclerView) quiz.findViewById(R.id.rv_question), 0).performClick();
        TestSupport.settle();
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        return q;
    }

    /** Taps a character of the question's dictionary and waits for it to fly into the answer. */
    private void option(QuestionActivity q, int position) throws Exception {
        // Each tap is followed by 1.5 s of looper time, so the character's flight ends before the
        // next tap.
        row((RecyclerView) q.findViewById(R.id.rv_option), position).performClick();
        TestSupport.settle();
        idle(1500);
        TestSupport.settle();
    }

    /** An arena in the store (stake 20, throws rock, scissors, paper). */
    private JsonObject arenaOf(String owner, String type, String result, String receive) {
        // The base arena in row 0 is deep-copied so its fields stay unchanged; the copy is
        // appended to the table.
        JsonObject r = StubServers.store().table("rps").get(0).getAsJsonObject().deepCopy();
        JsonObject u = StubServers.store().user(owner);
        // Every added arena gets ID 77, so a test adds one at most.
        r.addProperty("ID", "77");
        r.addProperty("uID", owner);
        r.addProperty("NickName", u.get("NickName").getAsString());
        r.addProperty("Type", type);
        r.addProperty("Result", result);
        r.addProperty("Receive", receive);
        // ToUID 10003 and ToRPSsort "111" are defaults that callers may overwrite on the returned
        // object.
        r.addProperty("ToUID", "10003");
        r.addProperty("ToRPSsort", "111");
        StubServers.store().table("rps").add(r);
        return r;
    }

    /** Taps a throw slot, then the throw in the picker, and waits for the throw to fly into place. */
    private void pick(FragmentActivity activity, int slot, int choice) throws Exception {
        activity.findViewById(slot).performClick();
        TestSupport.settle();
        // The throw picker is found by its fragment tag; it must be shown after the slot tap.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CaiQuanDialogFragment");
        assertNotNull(picker);
        picker.getDialog().findViewById(choice).performClick();
        TestSupport.settle();
        // Two seconds let the chosen throw's animation finish.
        idle(2000);
        TestSupport.settle();
    }

    /** Plays rock against the robot until the game is booked. */
    private static void playRobotToTheEnd(CaiQuan2PkActivity pk) throws Exception {
        // Games booked before this call are the base; the loop ends when one more is booked.
        int booked = StubServers.calls("addSocketRPS").size();
        TestSupport.settle();
        idle(2500);
        // Games on this screen each logged one start line, so this game's start is line booked +
        // 1.
        waitForMsg(pk, "双方已准备,开始对局", booked + 1);
        // At most 40 rounds, each a 1.5 s round dialog, a rock and 4 s for the animation and next
        // round.
        for (int i = 0; i < 40 && StubServers.calls("addSocketRPS").size() == booked; i++) {
            idle(1500);
            arcItem(pk, 0).performClick();
            TestSupport.settle();
            idle(4000);
            TestSupport.settle();
        }
        // Exactly one new game was booked by the end.
        assertEquals(booked + 1, StubServers.calls("addSocketRPS").size());
    }

    private static View arcItem(CaiQuan2PkActivity pk, int i) {
        ViewGroup arc = pk.findViewById(R.id.arcmenu);
        // The throw menu must be shown, else the round has not begun; child 0 is rock.
        assertEquals(View.VISIBLE, arc.getVisibility());
        return arc.getChildAt(i);
    }

    private static void waitForMsg(CaiQuan2PkActivity pk, String msg) throws Exception {
        waitForMsg(pk, msg, 1);
    }

    /** Waits until the PK screen's message log holds the line at least n times. */
    private static void waitForMsg(final CaiQuan2PkActivity pk, final String msg, final int n) throws Exception {
        try {
            TestSupport.settle(() -> {
                int count = 0;
                // Lines must equal the text exactly; a line holding it plus other words does not
                // count.
                for (String line : text(pk, R.id.tv_msg).split("\n")) {
                    count += line.equals(msg) ? 1 : 0;
                }
                return count >= n;
            });
        } catch (AssertionError e) {
            // The failure shows the whole log, so a wrong or missing line can be seen.
            throw new AssertionError("no " + n + " x \"" + msg + "\" in: " + text(pk, R.id.tv_msg));
        }
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running each task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent startedBy(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestSupport.settle();
        // The started intent is taken off the queue, so a later call reads the next one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** A request key of the last call of an endpoint, as the stand-in received it. */
    private static String param(String api, String key) {
        List<JsonObject> calls = StubServers.calls(api);
        // Reads only the last call of the endpoint; none at all fails the test.
        assertFalse("no call of " + api, calls.isEmpty());
        JsonObject params = calls.get(calls.size() - 1).getAsJsonObject("params");
        for (String k : params.keySet()) {
            // Keys match case-insensitively, so "fid" finds "FID" or "fid" as sent.
            if (k.equalsIgnoreCase(key)) {
                return params.get(k).getAsString();
            }
        }
        // A missing key fails the test with all params shown.
        throw new AssertionError(api + " has no " + key + ": " + params);
    }

    /** The socket messages one user sent, in order. */
    private static List<JsonObject> socketFrom(String uid) {
        List<JsonObject> r = new java.util.ArrayList<>();
        for (JsonObject c : StubServers.calls("socket")) {
            JsonObject m = c.getAsJsonObject("params");
            // Every recorded socket message is expected to carry a uid.
            if (uid.equals(m.get("uid").getAsString())) {
                r.add(m);
            }
        }
        return r;
    }

    private static String message(android.app.Dialog dialog) {
        // The message view of an AlertDialog has the platform id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static int drawableOf(Activity activity, int id) {
        // The resource id the ImageView's drawable was created from.
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position (headers included), scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and a short idle let the list lay the row out; an unlaid row has no holder and
        // fails the assert.
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // %032x keeps leading zeros: a digest starting with byte 0x0a gives "0a" first, not "a".
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The second PK player, played from the test with a plain socket speaking the app's JSON messages. */
    private static final class Player {
        private final String uid;
        private final Socket socket;
        /**
         * A copy-on-write list, since the reader thread adds while await iterates on the test
         * thread.
         */
        private final List<JsonObject> received = new CopyOnWriteArrayList<>();

        Player(String uid) throws Exception {
            this.uid = uid;
            // Host and port come from the same system properties the socket tests read.
            socket = new Socket(System.getProperty("torbeto.socket.host"), Integer.getInteger("torbeto.socket.port"));
            Thread reader = new Thread(() -> {
                try {
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    // Reading stops at end of stream, when read returns -1.
                    while ((n = in.read(buf)) > 0) {
                        // A chunk may hold several objects written back to back; lenient mode lets
                        // the reader take them one after another.
                        JsonReader r = new JsonReader(new StringReader(new String(buf, 0, n, StandardCharsets.UTF_8)));
                        r.setLenient(true);
                        while (r.peek() != JsonToken.END_DOCUMENT) {
                            received.add(new JsonParser().parse(r).getAsJsonObject());
                        }
                    }
                } catch (Exception ignored) {
                    // closed
                }
            });
            // A daemon thread does not keep the JVM alive after the tests.
            reader.setDaemon(true);
            reader.start();
        }

        void send(String type, String data) throws Exception {
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("type", type);
            // zid is always "0" and round always "1" for this player, and the sign uses the same
            // values.
            m.addProperty("zid", "0");
            m.addProperty("round", "1");
            m.addProperty("data", data);
            m.addProperty("sign", md5(uid + type + "0" + "1" + "YOUR_SOCKET_SIGN_KEY"));
            OutputStream out = socket.getOutputStream();
            // Messages are written back to back with no separator.
            out.write(m.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /**
         * Polls every 20 ms for up to 10 s; received messages name their kind "Type", with a
         * capital T.
         */
        void await(String type) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                for (JsonObject m : received) {
                    if (type.equals(m.get("Type").getAsString())) {
                        return;
                    }
                }
                Thread.sleep(20);
            }
            throw new AssertionError("no message " + type + " for " + uid + ": " + received);
        }

        void close() throws Exception {
            // Closing the socket ends the reader thread, and the server sees this player leave.
            socket.close();
        }
    }
}
