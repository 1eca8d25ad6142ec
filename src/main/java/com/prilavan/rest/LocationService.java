package com.prilavan.rest;

public interface LocationService {

}
