/*
 * Runs one HTTP test backend for the whole JVM and gives the tests three helpers over it. Loading
 * the class runs the static block, so callers invoke start() early, often from their own static
 * blocks, so the server exists before the app reads its URLs. post sends a JSON body and parses
 * the reply, and smsCode is built on post. await pumps the Robolectric main looper, because
 * replies are handled on worker threads and reach the main thread as posted callbacks.
 */
package com.obnetor.anjuwang;

import android.os.Looper;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once per JVM, before the app reads its URLs.
 */
public final class Backend {

    static {
        // The server starts only when the property is unset, so a run that already supplies it
        // uses that backend instead.
        if (System.getProperty("anjuwang.url") == null) {
            try {
                BackendServer.start(0).useForApp();
            } catch (java.io.IOException e) {
                // A start failure fails class initialisation, so every later use of Backend in
                // this JVM fails too.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Empty on purpose: calling it forces class initialisation, which is the only start-up step.
     */
    public static void start() {
        // the static block does it
    }

    /** Posts a JSON body (a JSON text, or an object to write as JSON) to the stand-in's path; returns the reply. */
    public static JsonObject post(String path, Object body) {
        // A String body is sent as is, so it must already be valid JSON; anything else is
        // serialised by Gson.
        String json = body instanceof String ? (String) body : new Gson().toJson(body);
        try {
            // The base URL is read from the system property at each call; if it is unset the URL
            // becomes "null" plus the path, which has no protocol, so URL throws and that surfaces
            // as IllegalStateException.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("anjuwang.community.url") + path)
                    .openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The reply must be a JSON object; an HTTP error status makes getInputStream
                // throw, which also becomes IllegalStateException.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the stand-in for an SMS code for that phone, as the screens' code buttons do; returns the code. */
    public static String smsCode(String phone) {
        // The body repeats the path as its "method", and the phone is spliced in unescaped, so it
        // must contain no quote; the code is read back from data.code of the reply.
        return post("/anjuwang/login/sendMessage.do", "{\"method\":\"/anjuwang/login/sendMessage.do\",\"data\":{\"mobilePhoneNum\":\""
                + phone + "\"}}").getAsJsonObject("data").get("code").getAsString();
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds from the first call; the deadline is checked only after the condition, so a
        // condition met on the last pass still succeeds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            // Idling before each check runs the callbacks worker threads have posted since the
            // last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            try {
                // The short sleep gives worker threads time to deliver between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
