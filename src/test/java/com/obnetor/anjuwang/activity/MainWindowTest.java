/*
 * Runs the app from its splash screen into the main window and checks each bottom tab: the home
 * list and its paging, the account tab's login gate, the community tab handing industries to the
 * merchant list, the cart, and the mall tab with its back-twice exit. start runs before each test,
 * so every test begins on the home tab of a freshly built MainUI. tab clicks a radio button and
 * idles. page finds the view of the current pager fragment. Some tests log in or bind a user
 * first, and the cart tests empty the application-wide cart list at the end.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.customview.listviewshangxia.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.obnetor.anjuwang.activity.Shop.click;
import static com.obnetor.anjuwang.activity.Shop.idle;
import static com.obnetor.anjuwang.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    static {
        // Started once for the class, before any request.
        Backend.start();
    }

    /**
     * Assigned by start before each test, and reassigned by the one test that builds its own
     * window.
     */
    private MainUI main;

    /** The app from its launcher: the splash screen, and after 1.5 s the main window it opens. */
    @Before
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts at once: the splash opens MainUI and finishes itself only after 1.5 s.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainUI.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main window is built from the very intent the splash produced.
        main = Robolectric.buildActivity(MainUI.class, intent).setup().get();
    }

    private RadioGroup tabs() {
        return main.findViewById(R.id.content_rg_tab);
    }

    private void tab(int id) {
        ((RadioButton) main.findViewById(id)).performClick();
        // Shop.idle follows the click so the assertions see the tab switch and whatever it
        // started.
        idle();
    }

    /** The view of the pager's current page (FragmentPagerAdapter tags each page by pager id and position). */
    private View page() {
        // With pager id P and position 1 the tag is android:switcher:P:1. If that page was never
        // created, the lookup returns null and getView throws.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_viewpager + ":"
                + ((android.support.v4.view.ViewPager) main.findViewById(R.id.content_viewpager)).getCurrentItem()).getView();
    }

    @Test
    public void homeTabListsTheRecommendedHousingAndLoadsMore() {
        assertEquals(R.id.content_rb_home, tabs().getCheckedRadioButtonId());
        XListView list = main.findViewById(R.id.anjuwang_main_xListView);
        // the list's own header and the tiles come before the rows
        Backend.await(() -> list.getAdapter().getCount() > 3);
        // Rows are the adapter count minus the header and footer views, here the 5 recommended
        // projects. The first row sits right after the headers.
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("东湖花园", text(first, R.id.tv_main_recom_item_roomname));

        // The last adapter position is the load-more footer; clicking it brings the rows to 7.
        int footer = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(footer, null, list).performClick();
        Backend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 7);

        // Clicking the first row, at position equal to the header count, starts the house detail.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent house = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
    }

    @Test
    public void myTabNeedsALoginAndThenShowsTheUsersName() {
        tab(R.id.content_rb_myaccount);
        // While logged out, the account tab does not take the selection: home stays checked and
        // the login-or-register chooser starts instead.
        assertEquals(R.id.content_rb_home, tabs().getCheckedRadioButtonId());
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginOrRegisterActivity.class.getName(), choose.getComponent().getClassName());

        LoginOrRegisterActivity chooser = Robolectric.buildActivity(LoginOrRegisterActivity.class, choose).setup().get();
        click(chooser.getWindow().getDecorView(), R.id.bt_choose_login);
        // Choosing login finishes the chooser and starts the login screen.
        assertTrue(chooser.isFinishing());
        Intent login = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AnJuWangLoginActivity.class.getName(), login.getComponent().getClassName());

        Applicant user = Applicant.loggedIn();
        // Once logged in, the same tab opens and shows the user's name. Its all-orders row starts
        // the orders screen.
        tab(R.id.content_rb_myaccount);
        assertEquals(R.id.content_rb_myaccount, tabs().getCheckedRadioButtonId());
        assertEquals(user.name, text(page(), R.id.tv_my_personnel_account_name));
        click(page(), R.id.rl_myorder_all);
        assertEquals(AllOfMyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityTabHandsTheIndustriesToTheMerchantList() {
        tab(R.id.content_rb_community);
        // The community tab is pager page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.content_viewpager)).getCurrentItem());
        View header = page().findViewById(R.id.rl_community_repair_module);
        List<String> names = new ArrayList<>();
        // Each poll clicks the header again and reads the list passed in repair_arraylist. The
        // wait ends once that list holds more than one industry. names is cleared on every poll so
        // only the last click's list remains.
        Backend.await(() -> {
            header.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            names.clear();
            for (Object industry : next.getParcelableArrayListExtra("repair_arraylist")) {
                names.add(((CommunityTradelistResponse) industry).getIndustryName());
            }
            return names.size() > 1;
        });
        assertEquals(List.of("全部", "家电维修", "家政保洁", "管道疏通"), names);
    }

    @Test
    public void communityListLeftWhileLoadingMoreDoesNotCrash() {
        // Keeps the controller so this test can pause, stop and destroy the window itself.
        ActivityController<MainUI> window = Robolectric.buildActivity(MainUI.class).setup();
        main = window.get();
        tab(R.id.content_rb_community);
        XListView list = page().findViewById(R.id.community_xListView);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // load more, done in 2 s
        // Two back presses finish the window while load-more is still pending. The window is then
        // destroyed and the looper runs 2 s so the pending load completes afterwards. The test
        // passes if nothing throws.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        window.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void cartTabShowsAProductAddedOnItsProductPage() {
        // A user is bound before the product screen opens on product 2001 with the extras a
        // community service detail sends.
        Shop.bindUser();
        Intent intent = new Intent().putExtra("to_repairservice_goods_detail", com.obnetor.anjuwang.common.Contant.comefrom_communityservicedetailactivity)
                .putExtra("repair_service_shopgoods_search", 2001);
        Activity product = Robolectric.buildActivity(CommunityServiceProductActivity.class, intent).setup().get();
        // Waits for the product's title before adding it to the cart, then idles one second.
        Backend.await(() -> text(product.getWindow().getDecorView(), R.id.repairservice_title).length() > 0);
        click(product.getWindow().getDecorView(), R.id.tv_service_detail_pro_joincart);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        tab(R.id.content_rb_shoppingcar);
        ListView rows = page().findViewById(R.id.ll_shoppingcar_busid_item);
        // One product gives two list rows. Row 1 holds the product, with the product page's title
        // and a quantity of 1.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(text(product.getWindow().getDecorView(), R.id.repairservice_title),
                text(Shop.row(rows, 1), R.id.item_service_title));
        assertEquals("1", text(Shop.row(rows, 1), R.id.item_service_num));
        // Empties the application-wide cart list this test filled.
        AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().clear();
    }

    @Test
    public void cartTabChecksOutAProductWithoutImages() {
        Shop.bindUser();
        // Product 2011 has no images; checking it out still has to start the order commit screen.
        Shop.addToCart(Shop.product(2011));
        tab(R.id.content_rb_shoppingcar);
        ListView rows = page().findViewById(R.id.ll_shoppingcar_busid_item);
        assertEquals("空调移机", text(Shop.row(rows, 1), R.id.item_service_title));
        click(page(), R.id.bt_settle_account);
        assertEquals(CommitOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().clear();
    }

    @Test
    public void cartTabAllSelectUncheckedAfterTwoProductsWereUncheckedClearsTheSelection() {
        Shop.addToCart(Shop.product(2001));
        Shop.addToCart(Shop.product(2009));
        tab(R.id.content_rb_shoppingcar);
        View cart = page();
        ListView rows = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        // Unchecking both products leaves all-select unchecked. The first all-select tap selects
        // everything at ¥85.00; the second clears the total to ¥0.00.
        click(Shop.row(rows, 1), R.id.bt_good_appliance_repair5);
        click(Shop.row(rows, 3), R.id.bt_good_appliance_repair5); // all-select is unchecked already
        click(cart, R.id.bt_good_appliance_repair6);
        assertEquals("¥85.00", text(cart, R.id.tv_price));
        click(cart, R.id.bt_good_appliance_repair6);
        assertEquals("¥0.00", text(cart, R.id.tv_price));
        AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().clear();
    }

    @Test
    public void mallToastsAndBackTwiceLeaves() {
        // The mall tab only shows a toast and leaves the pager on page 0.
        tab(R.id.content_rb_shoppingmall);
        assertEquals("功能正在开发中!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.content_viewpager)).getCurrentItem());
        // The first back press only shows a toast; the second finishes the window.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次就退出程序了!", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void screensThatSendTheUserHomeCheckTheHomeTab() {
        Applicant.loggedIn();
        tab(R.id.content_rb_myaccount);
        click(page(), R.id.rl_mypersonnel_setup);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(AnjuwangSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings result carries check_home set to the home tab id, which selects home again.
        // The withdraw screen does the same under its own key.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("check_home", R.id.content_rb_home));
        idle();
        assertEquals(R.id.content_rb_home, tabs().getCheckedRadioButtonId());

        tab(R.id.content_rb_myaccount);
        click(page(), R.id.rl_mypersonnel_cancel_apply_data);
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawApplyDataActivity.class.getName(), withdraw.getComponent().getClassName());
        shadowOf(main).receiveResult(withdraw, Activity.RESULT_OK,
                new Intent().putExtra("check_home_WithdrawApplyData", R.id.content_rb_home));
        idle();
        assertEquals(R.id.content_rb_home, tabs().getCheckedRadioButtonId());
    }

    @Test
    public void homeTilesOfTheApplicationNeedALogin() {
        View tiles = main.findViewById(R.id.anjuwang_main_xListView);
        // While logged out, each gated tile shows a toast and starts the login-or-register
        // chooser, while online help opens directly.
        int[] gated = {R.id.iv_online_apply, R.id.iv_situation_checkout, R.id.iv_examine_and_verify, R.id.iv_lot_number_note};
        for (int tile : gated) {
            click(tiles, tile);
            assertEquals("请先登录或注册账号!", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginOrRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(tiles, R.id.iv_online_help);
        assertEquals(OnlineHelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Applicant.loggedIn();
        // After login, the gated tiles open, in the same order, the application, situation,
        // verification and lot-number screens.
        Class<?>[] screens = {HouseApplyActivity.class, MyApplicationSituationActivity.class, VerifyNoteActivity.class,
                LotNumberNoteActivity.class};
        for (int i = 0; i < gated.length; i++) {
            click(tiles, gated[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
