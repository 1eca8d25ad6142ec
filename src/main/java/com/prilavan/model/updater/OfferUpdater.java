package com.prilavan.model.updater;

public class OfferUpdater {

}
