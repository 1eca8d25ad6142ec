/*
 * Read-only holder for the three derived profit figures of a closed position, each defaulting to
 * 0.0.
 */
package com.pridaria.api.entity.closedpositions;

public class ClosedPositionCalculatedFields {

	protected double pl = 0.0;
	protected double plPips = 0.0;
	protected double netPL = 0.0;

	public double getPL() {
		return this.pl;
	}

	public double getPLPips() {
		return this.plPips;
	}

	public double getNetPL() {
		return this.netPL;
	}

}
