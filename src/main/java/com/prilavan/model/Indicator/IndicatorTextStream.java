package com.prilavan.model.Indicator;

public class IndicatorTextStream {

}
