/*
 * Exercises the Community tab's on-site service flow against the local backend that the static
 * block starts. openMerchants builds the merchant list from Shop.industries() and waits for the
 * backend to fill it. pick drives the industry and sort pop-ups. From the list, the tests open a
 * merchant's page with its category, review and info tabs, then a product page, the cart and the
 * order screen. They also run the site-wide and per-merchant search, where results() types a word
 * and collects the result titles. Every backend-fed view is read only after Backend.await sees its
 * data, because the screens load asynchronously.
 */
package com.obnetor.anjuwang.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.common.Contant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.obnetor.anjuwang.activity.Shop.click;
import static com.obnetor.anjuwang.activity.Shop.next;
import static com.obnetor.anjuwang.activity.Shop.row;
import static com.obnetor.anjuwang.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityMerchantsTest {

    static {
        Backend.start();
    }

    /** The merchant list as the Community tab's on-site service entry opens it. */
    private static CommunityOnsiteRepairActivity openMerchants() {
        Bundle bundle = new Bundle();
        // The industries travel as a parcelable list under "repair_arraylist", the key the
        // merchant screen reads them from.
        bundle.putParcelableArrayList("repair_arraylist", Shop.industries());
        Intent intent = new Intent().putExtras(bundle);
        CommunityOnsiteRepairActivity activity = Robolectric.buildActivity(CommunityOnsiteRepairActivity.class, intent)
                .setup().get();
        ListView list = activity.findViewById(R.id.lv_community_onsite_repair);
        // The list starts empty and fills when the backend answers, so callers may read rows as
        // soon as this returns.
        Backend.await(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    /**
     * Builds each row through Shop.row and reads its title, giving the names in the adapter's
     * order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.reflesh_title));
        }
        return names;
    }

    /** Picks a row of the pop-up the bar opened, then waits for the list to change. */
    private static void pick(CommunityOnsiteRepairActivity activity, int bar, int position) {
        ListView list = activity.findViewById(R.id.lv_community_onsite_repair);
        // The snapshot is what the wait below compares against, so a pick that leaves the list
        // unchanged would wait until Backend.await gives up; each pick must actually change the
        // order or the contents.
        List<String> before = names(list);
        click(activity.getWindow().getDecorView(), bar);
        // The bar's click shows a PopupWindow rather than a dialog, so the popup is taken from the
        // application shadow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.repair_dialog_listview);
        rows.performItemClick(null, position, position);
        Backend.await(() -> !names(list).equals(before));
    }

    @Test
    public void industryListsItsMerchantsResortedByTheSortPopup() {
        CommunityOnsiteRepairActivity activity = openMerchants();
        ListView list = activity.findViewById(R.id.lv_community_onsite_repair);
        // all four merchants under 上门服务, oldest first
        assertEquals(List.of("通达管道疏通", "安居家电维修部", "洁净家政服务中心", "快修电器服务站"), names(list));
        assertEquals("管道疏通、水电维修", text(row(list, 0), R.id.content));

        // Position 4 of the sort pop-up is the lowest-price sort; the bar's own label changes to
        // the chosen sort.
        pick(activity, R.id.rl_onsite_repair_pricesort, 4); // 价格最低
        assertEquals(List.of("快修电器服务站", "通达管道疏通", "安居家电维修部", "洁净家政服务中心"), names(list));
        assertEquals("价格最低", text(activity.getWindow().getDecorView(), R.id.tv_onsite_repair_pricesort));

        // Position 1 of the industry pop-up narrows the list to two merchants, still in
        // lowest-price order.
        pick(activity, R.id.rl_onsite_repair, 1); // 家电维修
        assertEquals(List.of("安居家电维修部", "快修电器服务站"), names(list));
    }

    @Test
    public void sortingAfterAnIndustryKeepsThatIndustry() {
        CommunityOnsiteRepairActivity activity = openMerchants();
        pick(activity, R.id.rl_onsite_repair, 1); // 家电维修
        // The industry chosen first still applies when the list is re-sorted, so only its two
        // merchants remain.
        pick(activity, R.id.rl_onsite_repair_pricesort, 4); // 价格最低
        assertEquals(List.of("快修电器服务站", "安居家电维修部"), names((ListView) activity.findViewById(R.id.lv_community_onsite_repair)));
    }

    @Test
    public void merchantPageShowsCatalogueReviewsAndInfoAndCalls() {
        CommunityOnsiteRepairActivity merchants = openMerchants();
        ListView list = merchants.findViewById(R.id.lv_community_onsite_repair);
        // Row 1 is the second merchant in the oldest-first order above.
        list.performItemClick(null, 1, 1); // 安居家电维修部
        CommunityServiceDetailActivity page = next(merchants, CommunityServiceDetailActivity.class);
        assertEquals("安居家电维修部", text(page.getWindow().getDecorView(), R.id.tv_busid_name));

        ListView categories = page.findViewById(R.id.lv_service_detail_category);
        // The category adapter is only set once the merchant's catalogue arrives, so a non-null
        // adapter means that the catalogue has loaded.
        Backend.await(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getCount());
        ListView goods = page.findViewById(R.id.lv_service_detail_des_display);
        // The goods list opens on the first category; tapping category 1 swaps both the header and
        // the goods shown.
        assertEquals("空调维修", text(page.getWindow().getDecorView(), R.id.tv_service_detail_display_listview_head));
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("¥ 60.00 元", text(row(goods, 0), R.id.tv_service_detail_display_right_price));
        categories.performItemClick(null, 1, 1);
        assertEquals("冰箱洗衣机", text(page.getWindow().getDecorView(), R.id.tv_service_detail_display_listview_head));
        assertEquals("洗衣机维修", text(row(goods, 1), R.id.tv_service_detail_display_right_tittle));

        android.support.v4.view.ViewPager pager = page.findViewById(R.id.vp_service_detail_tab_pager);
        pager.setCurrentItem(1);
        // Switching tabs posts work to the main looper, which has to run before the review list
        // exists.
        Shop.idle();
        ListView reviews = page.findViewById(R.id.lv_assess_details);
        assertEquals("来打我吖0", text(row(reviews, 0), R.id.tv_observer_name));
        assertEquals("来打我吖1", text(row(reviews, 1), R.id.tv_observer_name));
        // Ten rows for ten reviews shows that switching tabs does not append the same reviews a
        // second time.
        assertEquals(10, reviews.getAdapter().getCount()); // each review once

        pager.setCurrentItem(2);
        Shop.idle();
        // The info tab fills its labels only after its own request, so the test waits for the
        // service-time prefix first.
        Backend.await(() -> text(page.getWindow().getDecorView(), R.id.tv_service_detail_selller_time).startsWith("服务时间"));
        assertEquals("服务时间：08:00-20:00", text(page.getWindow().getDecorView(), R.id.tv_service_detail_selller_time));
        assertEquals("和平路12号", text(page.getWindow().getDecorView(), R.id.shop_address_tv));

        click(page.getWindow().getDecorView(), R.id.telphone);
        // Without CALL_PHONE granted, the call button shows a refusal toast and starts nothing.
        assertEquals("[android.permission.CALL_PHONE]权限拒绝", Shop.lastToast());
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page.getWindow().getDecorView(), R.id.telphone);
        // Once the permission is granted, the same tap starts a direct ACTION_CALL to the
        // merchant's number.
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02788001101", call.getDataString());
    }

    /** The merchant page as the merchant list opens it, for a merchant the list does not show. */
    private static CommunityServiceDetailActivity merchantPage(int busiId) {
        // Only busiId is set, which shows that the page needs nothing else from the list's
        // merchant object to load.
        OnSiteRepairServiceResponse merchant = new OnSiteRepairServiceResponse();
        merchant.setBusiId(busiId);
        return Robolectric.buildActivity(CommunityServiceDetailActivity.class, new Intent().putExtra("busiId", merchant))
                .setup().get();
    }

    /**
     * Reads the resource id that the row's icon drawable was created from, so a default picture
     * can be told apart from a loaded one.
     */
    private static int picture(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_service_detail_display_item_ico)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void merchantWithoutCategoriesShowsEmptyLists() {
        CommunityServiceDetailActivity page = merchantPage(106);
        ListView categories = page.findViewById(R.id.lv_service_detail_category);
        Backend.await(() -> categories.getAdapter() != null);
        // A merchant with no categories still gets adapters, both of them empty.
        assertEquals(0, categories.getAdapter().getCount());
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_service_detail_des_display)).getCount());
    }

    @Test
    public void productWithoutImagesShowsTheDefaultPicture() {
        CommunityServiceDetailActivity page = merchantPage(105);
        ListView goods = page.findViewById(R.id.lv_service_detail_des_display);
        Backend.await(() -> goods.getAdapter() != null);
        assertEquals("空调移机", text(row(goods, 0), R.id.tv_service_detail_display_right_tittle));
        // Product rows without images fall back to R.mipmap.defalt_pic.
        assertEquals(R.mipmap.defalt_pic, picture(row(goods, 0)));

        goods.performItemClick(null, 0, 0);
        CommunityServiceProductActivity product = next(page, CommunityServiceProductActivity.class);
        Backend.await(() -> text(product.getWindow().getDecorView(), R.id.repairservice_title).length() > 0);
        assertEquals("￥150.00元", text(product.getWindow().getDecorView(), R.id.repairservice_price));
        // A bound user is needed before buying now opens the order screen instead of asking the
        // user to log in.
        Shop.bindUser();
        click(product.getWindow().getDecorView(), R.id.shopservice_now);
        CommitOrderActivity order = next(product, CommitOrderActivity.class);
        assertEquals("空调移机", text(order.getWindow().getDecorView(), R.id.tv_washing_repair_title));
        ImageView icon = order.findViewById(R.id.iv_washing_ico).findViewById(R.id.riv_product_icon);
        // The order screen's icon also falls back to the default picture for this product.
        assertEquals(R.mipmap.defalt_pic, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // added to the cart on its page, it shows there and checks out
        click(product.getWindow().getDecorView(), R.id.tv_service_detail_pro_joincart);
        // The add-to-cart animation must finish before the product is in the cart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MyShoppingCarActivity cart = Robolectric.buildActivity(MyShoppingCarActivity.class).setup().get();
        ListView rows = cart.findViewById(R.id.ll_shoppingcar_busid_item);
        assertEquals("空调移机", text(row(rows, 1), R.id.item_service_title));
        // One merchant with a bound user goes straight to the order screen.
        click(cart.getWindow().getDecorView(), R.id.bt_settle_account);
        next(cart, CommitOrderActivity.class);
        // The cart is emptied here so that the search below starts from an empty cart.
        AnJuWangApplication.getInstance().getRepairGohomeBusIdResponsesArrayList().clear();

        // a recycled search row that showed a picture shows the default one for this product
        CommunityTotalStationSearchActivity search = Robolectric.buildActivity(CommunityTotalStationSearchActivity.class,
                new Intent().putExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY, Contant.SEARCH_ALL)).setup().get();
        assertEquals(List.of("空调维修", "空调清洗", "空调移机"), results(search, "空调"));
        ListView list = search.findViewById(R.id.shop_goods_listview);
        View recycled = row(list, 0);
        // Row 0's picture loads asynchronously, so the wait ends once the row shows a real image
        // instead of the default.
        Backend.await(() -> picture(recycled) != R.mipmap.defalt_pic);
        // Re-binding that same view to position 2 must reset the picture to the default; otherwise
        // the recycled row would keep the earlier product's image.
        assertEquals(R.mipmap.defalt_pic, picture(list.getAdapter().getView(2, recycled, list)));
    }

    /**
     * Setting the text alone starts the search; no button is pressed.
     */
    private static List<String> results(CommunityTotalStationSearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(word);
        ListView list = search.findViewById(R.id.shop_goods_listview);
        // The wait relies on the adapter staying null until the first results arrive.
        Backend.await(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.tv_service_detail_display_right_tittle));
        }
        return names;
    }

    @Test
    public void searchFindsGoodsSiteWideAndInOneMerchant() {
        CommunityOnsiteRepairActivity merchants = openMerchants();
        // The action bar's right image opens the site-wide search.
        merchants.getSupportedActionBar().getRightImage().performClick();
        CommunityTotalStationSearchActivity all = next(merchants, CommunityTotalStationSearchActivity.class);
        assertEquals(List.of("空调维修", "冰箱维修", "洗衣机维修", "水龙头维修", "电饭煲维修", "微波炉维修"), results(all, "维修"));

        OnSiteRepairServiceResponse merchant = (OnSiteRepairServiceResponse) ((ListView) merchants
                .findViewById(R.id.lv_community_onsite_repair)).getAdapter().getItem(3); // 快修电器服务站
        Intent intent = new Intent().putExtra("busiId", merchant);
        CommunityServiceDetailActivity page = Robolectric.buildActivity(CommunityServiceDetailActivity.class, intent)
                .setup().get();
        click(page.getWindow().getDecorView(), R.id.shop_goods_search);
        CommunityTotalStationSearchActivity inMerchant = next(page, CommunityTotalStationSearchActivity.class);
        // Opening the search from a merchant's page marks its source, which limits the results to
        // that merchant's goods.
        assertEquals(Contant.comefrom_communityservicedetailactivity,
                inMerchant.getIntent().getStringExtra(Contant.TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY));
        assertEquals(List.of("电饭煲维修", "微波炉维修"), results(inMerchant, "维修"));

        ((ListView) inMerchant.findViewById(R.id.shop_goods_listview)).performItemClick(null, 1, 1);
        CommunityServiceProductActivity product = next(inMerchant, CommunityServiceProductActivity.class);
        Backend.await(() -> text(product.getWindow().getDecorView(), R.id.repairservice_title).length() > 0);
        assertEquals("微波炉维修", text(product.getWindow().getDecorView(), R.id.repairservice_title));
        assertEquals("￥35.00元", text(product.getWindow().getDecorView(), R.id.repairservice_price));
    }
}
