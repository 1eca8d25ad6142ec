package com.prilavan.model.local;

public enum TradeAction {
    ALL, BUY, SELL
}
