/*
 * Sets the three profit figures on the inherited fields. build returns this same object, not a
 * copy, so later setter calls still affect it.
 */
package com.pridaria.api.entity.closedpositions;

public class ClosedPositionCalculatedFieldsBuilder extends ClosedPositionCalculatedFields {

	public void setPL(double pl) {
		this.pl = pl;
	}

	public void setPLPips(double plPips) {
		this.plPips = plPips;
	}

	public void setNetPL(double netPL) {
		this.netPL = netPL;
	}

	public ClosedPositionCalculatedFields build() {
		return this;
	}

}
