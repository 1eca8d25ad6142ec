package com.prilavan.rest;

public interface CountryMapService {

}
