/*
 * Sends HTTP GET and POST requests through a pooled Apache HttpClient and reports each result
 * asynchronously to an httpResponseCallback. Headers are queued with setRequestHeader into a
 * shared map, attached to the next request that get or post builds, and then cleared, so queued
 * headers apply to exactly one request. Each request runs as a FutureTask on a cached thread pool
 * and is tracked in activeRequests until its callback has run. cancel interrupts them all and
 * empties the map, which also suppresses their callbacks.
 */
package com.pridaria.api.luaxstdlib;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequest;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.util.TimeValue;
import org.apache.hc.core5.util.Timeout;

public class httpCommunicator {
    private final CloseableHttpClient httpclient;
    /**
     * A plain HashMap keyed by the exact header name. Concurrent callers therefore synchronise
     * around setRequestHeader plus get or post, as httpPdasCommunicator does.
     */
    private final Map<String, List<String>> headers;
    /**
     * Concurrent because pool threads remove entries while the caller thread adds them and cancel
     * iterates over them.
     */
    private final ConcurrentHashMap<HttpUriRequest, Future<?>> activeRequests;
    private final ILogger logger;
    /**
     * The cached pool creates threads on demand, so each concurrent request gets its own thread.
     */
    private final ExecutorService requestThreadPool = Executors.newCachedThreadPool();

    public httpCommunicator() {
        // One 30-second limit applies to opening a connection, waiting for a pooled connection and
        // waiting for response data.
        Timeout timeout = Timeout.of(30, TimeUnit.SECONDS);

        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        // Allows at most 200 open connections in total and 20 to any one route.
        connectionManager.setMaxTotal(200);
        connectionManager.setDefaultMaxPerRoute(20);

        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout)
                .setHardCancellationEnabled(true)
                .setResponseTimeout(timeout)
                .build();

        // A background evictor closes expired connections and any connection idle for three
        // minutes.
        httpclient = HttpClients.custom()
                .setDefaultRequestConfig(requestConfig)
                .evictExpiredConnections()
                .evictIdleConnections(TimeValue.of(3, TimeUnit.MINUTES))
                .setConnectionManager(connectionManager)
                .build();
        headers = new HashMap<>();
        activeRequests = new ConcurrentHashMap<>();

        logger = LogManager.getLogger();
    }

    public void get(String url, httpResponseCallback rc) {
        // Returns at once; the result arrives later through rc on a pool thread.
        HttpGet get = new HttpGet(url);
        setHeaders(get);
        processRequest(get, rc);
    }

    public void post(String url, String data, httpResponseCallback rc) {
        HttpPost request = new HttpPost(url);
        // The body is always sent as UTF-8 bytes, and an empty string sends no entity at all.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            // This lookup must run before setHeaders, which clears the queue. The queued
            // Content-Type is matched case-insensitively and its first value is used; when none is
            // queued, the entity carries no content type.
            String mimeType = getHeader("Content-Type");
            ContentType contentType = mimeType.isEmpty() ? null : ContentType.create(mimeType, StandardCharsets.UTF_8);
            request.setEntity(new ByteArrayEntity(bytes, contentType));
        }

        setHeaders(request);

        processRequest(request, rc);
    }

    /**
     * Queues a header for the next request.
     */
    public void setRequestHeader(String name, String value) {
        // Repeated names accumulate values in order, and each value becomes a separate header
        // line. Names that differ only in case are stored as separate entries.
        List<String> header;
        if (headers.containsKey(name)) {
            header = headers.get(name);
        } else {
            header = new ArrayList<>();
            headers.put(name, header);
        }
        header.add(value);
    }

    public void cancel() {
        // cancel(true) interrupts running tasks. Clearing the map afterwards means a task that
        // finishes anyway finds no Future and skips its callback.
        for (Future f : activeRequests.values())
            f.cancel(true);
        activeRequests.clear();
    }

    private String getHeader(String name) {
        // Returns the first value of the first case-insensitive match. If several stored names
        // differ only in case, HashMap iteration order decides which one wins.
        for (String header : headers.keySet()) {
            if (header.equalsIgnoreCase(name)) {
                for (String value : headers.get(header))
                    return value; // Return first value
            }
        }
        return "";
    }

    private void setHeaders(HttpUriRequest target) {
        if (!headers.isEmpty()) {
            for (String name : headers.keySet()) {
                List<String> header = headers.get(name);
                for (String value : header) {
                    target.addHeader(name, value);
                }
            }
            // Clearing here is what limits queued headers to the request being built.
            headers.clear();
        }
    }

    /**
     * Adapts execute to Callable so that it can be wrapped in a FutureTask and tracked.
     */
    private class ProcessRequestTask implements Callable<ResponseData> {
        private final HttpUriRequest request;
        private final httpResponseCallback rc;

        public ProcessRequestTask(HttpUriRequest request, httpResponseCallback rc) {
            this.request = request;
            this.rc = rc;
        }

        @Override
        public ResponseData call() throws Exception {
            return execute(request, rc);
        }
    }

    private void processRequest(HttpUriRequest request, httpResponseCallback rc) {
        ProcessRequestTask task = new ProcessRequestTask(request, rc);
        try {
            FutureTask<ResponseData> future = new FutureTask<>(task);
            // The Future is registered before the task is submitted. That way execute, which looks
            // its Future up at the end, always finds it unless cancel has cleared the map in
            // between.
            activeRequests.put(request, future);
            requestThreadPool.execute(future);
        } catch (Throwable e) {
            // If submission fails, for example through a rejected execution, the entry is dropped
            // and the error is logged; rc receives nothing.
            removeRequestFromActive(request);
            logger.error(e.getMessage() + " " + stacktraceToString(e));
        }
    }

    private ResponseData execute(HttpUriRequest request, httpResponseCallback rc)  {
        ResponseData res = null;
        Throwable throwable = null;
        try {
            // Any failure, from connection errors to timeouts or an interruption after cancel, is
            // captured rather than thrown, so the callback and cleanup still run.
            res = httpclient.execute(request, new InternalHttpClientResponseHandler());
        }catch (Throwable t){
            throwable = t;
        }
        // The lookup gives null once cancel has cleared the map, and processResponse treats that
        // as cancelled.
        processResponse(request, res, rc, activeRequests.get(request), throwable);
        return res;
    }

    private void processResponse(HttpUriRequest request, ResponseData res, httpResponseCallback rc, Future<?> af, Throwable throwable) {
        // Callbacks fire only for requests that are still registered and not cancelled. Any status
        // code, including 404 or 500, goes to onComplete, because the response handler never
        // throws on status.
        if (af != null && !af.isCancelled()) {
            try {
                if (throwable != null) {
                    logger.error(throwable.getMessage() + " " + stacktraceToString(throwable));
                    // onError receives the exception message, which can be null.
                    rc.onError(throwable.getMessage());
                } else if (res != null)
                    rc.onComplete(res.getCode(), res.getResponseText());
            } catch (Throwable e) {
                // Exceptions thrown by the callback itself are logged and swallowed, so they never
                // reach the pool thread.
                logger.error(e.getMessage() + " " + stacktraceToString(e));
            }
        }
        // Always runs, so finished or cancelled requests never stay in activeRequests.
        removeRequestFromActive(request);
    }

    /**
     * Renders the full stack trace as text for the logger.
     */
    private String stacktraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    private void removeRequestFromActive(HttpUriRequest request) {
        activeRequests.remove(request);
    }

    private static class ResponseData {
        private final int code;
        private final String responseText;

        public ResponseData(int code, String responseText) {
            this.code = code;
            this.responseText = responseText;
        }

        public int getCode() {
            return code;
        }

        public String getResponseText() {
            return responseText;
        }
    }

    private static class InternalHttpClientResponseHandler implements HttpClientResponseHandler<ResponseData> {

        @Override
        public ResponseData handleResponse(ClassicHttpResponse response) throws HttpException, IOException {
            final HttpEntity responseEntity = response.getEntity();
            // A response without a body gives a null response text rather than an empty one.
            String responseString = (responseEntity != null)
                    ? EntityUtils.toString(responseEntity)
                    : null;
            // The body is read inside the handler, so the client can release the connection when
            // the handler returns.
            return new ResponseData(response.getCode(), responseString);
        }
    }
}
