/*
 * Sends a text message to an endpoint as a GET request whose payload travels in a header. The
 * message is encoded as code page 437, deflated, Base64-encoded and queued as PDAS_HEADER_DEFLATE
 * together with fixed format headers. The shared httpCommunicator delivers the result to the
 * callback on a pool thread. cancel stops every request active on that communicator, not only
 * those sent here.
 */
package com.pridaria.api.luaxstdlib;

public class httpPdasCommunicator implements IHttpPdasCommunicator {
    private httpCommunicator communicator;
    private boolean isCors;

    /**
     * TODO: byte order
     * TODO: encoding more e.g. UTF-8
     * <p>
     * TODO: Check it
     *
     * @param endPoint
     * @param message
     * @param callback
     */
    @Override
    public void sendMessage(String endPoint, String message, httpResponseCallback callback) {
        // The buffer is sized with the same encoding that fills it, so the write at index 0 fits
        // exactly; for example, a 5-character ASCII message gives a 5-byte buffer.
        buffer buf = buffer.create(buffer.getEncodedStringLength(message, 437));
        buf.setEncodedString(0, message, 437);
        String deflateString = cryptography.DEFLATE(buf, true).toBase64();
        // The communicator's lock is held while headers are queued and get is called. Since get
        // consumes the whole queue, this keeps another sender's headers from being attached to
        // this request.
        synchronized (communicator) {
            communicator.setRequestHeader("PDAS_HEADER_DEFLATE", deflateString);
            communicator.setRequestHeader("sdas_response-format", "1");
            communicator.setRequestHeader("sdas_serialization", "x");
            // In CORS mode caching is suppressed with headers; otherwise a changing query
            // parameter makes each URL distinct.
            if (isCors) {
                communicator.setRequestHeader("Cache-Control", "no-cache, no-store, must-revalidate");
                communicator.setRequestHeader("Pragma", "no-cache");
                communicator.setRequestHeader("Expires", "0");
            } else {
                endPoint += "?rnd=" + getUniqueString();
            }

            communicator.get(endPoint, callback);
        }
    }

    @Override
    public void cancel() {
        communicator.cancel();
    }

    public static httpPdasCommunicator create(httpCommunicator httpCommunicator, boolean isCors) {
        httpPdasCommunicator c = new httpPdasCommunicator();
        c.communicator = httpCommunicator;
        c.isCors = isCors;
        return c;
    }

    // Current local time as a Julian day number with the decimal separator removed
    private static String getUniqueString() {
        String s = String.valueOf(stdlib.toJdn(stdlib.nowlocal()));
        int pos = stdlib.indexOf(s, ".", false);
        if (pos >= 0) {
            // Only the first occurrence of each separator is removed.
            s = stdlib.substring(s, 0, pos) + stdlib.substring(s, pos + 1, stdlib.len(s) - pos - 1);
        }
        pos = stdlib.indexOf(s, ",", false);
        if (pos >= 0) {
            s = stdlib.substring(s, 0, pos) + stdlib.substring(s, pos + 1, stdlib.len(s) - pos - 1);
        }
        return s;
    }
}
