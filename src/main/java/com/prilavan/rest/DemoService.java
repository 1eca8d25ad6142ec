package com.prilavan.rest;

public interface DemoService {

}
