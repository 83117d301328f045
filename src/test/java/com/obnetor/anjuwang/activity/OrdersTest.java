/*
 * Tests the order screens in Robolectric against a local Backend, with a fresh user bound and
 * given an address before each test. Orders are placed and given statuses through the app's own
 * request classes, so the bodies match what the app posts. Each test opens a screen, waits through
 * settle until its requests finish, and checks the rows, texts, buttons and started intents. List
 * tests rely on ten rows per page: eleven orders fill one page and need one pull-up for the last
 * row. breakNextListRequest swaps the JVM-wide ProxySelector, so it must run right before the
 * pull-up it is meant to break.
 */
package com.obnetor.anjuwang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lanravio.framework.activity.ActionBarActivity;
import com.lanravio.framework.widget.LoadingDialog;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.CommitOrderCancelRequestData;
import com.obnetor.anjuwang.api.request.CommitOrderRequestData;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.widget.OrderCancelDialog;
import com.google.gson.JsonObject;

import org.fans.http.frame.ParamsBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens as a bound community user sees them, with orders placed through the stand-in as the pay screen
 * places them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Community user id that placeOrder files orders under; a test may switch it for a moment to
     * place another user's order.
     */
    private int communityUserId;
    /**
     * Id Backend returned for the address added in bindUser; every placed order points at it.
     */
    private int addressId;

    /**
     * Runs before each test, so every test starts with a new account and no earlier orders.
     * Backend must be started before newUser posts to it.
     */
    @Before
    public void bindUser() throws Exception {
        Backend.start();
        String[] user = newUser();
        communityUserId = Integer.parseInt(user[1]);
        // Both ids go on the app's current user, so the screens ask for this user's orders.
        AnJuWangApplication.getInstance().getCurrentUser().storeId(user[0]);
        AnJuWangApplication.getInstance().getCurrentUser().storeCommunity_user_id(communityUserId);
        // The address is one string of colon-separated fields;
        // aRowOpensTheOrderWithItsHistoryAndDetail checks them shown space-joined as a name line
        // and a detail line.
        addressId = Backend.post("/orderaddress/oper", "{\"userId\":" + communityUserId
                + ",\"address\":\"王五：男士：13900000000：城东区：东湖路18号\"}").get("data").getAsInt();
    }

    /** An account bound to a community user, through the stand-in: {id, community user id}. */
    private static String[] newUser() throws Exception {
        // Builds an 11-digit number from the clock so each call registers a new account: a
        // nanoTime of 123456789012 gives 123456789 / 1000… more exactly 123456789012 / 1000 =
        // 123456789, mod 10^8 = 23456789, so the number is 13923456789.
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        // Registration needs the SMS code Backend reports for that number, so smsCode must be
        // asked after the number is fixed.
        JsonObject account = Backend.post("/anjuwang/login/register.do",
                "{\"method\":\"/anjuwang/login/register.do\",\"data\":{\"mobilePhoneNum\":\"" + phone + "\",\"vfree3\":\"secret1\",\"code\":\"" + Backend.smsCode(phone) + "\"}}");
        String id = account.getAsJsonObject("data").get("id").getAsString();
        // Binding the new account returns the community user id as a string in data.
        JsonObject bind = Backend.post("/user/register", "{\"id\":\"" + id + "\"}");
        return new String[]{id, bind.get("data").getAsString()};
    }

    // ---- the stand-in, through the app's own request classes ----

    private static JsonObject send(String method, Object data) throws Exception {
        // Wraps the data the way the app does; the body is taken from the request's ParamsBuilder,
        // not built by hand, so it carries the same envelope and field names.
        AnJuWangSellerRequest<Object> request = new AnJuWangSellerRequest<>(data);
        request.setMethod(method);
        ParamsBuilder builder = request.getParamsBuilder();
        // The body bytes are decoded as UTF-8 so the Chinese field values reach Backend unchanged.
        return Backend.post(method, new String(builder.getPostBody(), StandardCharsets.UTF_8));
    }

    /** Places an order of one product as the pay screen does (on-site service, 2 x price) and returns its id. */
    private int placeOrder(String productName, float price) throws Exception {
        CommitOrderRequestData order = new CommitOrderRequestData();
        order.setDeliveryWay("上门服务");
        order.setUserId(communityUserId);
        order.setPayWay("支付宝");
        // The order total is float 2 * price, so a price of 12 gives "24.0"; the list screens show
        // it as "￥24.00".
        order.setSumPrice(String.valueOf(2 * price));
        order.setServiceFee(0);
        order.setUsePeople(1);
        order.setRemark("");
        order.setServiceAt("2024-05-06 上午");
        order.setOrderAddressId(String.valueOf(addressId));
        // The merchant id 101 on both the order and its item is what the list row shows as the
        // merchant name in aRowOpensTheOrderWithItsHistoryAndDetail.
        order.setBusiId(101);
        CommitOrderRequestData.OiListBean item = new CommitOrderRequestData.OiListBean();
        item.setBusiId(101);
        item.setProductId(7);
        item.setProductName(productName);
        item.setNumber(2);
        item.setPrice(price);
        item.setDiscount("1.0");
        // The item total uses double arithmetic; for 40 it is "80.0", which the detail shows as
        // "¥80.0".
        item.setSumPrice(String.valueOf(2.0 * price));
        item.setProductImg("/images/none.png");
        order.setOiList(Collections.singletonList(item));
        JsonObject reply = send("/order/placeTheOrder", order);
        // A basic.status of 1 marks an accepted order; any other value fails the test here instead
        // of later on a screen.
        assertEquals(1, reply.getAsJsonObject("basic").get("status").getAsInt());
        return reply.get("data").getAsInt();
    }

    /** Adds statuses to the order's history as the merchant's side would. */
    private static void setStatus(int orderId, int... statuses) throws Exception {
        // Statuses are sent in the order given, so the last one becomes the order's latest status.
        // With no statuses the loop does nothing and the order keeps only its first "submitted"
        // entry.
        for (int status : statuses) {
            CommitOrderCancelRequestData data = new CommitOrderCancelRequestData();
            data.setOrderId(orderId);
            data.setOrderStatus(status);
            assertTrue(send("/orderstatus/oper", data).get("data").getAsBoolean());
        }
    }

    /**
     * The next order-list request finds the way to the stand-in broken: it goes through a gateway that cannot reach
     * it and answers 502, as a network on the way may.
     */
    private static void breakNextListRequest() throws IOException {
        // Port 0 takes any free port and the backlog is 1; the gateway only ever serves one
        // connection.
        ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The current selector is kept so the replacement can restore it.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Requests other than the order search go out as before, so other calls made
                // meanwhile still reach Backend.
                if (!uri.getPath().startsWith("/order/search")) {
                    return direct.select(uri);
                }
                // The default is restored on the first search request, so only that one request is
                // broken. The test waits for this restore to know the request was routed.
                ProxySelector.setDefault(direct);
                // Sends that one request as an HTTP proxy request to the gateway socket.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, gateway.getLocalSocketAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The gateway runs on its own thread because accept blocks until the app connects.
        new Thread(() -> {
            // Both the listening socket and the accepted client close when the block ends, so the
            // port is freed after its one answer.
            try (ServerSocket server = gateway; Socket client = server.accept()) {
                // Reads up to 8192 bytes of the request before answering; the content does not
                // matter.
                client.getInputStream().read(new byte[8192]);
                // Connection: close and Content-Length 0 end the reply right away, so the client
                // sees a complete 502 response.
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                // the request fails either way
            }
        }).start();
    }

    // ---- the screens ----

    /** Waits until the condition holds and no request is running (each one shows a LoadingDialog). */
    private static void settle(BooleanSupplier condition) {
        // The condition is only checked while no LoadingDialog is showing, so a test does not read
        // a list that is still being reloaded.
        Backend.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return condition.getAsBoolean();
        });
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its first requests are
        // sent before the test goes on.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the order screen the intent a row or the pay screen starts names. */
    private static CommunityOrderActivity openOrder(Intent intent) {
        // Checks the intent names CommunityOrderActivity before building it, so a wrong target
        // fails here.
        assertEquals(CommunityOrderActivity.class.getName(), intent.getComponent().getClassName());
        CommunityOrderActivity order = open(CommunityOrderActivity.class, intent);
        ListView history = order.findViewById(R.id.lv_order_state);
        // The history adapter is set only after the order's data arrives; until then reading rows
        // would fail.
        settle(() -> history.getAdapter() != null);
        return order;
    }

    private static Intent orderIntent(int orderId) {
        // Builds the same extras a row or the pay screen passes: the order id and the current
        // time.
        Intent intent = new Intent(AnJuWangApplication.getInstance(), CommunityOrderActivity.class);
        intent.putExtra(Contant.ORDERPAY_ORDERID, orderId);
        intent.putExtra(Contant.ORDERPAY_CURRENTTIME, System.currentTimeMillis());
        return intent;
    }

    private static View row(ListView list, int position) {
        // Builds a new view for the row with no view to reuse, so rows can be read whatever the
        // list has scrolled into view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger pulling the refresh view by dy pixels (down when positive). */
    private static void pull(XRefreshView view, float dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts 10 px below the top and a pull up 10 px above the bottom. For dy =
        // -400 on a view 800 high the finger goes 790, about 656.7, 390, 390.
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The move is split into a third and the rest so the view sees a drag, then lifts where
        // the finger stopped.
        float[] at = {y, y + dy / 3, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // Events are 10 ms apart from one start time, as one gesture.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], x, at[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Checks a list screen: it shows the newest page of the user's orders of its kind (name, status, first item,
     * price) and loads the next page when pulled up at its end.
     */
    private static ListView checkList(Activity screen, int listId, int refreshId, String title, List<String> expected,
                                      String status) {
        assertEquals(title, ((ActionBarActivity) screen).getSupportedActionBar().getTitleView().getText().toString());
        ListView list = screen.findViewById(listId);
        // The first page holds ten rows even when more orders exist.
        settle(() -> list.getAdapter().getCount() == 10);
        View first = row(list, 0);
        // Rows come newest first, so row 0 is the last name placed.
        assertEquals(expected.get(expected.size() - 1), text(first, R.id.tv_orderlist_productname));
        assertEquals(status, text(first, R.id.tv_orderlist_orderstate));
        // Every order the list tests place costs 2 x 12 yuan.
        assertEquals("￥24.00", text(first, R.id.tv_orderlist_sumprice));
        // Scrolling to row 9 and letting the main looper run brings the list to its end, so the
        // pull-up that follows asks for the next page rather than only moving the list.
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pull(screen.findViewById(refreshId), -400);
        // The wait ends once the second page adds the rest; with eleven orders that is one more
        // row.
        settle(() -> list.getAdapter().getCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row goes to the front, turning the newest-first list back into placement order
            // to compare with expected.
            shown.add(0, text(row(list, i), R.id.tv_orderlist_productname));
        }
        assertEquals(expected, shown);
        return list;
    }

    /** Orders name0, name1... of 2 x 12 yuan, with these statuses added to their history after "submitted". */
    private List<String> orders(String name, int count, int... statuses) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(name + i);
            // Each order is given its statuses as it is placed, so orders are placed and dated in
            // list order.
            setStatus(placeOrder(name + i, 12), statuses);
        }
        return names;
    }

    @Test
    public void allOrdersShowsTheUsersOrdersPageByPage() throws Exception {
        int me = communityUserId;
        // An order placed under a second user comes first; the final count of 11 shows it never
        // joins this user's list.
        communityUserId = Integer.parseInt(newUser()[1]);
        orders("别人的", 1);
        communityUserId = me;
        List<String> mine = orders("保洁", 10);
        // The order with statuses 1 then 7 is placed last, so it is the top row and its "订单完成"
        // status is the one checked.
        mine.addAll(orders("开锁", 1, 1, 7));
        checkList(open(AllOfMyOrderActivity.class), R.id.lv_allorder, R.id.xrv_allodser, "全部订单", mine, "订单完成");
    }

    /** A pull-up that failed is asked for again by the next one (the other three lists page the same way). */
    @Test
    public void aFailedLoadMoreLoadsThatPageNextTime() throws Exception {
        // Eleven orders: one full page and one row for a second page.
        List<String> mine = orders("保洁", 11);
        AllOfMyOrderActivity screen = open(AllOfMyOrderActivity.class);
        ListView list = screen.findViewById(R.id.lv_allorder);
        settle(() -> list.getAdapter().getCount() == 10);
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The default selector is kept here so the wait below can tell when the broken request has
        // been routed.
        ProxySelector direct = ProxySelector.getDefault();
        breakNextListRequest();
        pull(screen.findViewById(R.id.xrv_allodser), -400);
        // Once the selector is back, the failing search was sent; settle also waits for its
        // loading dialog to close.
        settle(() -> ProxySelector.getDefault() == direct);
        // The failed pull-up leaves the first page as it was.
        assertEquals(10, list.getAdapter().getCount());
        // checkList pulls up again; getting all eleven shows the failed page was asked for again
        // and not skipped.
        checkList(screen, R.id.lv_allorder, R.id.xrv_allodser, "全部订单", mine, "订单已提交");
    }

    @Test
    public void ordersBeingReceivedHoldsTheOnesUnderWay() throws Exception {
        // Orders whose last status is 2 belong on this list; its row shows "商家已接单", the text
        // eachStatusHasItsText gives status 2.
        List<String> underWay = orders("维修", 11, 1, 2);
        // An order with status 3 and one with status 7 are placed after it; the count of eleven
        // shows neither is listed.
        orders("退款", 1, 3);
        orders("完成", 1, 7);
        checkList(open(ReceiptOrderActivity.class), R.id.lv_receiptorder, R.id.xrv_receiptorder, "待收货", underWay,
                "商家已接单");
    }

    @Test
    public void afterSaleHoldsTheRefunds() throws Exception {
        // Orders whose last status is 3 belong here; an order with no added status and a status-7
        // order are left out.
        List<String> refunds = orders("家电", 11, 3);
        orders("新单", 1);
        orders("完成", 1, 7);
        checkList(open(AfterReturnOrderActivity.class), R.id.lv_afterreturnorder, R.id.xrv_afterreturnorder, "售后",
                refunds, "用户申请退款");
    }

    @Test
    public void toEvaluateHoldsTheFinishedOnesAndOpensTheAssessPage() throws Exception {
        // Finished orders, last status 7, belong on this list; an order given 7 and then 15 is
        // left out, as is a new order.
        List<String> finished = orders("开锁", 11, 1, 7);
        orders("新单", 1);
        orders("已评价", 1, 7, 15);
        EvaluateOrderActivity screen = open(EvaluateOrderActivity.class);
        ListView list = checkList(screen, R.id.lv_evaluateorder, R.id.xrv_evaluateorder, "待评价", finished, "订单完成");
        // Row 0 is built with its assess button shown for a finished order.
        TextView assess = row(list, 0).findViewById(R.id.tv_orderlist_comment);
        assertEquals(View.VISIBLE, assess.getVisibility());
        assertEquals("评价", assess.getText().toString());
        assess.performClick();
        // The click is checked through the intent it started; that intent then opens the assess
        // page.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderAssessActivity.class.getName(), next.getComponent().getClassName());
        OrderAssessActivity page = open(OrderAssessActivity.class, next);
        assertEquals("订单评价", page.getSupportedActionBar().getTitleView().getText().toString());
    }

    @Test
    public void aRowOpensTheOrderWithItsHistoryAndDetail() throws Exception {
        // Price 40 with the fixed quantity of 2 makes the 80 totals checked in the detail.
        int orderId = placeOrder("空调清洗", 40);
        setStatus(orderId, 1);
        AllOfMyOrderActivity screen = open(AllOfMyOrderActivity.class);
        ListView list = screen.findViewById(R.id.lv_allorder);
        // Only this one order exists, so one row is expected.
        settle(() -> list.getAdapter().getCount() == 1);
        assertEquals("安居家电维修部", text(row(list, 0), R.id.tv_orderlist_busname));
        list.performItemClick(row(list, 0), 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(orderId, intent.getIntExtra(Contant.ORDERPAY_ORDERID, 0));
        CommunityOrderActivity order = openOrder(intent);

        ListView history = order.findViewById(R.id.lv_order_state);
        // History shows the first submitted entry plus the one added status.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("订单已提交", text(row(history, 0), R.id.tv_order_state_title));
        assertEquals("支付成功", text(row(history, 1), R.id.tv_order_state_title));
        assertEquals("等待商家接单", text(row(history, 1), R.id.tv_order_state_desc));
        assertEquals(2, ((ListView) order.findViewById(R.id.lv_order_index)).getAdapter().getCount());

        // The detail is opened from the order screen and filled after its request, so the test
        // waits on the product name.
        order.findViewById(R.id.rl_order_detail).performClick();
        View detail = order.findViewById(R.id.tv_order_product_name).getRootView();
        settle(() -> "空调清洗".equals(text(detail, R.id.tv_order_product_name)));
        assertEquals("￥40元", text(detail, R.id.tv_order_product_price));
        assertEquals("总价:￥80.0元", text(detail, R.id.tv_order_totalprice));
        assertEquals("¥0.0", text(detail, R.id.tv_order_serviceprice));
        assertEquals("实付:￥80.0", text(detail, R.id.tv_order_mustpay));
        assertEquals("2024-05-06 上午", text(detail, R.id.tv_order_servicetime));
        assertEquals("支付宝", text(detail, R.id.tv_order_payway));
        assertEquals("上门服务", text(detail, R.id.tv_order_deliveryway));
        assertEquals("王五 男士 13900000000", text(detail, R.id.tv_order_address_name_phone));
        assertEquals("城东区 东湖路18号", text(detail, R.id.tv_order_address_detail));
        // The order number ends in the id padded to six digits, so id 42 gives a number ending
        // "000042".
        assertTrue(text(detail, R.id.tv_order_order_num).endsWith(String.format("%06d", orderId)));
        // Commit time is printed to the minute as year-month-day hour:minute.
        assertTrue(text(detail, R.id.tv_order_commit_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ListView items = order.findViewById(R.id.lv_order_detail_product);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("×2", text(row(items, 0), R.id.tv_order_product_num));
        assertEquals("¥80.0", text(row(items, 0), R.id.tv_order_product_price));
    }

    @Test
    public void cancellingFromTheDialogAddsTheCancelledStatus() throws Exception {
        CommunityOrderActivity order = openOrder(orderIntent(placeOrder("搬家", 100)));
        Button cancel = order.findViewById(R.id.bt_order_cancel_order);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // Picks out the cancel dialog that is showing among all dialogs shown during the test.
        OrderCancelDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof OrderCancelDialog && shown.isShowing()) {
                dialog = (OrderCancelDialog) shown;
            }
        }
        assertNotNull(dialog);
        assertEquals("确定取消订单?", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_desc));
        TextView confirm = dialog.findViewById(R.id.dialog_cancel);
        assertEquals("取消订单", confirm.getText().toString());
        confirm.performClick();
        ListView history = order.findViewById(R.id.lv_order_state);
        // Confirming adds one status, so the history grows from one entry to two.
        settle(() -> history.getAdapter().getCount() == 2);
        assertEquals("用户申请退款", text(row(history, 1), R.id.tv_order_state_title));
        assertTrue(!dialog.isShowing());
        // After the cancel the buttons match the status-3 rule in eachStatusHasItsButtons.
        assertEquals("联系客服", cancel.getText().toString());
        assertEquals("联系商家", ((Button) order.findViewById(R.id.bt_order_sure_order)).getText().toString());
    }

    @Test
    public void callButtonsDialOnlyWithThePermission() throws Exception {
        int orderId = placeOrder("管道疏通", 30);
        // Status 3 is the one state whose order screen shows both the merchant and the service
        // button.
        setStatus(orderId, 3);
        CommunityOrderActivity order = openOrder(orderIntent(orderId));
        Button merchant = order.findViewById(R.id.bt_order_sure_order);
        Button service = order.findViewById(R.id.bt_order_cancel_order);
        View phone = order.getSupportedActionBar().getRightImage();

        merchant.performClick();
        // Without CALL_PHONE the click starts nothing and a toast ending in "权限拒绝" appears.
        assertNull(shadowOf(order).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("权限拒绝"));

        // Once the permission is granted, each of the three views starts an ACTION_CALL with its
        // own tel: number.
        shadowOf(order.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View[] buttons = {merchant, service, phone};
        String[] numbers = {"tel:10086", "tel:1008611", "tel:10000"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent call = shadowOf(order).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[i], call.getDataString());
        }
    }

    @Test
    public void theRefundLinkOpensTheRefundPage() throws Exception {
        int orderId = placeOrder("换锁", 60);
        // History then reads submitted, 3, 8, 9, so row 3 is the status-9 entry whose description
        // is the link.
        setStatus(orderId, 3, 8, 9);
        CommunityOrderActivity order = openOrder(orderIntent(orderId));
        ListView history = order.findViewById(R.id.lv_order_state);
        TextView link = row(history, 3).findViewById(R.id.tv_order_state_desc);
        assertEquals("退款将会原路返回，点击退款详情查看", link.getText().toString());
        link.performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(DrawBackActivity.class.getName(), next.getComponent().getClassName());
        DrawBackActivity page = open(DrawBackActivity.class, next);
        assertEquals("退款详情", page.getSupportedActionBar().getTitleView().getText().toString());
    }

    /** The history shows each status's title and description (CheckOrderStatus). */
    @Test
    public void eachStatusHasItsText() throws Exception {
        int orderId = placeOrder("全流程", 10);
        // Fourteen statuses are added after the first submitted entry, so the history has fifteen
        // rows in this order. Status 14 is never added here.
        setStatus(orderId, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15);
        String[][] texts = {
                {"订单已提交", "等待商家接单"}, {"支付成功", "等待商家接单"}, {"商家已接单", "服务正在准备中"},
                {"用户申请退款", "等待系统确认"}, {"商家已拒单", "订单已被拒"}, {"用户已接受服务", "确认完成服务"},
                {"商家已完成服务", "确认是否完成"}, {"订单完成", "确认订单是否完成"}, {"商家同意退款", "请注意退款信息"},
                {"退款中", "退款将会原路返回，点击退款详情查看"}, {"用户取消退款申请", "您已取消申请退款"},
                {"商家拒绝退款", "请联系商家"}, {"退款成功", "请查收"}, {"您已经申请退款", "商家将在24小时内处理，逾期将自动确认"},
                {"已评价", "订单已完成"}};
        ListView history = openOrder(orderIntent(orderId)).findViewById(R.id.lv_order_state);
        assertEquals(texts.length, history.getAdapter().getCount());
        for (int i = 0; i < texts.length; i++) {
            View row = row(history, i);
            assertEquals(texts[i][0], text(row, R.id.tv_order_state_title));
            assertEquals(texts[i][1], text(row, R.id.tv_order_state_desc));
        }
    }

    /** The buttons of the order screen follow the last status: {status, cancel_order, sure_order, drawer_back}. */
    @Test
    public void eachStatusHasItsButtons() throws Exception {
        // The "14" rule is checked on an order with no added status, the state placeOrder leaves.
        // An empty text means the button must be gone.
        String[][] rules = {
                {"14", "取消订单", "", ""}, {"1", "取消订单", "", ""}, {"2", "取消订单", "", ""},
                {"3", "联系客服", "联系商家", ""}, {"4", "联系客服", "", ""}, {"5", "确认服务", "", ""},
                {"6", "未完成服务", "完成服务", ""}, {"7", "", "确认完成服务", ""}, {"8", "联系客服", "联系商家", ""},
                {"9", "联系客服", "", ""}, {"10", "联系客服", "确认完成服务", ""}, {"11", "联系客服", "联系商家", "取消退款"},
                {"12", "去别家逛逛", "", ""}, {"13", "联系客服", "联系商家", "取消退款"}, {"15", "去别家逛逛", "", ""}};
        int[] buttons = {R.id.bt_order_cancel_order, R.id.bt_order_sure_order, R.id.bt_order_cancel_drawer_back};
        // Each rule places its own order, so every check sees one latest status.
        for (String[] rule : rules) {
            int orderId = placeOrder("按钮" + rule[0], 10);
            if (!rule[0].equals("14")) {
                setStatus(orderId, Integer.parseInt(rule[0]));
            }
            CommunityOrderActivity order = openOrder(orderIntent(orderId));
            for (int i = 0; i < buttons.length; i++) {
                Button button = order.findViewById(buttons[i]);
                // The status is the assertion message, so a failure names the rule that broke.
                assertEquals(rule[0], rule[i + 1], button.getText().toString());
                assertEquals(rule[0], rule[i + 1].isEmpty() ? View.GONE : View.VISIBLE, button.getVisibility());
            }
        }
    }
}
