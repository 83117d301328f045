/*
 * Loads a bitmap from an http or https URL on a shared worker thread and sets it on the main
 * thread, replacing the image the view held. The uri field holds the latest request, and a result
 * is applied only if it still matches, so in reused rows only the last URL set takes effect.
 * Failures, non-http strings and null leave the current image in place, and nothing is cached:
 * every call fetches again.
 */
package com.lanravio.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that shows a placeholder, then the image fetched from its URL off the main thread.
 */
public class RemoteImageView extends ImageView {

    /**
     * Shared by all instances; at most two downloads run at a time, and the rest wait in the
     * queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    /**
     * Posts results back to the main thread, since setImageBitmap must run there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String uri;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(int placeholder, String uri) {
        setImageResource(placeholder);
        setImageUri(uri);
    }

    public void setImageUri(final String uri) {
        this.uri = uri;
        // null or a non-http string is still recorded in uri, so a download pending for an earlier
        // URL will not be applied.
        if (uri == null || !uri.startsWith("http")) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; when fetch returns null, the view keeps whatever it
                // shows.
                final Bitmap bitmap = fetch(uri);
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled row may have been given another URL meanwhile.
                        if (uri.equals(RemoteImageView.this.uri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String uri) {
        try {
            // Exceptions such as a malformed URL, a timeout or an error status raised by
            // getInputStream all end in null; decodeStream itself returns null for data it cannot
            // decode.
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            // 10 s to connect and 20 s between reads; without these, the defaults of 0 would wait
            // forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                InputStream in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs in finally, so the connection is released even when decoding throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
