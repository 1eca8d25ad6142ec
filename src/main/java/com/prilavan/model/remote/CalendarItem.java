package com.prilavan.model.remote;

public class CalendarItem {

}
