package com.prilavan.rest;

public interface SSCFDMapperService {

}
