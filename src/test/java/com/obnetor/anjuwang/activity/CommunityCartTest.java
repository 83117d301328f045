/*
 * Drives the cart screen end to end under Robolectric, against the local backend that the static
 * block starts once for the class. Products reach the cart either through the product page's add
 * button or through Shop.addToCart. Either way they land in the application's shared merchant
 * list, which cart() reads and which the cart screen renders. In that list each merchant gets a
 * header row followed by one row per product. The tests then check the rows, the total in
 * tv_price, selection, deletion and checkout against that shared list.
 */
package com.obnetor.anjuwang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.widget.BadgeView;
import com.obnetor.anjuwang.widget.NoticeChooseOneBusIdDialog;
import com.obnetor.anjuwang.widget.ShopCarBaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.obnetor.anjuwang.activity.Shop.click;
import static com.obnetor.anjuwang.activity.Shop.next;
import static com.obnetor.anjuwang.activity.Shop.row;
import static com.obnetor.anjuwang.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityCartTest {

    static {
        Backend.start();
    }

    /**
     * The application-wide cart, one entry per merchant with its products in getProList(); the
     * screens and these tests both read and change this same list.
     */
    private static List<RepairGohomeBusIdResponse> cart() {
        return AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList();
    }

    /** Taps "加入购物车" and lets the ball fly to the cart for its 800 ms, which is when the product goes in. */
    private static void addToCart(CommunityServiceProductActivity page) {
        click(page.getWindow().getDecorView(), R.id.tv_service_detail_pro_joincart);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static MyShoppingCarActivity openCart() {
        return Robolectric.buildActivity(MyShoppingCarActivity.class).setup().get();
    }

    /**
     * Reads the cart's running total, which only counts selected rows.
     */
    private static String total(MyShoppingCarActivity cart) {
        return text(cart.getWindow().getDecorView(), R.id.tv_price);
    }

    @Test
    public void productAddedTwiceShowsTwoInTheCartWhichRaisesLowersSelectsAndDeletes() {
        // Opens product 2001 as if it were reached from a merchant's page.
        Intent intent = new Intent().putExtra("to_repairservice_goods_detail", Contant.comefrom_communityservicedetailactivity)
                .putExtra("repair_service_shopgoods_search", 2001);
        CommunityServiceProductActivity page = Robolectric.buildActivity(CommunityServiceProductActivity.class, intent)
                .setup().get();
        // The product loads asynchronously, so the test waits for its title before it adds it;
        // otherwise there would be nothing to put in the cart.
        Backend.await(() -> text(page.getWindow().getDecorView(), R.id.repairservice_title).length() > 0);
        addToCart(page);
        addToCart(page);
        // Two adds of the same product merge into one entry with a count of 2, and the badge shows
        // that count.
        BadgeView badge = Shop.find(page.getWindow().getDecorView(), BadgeView.class);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(page.getWindow().getDecorView(), R.id.iv_service_detail_product_shoppingcart);
        MyShoppingCarActivity cart = next(page, MyShoppingCarActivity.class);
        ListView list = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        // The two rows are the merchant header (row 0) and the single merged product row (row 1),
        // not two product rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("安居家电维修部", text(row(list, 0), R.id.tv_shoppingcar_busid_name));
        assertEquals("2", text(row(list, 1), R.id.item_service_num));
        // 2 × ¥60.00 for product 2001 gives ¥120.00.
        assertEquals("¥120.00", total(cart));

        // The right button raises the count: 3 × 60 = ¥180.00.
        click(row(list, 1), R.id.item_service_rightbt);
        assertEquals("3", text(row(list, 1), R.id.item_service_num));
        assertEquals("¥180.00", total(cart));
        click(row(list, 1), R.id.item_service_leftbt);
        click(row(list, 1), R.id.item_service_leftbt);
        click(row(list, 1), R.id.item_service_leftbt);
        // Three lowers from 3 go 3 → 2 → 1 → 1, which shows the count never drops below 1, so the
        // total is 1 × 60 = ¥60.00.
        assertEquals("1", text(row(list, 1), R.id.item_service_num));
        assertEquals("¥60.00", total(cart));

        // Unselecting the only product leaves nothing to count, so the total falls to ¥0.00 while
        // the row stays.
        click(row(list, 1), R.id.bt_good_appliance_repair5); // unselect
        assertEquals("¥0.00", total(cart));
        click(row(list, 1), R.id.bt_good_appliance_repair5); // select again
        assertEquals("¥60.00", total(cart));

        // The action bar's right text switches the cart into edit mode, which relabels the settle
        // button as the delete button.
        cart.getSupportedActionBar().getRightText().performClick();
        assertEquals("删除", text(cart.getWindow().getDecorView(), R.id.bt_settle_account));
        // With the row still selected, the relabelled button removes it both from the adapter and
        // from the shared list, and the empty-cart image appears.
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, cart().size());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_shoppingcar_middle_empty).getVisibility());
    }

    @Test
    public void cartEmptiedByAnOrderShowsTheEmptyCartViewOnReturn() {
        Shop.addToCart(Shop.product(2001));
        // The controller is kept so that the same activity instance can be sent through a
        // background/foreground cycle later.
        ActivityController<MyShoppingCarActivity> controller = Robolectric.buildActivity(MyShoppingCarActivity.class).setup();
        View empty = controller.get().findViewById(R.id.iv_shoppingcar_middle_empty);
        assertEquals(View.GONE, empty.getVisibility());
        cart().remove(0); // as the pay screen takes the bought merchant out
        // Only after restart and resume does the screen reread the shared list, so the empty view
        // proves that the list is reloaded on return.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((ListView) controller.get().findViewById(R.id.ll_shoppingcar_busid_item)).getCount());
    }

    @Test
    public void allSelectUncheckedAfterTwoProductsWereUncheckedClearsTheSelection() {
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2009));
        MyShoppingCarActivity cart = openCart();
        ListView list = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        click(row(list, 1), R.id.bt_good_appliance_repair5);
        // Rows 1 and 3 are the products under the two merchant headers (rows 0 and 2); unchecking
        // both leaves the all-select box unchecked.
        click(row(list, 3), R.id.bt_good_appliance_repair5); // all-select is unchecked already
        click(cart.getWindow().getDecorView(), R.id.bt_good_appliance_repair6);
        // The first all-select tap checks everything again: 60 for 2001 plus 25 for 2009 gives
        // ¥85.00.
        assertEquals("¥85.00", total(cart));
        // A second tap clears every selection, so the total drops to ¥0.00.
        click(cart.getWindow().getDecorView(), R.id.bt_good_appliance_repair6);
        assertEquals("¥0.00", total(cart));
    }

    @Test
    public void cartGroupsByMerchantAndChecksOutOneMerchantOfALoggedInUser() {
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2003));
        Shop.addToCart(Shop.product(2009));
        // 2001 and 2003 share a merchant, while 2009 belongs to another, so the list holds two
        // merchants; the repeated 2001 becomes one entry with a buyNum of 2.
        assertEquals(2, cart().size());
        assertEquals(2, cart().get(0).getProList().size());
        assertEquals(2, cart().get(0).getProList().get(0).getBuyNum());

        MyShoppingCarActivity cart = openCart();
        ListView list = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        assertEquals(5, list.getAdapter().getCount()); // 安居家电维修部, 2001, 2003, 快修电器服务站, 2009
        assertEquals("快修电器服务站", text(row(list, 3), R.id.tv_shoppingcar_busid_name));
        assertEquals("¥215.00", total(cart)); // 2 x 60 + 70 + 25

        // With no user bound, settling opens the ShopCarBaseDialog and starts no activity.
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShopCarBaseDialog); // not logged in
        assertNull(shadowOf(cart).getNextStartedActivity());

        Shop.bindUser();
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        Dialog notice = ShadowDialog.getLatestDialog();
        // Once logged in, checkout is still refused while products of two merchants are selected.
        assertTrue(notice instanceof NoticeChooseOneBusIdDialog); // two merchants picked
        notice.dismiss();
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Unchecking the header at row 3 drops that merchant's 2009: 215 − 25 = ¥190.00, leaving
        // one merchant to check out.
        click(row(list, 3), R.id.bt_good_appliance_repair1); // unselect 快修电器服务站
        assertEquals("¥190.00", total(cart));
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The order screen gets the bought product ids in cart order, and the application keeps
        // those two products for the order screen to read.
        assertEquals(List.of(2001, 2003), checkout.getSerializableExtra(Contant.BUY_PRODUCT_ID));
        assertEquals(2, AnJuWangApplication.getInstance().getCanBuyRepairProductListData().size());
    }

    @Test
    public void deletingSelectedRowsRemovesThemFromEveryMerchant() {
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2009));
        Shop.addToCart(Shop.product(2010));
        Shop.addToCart(Shop.product(2007));
        MyShoppingCarActivity cart = openCart();
        ListView list = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        // Unchecking the header at row 5 deselects that merchant's products, so the delete below
        // removes every other selected product across all merchants.
        click(row(list, 5), R.id.bt_good_appliance_repair1); // keep 通达管道疏通
        cart.getSupportedActionBar().getRightText().performClick();
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);

        assertEquals(1, cart().size());
        assertEquals("通达管道疏通", cart().get(0).getBusiName());
        // The remaining merchant shows as its header plus its single product.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("下水道疏通", text(row(list, 1), R.id.item_service_title));
    }
}
