package com.prilavan.db.entity;

public class SimpleOfferEntity {

}
