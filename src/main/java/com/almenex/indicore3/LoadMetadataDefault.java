/*
 * Creates a new native default metadata object and wraps it, leaving the wrapper holding exactly
 * one reference.
 */
package com.almenex.indicore3;

/**
 * The native default load metadata: the host that the loaded profiles run on and the language
 * of the loaded files.
 */
public final class LoadMetadataDefault extends LoadMetadataImpl {

    /**
     * host must not be null, because its pointer is read before the native object is created.
     */
    public LoadMetadataDefault(Host host, String language) {
        // The base constructor adds a reference to the new object, and releasing one here balances it.
        super(createLoadMetadataDefault(host.getNativePointer(), language));
        Utils.releaseObject(getNativePointer());
    }

    private static native long createLoadMetadataDefault(long hostPointer, String language);
}
