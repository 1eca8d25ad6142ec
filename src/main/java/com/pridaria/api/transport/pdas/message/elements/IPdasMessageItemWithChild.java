/*
 * Contract for any element that holds children. Items are added with addChild and read back by
 * field name, by list name or by parameter name, and also by count or as lists of groups and
 * fields.
 */
package com.pridaria.api.transport.pdas.message.elements;

import com.pridaria.api.luaxstdlib.list;

public interface IPdasMessageItemWithChild extends IPdasMessageSerializableItem{
	void addChild(IPdasMessageSerializableItem oMessageElement);
	IPdasMessageItemWithChild getList(String sListName);
	String getGroupParamValueByParamName(String sParamName);
	String getFieldValue(String sFieldName);
	int length();
	/**
	 * Both getters return the project's own list type, not java.util.List.
	 */
	list getGroups();
	list getFields();
	
}
