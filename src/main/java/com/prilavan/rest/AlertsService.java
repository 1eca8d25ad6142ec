package com.prilavan.rest;

public interface AlertsService {

}
