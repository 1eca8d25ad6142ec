package com.prilavan.db.tables;

public abstract class OfferDatabase {

}
