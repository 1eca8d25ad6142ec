/*
 * Integer codes 0 to 4 for order contingency kinds; Order.contingencyType defaults to 0,
 * ContingencyTypeNo.
 */
package com.pridaria.api.entity.order;

public class ContingencyType { 
	
	public final static int ContingencyTypeNo = 0;
	public final static int ContingencyTypeOCO = 1;
	public final static int ContingencyTypeOTO = 2;
	public final static int ContingencyTypeELS = 3;
	public final static int ContingencyTypeOTOCO = 4;
	
}
