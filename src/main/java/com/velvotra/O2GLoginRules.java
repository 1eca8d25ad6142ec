package com.velvotra;

/**
 * Represents a set of login rules.
 */
public class O2GLoginRules extends AO2GObject {
	/**
	 * Built only inside this package around a native handle; callers get instances from other SDK
	 * objects.
	 */
	O2GLoginRules(long nativePointer) {
		super(nativePointer);
	}

	private static native long getPermissionCheckerNative(long nativePointer);

	private static native long getSystemPropertiesResponseNative(
			long nativePointer);

	private static native long getTableRefreshResponseNative(
			long nativePointer, int tableType);

	private static native long getTradingSettingsProviderNative(
			long nativePointer);

	private static native boolean isTableLoadedByDefaultNative(
			long nativePointer, int tableType);

	/**
	 * Returns a permission checker for the access rights verification.
	 * 
	 * @return An instance of {@link O2GPermissionChecker} or null if the login
	 *         rules are invalid.
	 */
	public O2GPermissionChecker getPermissionChecker() {
		// A zero handle from native code means the rules are invalid and is returned as null
		// instead of being wrapped.
		long result = getPermissionCheckerNative(getNativePointer());

		return result == 0 ? null : new O2GPermissionChecker(result);
	}

	/**
	 * Returns system properties as a response.
	 * 
	 * @return An instance of {@link O2GResponse} or null if the login rules are
	 *         invalid.
	 */
	public O2GResponse getSystemPropertiesResponse() {
		long result = getSystemPropertiesResponseNative(getNativePointer());

		return result == 0 ? null : new O2GResponse(result);
	}

	/**
	 * Returns table refresh response of a given table type.
	 * 
	 * @return An instance of {@link O2GResponse} or null if the login rules are
	 *         invalid.
	 */
	public O2GResponse getTableRefreshResponse(O2GTableType tableType) {
		// tableType must not be null: its code is read before the native call, so a null argument
		// throws NullPointerException here.
		long result = getTableRefreshResponseNative(getNativePointer(),
				tableType.getCode());

		return result == 0 ? null : new O2GResponse(result);
	}

	/**
	 * Returns trading parameters provider.
	 * 
	 * @return An instance of {@link O2GTradingSettingsProvider} or null if the
	 *         login rules are invalid.
	 */
	public O2GTradingSettingsProvider getTradingSettingsProvider() {
		long result = getTradingSettingsProviderNative(getNativePointer());

		return result == 0 ? null : new O2GTradingSettingsProvider(result);
	}

	/**
	 * Returns true if the table of the requested type is loaded by default
	 * after login, otherwise returns false. Valid only if login rules are
	 * valid. Table types that can possibly be loaded by default are: account
	 * type, order type,trade type, memo type, closed trade type, contract
	 * status table type, contract type table type.
	 * 
	 * @return true if table is loaded by default, otherwise - false.
	 */
	public boolean isTableLoadedByDefault(O2GTableType tableType) {
		// Unlike the getters above, no null result marks invalid rules; this returns only the
		// native boolean.
		return isTableLoadedByDefaultNative(getNativePointer(),
				tableType.getCode());
	}
}
