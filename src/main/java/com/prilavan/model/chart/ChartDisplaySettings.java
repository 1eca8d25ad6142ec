/*
 * Groups the chart's display options: color scheme, weekend data, date format, price-line switch,
 * integer colors for each line and bar kind, trading-line display and interaction flags. The class
 * declares no constructors or methods, so its private fields can only be filled or read by
 * reflection-based code such as Gson.
 */
package com.prilavan.model.chart;

public class ChartDisplaySettings {

    private ChartColorScheme colorScheme;
    private ChartWeekendData chartWeekendData;
    private String dateFormat;
    private boolean showPriceLine;

    private int netLongLineColor;
    private int netShortLineColor;
    private int priceLineColor;

    private int openLineColor;
    private int closeLineColor;
    private int lineChartColor;

    private int stopLineColor;
    private int limitLineColor;

    private int entryLineColor;

    private int ascendingBarColor;
    private int descendingBarColor;
    private TradingLineDisplay tradingLineDisplay;
    private boolean enableMagnifier;
    private boolean tapToDisplayProps;
    private boolean enableSharing;
    private int crosshairColor;
    private int crosshairLineColor;
}
