package com.almenex.indicore3;

/**
 * Collection of tags.
 */
@ClassType(type = ClassTypeValue.IObject)
public final class Tags extends NativeObject
{
    /** Basic constructor */
    Tags(final long nativePointer)
    {
        super(nativePointer);
    }

    /**
     * Returns the tag value by its name.
     * @param name Tag name
     * @return tag or null if it is not found
     */
    public ParameterConstant get(final String name) throws IllegalStateException
    {
        checkNative();
        
        Utils.processCall(getNativePointer(), "getNative");
        final long ptr = getNative(getNativePointer(), name);
        
        // A zero pointer from the native side means no such tag, and the method returns null.
        if (ptr == 0)
        {
            return null;
        }
        
        // Non-zero pointers go through the factory's getOrCreateParameterConstant instead of
        // constructing a wrapper here.
        return IndicoreObjectsFactory.getInstance().getOrCreateParameterConstant(ptr);
    }

    /**
     * Sets the tag value by its name.
     * @param name Tag name.
     * @param constant Tag value.
     */
    public void set(final String name, final ParameterConstant constant) throws IllegalStateException
    {
        // The null name is rejected before checkNative, so a null name throws NullPointerException
        // even on a disposed collection.
        if (name == null)
        {
            throw new NullPointerException("name");
        }

        checkNative();
        
        Utils.processCall(getNativePointer(), "setNative");
        // A null constant throws NullPointerException here, after checkNative and processCall have
        // already run.
        setNative(getNativePointer(), name, constant.getNativePointer());
    }

    /**
     * Sets the tag value by its name.
     * @param name Tag name.
     * @param value Tag value.
     */
    public void set(final String name, final boolean value) throws IllegalStateException
    {
        if (name == null)
        {
            throw new NullPointerException("name");
        }

        checkNative();
        
        Utils.processCall(getNativePointer(), "setNative");
        setNative(getNativePointer(), name, value);
    }
    
    /**
     * Sets the tag value by its name.
     * @param name Tag name.
     * @param value Tag value.
     */
    public void set(final String name, final int value) throws IllegalStateException
    {
        // In this overload checkNative runs before the name check, so on a disposed collection its
        // failure surfaces first even when the name is null.
        checkNative();

        if (name == null)
        {
            throw new NullPointerException("name");
        }

        Utils.processCall(getNativePointer(), "setNative");
        // Resolves to the int overload of setNative, not the long one.
        setNative(getNativePointer(), name, value);
    }

    /**
     * Sets the tag value by its name.
     * @param name Tag name.
     * @param value Tag value.
     */
    public void set(final String name, final double value) throws IllegalStateException
    {
        if (name == null)
        {
            throw new NullPointerException("name");
        }

        checkNative();

        Utils.processCall(getNativePointer(), "setNative");
        setNative(getNativePointer(), name, value);
    }
    
    /**
     * Sets the tag value by its name.
     * @param name Tag name.
     * @param value Tag value.
     */
    public void set(final String name, final String value) throws IllegalStateException
    {
        if (name == null)
        {
            throw new NullPointerException("name");
        }

        // Only the string overload rejects a null value; boolean, int and double values cannot be
        // null.
        if (value == null)
        {
            throw new NullPointerException("value");
        }

        checkNative();

        Utils.processCall(getNativePointer(), "setNative");
        setNative(getNativePointer(), name, value);
    }

    /**
     * Checks if tag exists
     * @param id Tag name.
     * @return true if tag exists.
     */
    public boolean exists(final String id) throws IllegalStateException
    {
        if (id == null)
        {
            throw new NullPointerException("id");
        }

        checkNative();

        Utils.processCall(getNativePointer(), "existsNative");
        return existsNative(getNativePointer(), id);
    }

    /**
     * Removes the tag from tags collection.
     * @param id Tag identifier.
     */
    public void remove(final String id) throws IllegalStateException
    {
        if (id == null)
        {
            throw new NullPointerException("id");
        }

        checkNative();

        Utils.processCall(getNativePointer(), "removeNative");
        removeNative(getNativePointer(), id);
    }
    
    /**
     * Returns a size of tags collection.
     * @return size of tags collection.
     */
    public int size() throws IllegalStateException
    {
        checkNative();

        Utils.processCall(getNativePointer(), "sizeNative");
        // Together with name(index), this lets tags be enumerated by position from 0 to size() -
        // 1.
        return sizeNative(getNativePointer());
    }
    
    /**
     * Returns a tag name by its index.
     * @param index index of a tag in collection
     * @return tag name
     */
    public String name(final int index) throws IllegalStateException
    {
        checkNative();

        Utils.processCall(getNativePointer(), "nameNative");
        // The index is not range-checked in Java and goes straight to the native call.
        return nameNative(getNativePointer(), index);
    }

    private native boolean existsNative(long nativePointer, String id);

    private native long getNative(long nativePointer, String id);
    private native void setNative(long nativePointer, String id, double v);
    private native void setNative(long nativePointer, String id, boolean v);
    private native void setNative(long nativePointer, String id, String v);
    private native void setNative(long nativePointer, String id, int v);
    private native void setNative(long nativePointer, String id, long v);
    private native void removeNative(long nativePointer, String id);
    private native int sizeNative(long nativePointer);
    private native String nameNative(long nativePointer, int index);
}
