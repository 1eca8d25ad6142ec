/*
 * Starts an in-process JDK HttpServer on a free loopback port and sends one message through a
 * communicator from HttpPdasCommunicatorFactory. It then checks both sides: the reply handed to
 * the callback, and what the server received. The handler runs on the server's own thread, so it
 * stores the header and query in atomic references. A latch makes the test thread wait for the
 * asynchronous callback.
 */
package com.pridaria.api.luaxstdlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Inflater;

/** The PDAS transport: the XML message travels deflated and base64-encoded in a request header. */
public class HttpPdasCommunicatorTest {

    @Test
    public void sendsTheMessageInTheDeflatedHeaderAndHandsOnTheReply() throws Exception {
        AtomicReference<String> header = new AtomicReference<>();
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/servlet/pdas", exchange -> {
            header.set(exchange.getRequestHeaders().getFirst("PDAS_HEADER_DEFLATE"));
            query.set(exchange.getRequestURI().getQuery());
            // A fixed reply body, sent with its exact length so the client can read it whole.
            byte[] body = "<m t=\"U55\"/>".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String message = "<m t=\"U24\"><f n=\"9028\" v=\"test\"/></m>";
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<String> reply = new AtomicReference<>();
            IHttpPdasCommunicator communicator =
                    new HttpPdasCommunicatorFactory().createHttpPdasCommunicator(new httpCommunicator());
            communicator.sendMessage("http://127.0.0.1:" + server.getAddress().getPort() + "/servlet/pdas", message,
                    new httpResponseCallback() {
                        @Override
                        public void onComplete(int code, String response) {
                            reply.set(code + " " + response);
                            done.countDown();
                        }

                        @Override
                        public void onError(String error) {
                            reply.set(error);
                            done.countDown();
                        }
                    });
            // Fails if neither callback fires within 30 seconds.
            assertTrue(done.await(30, TimeUnit.SECONDS));
            assertEquals("200 <m t=\"U55\"/>", reply.get());
            // Reverses the transport: base64-decoding the header and then inflating it must give
            // back exactly the XML that was sent.
            assertEquals(message, inflate(Base64.getDecoder().decode(header.get())));
            // The URL also gains a query made of rnd and digits, for example rnd=48213. Only its
            // shape is checked, not its value.
            assertTrue(query.get().matches("rnd=\\d+"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * An Inflater built with no arguments expects a zlib-wrapped stream, so this decodes only a
     * header that carries zlib data, not raw deflate. It reads 1024 bytes per pass until the
     * stream reports it has finished.
     */
    private static String inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        while (!inflater.finished()) {
            out.write(chunk, 0, inflater.inflate(chunk));
        }
        return out.toString(StandardCharsets.US_ASCII);
    }
}
