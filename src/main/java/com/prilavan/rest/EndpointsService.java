package com.prilavan.rest;

public interface EndpointsService {

}
