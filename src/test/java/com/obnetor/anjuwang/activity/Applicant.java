/*
 * Sets up a housing-test user: loggedIn registers a fresh account over the backend's HTTP API and
 * seeds the app's User store with it, apply then saves or submits an application for that account,
 * and application reads it back. A shared counter gives each call a new phone and a matching ID
 * number. The static helpers clear the SMS throttle and move time on, by the wall clock or on the
 * looper, for screens that check one or the other.
 */
package com.obnetor.anjuwang.activity;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * A test user of the housing part: an account made on the stand-in through its HTTP API, then logged in through
 * the app's User store; and the few things the tests do to the screens.
 */
final class Applicant {

    /**
     * Seeded from the clock so that separate runs against a long-lived backend start at different
     * numbers; the atomic counter keeps numbers unique within a run.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    final String id;
    final String name = "张三";
    final String phone;
    final String identityNum;

    private Applicant(String id, String phone, String identityNum) {
        this.id = id;
        this.phone = phone;
        this.identityNum = identityNum;
    }

    /** A new phone number and ID number (with its check code) for each call. */
    static String[] newPhoneAndId() {
        int n = NEXT.incrementAndGet();
        // 110105 and 19 followed by n in nine digits make 17 digits, so for n = 42 the prefix is
        // 11010519000000042.
        String prefix = String.format("11010519%09d", n);
        // These are the weights of the mod 11 check character of mainland ID numbers.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (prefix.charAt(i) - '0') * weights[i];
        }
        // For n = 42 the weighted sum is 72, 72 mod 11 is 6, and index 6 of the table is '6',
        // giving the ID 110105190000000426 and the phone 13900000042; n must stay below 100000000
        // or the phone grows past eleven digits.
        return new String[]{String.format("139%08d", n), prefix + "10X98765432".charAt(sum % 11)};
    }

    /** Registers on the stand-in and logs in through the app's User store. */
    static Applicant loggedIn() {
        // Makes sure the server is running before the first HTTP call.
        Backend.start();
        String[] phoneAndId = newPhoneAndId();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobilePhoneNum", phoneAndId[0]);
        data.put("vfree3", "abc123");
        data.put("applicationName", "张三");
        data.put("identityNum", phoneAndId[1]);
        data.put("code", Backend.smsCode(phoneAndId[0]));
        // The id the backend assigned becomes the applicant's id and is stored below as the
        // logged-in user's.
        Applicant applicant = new Applicant(post("/anjuwang/login/register.do", data).getAsJsonObject("data").get("id").getAsString(),
                phoneAndId[0], phoneAndId[1]);
        User user = AnJuWangApplication.getInstance().getCurrentUser();
        user.storeId(applicant.id);
        user.storeUsername(applicant.name);
        user.storePhoneNumber(applicant.phone);
        user.storeIdentityfication(applicant.identityNum);
        return applicant;
    }

    /** Saves (or submits) an application with one co-applicant through the stand-in's API. */
    Applicant apply(boolean submit) {
        Map<String, Object> joint = new LinkedHashMap<>();
        joint.put("jointName", "李四");
        // The co-applicant gets its own fresh ID number, which also uses up one counter value.
        joint.put("jointIdentityNum", newPhoneAndId()[1]);
        joint.put("relationship", "1");
        joint.put("jointMaritalStatus", "2");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("sex", "0");
        data.put("vfree6", "2015-03-01,2035-03-01");
        data.put("maritalStatus", "2");
        data.put("workStatus", "1");
        data.put("workUnit", "某某公司");
        data.put("applicationType", "0");
        data.put("organID", "110102002");
        data.put("mailingAddress", "德胜门外大街1号");
        data.put("liveSituation", "2");
        data.put("familyIncome", "2000");
        List<Object> joints = new ArrayList<>();
        joints.add(joint);
        data.put("joints", joints);
        // submit picks submitApp.do, otherwise application.do saves without submitting; the reply
        // is ignored, and this is returned so that calls chain after loggedIn().
        post(submit ? "/anjuwang/apply/submitApp.do" : "/anjuwang/apply/application.do", data);
        return this;
    }

    /** The application as the stand-in holds it. */
    JsonObject application() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        // Looks up the application by the applicant's id and returns the data object of the reply.
        return post("/anjuwang/apply/selectApply.do", data).getAsJsonObject("data");
    }

    /**
     * Wraps data in the method/data envelope, using the path as the method, and posts it to that
     * same path.
     */
    static JsonObject post(String method, Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("method", method);
        body.put("data", data);
        return Backend.post(method, body);
    }

    /** Lifts the screens' one-minute wait between SMS codes, which outlives a screen (a static of ValidateActivity). */
    static void allowSmsCode() {
        try {
            Field last = ValidateActivity.class.getDeclaredField("lastGetValidateCodeTime");
            last.setAccessible(true);
            // -1 is the no-code-yet value, so the next code request goes through at once.
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits as a user would: the screens refuse a second tap within a second of the last (by the wall clock). */
    static void waitASecond() {
        try {
            // A real sleep, 100 ms past the second as margin; settle then runs whatever the main
            // looper received meanwhile.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Runs what is due on the main looper, frames included (lay-outs and the spinners' selections). */
    static void settle() {
        // idleFor moves the looper clock 100 ms forward and runs what falls due in that time,
        // unlike idle, which runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

}
