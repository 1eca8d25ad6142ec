package com.pridaria.api.entity.messages.updatemessages;

/**
 * Constants storage for re-useable update commands
 * 
 */
public class UpdateCommandType{
	
	/** Undefined update command type */
	public static final int UNKNOWN = -1;
	
	/** Insert of update command */
	public static final int INSERT = 0; //default
	
	/** Update of update command */
	public static final int UPDATE = 1;
	
	/** Delete of update command */
	public static final int DELETE = 2;
	
    /** Update or insert of update command */
    public static final int UPDATE_OR_INSERT = 4;
}
