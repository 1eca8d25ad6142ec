/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * news articles and economic calendar events from stubs/data/articles.txt and calendar.txt,
 * filtered by the language, currencies and importance that the app asks for.
 */
package stubs.web;

import java.io.IOException;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ResearchServices {

    /** The date format the app parses ("yy-MM-dd'T'HH:mm:ss", read as UTC). */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final List<String[]> articles;
    private final List<String[]> events;

    ResearchServices(Path dataDir) {
        articles = WebServices.rows(dataDir.resolve("articles.txt"));
        events = WebServices.rows(dataDir.resolve("calendar.txt"));
    }

    /** /articles?lang=..&size=..: the newest articles in the language, at most size of them. */
    void articles(Request request) throws IOException {
        request.requireMethod("GET");
        String lang = request.required("lang");
        int size = positive(request.param("size"), 25);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        List<String[]> rows = new ArrayList<>();
        for (String[] row : articles) {
            if (row[0].equals(lang)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(a[1]), Integer.parseInt(b[1])));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : rows.subList(0, Math.min(size, rows.size()))) {
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("title", row[3]);
            article.put("summary", row[4]);
            article.put("content", row[5]);
            article.put("source", row[2]);
            article.put("dateTime", now.minusMinutes(Integer.parseInt(row[1])).format(DATE_TIME));
            list.add(article);
        }
        request.json(200, list);
    }

    /**
     * /calendar?display=WEEK&symbols=EUR,USD&importance=High,Low: this week's events (UTC, the week
     * from Sunday, as the app's calendar shows it) of the currencies and importance levels given (an empty list matches nothing); an absent
     * importance means all levels.
     * An event's actual figure is given only once its time has passed.
     */
    void calendar(Request request) throws IOException {
        request.requireMethod("GET");
        String display = request.param("display");
        if (display != null && !display.equalsIgnoreCase("WEEK")) {
            throw new Request.Failure(400, "only display=WEEK is served");
        }
        if (request.param("symbols") == null) {
            throw new Request.Failure(400, "missing parameter symbols");
        }
        Set<String> symbols = list(request.param("symbols"));
        Set<String> importance = request.param("importance") == null ? null : list(request.param("importance"));
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        LocalDate sunday = now.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        String week = sunday.getYear() + "w" + sunday.plusDays(1).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : events) {
            if (!symbols.contains(row[3].toUpperCase())
                    || importance != null && !importance.contains(row[4].toUpperCase())) {
                continue;
            }
            LocalDateTime time = sunday.plusDays(Integer.parseInt(row[1])).atTime(LocalTime.parse(row[2]));
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("id", row[0] + "-" + week);
            event.put("name", row[5]);
            event.put("description", row[9]);
            event.put("currency", row[3]);
            event.put("importance", row[4]);
            event.put("forecast", row[6].isEmpty() ? null : row[6]);
            event.put("actual", row[7].isEmpty() || time.isAfter(now) ? null : row[7]);
            event.put("previous", row[8].isEmpty() ? null : row[8]);
            event.put("dateTime", time.truncatedTo(ChronoUnit.SECONDS).format(DATE_TIME));
            list.add(event);
        }
        request.json(200, list);
    }

    /** "EUR, USD" as {"EUR", "USD"}; an empty text gives an empty set. */
    private static Set<String> list(String csv) {
        Set<String> set = new HashSet<>();
        for (String item : csv.split(",")) {
            if (!item.isBlank()) {
                set.add(item.trim().toUpperCase());
            }
        }
        return set;
    }

    private static int positive(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Request.Failure(400, "size must be a positive number");
    }
}
