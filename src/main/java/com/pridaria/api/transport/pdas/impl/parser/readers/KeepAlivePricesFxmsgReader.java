package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.keepalive.impl.KeepAlivePricesMessageBuilder;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

/**
 *  Message:
 *  <f n="NID" t="i">0</f>
 *
 *  <f n="1219" t="i">2</f>
 *  <f n="58" t="s">UNKNOWN_ERROR</f>
 *
 *  <m t="r">
 *      <f n="35" t="s">R</f>
 *      <l n="146">
 *        <g>
 *          <f n="1219" t="i">2</f>
 *          <f n="336" t="i">1000</f>
 *          <f n="9138" t="i">99954</f>
 *          <f n="58" t="s"></f>
 *          <f n="45" t="i">4952086</f>
 *          <f n="146" t="i">1</f>
 *          <f n="55" t="i">83</f>
 *          <f n="20" t="s">SRV/HTB fail! No servers available</f>
 *        </g>
 *      </l>
 *      <f n="52" t="i">20160129-012001</f>
 *      <f n="628" t="i">0</f>
 *      <f n="262" t="s">07856244133814544162</f>
 *      <f n="55" t="i">83</f>
 *      <f n="268" t="i">1</f>
 *      <f n="386" t="i">1000</f>
 *   </m>
 */
public class KeepAlivePricesFxmsgReader extends KeepAliveFxmsgReader {
    @Override
    protected IMessage processStatus(String status, String statusText, String requestId) {
        IMessage message;
        if ("0".equals(status)) {
            KeepAlivePricesMessageBuilder messageBuilder = new KeepAlivePricesMessageBuilder();
            messageBuilder.setRequestId(requestId);
            message = messageBuilder.build();
        } else if ("2".equals(status) || "3".equals(status)) {
            KeepAlivePricesMessageBuilder messageBuilder = new KeepAlivePricesMessageBuilder();
            String newStatusText = statusText;
            // Any status text containing "session expired" is reported as the fixed code
            // SESSION_EXPIRED; other texts are passed on unchanged as the error.
            if (stdlib.indexOf(statusText, "session expired", false) >= 0) {
                newStatusText = "SESSION_EXPIRED";
            }
            messageBuilder.setError(newStatusText);
            messageBuilder.setRequestId(requestId);
            message = messageBuilder.build();
        } else {
            message = null;
        }
        if (message != null) {
            return message;
        }
        // Reached when the status is not 0, 2 or 3.
        LogManager.getLogger().error("KeepAlivePricesFxmsgReader. Status text has incorrect format: " + statusText);
        return null;
    }
}
