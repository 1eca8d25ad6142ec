package com.prilavan.rest;

public interface ArticlesService {

}
