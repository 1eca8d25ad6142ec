package com.prilavan.model.chart;

public class HistoryItem {

}
