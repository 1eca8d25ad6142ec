/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * the account statement report, built from the account's closed trades on the trading-server
 * replacement as a one-page PDF written here (or an HTML page), and the account pages (open an
 * account, deposit, my account), which are plain stand-ins for the broker's web pages.
 */
package stubs.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ReportServices {

    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final DateTimeFormatter SHOWN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.UTC);
    private static final int LINES_PER_PAGE = 60;

    private final TradingBackend trading;

    ReportServices(TradingBackend trading) {
        this.trading = trading;
    }

    /**
     * /reports/[statement]?token=..&account=..&from=M/D/YYYY&till=M/D/YYYY&outFormat=..: the closed
     * trades of the account (which the session's SSO token must open) that closed within the days given (UTC; no from means since the
     * account opened, no till means up to now). outFormat HTML gives a page, any other a PDF.
     */
    void statement(Request request) throws IOException {
        request.requireMethod("GET");
        if (!request.path.isEmpty() && !request.path.equals("statement")) {
            throw new Request.Failure(404, "no such report: " + request.path);
        }
        String login = trading.loginOfSession(request.required("token"));
        String account = request.required("account");
        if (login == null || !trading.accountsOf(login).contains(account)) {
            throw new Request.Failure(403, "the token does not open this account");
        }
        long from = day(request.param("from"), 0);
        long till = day(request.param("till"), 1);
        List<TradingBackend.ClosedTrade> trades = new ArrayList<>();
        for (TradingBackend.ClosedTrade t : trading.closedTrades(account)) {
            if (t.closeTime >= from && t.closeTime < till) {
                trades.add(t);
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Account statement");
        lines.add("Account: " + account + "    Database: " + String.valueOf(request.param("cn")));
        lines.add("Period: " + (request.param("from") == null ? "since open" : request.param("from"))
                + " - " + (request.param("till") == null ? "now" : request.param("till")) + " (UTC)");
        lines.add("");
        lines.add(String.format(Locale.US, "%-16s %-10s %-2s %10s %11s %11s %11s",
                "Closed", "Symbol", "BS", "Amount", "Open", "Close", "P/L"));
        double total = 0;
        int shown = 0;
        for (TradingBackend.ClosedTrade t : trades) {
            total += t.profitLoss;
            if (shown++ < LINES_PER_PAGE - 8) {
                lines.add(String.format(Locale.US, "%-16s %-10s %-2s %10.0f %11.5f %11.5f %11.2f",
                        SHOWN_TIME.format(Instant.ofEpochMilli(t.closeTime)), t.symbol, t.buySell, t.amount,
                        t.openRate, t.closeRate, t.profitLoss));
            }
        }
        if (shown > LINES_PER_PAGE - 8) {
            lines.add("... and " + (shown - (LINES_PER_PAGE - 8)) + " more trades");
        }
        lines.add("");
        lines.add(String.format(Locale.US, "Closed trades: %d    Total P/L: %.2f", trades.size(), total));

        if ("html".equalsIgnoreCase(request.param("outFormat"))) {
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Account statement</title></head><body><pre>");
            for (String line : lines) {
                page.append(EndpointServices.html(line)).append('\n');
            }
            request.text(200, "text/html; charset=utf-8", page.append("</pre></body></html>").toString());
        } else {
            request.send(200, "application/pdf", pdf(lines));
        }
    }

    /** The start of the day given as M/D/YYYY, plus extraDays, in epoch milliseconds (UTC). */
    private static long day(String value, int extraDays) {
        if (value == null || value.isBlank()) {
            return extraDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        try {
            return LocalDate.parse(value, QUERY_DATE).plusDays(extraDays).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new Request.Failure(400, "dates are M/D/YYYY");
        }
    }

    /** A one-page A4 PDF with the lines in a fixed-width font. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 36 806 Td 12 TL\n");
        for (String line : lines) {
            text.append('(');
            for (char c : line.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    text.append('\\');
                }
                text.append(c < 0x20 || c > 0x7e ? '?' : c);
            }
            text.append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xrefAt = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xrefAt + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * /account/?token=..: the account pages the app opens. No token (apply now) gives the
     * open-an-account page; with the session's SSO token, fxtrlogin=deposit_funds gives the
     * deposit page, else the account page.
     */
    void accountPage(Request request) throws IOException {
        request.requireMethod("GET");
        String token = request.param("token");
        String login = token == null ? null : trading.loginOfSession(token);
        if (token != null && login == null) {
            throw new Request.Failure(403, "unknown token");
        }
        String title = login == null ? "Open an account"
                : ("deposit_funds".equals(request.param("fxtrlogin")) ? "Deposit funds: " : "My account: ") + login;
        request.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + EndpointServices.html(title) + "</title></head><body><h1>" + EndpointServices.html(title) + "</h1><p>Stand-in page of the local web services; "
                + "demo accounts are opened from the app's demo screen.</p></body></html>");
    }
}
