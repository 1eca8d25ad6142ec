package com.prilavan.rest;

public interface CategoriesService {

}
