package com.prilavan.rest;

public interface CalendarService {

}
