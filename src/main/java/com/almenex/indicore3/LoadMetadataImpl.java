/*
 * A concrete load metadata wrapper.
 */
package com.almenex.indicore3;

/**
 * Wraps an existing native load metadata object, taking one reference on it that dispose releases.
 */
class LoadMetadataImpl extends LoadMetadata {

    LoadMetadataImpl(long nativePointer) {
        super(nativePointer);
        // This runs after super, so the pointer is already stored when the reference is added.
        Utils.addRefObject(nativePointer);
    }
}
