package com.prilavan.rest;

public class RestClient {

}
