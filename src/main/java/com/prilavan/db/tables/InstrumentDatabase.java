package com.prilavan.db.tables;

public abstract class InstrumentDatabase {

}
