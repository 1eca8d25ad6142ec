package com.almenex.indicore3;

/**
 * This is a class that allows the caller to manage Lua and other extension execution permissions.
 * Indicore sets certain permissions when a call to a Lua code is made. E.g. it usually
 * prohibits Lua from loading libraries, manipulating files and so on.
 * 
 * This class allows user's code to define stronger or weaker set of permissions for Lua calls.
 * This will not override the restrictions put by Indicore though.
 */
public abstract class Permissions extends NativeObject
{
	/**
	 * The native object is created before the Java object exists, because super needs its pointer.
	 * It is then bound to this instance.
	 */
	public Permissions() {
		super(createPermissions());
		// Uses the inherited field directly, and checkNative() is not called before it.
		Utils.processCall (mNativePointer, "setManagedObject");
		// binds the native permissions object to this Java instance
		setManagedObject(mNativePointer, this);
	}

	/** Permission keys that are checked. Notes are left for the full details on the permissions
	 *  that can not be told directly by the key name.
	 */
	public enum Permission {
		/**
		 * Full FFI Interface allowed
		 * */
		FFIAllowed (0),
		/**
		 * Critical access to OS (call to functions like LoadLibrary, AllocConsole and so on).
		 * */
		OSCriticalAccessAllowed (1),
		/** DLL-level (registerProject/registerDLL calls) can be loaded / used. */
		DLLLoadAllowed (2),
		/** Lua calls like open/lines/read can access files (not foolproff, e.g. os.remove can be used, yet os.execute can not be) */
		FileAccessAllowed (3),
		/** Lua can invoke its own load methods like loadfile, loadstring. */
		LuaInteropAllowed (4),
		/** Lua can read files from any location. Note that getPrivateProfileString is considered as registry read here */
		FileReadAllowed (5),
		/** Lua can write files to any location */
		FileWriteAllowed (6),
		/** Lua can read from OS registry */
		RegistryReadAllowed (7),
		/** Lua can write to OS registry */
		RegistryWriteAllowed (8),
		/** Lua can run external executables through OS call */
		OSExecuteAllowed (9),
		/** Lua can read Trading Table and Instrument Look-Up */
		TradingTableReadAllowed (10),
		/** Lua can write Trading Table and Instrument Look-Up */
		TradingAllowed (11),
		/** Lua can use HTTP and SOCKET */
		HttpAccessAllowed (12),
		/** Lua loading code in high-level languages */
		LanguageAllowed (13);

		/**
		 * Codes run from 0 to 13 with no gaps. They must match the native keys passed to
		 * checkPermission.
		 */
		private int mCode;
		Permission(int code) { mCode = code; }

		/**
		 * Get an internal permission's value.
		 * 
		 * @return permission's internal value.
		 */
		int getCode() {
			return mCode;
		}

		/**
		 * Convert internal permission's value into enum.
		 * 
		 * @param code internal permission's value.
		 * @return the the parameter enum value.
		 */
		static Permission find(int code) {
			// Returns null for a code that is not listed in Permission. A subclass's
			// checkPermission must therefore allow for a null key.
			for (Permission f : values())
				if (f.getCode() == code)
					return f;
			return null;
		}
	}

	/**
	 * Inherited object must provide implementation of this function.<br><br>
	 * It should return <code>true</code> if specified permission is granded for the executed source.
	 * Possible permission keys to check are enumerated in <code>Permission</code> enum.<br><br>
	 *
	 * @param key the key of the permission to check. 
	 * @return <code>true</code> if specified permission is granded for the executed source
	 */
	abstract public boolean checkPermission(Permission key) throws IllegalStateException;

	/**
	 * Inherited object must provide implementation of this function.<br><br>
	 * It should return <code>true</code> if specified permission is granded for the executed source
	 * Possible key for that call are <code>Permission.DLLLoadAllowed, Permission.FileAccessAllowed, Permission.OSCriticalAccessAllowed</code>
	 * In that case, check the DLLName to identify the DLL that has to be loaded.<br><br>
	 * 
	 * @param dllName name of a DLL that is going to be loaded
	 * @param key the permission key getting checked
	 * @return <code>true</code> if specified permission is granded for the executed source
	 */
	abstract public boolean checkPermission(Permission key, String dllName) throws IllegalStateException;

	/*
	 * Native methods of  Permissions class.
	 */
	private static native long createPermissions();
	/**
	 * Hands this Java object to the native side. Its checkPermission overrides are the only Java
	 * code that answers permission checks.
	 */
	private static native void setManagedObject(long ptr, Permissions perm);
}
