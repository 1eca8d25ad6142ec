/*
 * Adds a pip cost to RawOffer; it reads 0 until something sets it.
 */
package com.pridaria.api.entity.offer;

/**
 * An offer's raw fields plus the pip cost that OffersManager fills in for the public copy.
 */
public class Offer extends RawOffer {
	protected double pipCost = 0;

	public double getPipCost() {
		return pipCost;
	}
}
