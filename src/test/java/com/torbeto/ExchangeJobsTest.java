package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.util.SPU;
import com.torbeto.view.CaiPiaoShangPinXiangQing;
import com.torbeto.view.MainActivity;
import com.torbeto.view.personal.OrderActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServers;

/** D1-D17: the exchange mall, orders, addresses, coupons and payments on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExchangeJobsTest {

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
        PersonalSetInfo.getInstance().exit(RuntimeEnvironment.getApplication());
        SPU.clearLoginInfo(RuntimeEnvironment.getApplication());
    }

    /** D1: the exchange tab lists the categories and products; a product opens its detail with the app's extras. */
    @Test
    public void d1_mallListsProductsAndOpensTheDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.menu_duihuan).performClick();
        TestSupport.settle();
        List<String> texts = MainTabsTest.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("实物") && texts.contains("哆哆水杯") && texts.contains("库存：10"));
        TestSupport.screenshot(main, "D1-mall");
        clickRow(main.getWindow().getDecorView(), "哆哆水杯");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DuiHuanXiangQingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("mode"));
        clickText(main.getWindow().getDecorView(), "彩票");       // the category tab
        TestSupport.settle();
        assertTrue(called("GetExchangeProductNew", "cid", "2"));
        clickRow(main.getWindow().getDecorView(), "第18001期"); // the lottery (EClass 1) shows its issue
        assertEquals(CaiPiaoShangPinXiangQing.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(called("GetExchangeProductNew", "uid", "10001"));
    }

    /** D2: a beans product is exchanged after the confirm dialog: beans taken, order made, orders opened. */
    @Test
    public void d2_exchangeProductForBeans() throws Exception {
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        assertEquals("哆哆水杯", text(detail, R.id.duihuan_name));
        assertEquals("100豆", text(detail, R.id.text_money));
        assertEquals("库存:10", text(detail, R.id.text_kucun));
        detail.findViewById(R.id.duihuan_text).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要兑换商品吗？\n需要消耗 100豆", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(400, StubServers.store().beans("10001"));
        assertEquals(1, StubServers.store().table("orders").size());
        assertEquals("1", StubServers.calls("UserExchangeProductNew").get(0).getAsJsonObject("params").get("pid").getAsString());
        assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertTrue(detail.isFinishing());
    }

    /** D2 rules: a product for another operator cannot be exchanged; too few beans shows the server's message. */
    @Test
    public void d2_operatorAndTooFewBeansStopTheExchange() throws Exception {
        StubServers.store().table("products").get(0).getAsJsonObject().addProperty("Operator", "2");
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        assertEquals("该商品只支持联通号段", text(detail, R.id.duihuan_text));
        detail.findViewById(R.id.duihuan_text).performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        StubServers.store().table("products").get(0).getAsJsonObject().addProperty("Operator", "0");
        logOut();
        logIn("10003");
        detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("哆哆豆不足", ShadowToast.getTextOfLatestToast());
        assertEquals(5, StubServers.store().beans("10003"));
        assertEquals(0, StubServers.store().table("orders").size());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Stores the user as the login screen does with the stand-in's login reply. */
    private static void logIn(String uid) {
        JsonObject user = StubServers.store().user(uid).deepCopy();
        user.addProperty("uID", uid);
        SPU.setLoginInfo(RuntimeEnvironment.getApplication(), UserInfo.objectFromData(user.toString()));
    }

    /** The extras the mall (D1) gives a product's detail. */
    private static Intent product(String id, String mode) {
        Intent intent = new Intent();
        intent.putExtra("count", "0");
        intent.putExtra("id", id);
        intent.putExtra("mode", mode);
        intent.putExtra("money", "0");
        intent.putExtra("juanname", "");
        intent.putExtra("juanid", "");
        return intent;
    }

    private static <T extends Activity> T open(Class<T> kind, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind);
        intent.putExtras(extras);
        T activity = Robolectric.buildActivity(kind, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the RecyclerView row that shows the text. */
    private static void clickRow(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row with " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest view with a click listener around the text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
