/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): runs requests with
 * HttpURLConnection on worker threads and hands each result to its picker on the main thread.
 */
package org.fans.http.frame.toolbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.HttpError;
import com.google.gson.Gson;
import com.lanravio.framework.widget.LoadingDialog;

import org.fans.http.frame.ParamsBuilder;
import org.fans.http.frame.ResponseTypeProvider;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpTaskExecutor {

    public interface TaskResultPicker {
        /** Every decoded 2xx reply, whatever its own status says. */
        void doStuffWithResult(ApiRequest request, ApiResponse<?> response);

        /** No reply, a non-2xx reply, or one that does not decode. */
        void onRequestFailed(ApiRequest request, HttpError error);
    }

    private static final HttpTaskExecutor INSTANCE = new HttpTaskExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final Map<Dialog, Activity> dialogs = new HashMap<Dialog, Activity>();
    private final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static HttpTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Activity owner, boolean showDialog, ApiRequest request, String tag, TaskResultPicker picker) {
        run(owner, showDialog, request, picker);
    }

    public void implement(Activity owner, boolean showDialog, ApiRequest request, String tag, TaskResultPicker picker) {
        run(owner, showDialog, request, picker);
    }

    /**
     * Called whenever a screen stops. Requests go on (the screen that covers this one may have just sent
     * its own); only the dialogs of screens that are going away are closed. Their replies still reach their pickers.
     */
    public void stop() {
        Iterator<Map.Entry<Dialog, Activity>> it = dialogs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Dialog, Activity> entry = it.next();
            if (isGone(entry.getValue())) {
                entry.getKey().dismiss();
                it.remove();
            }
        }
    }

    private void run(final Activity owner, boolean showDialog, final ApiRequest request, final TaskResultPicker picker) {
        final Dialog dialog = showDialog && owner != null && !isGone(owner) ? new LoadingDialog(owner) : null;
        if (dialog != null) {
            dialogs.put(dialog, owner);
            dialog.show();
        }
        workers.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse<?> response = null;
                HttpError error = null;
                try {
                    response = send(request);
                } catch (HttpError e) {
                    error = e;
                }
                final ApiResponse<?> result = response;
                final HttpError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialogs.remove(dialog) != null) {
                            dialog.dismiss();
                        }
                        if (failure != null) {
                            picker.onRequestFailed(request, failure);
                        } else {
                            picker.doStuffWithResult(request, result);
                        }
                    }
                });
            }
        });
    }

    private static boolean isGone(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    private ApiResponse<?> send(ApiRequest request) throws HttpError {
        ParamsBuilder builder = request.getParamsBuilder();
        String body;
        int status;
        try {
            byte[] post = builder.getPostBody();
            String contentType = builder.getContentType();
            HashMap<String, String> params = builder.getPostParams();
            if (post == null && params != null) {
                post = encode(params).getBytes("UTF-8");
                contentType = "application/x-www-form-urlencoded;charset=UTF-8";
            }
            String url = post != null || builder.toHttpGetUrl() == null ? builder.getRequestUrl() : builder.toHttpGetUrl();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            HashMap<String, String> headers = builder.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try {
                if (post != null) {
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(post);
                    out.close();
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "" : read(in);
            } finally {
                connection.disconnect();
            }
        } catch (SocketTimeoutException e) {
            throw new HttpError(HttpError.TIME_OUT, 0, "time out", e.getMessage());
        } catch (IOException e) {
            throw new HttpError(HttpError.IO_ERROR, 0, "io error", e.getMessage());
        }
        if (status < 200 || status > 299) {
            throw new HttpError(HttpError.SERVER_ERROR, status, "server error " + status, body);
        }
        Type type = ResponseTypeProvider.getInstance().getResponseType(request.getMethod());
        try {
            ApiResponse<?> response = gson.fromJson(body, type);
            if (response == null) {
                throw new HttpError(HttpError.PARSE_ERROR, status, "empty reply", body);
            }
            return response;
        } catch (RuntimeException e) {
            throw new HttpError(HttpError.PARSE_ERROR, status, "undecodable reply", e.getMessage());
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
