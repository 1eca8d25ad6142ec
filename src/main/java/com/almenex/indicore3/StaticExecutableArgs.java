package com.almenex.indicore3;

/* 
 * Copy of ExecutableArgs for a static Indicore instance.
 */

@ClassType(type = ClassTypeValue.SampleClass)
final class StaticExecutableArgs extends ExecutableArgs
{
    /**
     * Adopts an existing native pointer and adds nothing to ExecutableArgs.
     */
    StaticExecutableArgs(final long nativePointer)
    {
        super(nativePointer);
    }
}
