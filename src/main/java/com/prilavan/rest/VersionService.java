package com.prilavan.rest;

public interface VersionService {

}
