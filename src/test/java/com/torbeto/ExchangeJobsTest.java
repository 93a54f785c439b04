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
import com.torbeto.view.LiShiZhongJiangActivity;
import com.torbeto.view.LishiDuiHuanXiangQing;
import com.torbeto.view.MelnoDexCheckStandActivity;
import com.torbeto.view.kajuan.ShiYongkaJuanActivity;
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

    /** D3: the coupon picker lists my usable coupon; picking it fills the detail, which then orders with it. */
    @Test
    public void d3_pickCouponAndExchangeWithIt() throws Exception {
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        detail.findViewById(R.id.youhuiuan_lin).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("id"));
        Activity picker = open(ShiYongkaJuanActivity.class, pick);
        assertTrue(called("UserVisit", "fid", "5"));
        assertTrue(called("GetExchangeProductCard", "uid", "10001"));
        clickText(picker.getWindow().getDecorView(), "满100减10");
        TestSupport.settle();
        assertEquals("1", text(detail, R.id.text_juan));
        assertEquals("抵扣满100减10", text(detail, R.id.xaunze_text));
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        JsonObject call = StubServers.calls("UserExchangeProductCard").get(0).getAsJsonObject("params");
        assertEquals("1", call.get("cid").getAsString());
        assertEquals(410, StubServers.store().beans("10001"));
        assertEquals("2", StubServers.store().table("cards").get(0).getAsJsonObject().get("CardState").getAsString());
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MelnoDexCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order(0).get("ID").getAsString(), pay.getStringExtra("orderId"));
    }

    /** D4: the lottery is bought for beans (my numbers still "?"), then "查询" opens my ticket's order. */
    @Test
    public void d4_buyLotteryAndLookUpMyTicket() throws Exception {
        CaiPiaoShangPinXiangQing lottery = open(CaiPiaoShangPinXiangQing.class, product("3", "2"));
        assertEquals("大乐透", text(lottery, R.id.duihuan_name));
        assertEquals("20豆", text(lottery, R.id.text_money));
        lottery.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertEquals(OrderActivity.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(480, StubServers.store().beans("10001"));
        assertEquals("3", StubServers.calls("UserExchangeProduct").get(0).getAsJsonObject("params").get("pid").getAsString());

        lottery = open(CaiPiaoShangPinXiangQing.class, product("3", "2"));
        lottery.findViewById(R.id.seath_text).performClick();
        TestSupport.settle();
        Intent ticket = shadowOf(lottery).getNextStartedActivity();
        assertEquals(LishiDuiHuanXiangQing.class.getName(), ticket.getComponent().getClassName());
        assertEquals(order(0).get("ID").getAsString(), ticket.getStringExtra("cId"));
    }

    /** D5 (the app's rule): Alipay answers "not paid", so the order stays waiting for payment; the cashier closes. */
    @Test
    public void d5_cashierAlipayNotPaidLeavesTheOrderUnpaid() throws Exception {
        JsonObject order = addOrder("双色球一注", "1", "1");
        MelnoDexCheckStandActivity cashier = open(MelnoDexCheckStandActivity.class, pay(order));
        assertEquals("需支付:￥2", text(cashier, R.id.text_money));
        cashier.findViewById(R.id.melnodex_money).performClick();
        TestSupport.settle();
        JsonObject call = StubServers.calls("BuyExchangeProduct").get(0).getAsJsonObject("params");
        assertEquals(order.get("ID").getAsString(), call.get("id").getAsString());
        assertEquals("1", call.get("type").getAsString());
        assertTrue(cashier.isFinishing());
        assertEquals("1", order.get("State").getAsString());
        assertEquals("0", StubServers.store().table("payments").get(0).getAsJsonObject().get("State").getAsString());
    }

    /** D6: my orders by tab; an order is cancelled after the confirm (beans back); "去付款" opens the cashier. */
    @Test
    public void d6_ordersByStatusCancelAndPay() throws Exception {
        JsonObject done = addOrder("哆哆水杯", "2", "4");
        JsonObject unpaid = addOrder("双色球一注", "1", "1");
        OrderActivity orders = open(OrderActivity.class, new Intent());
        List<String> texts = MainTabsTest.texts(orders.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("哆哆水杯") && texts.contains("已完成")
                && texts.contains("双色球一注") && texts.contains("待兑换") && texts.contains("消费2元"));
        TestSupport.screenshot(orders, "D6-orders");
        clickText(orders.getWindow().getDecorView(), "待兑换");
        TestSupport.settle();
        assertTrue(called("GetExchangeUserNew", "type", "1"));
        texts = MainTabsTest.texts(orders.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球一注") && !texts.contains("哆哆水杯"));

        View row = row(orders.getWindow().getDecorView(), "双色球一注");
        row.findViewById(R.id.go_fu_kuan).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(MelnoDexCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.get("ID").getAsString(), pay.getStringExtra("orderId"));

        row.findViewById(R.id.text_un).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        assertEquals(unpaid.get("ID").getAsString(),
                StubServers.calls("ReExchangeProduct").get(0).getAsJsonObject("params").get("fid").getAsString());
        assertEquals("5", unpaid.get("State").getAsString());
        assertEquals("4", done.get("State").getAsString());
    }

    /** D7: an order's details (lottery numbers and draw), cancelling it, and "我的彩票" to the draw history. */
    @Test
    public void d7_orderDetailsShowTheTicketAndCancel() throws Exception {
        JsonObject order = addOrder("大乐透", "1", "4");
        order.addProperty("eTel", "01,02,03,04,05,06,07");
        order.addProperty("WinNum", "01,02,03,04,05,11,12");
        Intent extras = new Intent();
        extras.putExtra("cId", order.get("ID").getAsString());
        LishiDuiHuanXiangQing detail = open(LishiDuiHuanXiangQing.class, extras);
        assertEquals("已出票", text(detail, R.id.tv_state));
        assertEquals("大乐透", text(detail, R.id.name));
        List<String> texts = MainTabsTest.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("07") && texts.contains("12") && texts.contains("已开奖"));
        TestSupport.screenshot(detail, "D7-order");
        detail.findViewById(R.id.my_caipiao).performClick();
        assertEquals(LiShiZhongJiangActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        assertEquals("5", order.get("State").getAsString());
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** An order of user 10001 in the stand-in's store (as its exchange calls make them). */
    private static JsonObject addOrder(String name, String mode, String state) {
        JsonObject o = new JsonObject();
        String[][] kv = {{"ID", "9" + StubServers.store().table("orders").size()}, {"uid", "10001"}, {"pid", "1"},
                {"OrderID", "SO2018000" + StubServers.store().table("orders").size()}, {"Name", name},
                {"eClass", "大乐透".equals(name) ? "1" : "2"}, {"eSImage", "ProductImg/1.png"},
                {"Dou", "1".equals(mode) ? "0" : "100"}, {"Money", "1".equals(mode) ? "2" : "0"}, {"CardMoney", "0"},
                {"TotalMoney", "2"}, {"IsPay", "0"}, {"Mode", mode}, {"State", state}, {"eAddress", ""},
                {"eTel", "13800000001"}, {"eNote", ""}, {"WinNum", ""}, {"AddTime", "2018-03-01 10:00:00"}};
        for (String[] p : kv) {
            o.addProperty(p[0], p[1]);
        }
        StubServers.store().table("orders").add(o);
        return o;
    }

    private static JsonObject order(int i) {
        return StubServers.store().table("orders").get(i).getAsJsonObject();
    }

    /** The extras the orders screen gives the cashier. */
    private static Intent pay(JsonObject order) {
        Intent intent = new Intent();
        intent.putExtra("orderId", order.get("ID").getAsString());
        intent.putExtra("money", order.get("Money").getAsString());
        return intent;
    }

    /** The RecyclerView row that shows the text. */
    private static View row(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row with " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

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
        row(root, text).performClick();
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
