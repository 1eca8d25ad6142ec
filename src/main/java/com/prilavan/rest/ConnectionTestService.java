package com.prilavan.rest;

public interface ConnectionTestService {

}
