/*
 * An abstract base that marks load metadata wrappers as IObject, so NativeObject.dispose releases
 * their one reference.
 */
package com.almenex.indicore3;

/**
 * Metadata applied to every file that IndicoreManager.loadIntoDomain loads.
 */
@ClassType(type = ClassTypeValue.IObject)
public abstract class LoadMetadata extends NativeObject {

    LoadMetadata(long nativePointer) {
        super(nativePointer);
    }
}
