/*
 * Exercises the project catalogue and the house detail screen it opens, against the backend
 * started once in the static block. openCatalogue waits until no loading dialog is showing and the
 * five first-page rows are present. names reads the row titles between the list's header and
 * footer. choose changes one filter spinner and waits for the rows to differ. touch feeds raw
 * MotionEvents to drive pull-to-refresh. The tests cover paging and the end-of-data footer,
 * combined area, type and decoration filters, a row opening its detail page with album and floor
 * plans, and an unknown house id.
 */
package com.obnetor.anjuwang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.customview.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.obnetor.anjuwang.activity.Shop.next;
import static com.obnetor.anjuwang.activity.Shop.text;
import static org.junit.Assert.assertEquals;

/** The project catalogue (ProgramDisplayActivity) and the house detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class HouseListingsTest {

    static {
        // Started once for the class, before any activity here sends a request.
        Backend.start();
    }

    /** The catalogue as the Home tab's tile starts it (no extras), once its first page is in. */
    private static ProgramDisplayActivity openCatalogue() {
        ProgramDisplayActivity activity = Robolectric.buildActivity(ProgramDisplayActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.program_display_xListView);
        // Waiting for idle as well as five rows keeps a test from starting while the page-1
        // request's dialog is still open.
        Backend.await(() -> idle() && names(list).size() == 5);
        return activity;
    }

    /** No request is running: each one shows a loading dialog until its reply is in. */
    private static boolean idle() {
        // The shown-dialogs list keeps dialogs after they close, so this asks whether any of them
        // is still showing, not whether any were ever shown.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** The project names in the list, between its refresh header and load-more footer. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Index 0 is the refresh header and the last index is the load-more footer. An adapter of
        // 7 items therefore yields 5 names. Each row view is built fresh from the adapter to read
        // its title.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_main_recom_item_roomname));
        }
        return names;
    }

    private static View footer(ListView list) {
        // The footer is built from the adapter's last position, so its text reflects the current
        // load-more state.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Picks a spinner item as its drop-down does once laid out (Robolectric's shadow of the one-argument
     * setSelection reports the choice with no view), then waits for the list to change.
     */
    private static void choose(ProgramDisplayActivity activity, int spinner, int position) {
        ListView list = activity.findViewById(R.id.program_display_xListView);
        // The names before the change are the baseline. A filter that left exactly the same rows
        // would never satisfy the wait below.
        List<String> before = names(list);
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        Backend.await(() -> idle() && !names(list).equals(before));
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now. x is fixed at 100 and metaState is 0. The event
        // is recycled after dispatch, since obtain draws from a pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void catalogueLoadsPagesSaysWhenNoMoreRemainAndRefreshes() {
        ProgramDisplayActivity activity = openCatalogue();
        // one request for page 1, not one more for each spinner's placeholder
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("楼盘展示", activity.getSupportedActionBar().getTitleView().getText().toString());
        ListView list = activity.findViewById(R.id.program_display_xListView);
        assertEquals(List.of("东湖花园", "东城公寓", "西苑小区", "朝阳新村", "南湖商住楼"), names(list));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("东湖路18号", text(row, R.id.tv_main_recom_item_roomaddres));
        assertEquals("住宅", text(row, R.id.tv_main_recom_item_roomttype));
        assertEquals("户型(2)相册(3)", text(row, R.id.tv_main_recom_item_roomnum));
        assertEquals("8600元/㎡", text(row, R.id.tv_main_recom_item_roomprice));
        RemoteImageView cover = row.findViewById(R.id.riv_main_recom_item_pic);
        // the stand-in's 40x30 cover replaces the placeholder
        Backend.await(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 40);

        assertEquals("查看更多", ((android.widget.TextView) footer(list)).getText().toString());
        // Page 2 holds two projects, so the list grows from 5 to 7 names and the footer switches
        // to its no-more-data text.
        footer(list).performClick();
        footer(list).performClick(); // a second tap while page 2 is on its way asks for nothing
        Backend.await(() -> idle() && names(list).size() >= 7);
        assertEquals(List.of("北城青年公寓", "西岸家园"), names(list).subList(5, names(list).size()));
        assertEquals("没有更多数据了", ((android.widget.TextView) footer(list)).getText().toString());
        // A tap on the exhausted footer loads nothing: after Shop.idle the list still has 7 names.
        footer(list).performClick();
        Shop.idle();
        assertEquals(7, names(list).size());

        // pull down from the top and let go: page 1 again, and load-more back on
        touch(list, MotionEvent.ACTION_DOWN, 100);
        // Moving from y 100 to 150 and then 600 is a 500 px drag down from the top. Releasing it
        // reloads page 1, so the list is back to 5 names and the footer offers more again.
        touch(list, MotionEvent.ACTION_MOVE, 150);
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        Backend.await(() -> names(list).size() == 5);
        assertEquals("查看更多", ((android.widget.TextView) footer(list)).getText().toString());
    }

    @Test
    public void filtersNarrowCombineAndClear() {
        ProgramDisplayActivity activity = openCatalogue();
        ListView list = activity.findViewById(R.id.program_display_xListView);
        // Each spinner opens on its title entry at index 0, which applies no filter.
        assertEquals("区域", ((Spinner) activity.findViewById(R.id.sn_program_area)).getSelectedItem());
        assertEquals("类型", ((Spinner) activity.findViewById(R.id.sn_program_property_type)).getSelectedItem());
        assertEquals("装修", ((Spinner) activity.findViewById(R.id.sn_program_decorate_type)).getSelectedItem());

        choose(activity, R.id.sn_program_area, 1); // 城东区
        // Filters combine: after 城东区 and then 住宅, only rows matching both remain. Setting the area
        // back to index 0 keeps the type filter, which widens the list to every 住宅.
        assertEquals(List.of("东湖花园", "东城公寓", "朝阳新村"), names(list));
        choose(activity, R.id.sn_program_property_type, 1); // 住宅
        assertEquals(List.of("东湖花园", "朝阳新村"), names(list));
        choose(activity, R.id.sn_program_area, 0); // 区域: every 住宅
        assertEquals(List.of("东湖花园", "西苑小区", "朝阳新村", "西岸家园"), names(list));
        choose(activity, R.id.sn_program_decorate_type, 2); // 简装
        assertEquals(List.of("西岸家园"), names(list));

        // nothing matches: the stand-in says past the end, the screen says so and stops loading
        choose(activity, R.id.sn_program_area, 3); // 城南区
        // With no match the list is empty, a toast says there is no more data, and the footer says
        // the same.
        assertEquals(List.of(), names(list));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals("没有更多数据了", ((android.widget.TextView) footer(list)).getText().toString());
    }

    @Test
    public void rowOpensTheHouseWithDetailsAlbumAndFloorPlans() {
        ProgramDisplayActivity catalogue = openCatalogue();
        ListView list = catalogue.findViewById(R.id.program_display_xListView);
        // Position 1 is the first project because position 0 is the refresh header. Shop.next
        // yields the activity the catalogue started.
        list.performItemClick(null, 1, 1); // 东湖花园
        HouseDetailActivity house = next(catalogue, HouseDetailActivity.class);
        View root = house.getWindow().getDecorView();
        // The title stays empty until the detail reply arrives, so non-empty text marks the load.
        Backend.await(() -> text(root, R.id.tv_house_detail_tittle).length() > 0);
        assertEquals("东湖花园", text(root, R.id.tv_house_detail_tittle));
        assertEquals("东湖路18号", text(root, R.id.tv_house_detail_address));
        assertEquals("8600元/㎡", text(root, R.id.tv_house_detail_average));
        assertEquals("1.4元/平方米/每月", text(root, R.id.tv_house_detail_property_management_fee));
        assertEquals("城建置业有限公司", text(root, R.id.tv_house_detail_program_do_business));
        assertEquals("城东区", text(root, R.id.tv_housedetail_area_address_value));
        assertEquals("住宅", text(root, R.id.tv_housedetail_landedproperty_type_value));
        assertEquals("精装", text(root, R.id.tv_housedetail_decorate_situation_value));
        assertEquals("2017-01-28", text(root, R.id.tv_housedetail_giveroom_date_value));
        assertEquals("公交1路、11路可达", text(root, R.id.tv_housedetai_transit));
        assertEquals("027-88000001", text(root, R.id.tv_housedetail_callphone));

        ViewPager pager = house.findViewById(R.id.tvp_house_detail_viewpager);
        Backend.await(() -> pager.getAdapter() != null);
        // The album has three photos, and the container holds one dot per photo.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup dots = house.findViewById(R.id.ll_list_point_container);
        assertEquals(3, dots.getChildCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the carousel moves on, and its dot with it
        assertEquals(1, pager.getCurrentItem());
        // After the move, the dot at position 1 is the one created from R.mipmap.dot_focus.
        assertEquals(R.mipmap.dot_focus, org.robolectric.Shadows.shadowOf(dots.getChildAt(1).getBackground())
                .getCreatedFromResId());
        RemoteImageView photo = (RemoteImageView) pager.getChildAt(0);
        Backend.await(() -> photo.getDrawable() instanceof BitmapDrawable);

        HorizontalListView plans = house.findViewById(R.id.hlv_apartment_type);
        // The floor-plan strip's first child holds two plan views; the one at index 1 is checked.
        Backend.await(() -> ((ViewGroup) plans.getChildAt(0)).getChildCount() == 2);
        View plan = ((ViewGroup) plans.getChildAt(0)).getChildAt(1);
        assertEquals("三室两厅 90㎡", text(plan, R.id.tv_apartment_type_title));
    }

    @Test
    public void unknownHouseShowsTheEmptyDataToast() {
        HouseDetailActivity house = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("house_id", 999)).setup().get();
        Backend.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())); // after the start's 您还未登录
        // Id 999 matches no house, so the title stays empty after the no-data toast.
        assertEquals("", text(house.getWindow().getDecorView(), R.id.tv_house_detail_tittle));
    }
}
