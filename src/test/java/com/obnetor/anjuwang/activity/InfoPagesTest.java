/*
 * Checks the static information screens. Each one opens with its action bar title and shows either
 * plain text or a WebView page loaded from the packaged index_files assets. open rebuilds the
 * activity an intent names, so the intent a tap starts can be followed. pageOf reads the WebView's
 * last loaded URL, checks its prefix, and opens the asset to prove it is packaged. The help test
 * walks seven rows using three parallel arrays.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravio.framework.activity.ActionBarActivity;
import com.obnetor.anjuwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * The prefix of asset URLs in a WebView. Stripping it leaves the relative path that
     * AssetManager.open expects.
     */
    private static final String ASSETS = "file:///android_asset/";

    /** Starts the activity the intent names and returns it. */
    private static Activity open(Intent intent) throws Exception {
        // The intent's component only names the class, so reflection turns that name into an
        // Activity subclass; asSubclass throws ClassCastException if the class is not one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The URL the page's only WebView was given, after checking that the asset is packaged. */
    private static String pageOf(Activity page) throws Exception {
        WebView webView = Shop.find(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL doubles as the failure message, so a wrong page shows up in the report.
        assertTrue(url, url.startsWith(ASSETS + "index_files/"));
        try (InputStream in = page.getAssets().open(url.substring(ASSETS.length()))) {
            // read returns -1 at end of stream, so a value above 0 needs a non-empty asset whose
            // first byte is not zero.
            assertTrue(in.read() > 0);
        }
        return url;
    }


    private static String title(Activity activity) {
        // Every page here is an ActionBarActivity; the cast fails for any other kind.
        return ((ActionBarActivity) activity).getSupportedActionBar().getTitleView().getText().toString();
    }

    @Test
    public void onlineHelpRowsOpenTheirPages() throws Exception {
        OnlineHelpActivity help = Robolectric.buildActivity(OnlineHelpActivity.class).setup().get();
        assertEquals("在线帮助", title(help));
        int[] rows = {R.id.tv_online_apply, R.id.tv_rent_apply_process, R.id.tv_apply_process_des,
                R.id.tv_online_problem, R.id.tv_online_fill_des, R.id.tv_anjucard_address, R.id.tv_facilitate_people};
        String[] titles = {"在线申请群体", "公租房申请流程图", "新旧流程对比", "网络填报问题解答", "网络填报说明",
                "安居卡领卡地点", "便民服务点"};
        // The indexes line up: row i, title i and page i describe the same topic. For example,
        // index 1 is the flowchart row, which loads index10.html.
        String[] pages = {"index1", "index10", "index11", "index4", "index12", "index6", "index5"};
        for (int i = 0; i < rows.length; i++) {
            TextView row = help.findViewById(rows[i]);
            assertEquals(titles[i], row.getText().toString());
            row.performClick();
            // getNextStartedActivity consumes the intent it returns, so each loop pass sees only
            // the intent its own row started.
            Activity page = open(shadowOf(help).getNextStartedActivity());
            assertEquals(titles[i], title(page));
            assertEquals(ASSETS + "index_files/" + pages[i] + ".html", pageOf(page));
        }
    }

    @Test
    public void leftActionItemClosesAPage() {
        PledgeBookActivity page = Robolectric.buildActivity(PledgeBookActivity.class).setup().get();
        page.getSupportedActionBar().getLeftView().performClick();
        // The left action item finishes the page rather than starting another.
        assertTrue(page.isFinishing());
    }

    @Test
    public void userAgreementShowsItsText() {
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        assertEquals(page.getString(R.string.userprotocol), title(page));
        // The agreement is plain text in the content view, not a WebView.
        TextView text = Shop.find(page.findViewById(R.id.gd_action_bar_content_view), TextView.class);
        assertEquals(page.getString(R.string.userprotocol_content), text.getText().toString());
    }

    @Test
    public void riskStatementAndPledgeLoadTheirPages() throws Exception {
        Activity risk = Robolectric.buildActivity(RiskyAndResponsibilityActivity.class).setup().get();
        assertEquals(risk.getString(R.string.risk_and_responsibility), title(risk));
        assertEquals(ASSETS + "index_files/index14.html", pageOf(risk));
        Activity pledge = Robolectric.buildActivity(PledgeBookActivity.class).setup().get();
        assertEquals(ASSETS + "index_files/index15.html", pageOf(pledge));
    }

    @Test
    public void chooseRoomAndHouseTypeNotesOpenTheirDetailPages() throws Exception {
        ChooseRoomSetActivity rooms = Robolectric.buildActivity(ChooseRoomSetActivity.class).setup().get();
        ListView list = rooms.findViewById(R.id.lv_1);
        // The first room-choice row and the house-type note link each start a page whose WebView
        // loads its own asset.
        shadowOf(list).performItemClick(0);
        assertEquals(ASSETS + "index_files/index8.html", pageOf(open(shadowOf(rooms).getNextStartedActivity())));

        HouseTypeConfirmNoteActivity houseType = Robolectric.buildActivity(HouseTypeConfirmNoteActivity.class).setup().get();
        houseType.findViewById(R.id.tv_house_type_confirm_note).performClick();
        assertEquals(ASSETS + "index_files/index9.html", pageOf(open(shadowOf(houseType).getNextStartedActivity())));
    }

    @Test
    public void applicationProcessIntroPagesLoadTheirPages() throws Exception {
        Activity process = Robolectric.buildActivity(HouseApplyProcessIntroduceActivity.class).setup().get();
        assertEquals("申请流程说明", title(process));
        assertEquals(ASSETS + "index_files/index3.html", pageOf(process));
        Activity material = Robolectric.buildActivity(HouseApplySubmitMaterialIntroduceActivity.class).setup().get();
        assertEquals(ASSETS + "index_files/index0.html", pageOf(material));
    }
}
