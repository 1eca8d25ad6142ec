/*
 * Part of the stand-in replacement for the broker's "PDAS" trading server, written for this project
 * (not the broker's code): the instruments, their offers moving by a seeded random walk, and the
 * price history bars built from that walk (generated back from each start price when the server
 * starts, then extended by the live moves).
 */
package stubs.trading;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

final class Market {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** One instrument and its offer (bid side; the ask is the bid plus the spread). */
    static final class Instrument {
        final String offerId, symbol, base, quote;
        final int digits, sortOrder;
        final double pointSize, spreadPoints;
        /** Where the minute bars and the hour bars begin (day bars cover the time before). */
        long minutesFrom, hoursFrom;
        double bid, high, low;
        int volume, quoteId;
        long time;
        LocalDate day;
        /** Source bars by start time: {open, high, low, close, volume}; day, hour, then minute bars. */
        final NavigableMap<Long, double[]> bars = new TreeMap<>();
        /** The latest ticks: {time, bid}. */
        final Deque<double[]> ticks = new ArrayDeque<>();

        Instrument(String offerId, String symbol, double bid, int digits, double pointSize, double spreadPoints, int sortOrder) {
            this.offerId = offerId;
            this.symbol = symbol;
            String[] pair = symbol.split("/");
            this.base = pair[0];
            this.quote = pair.length > 1 ? pair[1] : "";
            this.digits = digits;
            this.pointSize = pointSize;
            this.spreadPoints = spreadPoints;
            this.sortOrder = sortOrder;
            this.bid = bid;
            this.high = bid;
            this.low = bid;
        }

        double ask() {
            return round(bid + spreadPoints * pointSize);
        }

        double round(double price) {
            double scale = Math.pow(10, digits);
            return Math.round(price * scale) / scale;
        }

        String price(double value) {
            return String.format(Locale.ROOT, "%." + digits + "f", value);
        }
    }

    final Map<String, Instrument> instruments = new java.util.LinkedHashMap<>();
    private final Random random;
    private final double volatility;

    /** volatility: the standard deviation of the relative move in one minute. */
    Market(long seed, double volatility) {
        this.random = new Random(seed);
        this.volatility = volatility;
    }

    void add(Instrument instrument, long now) {
        instruments.put(instrument.offerId, instrument);
        instrument.time = now;
        instrument.day = LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC);
        // Walk back from the start price: minute bars for 7 days up to the start minute (its offer is
        // quoted now), hour bars for a year before them, day bars for 20 years before that. Each bar
        // opens where the one before it closed.
        long minuteStart = floor(now - 7 * DAY, HOUR);
        long hourStart = floor(minuteStart - 365 * DAY, DAY);
        instrument.minutesFrom = minuteStart;
        instrument.hoursFrom = hourStart;
        double open = generate(instrument, floor(now, MINUTE) + MINUTE, minuteStart, MINUTE, instrument.bid);
        open = generate(instrument, minuteStart, hourStart, HOUR, open);
        generate(instrument, hourStart, hourStart - 20 * 365 * DAY, DAY, open);
    }

    /** Fills bars of one length backwards from end (exclusive) to start; returns the first open. */
    private double generate(Instrument instrument, long end, long start, long length, double close) {
        double sigma = volatility * Math.sqrt((double) length / MINUTE);
        for (long t = end - length; t >= start; t -= length) {
            double open = close * Math.exp(-sigma * random.nextGaussian());
            double high = Math.max(open, close) * (1 + Math.abs(random.nextGaussian()) * sigma / 2);
            double low = Math.min(open, close) * (1 - Math.abs(random.nextGaussian()) * sigma / 2);
            instrument.bars.put(t, new double[]{instrument.round(open), instrument.round(high), instrument.round(low),
                    instrument.round(close), 1 + random.nextInt((int) Math.min(5000, length / 1000))});
            close = open;
        }
        return close;
    }

    /** Moves some offers one step; returns the instruments whose price changed. */
    List<Instrument> tick(long now, long stepMillis) {
        List<Instrument> moved = new ArrayList<>();
        double sigma = volatility * Math.sqrt((double) stepMillis / MINUTE);
        for (Instrument instrument : instruments.values()) {
            if (random.nextDouble() < 0.4) continue;
            double bid = instrument.round(instrument.bid * Math.exp(sigma * random.nextGaussian()));
            if (bid == instrument.bid || bid <= 0) continue;
            move(instrument, bid, now);
            moved.add(instrument);
        }
        return moved;
    }

    /** Sets a new bid: the offer, the day's high and low, the tick list and the live minute bar. */
    void move(Instrument instrument, double bid, long now) {
        LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC);
        if (!day.equals(instrument.day)) {
            instrument.day = day;
            instrument.high = bid;
            instrument.low = bid;
            instrument.volume = 0;
        }
        instrument.bid = bid;
        instrument.high = Math.max(instrument.high, bid);
        instrument.low = Math.min(instrument.low, bid);
        instrument.volume++;
        instrument.quoteId++;
        instrument.time = now;
        instrument.ticks.addLast(new double[]{now, bid});
        if (instrument.ticks.size() > 3000) instrument.ticks.removeFirst();
        long minute = floor(now, MINUTE);
        double[] bar = instrument.bars.get(minute);
        if (bar == null) {
            Map.Entry<Long, double[]> last = instrument.bars.lastEntry();
            double open = last != null ? last.getValue()[3] : bid;
            instrument.bars.put(minute, new double[]{open, Math.max(open, bid), Math.min(open, bid), bid, 1});
        } else {
            bar[1] = Math.max(bar[1], bid);
            bar[2] = Math.min(bar[2], bid);
            bar[3] = bid;
            bar[4]++;
        }
    }

    /**
     * Bars of one timeframe (unit "t", "m", "h", "d", "w", "M" or "y" and a size) starting between
     * from and to, oldest first, at most count of the latest ones (count 0: 300). Each row is
     * date;bidOpen;bidClose;bidHigh;bidLow;askOpen;askClose;askHigh;askLow;volume.
     */
    List<String> history(Instrument instrument, String unit, int size, long from, long to, int count) {
        int limit = count > 0 ? count : 300;
        List<String> rows = new ArrayList<>();
        if (unit.equals("t")) {
            for (double[] tick : instrument.ticks) {
                if (tick[0] >= from && tick[0] <= to) rows.add(row(instrument, (long) tick[0], new double[]{tick[1], tick[1], tick[1], tick[1], 1}));
            }
            return rows.subList(Math.max(0, rows.size() - limit), rows.size());
        }
        // Bars are built only from source bars no longer than themselves.
        long length = unit.equals("m") ? size * MINUTE : unit.equals("h") ? size * HOUR : DAY;
        long earliest = length < HOUR ? instrument.minutesFrom : length < DAY ? instrument.hoursFrom : instrument.bars.firstKey();
        long start = barStart(unit, size, to);
        while (rows.size() < limit && start >= from && start >= earliest) {
            long end = barEnd(unit, size, start);
            double[] bar = aggregate(instrument.bars.subMap(start, true, end, false));
            if (bar != null) rows.add(0, row(instrument, start, bar));
            start = barStart(unit, size, start - 1);
        }
        return rows;
    }

    private static double[] aggregate(NavigableMap<Long, double[]> source) {
        if (source.isEmpty()) return null;
        double[] result = {source.firstEntry().getValue()[0], Double.MIN_VALUE, Double.MAX_VALUE, source.lastEntry().getValue()[3], 0};
        for (double[] bar : source.values()) {
            result[1] = Math.max(result[1], bar[1]);
            result[2] = Math.min(result[2], bar[2]);
            result[4] += bar[4];
        }
        return result;
    }

    private static String row(Instrument i, long time, double[] bar) {
        double spread = i.spreadPoints * i.pointSize;
        String date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd-HH:mm:ss"));
        return String.join(";", date, i.price(bar[0]), i.price(bar[3]), i.price(bar[1]), i.price(bar[2]),
                i.price(bar[0] + spread), i.price(bar[3] + spread), i.price(bar[1] + spread), i.price(bar[2] + spread),
                String.valueOf((long) bar[4]));
    }

    /** The start of the bar that holds the given time. */
    static long barStart(String unit, int size, long time) {
        ZonedDateTime t = ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC);
        switch (unit) {
            case "m": return floor(time, size * MINUTE);
            case "h": return floor(time, size * HOUR);
            case "d": return floor(time, size * DAY);
            case "w": return t.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toInstant().toEpochMilli();
            case "M": return t.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).toInstant().toEpochMilli();
            case "y": return t.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1).toInstant().toEpochMilli();
            default: throw new IllegalArgumentException("Unknown timeframe unit '" + unit + "'");
        }
    }

    private static long barEnd(String unit, int size, long start) {
        ZonedDateTime t = ZonedDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneOffset.UTC);
        switch (unit) {
            case "m": return start + size * MINUTE;
            case "h": return start + size * HOUR;
            case "d": return start + size * DAY;
            case "w": return t.plusWeeks(size).toInstant().toEpochMilli();
            case "M": return t.plusMonths(size).toInstant().toEpochMilli();
            default: return t.plusYears(size).toInstant().toEpochMilli();
        }
    }

    static long floor(long time, long step) {
        return Math.floorDiv(time, step) * step;
    }
}
