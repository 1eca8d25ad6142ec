/*
 * Part of the stand-in replacement for the broker's "PDAS" trading server, written for this project
 * (not the broker's code): the wire format as the client library com.pridaria.api writes and reads
 * it. A request is an XML <fxmsg> carried, zlib-deflated and base64-encoded, in the
 * PDAS_HEADER_DEFLATE header of an HTTP GET; a reply is a plain XML <fxmsg> body whose <m> children
 * hold fields <f n="tag">, lists <l n="tag"> and groups <g>.
 */
package stubs.trading;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Pdas {
    private Pdas() {}

    /** One request message (<m>) or one group of a batch: its plain fields and its 9016 parameters. */
    static final class Message {
        final String type;
        final Element element;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();

        Message(String type, Element element) {
            this.type = type;
            this.element = element;
            for (Element child : children(element)) {
                if (child.getTagName().equals("f")) {
                    fields.put(child.getAttribute("n"), child.getTextContent());
                } else if (child.getTagName().equals("l") && child.getAttribute("n").equals("9016")) {
                    for (Map<String, String> group : groups(child)) {
                        if (group.containsKey("9017")) params.put(group.get("9017"), group.getOrDefault("9018", ""));
                    }
                }
            }
        }

        String f(String tag) { return fields.get(tag); }

        String p(String name) { return params.get(name); }

        /** The groups of the first list with this tag, each as a map of its fields. */
        List<Map<String, String>> list(String tag) {
            for (Element child : children(element)) {
                if (child.getTagName().equals("l") && child.getAttribute("n").equals(tag)) return groups(child);
            }
            return List.of();
        }

        /** The groups of a batch (list 9036), each read as a message of its own. */
        List<Message> batch() {
            List<Message> items = new ArrayList<>();
            for (Element child : children(element)) {
                if (child.getTagName().equals("l") && child.getAttribute("n").equals("9036")) {
                    for (Element group : children(child)) items.add(new Message(type, group));
                }
            }
            return items;
        }
    }

    /** Decodes the PDAS_HEADER_DEFLATE header into the first message it carries. */
    static Message decode(String header) throws Exception {
        byte[] deflated = Base64.getDecoder().decode(header.trim());
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated))) {
            in.transferTo(xml);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.toByteArray())).getDocumentElement();
        for (Element m : children(root)) {
            if (m.getTagName().equals("m")) return new Message(m.getAttribute("t"), m);
        }
        throw new IllegalArgumentException("no message in the request");
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) result.add((Element) node);
        }
        return result;
    }

    private static List<Map<String, String>> groups(Element list) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Element group : children(list)) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (Element f : children(group)) {
                if (f.getTagName().equals("f")) fields.putIfAbsent(f.getAttribute("n"), f.getTextContent());
            }
            result.add(fields);
        }
        return result;
    }

    /** One reply message, written field by field in the order given. */
    static final class Reply {
        private final StringBuilder xml = new StringBuilder();

        Reply(String type) {
            xml.append("<m t=\"").append(escape(type)).append("\">");
        }

        Reply f(String tag, Object value) {
            if (value != null) xml.append("<f n=\"").append(tag).append("\">").append(escape(String.valueOf(value))).append("</f>");
            return this;
        }

        /** List 9016 of name/value groups; a null value leaves its pair out. */
        Reply params(Object... nameValues) {
            xml.append("<l n=\"9016\">");
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                if (nameValues[i + 1] == null) continue;
                xml.append("<g><f n=\"9017\">").append(escape(String.valueOf(nameValues[i]))).append("</f><f n=\"9018\">")
                        .append(escape(String.valueOf(nameValues[i + 1]))).append("</f></g>");
            }
            xml.append("</l>");
            return this;
        }

        @Override
        public String toString() {
            return xml + "</m>";
        }
    }

    /** A reply body holding the given messages. */
    static String envelope(Iterable<String> messages) {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><fxmsg>");
        for (String m : messages) body.append(m);
        return body.append("</fxmsg>").toString();
    }

    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
