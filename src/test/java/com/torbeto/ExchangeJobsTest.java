/*
 * Drives the exchange, order, address, coupon and payment screens under Robolectric against
 * StubServers, which keeps data tables and a log of calls. Each test starts from a reset store
 * with user 10001 logged in, and logs out afterwards. A test opens screens with open(), taps rows
 * and texts found by their exact visible text and settles pending work. It then checks shown
 * texts, the next started intent, toasts, recorded call parameters and store rows. Rows that
 * addOrder and addAddress return are the store's own objects, so their fields show what the server
 * changed.
 */
package com.torbeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayForTests;
import com.google.gson.JsonObject;
import com.torbeto.ceshi.DuiHuanXiangQingActivity;
import com.torbeto.fragment.duihuan.PendingFragment;
import com.torbeto.view.AddAddressActivity;
import com.torbeto.view.AddressActivity;
import com.torbeto.view.CaiPiaoShangPinXiangQing;
import com.torbeto.view.DiZhiXuanZeActivity;
import com.torbeto.view.JingXiGouActivity;
import com.torbeto.view.LiShiZhongJiangActivity;
import com.torbeto.view.LishiDuiHuanXiangQing;
import com.torbeto.view.MainActivity;
import com.torbeto.view.MelnoDexCheckStandActivity;
import com.torbeto.view.TongGaoActivity;
import com.torbeto.view.kajuan.KaJuanActivity;
import com.torbeto.view.kajuan.ShiYongkaJuanActivity;
import com.torbeto.view.personal.KaJuanXiangQing;
import com.torbeto.view.personal.OrderActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.wxapi.WXEntryActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServers;

/** D1-D17: the exchange mall, orders, addresses, coupons and payments on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExchangeJobsTest {

    @BeforeClass
    public static void standIn() {
        // Started once for the class; each test's data comes from reset in seed.
        StubServers.start();
    }

    @Before
    public void seed() {
        // Reset before logging in, so every test sees the same tables and an empty call log;
        // balances such as 500 beans for 10001 depend on it.
        StubServers.reset();
        // Tests that need another user call logOut before logIn, as d2 and d16 do.
        logIn("10001");
    }

    @After
    public void logOut() {
        // Clears the stored user so the next test's login starts from nothing.
        TestSupport.logOut(RuntimeEnvironment.getApplication());
    }

    /** D1: the exchange tab lists the categories and products; a product opens its detail with the app's extras. */
    @Test
    public void d1_mallListsProductsAndOpensTheDetail() throws Exception {
        // setup takes the activity through create, start and resume; settle then lets the replies
        // arrive and be shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.menu_duihuan).performClick();
        TestSupport.settle();
        List<String> texts = MainTabsTest.texts(main.getWindow().getDecorView());
        // The text list is the failure message, so a miss shows everything that was on screen.
        assertTrue(texts.toString(), texts.contains("实物") && texts.contains("哆哆水杯") && texts.contains("库存：10"));
        TestSupport.screenshot(main, "D1-mall");
        clickRow(main.getWindow().getDecorView(), "哆哆水杯");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DuiHuanXiangQingActivity.class.getName(), next.getComponent().getClassName());
        // The mall passes mode "2"; d2 and d4 open details without it, as a banner does.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("mode"));
        clickText(main.getWindow().getDecorView(), "彩票");       // the category tab
        TestSupport.settle();
        // Picking a category reloads the product list for that category id.
        assertTrue(called("GetExchangeProductNew", "cid", "2"));
        clickRow(main.getWindow().getDecorView(), "第18001期"); // the lottery (EClass 1) shows its issue
        assertEquals(CaiPiaoShangPinXiangQing.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The lottery row's tap must come from a list loaded for the logged-in user.
        assertTrue(called("GetExchangeProductNew", "uid", "10001"));
    }

    /** D2: a beans product is exchanged after the confirm dialog: beans taken, order made, orders opened. */
    @Test
    public void d2_exchangeProductForBeans() throws Exception {
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "")); // no mode, as a banner opens it
        assertEquals("哆哆水杯", text(detail, R.id.duihuan_name));
        assertEquals("100豆", text(detail, R.id.text_money));
        assertEquals("库存:10", text(detail, R.id.text_kucun));
        detail.findViewById(R.id.duihuan_text).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm names the product's price, 100 beans.
        assertEquals("确定要兑换商品吗？\n需要消耗 100豆", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // User 10001 starts with 500 beans; 500 - 100 = 400.
        assertEquals(400, StubServers.store().beans("10001"));
        assertEquals(1, StubServers.store().table("orders").size());
        // calls lists the recorded calls in order, so get(0) is the first exchange call.
        assertEquals("1", StubServers.calls("UserExchangeProductNew").get(0).getAsJsonObject("params").get("pid").getAsString());
        assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("兑换成功"));
        // The detail closes itself after opening the orders screen.
        assertTrue(detail.isFinishing());
    }

    /** D2 rules: a product for another operator cannot be exchanged; too few beans shows the server's message. */
    @Test
    public void d2_operatorAndTooFewBeansStopTheExchange() throws Exception {
        // Changing the store row changes what the next detail load receives.
        StubServers.store().table("products").get(0).getAsJsonObject().addProperty("Operator", "2");
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        assertEquals("该商品只支持联通号段", text(detail, R.id.duihuan_text));
        detail.findViewById(R.id.duihuan_text).performClick();
        // Robolectric clears its dialog record between tests, so null here means this tap showed
        // no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        StubServers.store().table("products").get(0).getAsJsonObject().addProperty("Operator", "0");
        logOut();
        // User 10003 holds 5 beans, as the unchanged balance below shows.
        logIn("10003");
        detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("哆哆豆不足", ShadowToast.getTextOfLatestToast());
        assertEquals(5, StubServers.store().beans("10003"));
        assertEquals(0, StubServers.store().table("orders").size());
        // A refused exchange starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Product 4 reaches a further dialog after the confirm instead of ordering.
        detail = open(DuiHuanXiangQingActivity.class, product("4", "2"));    // it needs a postage coupon
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        AlertDialog postage = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(postage).getMessage().toString().contains("需要兑换一张邮费券"));
        postage.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("79", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
    }

    /** D3: the coupon picker lists my usable coupon; picking it fills the detail, which then orders with it. */
    @Test
    public void d3_pickCouponAndExchangeWithIt() throws Exception {
        // The order total is raised so that coupons with a 200 threshold become usable.
        StubServers.store().table("products").get(0).getAsJsonObject().addProperty("TotalMoney", "250"); // 100 beans
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("1", "2"));
        detail.findViewById(R.id.youhuiuan_lin).performClick();
        // The picker is told which product the coupon is for.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("id"));
        // open copies the picker intent's extras into a fresh intent aimed at the picker.
        Activity picker = open(ShiYongkaJuanActivity.class, pick);
        assertNotNull(find(page(picker, 0), "满200减20"));                    // 可用: 250 yuan reach 200, 100 beans don't
        assertTrue(called("UserVisit", "fid", "5"));
        assertTrue(called("GetExchangeProductCard", "uid", "10001"));
        // The picked coupon reaches the detail only after settle, as the following asserts show.
        clickText(picker.getWindow().getDecorView(), "满100减10");
        TestSupport.settle();
        assertEquals("1", text(detail, R.id.text_juan));
        assertEquals("抵扣满100减10", text(detail, R.id.xaunze_text));
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        JsonObject call = StubServers.calls("UserExchangeProductCard").get(0).getAsJsonObject("params");
        assertEquals("1", call.get("cid").getAsString());
        // 100 beans less the coupon's 10 is 90; 500 - 90 = 410.
        assertEquals(410, StubServers.store().beans("10001"));
        // The used card's state moves to "2".
        assertEquals("2", StubServers.store().table("cards").get(0).getAsJsonObject().get("CardState").getAsString());
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(MelnoDexCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        // With a coupon the exchange goes on to the cashier, carrying the new order's ID.
        assertEquals(order(0).get("ID").getAsString(), pay.getStringExtra("orderId"));
    }

    /** D4: the lottery is bought for beans (my numbers still "?"), then "查询" opens my ticket's order. */
    @Test
    public void d4_buyLotteryAndLookUpMyTicket() throws Exception {
        CaiPiaoShangPinXiangQing lottery = open(CaiPiaoShangPinXiangQing.class, product("3", null)); // no mode, as a banner opens it
        assertEquals("大乐透", text(lottery, R.id.duihuan_name));
        assertEquals("20豆", text(lottery, R.id.text_money));
        lottery.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertEquals(OrderActivity.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
        // The lottery costs 20 beans; 500 - 20 = 480.
        assertEquals(480, StubServers.store().beans("10001"));
        assertEquals("3", StubServers.calls("UserExchangeProduct").get(0).getAsJsonObject("params").get("pid").getAsString());

        // Reopened with mode "2", the detail now finds this issue already exchanged.
        lottery = open(CaiPiaoShangPinXiangQing.class, product("3", "2"));
        assertEquals("本期已兑换", text(lottery, R.id.duihuan_text));
        // The first two characters of the stored eTel appear as the first of my numbers.
        assertEquals(order(0).get("eTel").getAsString().substring(0, 2), text(lottery, R.id.me_1));
        lottery.findViewById(R.id.seath_text).performClick();
        TestSupport.settle();
        Intent ticket = shadowOf(lottery).getNextStartedActivity();
        assertEquals(LishiDuiHuanXiangQing.class.getName(), ticket.getComponent().getClassName());
        // The ticket's detail is opened by the order's ID in cId.
        assertEquals(order(0).get("ID").getAsString(), ticket.getStringExtra("cId"));
    }

    /** D4: a row of the pending orders list opens the detail of that row's order. */
    @Test
    public void d4_pendingOrderRowOpensThatOrder() throws Exception {
        JsonObject order = addOrder("双色球一注", "1", "1");
        OrderActivity host = open(OrderActivity.class, new Intent());
        // commitNow attaches the fragment at once, so settle can run its load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PendingFragment.getInstance()).commitNow();
        TestSupport.settle();
        // Drains the intents started while the screen loaded, so the next one read is the row's.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // only what the row opens is looked at
        }
        RecyclerView list = host.findViewById(R.id.pendingfragment_recy);
        // Position 0 has a view holder only because settle let the list lay out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(order.get("ID").getAsString(), shadowOf(host).getNextStartedActivity().getStringExtra("cId"));
    }

    /** D5 (the app's rule): Alipay answers "not paid", so the order stays waiting for payment; the cashier closes. */
    @Test
    public void d5_cashierAlipayNotPaidLeavesTheOrderUnpaid() throws Exception {
        JsonObject order = addOrder("双色球一注", "1", "1");
        MelnoDexCheckStandActivity cashier = open(MelnoDexCheckStandActivity.class, pay(order));
        // A mode "1" order from addOrder has Money "2", which the cashier shows.
        assertEquals("需支付:￥2", text(cashier, R.id.text_money));
        cashier.findViewById(R.id.melnodex_money).performClick();
        TestSupport.settle();
        JsonObject call = StubServers.calls("BuyExchangeProduct").get(0).getAsJsonObject("params");
        assertEquals(order.get("ID").getAsString(), call.get("id").getAsString());
        // type "1" is sent for Alipay and "2" for WeChat Pay, as below.
        assertEquals("1", call.get("type").getAsString());
        assertTrue(cashier.isFinishing());
        // The order object is the store's own, so an unchanged State means the server kept it
        // unpaid.
        assertEquals("1", order.get("State").getAsString());
        // The payment record exists but stays at state "0".
        assertEquals("0", StubServers.store().table("payments").get(0).getAsJsonObject().get("State").getAsString());

        // WeChat Pay: the prepay order goes to the WeChat SDK (no WeChat here: nothing comes back); still unpaid
        cashier = open(MelnoDexCheckStandActivity.class, pay(order));
        cashier.findViewById(R.id.rl_jingxigou_weixinpay).performClick();
        // Runs the tap's posted work so WeChat Pay is the chosen method before paying.
        shadowOf(Looper.getMainLooper()).idle();
        cashier.findViewById(R.id.melnodex_money).performClick();
        TestSupport.settle();
        assertEquals("2", StubServers.calls("BuyExchangeProduct").get(1).getAsJsonObject("params").get("type").getAsString());
        assertEquals("1", order.get("State").getAsString());

        // State "5" is the state a cancel gives an order (d6), and the cashier refuses it.
        order.addProperty("State", "5");
        open(MelnoDexCheckStandActivity.class, pay(order)).findViewById(R.id.melnodex_money).performClick();
        TestSupport.settle();
        assertEquals("订单不能支付", ShadowToast.getTextOfLatestToast());
    }

    /** D6: my orders by tab; an order is cancelled after the confirm (beans back); "去付款" opens the cashier. */
    @Test
    public void d6_ordersByStatusCancelAndPay() throws Exception {
        // One finished beans order and one unpaid money order, so the tabs have something to tell
        // apart.
        JsonObject done = addOrder("哆哆水杯", "2", "4");
        JsonObject unpaid = addOrder("双色球一注", "1", "1");
        OrderActivity orders = open(OrderActivity.class, new Intent());
        List<String> texts = MainTabsTest.texts(orders.getWindow().getDecorView());
        // "消费2元" comes from the unpaid order's Money of 2.
        assertTrue(texts.toString(), texts.contains("哆哆水杯") && texts.contains("已完成")
                && texts.contains("双色球一注") && texts.contains("待兑换") && texts.contains("消费2元"));
        TestSupport.screenshot(orders, "D6-orders");
        // The tab is found by its title under tl_2 and loads type 1 orders.
        clickText(orders.findViewById(R.id.tl_2), "待兑换");
        TestSupport.settle();
        assertTrue(called("GetExchangeUserNew", "type", "1"));
        texts = MainTabsTest.texts(orders.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球一注") && !texts.contains("哆哆水杯"));

        // row climbs from the text to the RecyclerView row, whose buttons are then tapped.
        View row = row(orders.getWindow().getDecorView(), "双色球一注");
        row.findViewById(R.id.go_fu_kuan).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(MelnoDexCheckStandActivity.class.getName(), pay.getComponent().getClassName());
        // "去付款" carries the order's ID to the cashier.
        assertEquals(unpaid.get("ID").getAsString(), pay.getStringExtra("orderId"));

        row.findViewById(R.id.text_un).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        assertEquals(unpaid.get("ID").getAsString(),
                StubServers.calls("ReExchangeProduct").get(0).getAsJsonObject("params").get("fid").getAsString());
        assertEquals("5", unpaid.get("State").getAsString());
        // Only the cancelled order changes state.
        assertEquals("4", done.get("State").getAsString());
    }

    /** D7: an order's details (lottery numbers and draw), cancelling it, and "我的彩票" to the draw history. */
    @Test
    public void d7_orderDetailsShowTheTicketAndCancel() throws Exception {
        JsonObject order = addOrder("大乐透", "1", "4");
        // eTel here holds the ticket's numbers and WinNum the draw, so the detail shows both.
        order.addProperty("eTel", "01,02,03,04,05,06,07");
        order.addProperty("WinNum", "01,02,03,04,05,11,12");
        Intent extras = new Intent();
        extras.putExtra("cId", order.get("ID").getAsString());
        LishiDuiHuanXiangQing detail = open(LishiDuiHuanXiangQing.class, extras);
        assertEquals("已出票", text(detail, R.id.tv_state));
        assertEquals("大乐透", text(detail, R.id.name));
        List<String> texts = MainTabsTest.texts(detail.getWindow().getDecorView());
        // "07" is the ticket's last number and "12" the draw's last.
        assertTrue(texts.toString(), texts.contains("07") && texts.contains("12") && texts.contains("已开奖"));
        TestSupport.screenshot(detail, "D7-order");
        detail.findViewById(R.id.my_caipiao).performClick();
        assertEquals(LiShiZhongJiangActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());


        // The same extras are reused with cId overwritten for the second order.
        JsonObject unpaid = addOrder("双色球一注", "1", "1");
        extras.putExtra("cId", unpaid.get("ID").getAsString());
        detail = open(LishiDuiHuanXiangQing.class, extras);
        assertEquals("待兑换", text(detail, R.id.tv_state));
        // The button bar with cancel shows for an unpaid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_btn_bar).getVisibility());
        detail.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        assertEquals("5", unpaid.get("State").getAsString());
        // The detail closes after a successful cancel.
        assertTrue(detail.isFinishing());
    }

    /** D8: the draw history lists the draws with their numbers; a draw opens its announcement. */
    @Test
    public void d8_drawHistoryOpensTheAnnouncement() throws Exception {
        LiShiZhongJiangActivity history = open(LiShiZhongJiangActivity.class, new Intent());
        List<String> texts = MainTabsTest.texts(history.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("双色球 第2018001期") && texts.contains("07"));
        // The list asks for page 1 first.
        assertTrue(called("GetLottoResults", "pageindex", "1"));
        clickRow(history.getWindow().getDecorView(), "双色球 第2018001期");
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(TongGaoActivity.class.getName(), next.getComponent().getClassName());
        // The draw opens its announcement by the draw's id.
        assertEquals("1", next.getStringExtra("id"));
        WebView notice = open(TongGaoActivity.class, next).findViewById(R.id.web_view);
        // The announcement page renders its text with loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("第2018001期开奖号码"));
    }

    /** D9: my addresses: set one as default, then delete one (the list follows the stand-in). */
    @Test
    public void d9_addressesSetDefaultAndDelete() throws Exception {
        // State "1" marks the default address, "0" the others.
        JsonObject home = addAddress("张三", "1");
        JsonObject work = addAddress("李四", "0");
        AddressActivity addresses = open(AddressActivity.class, new Intent());
        View decor = addresses.getWindow().getDecorView();
        assertTrue(MainTabsTest.texts(decor).containsAll(Arrays.asList("张三", "李四", "默认地址", "设置为默认")));
        row(decor, "李四").findViewById(R.id.item_moren).performClick();
        TestSupport.settle();
        // Setting one default clears the other, so only one address stays default.
        assertEquals("1", work.get("State").getAsString());
        assertEquals("0", home.get("State").getAsString());
        // UpdateAddress receives the address's ID under the uid key.
        assertEquals(work.get("ID").getAsString(),
                StubServers.calls("UpdateAddress").get(0).getAsJsonObject("params").get("uid").getAsString());

        // This screen builds a support-library AlertDialog, so it is found through ShadowDialog
        // and cast, unlike the framework dialogs elsewhere.
        row(decor, "张三").findViewById(R.id.item_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The store loses the row, and the shown list below follows it.
        assertEquals(1, StubServers.store().table("addresses").size());
        List<String> texts = MainTabsTest.texts(decor);
        assertTrue(texts.toString(), texts.contains("李四") && !texts.contains("张三"));
        TestSupport.screenshot(addresses, "D9-addresses");
    }

    /** D10: a new address with the three-level region picker; the list reloads on the posted event. */
    @Test
    public void d10_addAddressWithRegionPicker() throws Exception {
        AddressActivity addresses = open(AddressActivity.class, new Intent());
        addresses.findViewById(R.id.right_btn).performClick();
        // The add screen is opened with the intent the list screen started.
        AddAddressActivity add = open(AddAddressActivity.class, shadowOf(addresses).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.et_name)).setText("王五");
        ((TextView) add.findViewById(R.id.et_address_detail)).setText("测试路1号");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13800000009");
        add.findViewById(R.id.ll_area).performClick();
        TestSupport.settle();
        // The region picker is a DialogFragment found by its tag; its rows live in the dialog's
        // own window.
        View picker = ((DialogFragment) add.getSupportFragmentManager()
                .findFragmentByTag("AreaDialogFragment")).getDialog().getWindow().getDecorView();
        // Province, then city, then district; each tap loads the next level, so settle must follow
        // every one.
        for (String region : new String[]{"北京市", "北京市", "东城区"}) {
            clickRow(picker, region);
            TestSupport.settle();
        }
        // The chosen names are joined without separators.
        assertEquals("北京市北京市东城区", text(add, R.id.tv_area));
        add.findViewById(R.id.right_btn).performClick();
        TestSupport.settle();
        assertTrue(ShadowToast.showedToast("添加成功"));
        assertTrue(add.isFinishing());
        JsonObject stored = StubServers.store().table("addresses").get(0).getAsJsonObject();
        assertEquals("王五", stored.get("Consignee").getAsString());
        // The stored sArea is the code of the last picked level.
        assertEquals("110101", stored.get("sArea").getAsString());
        // The district list was requested with the picked city as its parent.
        assertTrue(called("GetCityAddress", "parentid", "110100"));
        // Waits until the list screen has reloaded and shows the new consignee.
        TestSupport.settle(() -> MainTabsTest.texts(addresses.getWindow().getDecorView()).contains("王五"));
    }

    /** D10 rule: an address without a region is refused on the device, nothing is sent. */
    @Test
    public void d10_incompleteAddressIsRefused() throws Exception {
        // Name and detail are filled, but region and phone are left empty.
        AddAddressActivity add = open(AddAddressActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.et_name)).setText("王五");
        ((TextView) add.findViewById(R.id.et_address_detail)).setText("测试路1号");
        add.findViewById(R.id.right_btn).performClick();
        TestSupport.settle();
        assertEquals("填写不完整", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the device, so no AddAddress call was recorded.
        assertEquals(0, StubServers.calls("AddAddress").size());
    }

    /** D11 (and D2's postage product 79): the address chosen during an exchange goes with the order. */
    @Test
    public void d11_chooseDeliveryAddressForAnExchange() throws Exception {
        addAddress("张三", "0");
        // deepCopy keeps the new product from sharing fields with product 1.
        JsonObject postage = StubServers.store().table("products").get(0).getAsJsonObject().deepCopy();
        postage.addProperty("ID", "79");
        postage.addProperty("Name", "邮费券");
        StubServers.store().table("products").add(postage);
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, product("79", "2"));
        // The placeholder shows while no address has been chosen.
        assertEquals("请输入你的收货地址", text(detail, R.id.tv_xiangqingdizhi));
        detail.findViewById(R.id.lin_dizhiguanli).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        // type "1" asks the chooser to return the address rather than manage the list.
        assertEquals("1", choose.getStringExtra("type"));
        DiZhiXuanZeActivity chooser = open(DiZhiXuanZeActivity.class, choose);
        row(chooser.getWindow().getDecorView(), "张三").findViewById(R.id.ll_column01).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser finishes with result code 100; receiveResult hands its result intent to the
        // detail as if it had come back.
        assertEquals(100, shadowOf(chooser).getResultCode());
        shadowOf(detail).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("张三  13800000008", text(detail, R.id.tv_shoujihao));
        detail.findViewById(R.id.duihuan_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The order address is sPCA, Address, Consignee and Tel joined by spaces, and it is stored
        // on the order as sent.
        assertEquals("北京市北京市东城区 测试路1号 张三 13800000008",
                StubServers.calls("UserExchangeProductNew").get(0).getAsJsonObject("params").get("address").getAsString());
        assertEquals("北京市北京市东城区 测试路1号 张三 13800000008", order(0).get("eAddress").getAsString());
    }

    /** D12: my coupons by tab, the coupon badge cleared, the rules panel, and "使用" to the coupon's products. */
    @Test
    public void d12_myCouponsTabsRulesAndUse() throws Exception {
        // final because the settle lambda below reads it.
        final KaJuanActivity coupons = open(KaJuanActivity.class, new Intent());
        View decor = coupons.getWindow().getDecorView();
        assertTrue(MainTabsTest.texts(decor).containsAll(Arrays.asList("满100减10", "满100元可用")));
        assertTrue(called("GetMyCardVoucher", "type", "1"));
        assertTrue(called("UserVisit", "fid", "5"));
        // Opening the coupons sends this broadcast first among the application's broadcasts.
        assertEquals("DUODUOKAQUAN", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        clickText(coupons.findViewById(R.id.tl_2), "已过期");
        TestSupport.settle();
        // The "已过期" tab loads type 3.
        assertTrue(called("GetMyCardVoucher", "type", "3"));
        // page 2 is the expired tab's page, read from the pager's adapter.
        assertNotNull(find(page(coupons, 2), "满30减3"));                       // its EndDate has passed

        // The rules arrive later, so the private field is read by reflection until it is filled.
        final Field rules = KaJuanActivity.class.getDeclaredField("guize");
        rules.setAccessible(true);
        TestSupport.settle(() -> !"".equals(rules.get(coupons)));      // the rules come by Retrofit
        coupons.findViewById(R.id.right_btn).performClick();
        TestSupport.settle();
        View panel = ((DialogFragment) coupons.getSupportFragmentManager()
                .findFragmentByTag("PanelDialogFragment")).getView();
        // Only once the rules are in does the right button open the panel with its title.
        assertEquals("哆哆券规则", ((TextView) panel.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(called("GetAgreement", "type", "3"));

        // Back on the unused tab, the coupon row with its "使用" button is shown again.
        clickText(coupons.findViewById(R.id.tl_2), "未使用");
        row(decor, "满100减10").findViewById(R.id.tv_shiyong).performClick();
        Intent use = shadowOf(coupons).getNextStartedActivity();
        assertEquals(KaJuanXiangQing.class.getName(), use.getComponent().getClassName());
        assertEquals("1", use.getStringExtra("juanid"));
        assertEquals("满100减10", use.getStringExtra("juanname"));
        // The coupon's ID, name and value go along as extras.
        assertEquals("10", use.getStringExtra("moneym"));
    }

    /** D13: a coupon is given to a WeChat friend: confirm, GiveCard, then the WeChat share of the link. */
    @Test
    public void d13_giveCouponToWeChatFriend() throws Exception {
        JsonObject card = StubServers.store().table("cards").get(0).getAsJsonObject();
        // IsGive "1" makes the coupon giftable, so its row offers the give button.
        card.addProperty("IsGive", "1");
        KaJuanActivity coupons = open(KaJuanActivity.class, new Intent());
        row(coupons.getWindow().getDecorView(), "满100减10").findViewById(R.id.tv_zengsong).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("赠送哆哆券给微信好友\n确定要赠送此哆哆券吗?\n ", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("1", StubServers.calls("GiveCard").get(0).getAsJsonObject("params").get("fid").getAsString());
        // A given card's state becomes "3", the state d14 starts from.
        assertEquals("3", card.get("CardState").getAsString());
        Intent share = shadowOf(coupons).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        // way 0 and the title and link go to the WeChat share screen.
        assertEquals(0, share.getIntExtra("way", -1));
        assertEquals("送你一张卡券", share.getStringExtra("title"));
        assertEquals("http://share.example/Card/Index?cid=1", share.getStringExtra("Url"));
    }

    /** D14: a coupon being given is listed in the usage records and withdrawn after the confirm. */
    @Test
    public void d14_withdrawGivenCoupon() throws Exception {
        JsonObject card = StubServers.store().table("cards").get(0).getAsJsonObject();
        // State "3" puts the card under the usage records as being given.
        card.addProperty("CardState", "3");
        KaJuanActivity coupons = open(KaJuanActivity.class, new Intent());
        clickText(coupons.findViewById(R.id.tl_2), "使用记录");
        TestSupport.settle();
        View row = row(coupons.getWindow().getDecorView(), "赠送中");
        row.findViewById(R.id.tv_chehui).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("撤回此哆哆券好友将无法获得\n确定要将此哆哆券撤回吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("1", StubServers.calls("GiveCardRe").get(0).getAsJsonObject("params").get("fid").getAsString());
        // Withdrawing puts the card back to state "1" and reloads the records (type 2).
        assertEquals("1", card.get("CardState").getAsString());
        assertTrue(called("GetMyCardVoucher", "type", "2"));
    }

    /** D15: a coupon's products by category; a product opens its exchange with the coupon chosen. */
    @Test
    public void d15_couponProductsOpenTheExchangeWithTheCoupon() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("cid", "1");
        extras.putExtra("juanid", "1");
        extras.putExtra("juanname", "满100减10");
        extras.putExtra("moneym", "10");
        // These are the extras the coupon list sends with "使用".
        KaJuanXiangQing products = open(KaJuanXiangQing.class, extras);
        View decor = products.getWindow().getDecorView();
        assertTrue(MainTabsTest.texts(decor).containsAll(Arrays.asList("全部", "实物", "哆哆水杯")));
        assertTrue(called("GetExchangeProductByCard", "cid", "1"));
        // Products that take no coupon are left out of the list.
        assertNull(find(decor, "双色球一注"));                                  // it takes no coupon
        clickRow(decor, "哆哆水杯");
        Intent next = shadowOf(products).getNextStartedActivity();
        // The product carries the coupon's ID on to its exchange detail.
        assertEquals("1", next.getStringExtra("juanid"));
        DuiHuanXiangQingActivity detail = open(DuiHuanXiangQingActivity.class, next);
        assertEquals("1", text(detail, R.id.text_juan));
        assertEquals("满100减10", text(detail, R.id.xaunze_text));
        // The detail shows the coupon as chosen, with its value of 10.
        assertEquals("10", text(detail, R.id.youhui_money));
    }

    /** D16: data packages for the bound phone's operator; the chosen one is exchanged for beans. */
    @Test
    public void d16_exchangeBeansForMobileData() throws Exception {
        // exchangePage selects the exchange page of the personal screen.
        PersonalSSPageActivity page = open(PersonalSSPageActivity.class, exchangePage());
        View decor = page.getWindow().getDecorView();
        assertEquals("500", text(page, R.id.duihuan_dou));
        // The operator comes from the bound phone, and the packages are requested for type 1.
        assertEquals("中国移动", text(page, R.id.duihuan_yunyingshang));
        assertTrue(called("GetFlowProduct", "type", "1"));
        clickRow(decor, "30M");
        // Choosing 30M sets the price to 250.
        assertEquals("250", text(page, R.id.duihuan_num));
        page.findViewById(R.id.duihuan_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要花费250哆哆豆兑换流量？\n同一流量数额每月仅可兑换一次！", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        JsonObject call = StubServers.calls("UserExChange").get(0).getAsJsonObject("params");
        // The chosen package's id goes as oid and the bound phone as tel.
        assertEquals("2", call.get("oid").getAsString());
        assertEquals("13800000001", call.get("tel").getAsString());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 500 - 250 = 250, and the page shows the new balance without a reopen.
        assertEquals(250, StubServers.store().beans("10001"));
        assertEquals("250", text(page, R.id.duihuan_dou));
        TestSupport.screenshot(page, "D16-flow");
        // Packages of other operators are not listed.
        assertNull(find(decor, "20M"));                                         // China Unicom's
        page = open(PersonalSSPageActivity.class, exchangePage());
        // The package already taken this month comes back disabled.
        assertTrue(!row(page.getWindow().getDecorView(), "30M").isEnabled());   // once a month
    }

    /** D16: exchange pressed before the balance has arrived fetches the balance again; nothing is exchanged. */
    @Test
    public void d16_submitBeforeTheBalanceArrives() throws Exception {
        // Built by hand because open() settles before returning, and here the tap must come first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSSPageActivity.class).putExtras(exchangePage());
        PersonalSSPageActivity page;
        synchronized (StubServers.store()) { // the stand-in answers only after the tap
            // Created and tapped while the store's monitor is held.
            page = Robolectric.buildActivity(PersonalSSPageActivity.class, intent).setup().get();
            page.findViewById(R.id.duihuan_submit).performClick();
        }
        TestSupport.settle();
        // Once released, the balance request is answered and shows 500, but no exchange was sent.
        assertEquals("500", text(page, R.id.duihuan_dou));
        assertEquals(0, StubServers.calls("UserExChange").size());
    }

    /** D16 rule: with too few beans the exchange is not sent; the user is offered to buy the difference (D17). */
    @Test
    public void d16_tooFewBeansOffersToBuyTheDifference() throws Exception {
        logOut();
        // User 10003, with 5 beans, cannot pay for the package.
        logIn("10003");
        PersonalSSPageActivity page = open(PersonalSSPageActivity.class, exchangePage());
        page.findViewById(R.id.duihuan_submit).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("哆哆豆余额不足，是否立即购买？", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(page).getNextStartedActivity();
        assertEquals(JingXiGouActivity.class.getName(), buy.getComponent().getClassName());
        // The top-up screen is told how many beans are missing.
        assertEquals("95", buy.getStringExtra("needBeanCount"));
        assertEquals(0, StubServers.calls("UserExChange").size());
        JingXiGouActivity top = open(JingXiGouActivity.class, buy);
        assertEquals("500", text(top, R.id.tv_jingxigou_dou_num));
        // The top-up screen opens showing the 500-bean pack at 1 yuan.
        assertEquals("1元", text(top, R.id.tv_jingxigou_price));
    }

    /** D17 (the app's rule): a pack is chosen and paid with Alipay, which answers "not paid": no beans, "支付失败". */
    @Test
    public void d17_buyBeansAlipayNotPaid() throws Exception {
        JingXiGouActivity top = open(JingXiGouActivity.class, new Intent());
        // Opening the top-up screen records a visit with fid 4.
        assertTrue(called("UserVisit", "fid", "4"));
        top.findViewById(R.id.rl_jingxigou_select_dou).performClick();
        TestSupport.settle();
        DialogFragment packs = (DialogFragment)
                top.getSupportFragmentManager().findFragmentByTag("MelnoDexDouListDialogFragment");
        clickRow(packs.getView(), "1000豆");
        packs.getView().findViewById(R.id.tv_submit_btn).performClick();
        // The 1000-bean pack costs 2 yuan.
        assertEquals("2元", text(top, R.id.tv_jingxigou_price));
        buyWithAlipay(top);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JsonObject call = StubServers.calls("AddBuyDou").get(0).getAsJsonObject("params");
        // AddBuyDou is sent with num "2" and type "1".
        assertEquals("2", call.get("num").getAsString());
        assertEquals("1", call.get("type").getAsString());
        // An unpaid purchase leaves the balance at 500.
        assertEquals(500, StubServers.store().beans("10001"));
        // Only the balance fetch made on opening was recorded; the failure fetches nothing more.
        assertEquals(1, StubServers.calls("GetUserMelnodexDou").size());
    }

    /** D17: a pack count is at most six digits long, so its total in beans stays a right number. */
    @Test
    public void d17_longCountKeepsTheTotal() throws Exception {
        JingXiGouActivity top = open(JingXiGouActivity.class, new Intent());
        top.findViewById(R.id.rl_jingxigou_select_dou).performClick();
        TestSupport.settle();
        View packs = ((DialogFragment) top.getSupportFragmentManager().findFragmentByTag("MelnoDexDouListDialogFragment")).getView();
        ((TextView) packs.findViewById(R.id.et_melnodex_dou_num)).setText("12345678901");
        // 61728000 is 123456 × 500: the first six digits, times 500 beans each.
        assertEquals("61728000", ((TextView) packs.findViewById(R.id.tv_melnodex_dou_sum)).getText().toString());
    }

    /** D17: the pack dialog, brought back after a rotation, still lists the packs and fills the screen. */
    @Test
    public void d17_packsSurviveARotation() throws Exception {
        // The controller is kept so the activity can be recreated.
        ActivityController<JingXiGouActivity> controller = Robolectric.buildActivity(JingXiGouActivity.class).setup();
        TestSupport.settle();
        controller.get().findViewById(R.id.rl_jingxigou_select_dou).performClick();
        TestSupport.settle();
        // recreate destroys and rebuilds the activity; the dialog comes back through the fragment
        // manager under the same tag.
        controller.recreate();
        TestSupport.settle();
        JingXiGouActivity top = controller.get();
        DialogFragment packs = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("MelnoDexDouListDialogFragment");
        clickRow(packs.getView(), "1000豆");
        packs.getView().findViewById(R.id.tv_submit_btn).performClick();
        // The restored dialog still drives the new activity's price.
        assertEquals("2元", text(top, R.id.tv_jingxigou_price));
        // Destroyed at the end so nothing from this activity outlives the test.
        controller.pause().stop().destroy();
    }

    /** D17: only when the payment service reports paid (set by the test) does the screen say so and reload the balance. */
    @Test
    public void d17_paidPurchaseReloadsTheBalance() throws Exception {
        JingXiGouActivity top = open(JingXiGouActivity.class, new Intent());
        // The flag is static, so finally resets it and later tests see "not paid" again.
        AlipayForTests.setPaid(true);
        try {
            buyWithAlipay(top);
        } finally {
            AlipayForTests.setPaid(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid purchase fetches the balance a second time.
        assertEquals(2, StubServers.calls("GetUserMelnodexDou").size());
    }

    // ------------------------------------------------------------------ helpers

    private static void buyWithAlipay(JingXiGouActivity top) throws Exception {
        // Selects Alipay and idles so the choice is in place before submitting.
        top.findViewById(R.id.rl_jingxigou_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        top.findViewById(R.id.btn_jingxigou_pay_submit).performClick();
        // Waits for the first toast starting with "支付", which covers both the success and the
        // failure message.
        TestSupport.settle(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("支付"));
        // Lets the work that follows the toast, such as the balance reload, finish.
        TestSupport.settle();
    }

    /** How banner type 6 and mail LinkType 5 open the data exchange. */
    private static Intent exchangePage() {
        Intent intent = new Intent();
        // The same extra a banner or mail link sets to open the exchange page.
        intent.putExtra("sub_favorite_fragment", "page_exchange");
        return intent;
    }

    /** An address of user 10001 in the stand-in's store, as AddAddress stores it. */
    private static JsonObject addAddress(String consignee, String state) {
        JsonObject a = new JsonObject();
        // IDs are "7" plus the table size, so the first is "70" and the second "71".
        String[][] kv = {{"ID", "7" + StubServers.store().table("addresses").size()}, {"uid", "10001"},
                {"Consignee", consignee}, {"Tel", "13800000008"}, {"Address", "测试路1号"}, {"sPCA", "北京市北京市东城区"},
                {"sProvince", "110000"}, {"sCity", "110100"}, {"sArea", "110101"}, {"State", state}};
        for (String[] p : kv) {
            a.addProperty(p[0], p[1]);
        }
        // The object returned is the one stored, so tests see the server's later changes in it.
        StubServers.store().table("addresses").add(a);
        return a;
    }

    /** An order of user 10001 in the stand-in's store (as its exchange calls make them). */
    private static JsonObject addOrder(String name, String mode, String state) {
        JsonObject o = new JsonObject();
        // IDs are "9" plus the table size; mode "1" gives Money "2" and Dou "0", any other mode
        // Dou "100" and Money "0", and "大乐透" gets eClass "1".
        String[][] kv = {{"ID", "9" + StubServers.store().table("orders").size()}, {"uid", "10001"}, {"pid", "1"},
                {"OrderID", "SO2018000" + StubServers.store().table("orders").size()}, {"Name", name},
                {"eClass", "大乐透".equals(name) ? "1" : "2"}, {"eSImage", "ProductImg/1.png"},
                {"Dou", "1".equals(mode) ? "0" : "100"}, {"Money", "1".equals(mode) ? "2" : "0"}, {"CardMoney", "0"},
                {"TotalMoney", "2"}, {"IsPay", "0"}, {"Mode", mode}, {"State", state}, {"eAddress", ""},
                {"eTel", "13800000001"}, {"eNote", ""}, {"WinNum", ""}, {"AddTime", "2018-03-01 10:00:00"}};
        for (String[] p : kv) {
            o.addProperty(p[0], p[1]);
        }
        // Stored as the same object that is returned.
        StubServers.store().table("orders").add(o);
        return o;
    }

    private static JsonObject order(int i) {
        // The i-th order in the store's table, in insertion order.
        return StubServers.store().table("orders").get(i).getAsJsonObject();
    }

    /** The extras the orders screen gives the cashier. */
    private static Intent pay(JsonObject order) {
        Intent intent = new Intent();
        intent.putExtra("orderId", order.get("ID").getAsString());
        // Money comes from the order, so a mode "1" order shows 2.
        intent.putExtra("money", order.get("Money").getAsString());
        return intent;
    }

    /** The view of a tab's page. */
    private static View page(Activity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vp_2);
        // The adapter's item for index i, read through the vp_2 pager.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The RecyclerView row that shows the text. */
    private static View row(View root, String text) {
        // The text must sit inside a RecyclerView row, since the climb stops only at a
        // RecyclerView parent.
        View row = find(root, text);
        assertNotNull("no row with " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Stores the user as the login screen does with the stand-in's login reply. */
    private static void logIn(String uid) {
        // loginRecord builds the reply for that uid, and logIn stores it for the application.
        TestSupport.logIn(RuntimeEnvironment.getApplication(), TestSupport.loginRecord(uid));
    }

    /** The extras the mall (D1) gives a product's detail. */
    private static Intent product(String id, String mode) {
        Intent intent = new Intent();
        // All values are strings; mode may be null, as d4 passes, or empty.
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
        // Only the extras are copied; the component comes from kind.
        intent.putExtras(extras);
        T activity = Robolectric.buildActivity(kind, intent).setup().get();
        // Lets the screen's requests and posted work finish before the caller checks it.
        TestSupport.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the RecyclerView row that shows the text. */
    private static void clickRow(View root, String text) {
        row(root, text).performClick();
        // Runs what the row's click posted, such as a started activity or a reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest view with a click listener around the text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs to the nearest ancestor that has a click listener, so a title inside a tab or row
        // still gets clicked.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so GONE tabs and hidden pages are
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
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
            // A call matches when its params hold the key with exactly this string value; calls
            // without the key are skipped.
            if (params.has(key) && value.equals(params.get(key).getAsString())) {
                return true;
            }
        }
        // No recorded call of that endpoint had the value.
        return false;
    }
}
