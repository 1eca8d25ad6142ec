package com.almenex.indicore3;

/**
 * The class encapsulates a trading domain which has an identifier, a name and
 * contains the list of profiles.
 */
@ClassType(type= ClassTypeValue.IObjectNoRef)
public final class Domain extends NativeObject {
    /**
     * Wraps a native pointer owned elsewhere; the class is marked IObjectNoRef.
     */
    Domain(long pointer) {
        super(pointer);
    }

    /**
     * The domain's identifier.
     * @return A string representation of the identifier.
     * @throws IllegalStateException if used after the object has been released.
     */
    public String getID() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getIDNative");
        return getIDNative(getNativePointer());
    }

    /**
     * The domain's name.
     * @return The domain name.
     * @throws IllegalStateException if used after the object has been released.
     */
    public String getName() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getNameNative");
        return getNameNative(getNativePointer());
    }

    /**
     * The profiles list.
     * @return The profiles collection, or null if not available.
     * @throws IllegalStateException if used after the object has been released.
     */
    public Profiles getProfiles() throws IllegalStateException {
        checkNative();
        /*check exception*/
        Utils.processCall(getNativePointer(), "getProfilesNative");
        // Zero means the domain has no profiles, and the method returns null.
        long pinterface = getProfilesNative(getNativePointer());
        if (pinterface == 0) {
            return null;
        }
        // Unlike the price streams in BarPriceStorage, no release follows the wrap here.
        return new Profiles(pinterface);
    }

    private native String getIDNative(long pointer);

    private native String getNameNative(long pointer);

    private native long getProfilesNative(long pointer);
}
