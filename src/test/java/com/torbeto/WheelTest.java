package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbeto.adapter.DaZhuanPanAdapter;
import com.torbeto.entity.DaZhuanPan;
import com.torbeto.entity.UserInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.DaZhuanPanActivity;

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

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServers;

/** G2, the lucky wheel: the prize id the stand-in answers decides the sector, the prize shown and the beans. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WheelTest {

    private DaZhuanPanActivity activity;

    @BeforeClass
    public static void standIn() {
        StubServers.start();
    }

    @Before
    public void seed() {
        StubServers.reset();
    }

    /** G2: a free spin stops on the prize the stand-in chose (id 1, "50豆") and adds its beans. */
    @Test
    public void freeSpin() throws Exception {
        open("10001");
        spin(false);
        assertChecked("1");
        assertEquals("550", text(R.id.duo_duo_dou));
        assertEquals(550, StubServers.store().beans("10001"));
        assertEquals("5", text(R.id.id_num));
        TestSupport.screenshot(activity, "G2-wheel");
    }

    /** Each of the six prize ids stops on its own sector and highlights its own row; paid spins ask first. */
    @Test
    public void everyPrizeIdHasItsSector() throws Exception {
        open("10001");
        for (int id = 1; id <= 6; id++) {
            spin(id > 1);
            JsonObject reply = lastSpin().getAsJsonObject("reply").getAsJsonObject("Data");
            assertEquals(String.valueOf(id), reply.get("ID").getAsString());
            assertChecked(reply.get("ID").getAsString());
            assertEquals(String.valueOf(StubServers.store().beans("10001")), text(R.id.duo_duo_dou));
            String content = reply.get("tContent").getAsString();
            if (id == 5) {
                assertEquals("恭喜，获取" + content, ShadowToast.getTextOfLatestToast());
            } else if (id == 6) {
                assertEquals(content, ShadowToast.getTextOfLatestToast());
            }
        }
        // paid spins: five times 50 beans; prizes 50 + 20 + 10 + 5
        assertEquals(500 - 5 * 50 + 85, StubServers.store().beans("10001"));
        assertEquals("0", text(R.id.id_num));
        click();
        assertEquals("您的机会用完了", ShadowToast.getTextOfLatestToast());
        assertEquals(6, StubServers.calls("addTurntable").size());
    }

    /** Too few beans for a spin: the buy-beans offer, and no spin reaches the stand-in. */
    @Test
    public void tooFewBeans() throws Exception {
        open("10003");
        click();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的哆哆豆不足", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(StubServers.calls("addTurntable").isEmpty());
    }

    private void open(String uid) throws Exception {
        // logged in as the login screen leaves it (UserInfo names the id "uID")
        JsonObject record = StubServers.store().user(uid).deepCopy();
        record.addProperty("uID", uid);
        SPU.setLoginInfo(RuntimeEnvironment.getApplication(), UserInfo.objectFromData(record.toString()));
        activity = Robolectric.buildActivity(DaZhuanPanActivity.class).setup().get();
        final String beans = String.valueOf(StubServers.store().beans(uid));
        TestSupport.settle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().size() == 6 && beans.equals(text(R.id.duo_duo_dou)) && text(R.id.id_num).length() > 0;
            }
        });
    }

    /**
     * Taps start (a paid spin: confirms its cost), checks the request's type and sign, waits until the
     * wheel has stopped.
     */
    private void spin(boolean paid) throws Exception {
        int before = StubServers.calls("addTurntable").size();
        click();
        if (paid) {
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("将消耗50个豆", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
        }
        assertEquals(before + 1, StubServers.calls("addTurntable").size());
        assertEquals(paid ? "2" : "1", lastSpin().getAsJsonObject("params").get("type").getAsString());
        // the sign as the stand-in receives it: MD5 of uid + type + noncestr + salt, 32 lowercase hex digits
        JsonObject params = lastSpin().getAsJsonObject("params");
        assertEquals(md5(params.get("uid").getAsString() + params.get("type").getAsString()
                + params.get("noncestr").getAsString() + "SIGN_SALT_PLACEHOLDER"), params.get("sign").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.settle();
    }

    private void click() throws Exception {
        activity.findViewById(R.id.id_start).performClick();
        TestSupport.settle();
    }

    private JsonObject lastSpin() {
        List<JsonObject> calls = StubServers.calls("addTurntable");
        return calls.get(calls.size() - 1);
    }

    /** Only the row of prize id is highlighted. */
    private void assertChecked(String id) {
        for (DaZhuanPan prize : rows()) {
            if (prize.getID().equals(id)) {
                assertTrue("prize " + id + " highlighted", prize.isIsCheck());
            } else {
                assertFalse("prize " + prize.getID() + " not highlighted", prize.isIsCheck());
            }
        }
    }

    private List<DaZhuanPan> rows() {
        RecyclerView list = activity.findViewById(R.id.rv_jiang);
        return ((DaZhuanPanAdapter) list.getAdapter()).getDatas();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
