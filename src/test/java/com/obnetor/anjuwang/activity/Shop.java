/*
 * Helpers for the community shopping tests. Loading the class runs Backend.start once, so every
 * helper can post to the backend. bindUser registers a fresh phone and stores the account id and
 * community user id in the app's User, where the screens read them. industries, product and
 * addToCart build the data a screen would get from earlier screens. next opens the activity a
 * screen started, and the view helpers read screens once idle has run what the main looper holds.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse.ProListBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the community shopping tests share: calls to the stand-in, a bound user, and ways to look at screens. */
final class Shop {

    /**
     * Starts at 13700000000 plus a run-dependent offset and goes up by one per bindUser, so each
     * account has its own phone. For example, a nanoTime % 1000000 of 123456 gives 13712345600, so
     * the first phone is 13712345601. The ×100 leaves 99 numbers before this run's range could
     * reach a run whose offset was one higher.
     */
    private static final AtomicLong PHONE = new AtomicLong(13700000000L + System.nanoTime() % 1000000L * 100);

    static {
        // Runs once, when Shop is first used, before any helper posts.
        Backend.start();
    }

    /** Registers an account on the stand-in, binds its community user and stores both ids in the app's User store. */
    static int bindUser() {
        String phone = String.valueOf(PHONE.incrementAndGet());
        // The JSON is built by string concatenation; this works here because the phone is only
        // digits and the other values are fixed. The code is Backend.smsCode for that same phone.
        JsonObject account = Backend.post("/anjuwang/login/register.do", "{\"method\":\"register\",\"data\":{\"mobilePhoneNum\":\""
                + phone + "\",\"vfree3\":\"secret1\",\"applicationName\":\"张三\",\"code\":\"" + Backend.smsCode(phone) + "\"}}");
        String id = account.getAsJsonObject("data").get("id").getAsString();
        // A second post with the account id returns the community user id as the integer in data.
        int communityUserId = Backend.post("/user/register", "{\"id\":\"" + id + "\"}").get("data").getAsInt();
        // Both ids go into the current User, so screens opened afterwards find a bound user.
        AnJuWangApplication.getInstance().getCurrentUser().storeId(id);
        AnJuWangApplication.getInstance().getCurrentUser().storeCommunity_user_id(communityUserId);
        return communityUserId;
    }

    /** The industries as the Community tab hands them on: "全部" first, then the ones under it. */
    static ArrayList<CommunityTradelistResponse> industries() {
        ArrayList<CommunityTradelistResponse> list = new ArrayList<>();
        // The 全部 entry is made here, not fetched: enabled, with industryId and parentId both 6.
        CommunityTradelistResponse all = new CommunityTradelistResponse();
        all.setEnable(true);
        all.setIndustryId(6);
        all.setParentId(6);
        all.setIndustryName("全部");
        list.add(all);
        for (JsonElement e : Backend.post("/industry/IndustryList", "{\"industryId\":0}").getAsJsonArray("data")) {
            CommunityTradelistResponse industry = new Gson().fromJson(e, CommunityTradelistResponse.class);
            // Only the fetched entries whose parentId is 6, the id given to 全部, are kept. For
            // example, data with parentIds 6, 7, 6 gives a list of three: 全部 and two children.
            if (industry.getParentId() == 6) {
                list.add(industry);
            }
        }
        return list;
    }

    /** A product as /goods/selectOneDesc gives it. */
    static ProListBean product(int productId) {
        // If the reply has no data, Gson's fromJson on a null element gives null.
        return new Gson().fromJson(Backend.post("/goods/selectOneDesc", "{\"productId\":" + productId + "}").get("data"),
                ProListBean.class);
    }

    /** Puts a product into the app's cart as the product page does once its add-to-cart animation has ended. */
    static void addToCart(ProListBean product) {
        // The merchant carries only the product's busiName and busiId.
        com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse merchant =
                new com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse();
        merchant.setBusiName(product.getBusiName());
        merchant.setBusiId(product.getBusiId());
        AnJuWangApplication.getInstance().setListRepairResponse(product, 1, product.getImgList(), merchant);
    }

    /** Starts the screen the activity asked for last, with the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's record, so a later call gets
        // another intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Without this check, the screen would be built from an intent meant for another activity.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs what is queued on the main looper, such as the replies HttpTaskExecutor posts to
        // its main-thread Handler; until then no picker has been called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view the list's adapter makes for that position, with its listeners. */
    static View row(ListView list, int position) {
        // A null convertView asks the adapter for a new row rather than a recycled one.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        // Throws NullPointerException when no view has that id, and ClassCastException when the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling right after the click lets work the click posted finish before the caller looks.
        idle();
    }

    /** The text of the last toast, whether plain or built from the app's own toast layout. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A toast built from the app's layout keeps its text in newaddress_show_tv, which
        // getTextOfLatestToast does not read; every other toast falls through to it.
        if (view != null && view.findViewById(R.id.newaddress_show_tv) != null) {
            return text(view, R.id.newaddress_show_tv);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with that text was shown, plain or built from the app's own toast layout. */
    static boolean showedToast(String message) {
        // Checks every toast the application has shown, not only the last one; plain toasts are
        // left to ShadowToast below.
        for (Toast toast : shadowOf(AnJuWangApplication.getInstance()).getShownToasts()) {
            View view = toast.getView();
            if (view != null && view.findViewById(R.id.newaddress_show_tv) != null
                    && message.equals(text(view, R.id.newaddress_show_tv))) {
                return true;
            }
        }
        return ShadowToast.showedToast(message);
    }

    /** The first view of that type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a root of that type is returned before any child is
        // looked at.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing under root has that type.
        return null;
    }

    private Shop() {
    }
}
