package com.almenex.indicore3;

/**
 * Kinds of native object a wrapper class is marked with by {@link ClassType}. Only IObject wrappers
 * hold a native reference that their dispose releases.
 */
enum ClassTypeValue {
    /** Reference-counted object: the wrapper owns one reference. */
    IObject,
    /** Object without reference counting, owned by the native side. */
    IObjectNoRef,
    /** Single object released by its own wrapper's native call. */
    IObjectSingle,
    /** Plain view of a native object that the wrapper does not own. */
    SampleClass
}
