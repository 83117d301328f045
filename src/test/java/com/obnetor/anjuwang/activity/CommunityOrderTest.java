/*
 * Exercises the order flow against the local backend that the static block starts. The flow runs
 * cart checkout, address choice, service time, payment and the placed-order screen, plus adding,
 * editing, deleting and validating receive addresses. Addresses are set up and checked straight
 * through Backend.post on the address endpoints, bypassing the screens. checkout() always fills
 * the cart and opens the order screen for one merchant, so a user must be bound with Shop.bindUser
 * first. Results passed between activities are handed back by hand with receiveResult.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.MyReceiveAddressDataResponse;
import com.obnetor.anjuwang.common.Contant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.obnetor.anjuwang.activity.Shop.click;
import static com.obnetor.anjuwang.activity.Shop.next;
import static com.obnetor.anjuwang.activity.Shop.row;
import static com.obnetor.anjuwang.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityOrderTest {

    static {
        Backend.start();
    }

    /**
     * Reads a user's addresses from the backend's "data" array, so the tests can check what a
     * screen actually saved.
     */
    private static JsonArray addresses(int userId) {
        return Backend.post("/orderaddress/selectAll", "{\"userId\":" + userId + "}").getAsJsonArray("data");
    }

    /**
     * Each address is a single string of name, title, phone, district and street joined by
     * full-width colons, put into the JSON unescaped; it must therefore contain no double quote or
     * backslash.
     */
    private static void addAddress(int userId, String address) {
        Backend.post("/orderaddress/oper", "{\"userId\":" + userId + ",\"address\":\"" + address + "\"}");
    }

    /** The cart screen's checkout of merchant 101's products (2001 twice), with 2009 of another merchant left out. */
    private static CommitOrderActivity checkout() {
        // Two adds of 2001 make one product row with a count of 2; 2009 goes under a second
        // merchant.
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2009));
        MyShoppingCarActivity cart = Robolectric.buildActivity(MyShoppingCarActivity.class).setup().get();
        // Row 2 is the second merchant's header, so unchecking it leaves only merchant 101
        // selected and checkout skips the choose-one-merchant notice.
        click(row(cart.findViewById(R.id.ll_shoppingcar_busid_item), 2), R.id.bt_good_appliance_repair1);
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        CommitOrderActivity order = next(cart, CommitOrderActivity.class);
        // The receiver block is filled from the backend, so a non-empty name shows that the
        // default address has arrived.
        Backend.await(() -> text(order.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        return order;
    }

    /**
     * Name and phone are the parts under test; the district and street stay fixed, which is what
     * the address assertions expect.
     */
    private static void fill(View screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.receive_name)).setText(name);
        ((EditText) screen.findViewById(R.id.receive_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.receive_mid_address)).setText("武汉市江汉区");
        ((EditText) screen.findViewById(R.id.receive_small_address)).setText("和平路1号");
    }

    @Test
    public void checkoutShowsTheDefaultAddressTheTotalAndTheGoods() {
        int user = Shop.bindUser();
        addAddress(user, "张三：男士：13800138000：武汉市江汉区：和平路1号");
        addAddress(user, "李四：女士：13900139000：武汉市武昌区：中北路2号");
        CommitOrderActivity order = checkout();
        View screen = order.getWindow().getDecorView();
        // The first address added is shown as the default; its fields are rejoined with spaces, so
        // "张三：男士：13800138000：…" shows as "张三 男士 13800138000".
        assertEquals("张三 男士 13800138000", text(screen, R.id.tv_name));
        assertEquals("武汉市江汉区 和平路1号", text(screen, R.id.tv_address));
        // The item count and total come from the single row: count 2, and 2 × 60 = ¥120.00, with
        // nothing added on top of the amount paid.
        assertEquals("共2件", text(screen, R.id.bt_total_product));
        assertEquals("¥120.00", text(screen, R.id.tv_product_price));
        assertEquals("实付款:¥120.00", text(screen, R.id.tv_product_all_cost_commit));

        click(screen, R.id.bt_total_product);
        CommunityCommitOrderGoodsListsActivity goods = next(order, CommunityCommitOrderGoodsListsActivity.class);
        ListView list = goods.findViewById(R.id.lv_goods_lists);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("空调维修", text(row(list, 0), R.id.tv_service_detail_display_right_tittle));
        // The goods list shows one row per product carrying its quantity, not one row per unit.
        assertEquals("×2", text(row(list, 0), R.id.tv_service_detail_right_num));

        click(screen, R.id.ll_client_information);
        MyReceiveAddressActivity picker = next(order, MyReceiveAddressActivity.class);
        ListView rows = picker.findViewById(R.id.my_receiveaddress_lv);
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 1, 1);
        // Robolectric does not return the picker's result to the order screen by itself, so its
        // result code and intent are passed in here.
        shadowOf(order).receiveResult(new Intent(order, MyReceiveAddressActivity.class), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        assertEquals("李四 女士 13900139000", text(screen, R.id.tv_name));
    }

    @Test
    public void aServiceTimeIsChosenAndPlacingTheOrderCreatesItAndOpensIt() {
        int user = Shop.bindUser();
        addAddress(user, "张三：男士：13800138000：武汉市江汉区：和平路1号");
        CommitOrderActivity order = checkout();
        View screen = order.getWindow().getDecorView();

        click(screen, R.id.bt_product_commit_order);
        // Placing the order with no service time chosen is refused with a toast.
        assertEquals("请选择服务时间", Shop.lastToast());
        click(screen, R.id.rl_service_time);
        OrderCommitChooseServiceTimeActivity time = next(order, OrderCommitChooseServiceTimeActivity.class);
        View times = time.getWindow().getDecorView();
        click(times, R.id.rb_radiogrp1_date2); // 明日
        click(times, R.id.bt_choose_servicetime_sure);
        // A date without a time slot is refused in the same way.
        assertEquals("请选择完整时间", Shop.lastToast());
        click(times, R.id.rb_time_choose_text3);
        assertTrue(((RadioButton) times.findViewById(R.id.rb_time_choose_text3)).isChecked());
        click(times, R.id.bt_choose_servicetime_sure);
        // Result code 2 is the one the order screen is then given for a chosen time.
        assertEquals(2, shadowOf(time).getResultCode());
        shadowOf(order).receiveResult(new Intent(order, OrderCommitChooseServiceTimeActivity.class), 2,
                shadowOf(time).getResultIntent());
        String chosen = text(screen, R.id.bt_choose_servicetime);
        // The date depends on the day the test runs, so only its shape and the chosen slot are
        // matched.
        assertTrue(chosen, chosen.matches("\\d{4}年\\d{2}月\\d{2}日 10:00-11:00"));

        click(screen, R.id.bt_product_commit_order);
        CommunityCommitOrderPayActivity pay = next(order, CommunityCommitOrderPayActivity.class);
        click(pay.getWindow().getDecorView(), R.id.bt_orderpay_zfb);
        click(pay.getWindow().getDecorView(), R.id.bt_order_sure_pay);
        // Payment completes through the backend, and the pay screen finishes only afterwards.
        Backend.await(() -> pay.isFinishing());
        assertEquals("提交订单成功", Shop.lastToast());
        // the bought merchant left the cart; the one-product merchant that was not bought stays
        assertEquals(1, AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().size());
        assertEquals("快修电器服务站", AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().get(0)
                .getBusiName());

        CommunityOrderActivity placed = next(pay, CommunityOrderActivity.class);
        // The placed-order screen is opened with the new order's id, which the backend assigned as
        // a positive number.
        assertTrue(placed.getIntent().getIntExtra(Contant.ORDERPAY_ORDERID, 0) > 0);
        ListView history = placed.findViewById(R.id.lv_order_state);
        Backend.await(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0);
        assertEquals("订单已提交", text(row(history, 0), R.id.tv_order_state_title));
        placed.findViewById(R.id.rl_order_detail).performClick();
        View detail = placed.findViewById(R.id.tv_order_product_name).getRootView();
        // The order detail loads on its own, so the test waits for the product name to appear.
        Backend.await(() -> "空调维修".equals(text(detail, R.id.tv_order_product_name)));
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() {
        int user = Shop.bindUser();
        // The controller is kept so that the list can be sent to the background and brought back,
        // which is when it reloads.
        ActivityController<MyReceiveAddressActivity> controller = Robolectric.buildActivity(MyReceiveAddressActivity.class)
                .setup();
        MyReceiveAddressActivity list = controller.get();
        ListView rows = list.findViewById(R.id.my_receiveaddress_lv);
        Backend.await(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getCount());

        click(list.getWindow().getDecorView(), R.id.newadd_receiveaddress);
        CommunityNewAddAddressActivity add = next(list, CommunityNewAddAddressActivity.class);
        fill(add.getWindow().getDecorView(), "李四", "13900139000");
        click(add.getWindow().getDecorView(), R.id.rb_houseapply_gendar_woman);
        click(add.getWindow().getDecorView(), R.id.tv_new_add_address_reserve);
        // Saving goes through the backend, so the toast marks completion, after which the add
        // screen has finished.
        Backend.await(() -> Shop.showedToast("地址保存成功"));
        assertTrue(add.isFinishing());
        assertEquals(1, addresses(user).size());

        // The list refreshes only on returning to the foreground, where it picks up the new
        // address.
        controller.pause().stop().restart().resume();
        Backend.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("李四 女士 13900139000", text(row(rows, 0), R.id.tv_item_name));
        assertEquals("武汉市江汉区 和平路1号", text(row(rows, 0), R.id.tv_item_address));

        click(row(rows, 0), R.id.iv_item_icon_edit);
        CommunityEditReceiveAddressActivity edit = next(list, CommunityEditReceiveAddressActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals("李四", text(form, R.id.receive_name));
        // The edit form is prefilled from the stored address, including its title choice.
        assertTrue(((RadioButton) form.findViewById(R.id.rb_houseapply_gendar_woman)).isChecked());
        ((EditText) form.findViewById(R.id.receive_name)).setText("李思");
        // Clearing the earlier toasts makes the wait below see only the toast from this save, not
        // the one from the add.
        ShadowToast.reset();
        click(form, R.id.tv_new_add_address_reserve);
        Backend.await(() -> Shop.showedToast("地址保存成功"));
        assertTrue(edit.isFinishing());
        // Editing rewrites the whole stored string, which now starts with the new name.
        assertTrue(addresses(user).get(0).getAsJsonObject().get("address").getAsString().startsWith("李思："));

        controller.pause().stop().restart().resume();
        Backend.await(() -> text(row(rows, 0), R.id.tv_item_name).equals("李思 女士 13900139000"));

        // The delete control removes the address on the backend and confirms it with a toast.
        click(row(rows, 0), R.id.rl_delete_item);
        Backend.await(() -> Shop.showedToast("滑动删除数据成功"));
        assertEquals(0, addresses(user).size());
    }

    @Test
    public void anAddressWithAnEmptyNameOrABadPhoneShowsTheScreensMessage() {
        int user = Shop.bindUser();
        CommunityNewAddAddressActivity add = Robolectric.buildActivity(CommunityNewAddAddressActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        // A name made only of spaces counts as empty.
        fill(form, "  ", "13900139000");
        click(form, R.id.tv_new_add_address_reserve);
        assertEquals("请填写收货人姓名", Shop.lastToast());
        // A seven-digit number fails the phone format check, so nothing reaches the backend and
        // the screen stays open.
        fill(form, "李四", "1390013");
        click(form, R.id.tv_new_add_address_reserve);
        assertEquals("手机号码格式不正确", Shop.lastToast());
        assertFalse(add.isFinishing());
        assertEquals(0, addresses(user).size());
    }

    @Test
    public void theEditScreenStaysOpenWithTheTypedTextAfterABadPhone() {
        int user = Shop.bindUser();
        addAddress(user, "李四：女士：13900139000：武汉市江汉区：和平路1号");
        Intent intent = new Intent().putExtra(Contant.EDITE_ADDRESS,
                new Gson().fromJson(addresses(user).get(0), MyReceiveAddressDataResponse.class));
        CommunityEditReceiveAddressActivity edit = Robolectric.buildActivity(CommunityEditReceiveAddressActivity.class, intent)
                .setup().get();
        View form = edit.getWindow().getDecorView();
        // The edit screen applies the same phone check; a ten-digit number is rejected there as
        // well.
        fill(form, "李思", "1390013900");
        click(form, R.id.tv_new_add_address_reserve);
        assertEquals("手机号码格式不正确", Shop.lastToast());
        assertFalse(edit.isFinishing());
        assertEquals("李思", text(form, R.id.receive_name));
        assertEquals("1390013900", text(form, R.id.receive_phone));
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheAddressScreenOpenWithTheTypedText() {
        CommunityNewAddAddressActivity add = Robolectric.buildActivity(CommunityNewAddAddressActivity.class).setup().get();
        // With no user bound yet, the backend refuses the save, and the screen keeps the typed
        // text instead of finishing.
        fill(add.getWindow().getDecorView(), "李四", "13900139000"); // no community user bound yet
        click(add.getWindow().getDecorView(), R.id.tv_new_add_address_reserve);
        Backend.await(() -> Shop.showedToast("数据加载失败"));
        assertFalse(add.isFinishing());
        assertEquals("李四", text(add.getWindow().getDecorView(), R.id.receive_name));

        int user = Shop.bindUser();
        addAddress(user, "李四：女士：13900139000：武汉市江汉区：和平路1号");
        MyReceiveAddressDataResponse address = new Gson().fromJson(addresses(user).get(0), MyReceiveAddressDataResponse.class);
        CommunityEditReceiveAddressActivity edit = Robolectric.buildActivity(CommunityEditReceiveAddressActivity.class,
                new Intent().putExtra(Contant.EDITE_ADDRESS, address)).setup().get();
        // Deleting the address behind the open edit screen makes its save fail on the backend.
        Backend.post("/orderaddress/delete", "{\"orderAddressId\":" + address.getOrderAddressId() + "}"); // on another phone
        // The refusal toast from the first save is still recorded, so it is cleared to make the
        // next wait depend on this save alone.
        ShadowToast.reset();
        fill(edit.getWindow().getDecorView(), "李思", "13900139000");
        click(edit.getWindow().getDecorView(), R.id.tv_new_add_address_reserve);
        Backend.await(() -> Shop.showedToast("数据加载失败"));
        assertFalse(edit.isFinishing());
        assertEquals("李思", text(edit.getWindow().getDecorView(), R.id.receive_name));
    }
}
