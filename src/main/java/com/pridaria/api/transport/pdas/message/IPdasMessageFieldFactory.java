/*
 * Builds message trees for callers. It creates a message by type, scalar fields holding int, long,
 * double or string values, groups and named lists. Callers join these with addChild and turn the
 * finished tree into text with the serializer this factory returns.
 */
package com.pridaria.api.transport.pdas.message;

import com.pridaria.api.transport.pdas.message.elements.IPdasMessageField;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;

public interface IPdasMessageFieldFactory {
	IPdasMessage createMessage(String sType);
	IPdasMessageField createIntField(String sName,int iValue);
	IPdasMessageField createLongField(String sName, long lValue);
	IPdasMessageField createDoubleField(String sName,double dValue);
	IPdasMessageField createStringField(String sName,String sValue);
	/**
	 * Unlike fields and lists, a group takes no name when it is created.
	 */
	IPdasMessageGroup createGroup();
	IPdasMessageList createList(String sName);
	IPdasMessageSerializer getMessageSerializer();
}
