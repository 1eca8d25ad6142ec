package com.almenex.indicore3;

/* 
 * Copy of ValueMap for a static Indicore instance.
 */

@ClassType(type = ClassTypeValue.SampleClass)
final class StaticValueMap extends ValueMap
{
    /**
     * Adopts an existing native pointer and adds nothing to ValueMap.
     */
    StaticValueMap(final long nativePointer)
    {
        super(nativePointer);
    }
}
