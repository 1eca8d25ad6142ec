package com.prilavan.rest;

public interface PushBindService {

}
