package com.prilavan.model.local;

public enum SortCriteria {
    DEFAULT, SYMBOL, GROSS_PL, PL, NET_PL, POINT, AMOUNT, NET_AMOUNT, SPREAD, SELL, BUY, RATE
}
