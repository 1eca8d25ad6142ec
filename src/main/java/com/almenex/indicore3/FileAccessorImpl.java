package com.almenex.indicore3;

/**
 * Wraps a native {@link FileAccessor} implementation.
 */
class FileAccessorImpl extends FileAccessor {
    /**
     * Overriding the {@link Object#hashCode()} method.
     *
     * @return current hash code. Type {@code int}.
     */
    @Override
    public int hashCode() {
        // Combines the base hash with the pointer folded to 32 bits, matching equals, which
        // compares pointers.
        int result = super.hashCode();
        return 31 * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
    }

    /**
     * Overriding the {@link Object#equals(Object)} method
     *
     * @param o object to compare. Type {@link Object}.
     * @return {@code true} if an object is equal to the implementation class instance. Otherwise {@code false}. Type {@code boolean}.
     */
    @Override
    public boolean equals(Object o) {
        // super.equals must pass first. Only then are the exact class and the native pointer
        // compared.
        if (this == o) return true;
        if (!super.equals(o)) return false;
        if (getClass() != o.getClass()) return false;
        FileAccessorImpl that = (FileAccessorImpl) o;
        return mNativePointer == that.mNativePointer;
    }

    /**
     * Initializes the implementation class instance
     *
     * @param nativePointer pointer to the implementation class instance. Type {@code long}.
     */
    FileAccessorImpl(long nativePointer) {
        // One native reference is always taken. A second is taken when the pointer is a wrapper
        // object, while dispose releases one.
        mNativePointer = nativePointer;
        Utils.addRefObject(mNativePointer);
        if (Utils.isWrapperObject(mNativePointer))
            Utils.addRefObject(mNativePointer);
    }

    /**
     * Releases the native object and disposes this instance.
     *
     * @throws IndicoreException raises an error if disposing fails.
     */
    @Override
    public void dispose() throws IndicoreException {
        // Released before the pointer is cleared. After dispose, getNativePointer returns 0.
        Utils.releaseObject(mNativePointer);
        mNativePointer = 0;
        super.dispose();
    }

    /**
     * Receives the physical path to the file.
     *
     * @param id stream identifier. Type {@code String}.
     * @return physical path to the file. Type {@code String}.
     * @throws IllegalStateException raises an exception if the implementation class instance is disposed.
     */
    @Override
    public java.lang.String location(java.lang.String id) throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "locationNative");
        // The id is passed unchecked, unlike in exists, isSupported and open.
        return locationNative(mNativePointer, id);
    }

    /**
     * Resolves the relative path to the file to the absolute path
     *
     * @param basePath base path to the file. Type {@code String}.
     * @param relativePath relative path to the file. Type {@code String}.
     * @return absolute path to the file specified by relative path. Type {@code String}.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public String resolvePath(String basePath, String relativePath) throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "resolvePathNative");
        return resolvePathNative(mNativePointer, basePath, relativePath);
    }

    /**
     * Enumerates files in the default folder.
     *
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public com.almenex.indicore3.FileEnumerator enumerator(boolean recursive) throws IndicoreException, IllegalStateException {
        checkNative();
        // An error holder is handed to native code. A non-zero value is read afterwards as a
        // native error pointer.
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "enumeratorNative");
        long result = enumeratorNative(mNativePointer, recursive, error);
        if (error != 0) {
            // The exception is built from the native error before that error is released, then
            // thrown.
            IndicoreException ret = new IndicoreException(error);
            Utils.releaseObject(error);
            throw ret;
        }
        // A zero result with no error returns null.
        if (result == 0) return null;
        // Wraps the native pointer in a FileEnumeratorImpl exposed as FileEnumerator.
        return createNestedImpl(FileEnumeratorImpl.class, FileEnumerator.class, result);
    }

    /**
     * Enumerates files in the default folder.
     *
     * @param extensions required filter as an array of extensions. Type {@code String[]}.
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises error if the implementation class instance is disposed.
     */
    @Override
    public com.almenex.indicore3.FileEnumerator enumerator(String[] extensions, boolean recursive) throws IndicoreException, IllegalStateException  {
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "enumeratorNative");
        long result = enumeratorNative(mNativePointer, extensions, recursive, error);
        // The error is checked before the result, so a reported error is always thrown, even when
        // the result is zero.
        if (error != 0) {
            IndicoreException ret = new IndicoreException(error);
            Utils.releaseObject(error);
            throw ret;
        }
        // Zero with no error means there is no enumerator, and null is returned.
        if (0 == result) return null;
        return createNestedImpl(FileEnumeratorImpl.class, FileEnumerator.class, result);
    }

    /**
     * Enumerates files in a folder.
     *
     * @param path folder to be enumerated. Type {@code String}.
     * @param extensions required filter as an array of extensions. Type {@code String[]}.
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public com.almenex.indicore3.FileEnumerator enumerator(java.lang.String path, java.lang.String[] extensions, boolean recursive) throws IndicoreException, IllegalStateException  {
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "enumeratorNative");
        long result = enumeratorNative(mNativePointer, path, extensions, recursive, error);
        // The error takes precedence over the result, as in the extensions-only overload.
        if (error != 0) {
            IndicoreException ret = new IndicoreException(error);
            Utils.releaseObject(error);
            throw ret;
        }
        if (0 == result) return null;
        return createNestedImpl(FileEnumeratorImpl.class, FileEnumerator.class, result);
    }

    /**
     * Determines the existence of a file
     *
     * @param id stream identifier. Type {@code String}.
     * @return {@code 'true'} if the file exists, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws NullPointerException raises an exception if {@code id} is {@code null}.
     * @throws IndicoreException    raises an exception related with the error.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public boolean exists(java.lang.String id) throws IndicoreException, IllegalStateException {
        // The id is checked before checkNative, so null reports NullPointerException even on a
        // disposed object.
        if (null == id) throw new NullPointerException("id");
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "existsNative");
        boolean result = existsNative(mNativePointer, id, error);
        // On a native error the boolean result is discarded and the exception is thrown instead.
        if (error != 0) {
            IndicoreException ret = new IndicoreException(error);
            Utils.releaseObject(error);
            throw ret;
        }
        return result;
    }

    /**
     * Determines whether a file can be opened with the given open and access modes.
     *
     * @param id         stream identifier. Type {@code String}.
     * @param openMode   file opening mode. Type {@link OpenMode}.
     * @param accessMode file operation mode. Type {@link AccessMode}.
     * @return {@code 'true'} if the opening is supported, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws NullPointerException raises an exception if {@code id} is {@code null}.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public boolean isSupported(java.lang.String id, OpenMode openMode, AccessMode accessMode) throws IllegalStateException {
        if (null == id) throw new NullPointerException("id");
        checkNative();
        Utils.processCall(mNativePointer, "isSupportedNative");
        // openMode and accessMode must be non-null, since their codes are read here. No error
        // holder is used, so failures surface only as false.
        return isSupportedNative(mNativePointer, id, openMode.getCode(), accessMode.getCode());
    }

    /**
     * Opens a file
     *
     * @param id         stream identifier. Type {@code String}.
     * @param openMode   file opening mode. Type {@link OpenMode}.
     * @param accessMode file operation mode. Type {@link AccessMode}.
     * @param dataMode   data mode in the stream. Type {@link DataMode}.
     * @return opened file, or {@code null}. Type {@link File}.
     * @throws NullPointerException  raises an exception if {@code id} is {@code null}.
     * @throws IndicoreException     raises an exception related with the error.
     * @throws IllegalStateException raises an error if the implementation class instance is disposed.
     */
    @Override
    public File open(java.lang.String id, OpenMode openMode, AccessMode accessMode,
                     DataMode dataMode) throws IndicoreException, IllegalStateException {
        if (null == id) throw new NullPointerException("id");
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "openNative");
        // openMode, accessMode and dataMode must be non-null, since their codes are read before
        // the native call.
        long result = openNative(mNativePointer, id, openMode.getCode(), accessMode.getCode(), dataMode.getCode(), error);
        // An error always wins over the result. A zero result without an error gives null.
        if (error != 0) {
            IndicoreException ret = new IndicoreException(error);
            Utils.releaseObject(error);
            throw ret;
        }
        if (0 == result) return null;
        // Wraps the native file in a FileImpl exposed as File.
        return createNestedImpl(FileImpl.class, File.class, result);
    }

    /**
     * Provides access to the implementation class instance
     *
     * @return pointer to the implementation class. Type {@code long}.
     */
    @Override
    protected long getNativePointer() throws IllegalStateException {
        return mNativePointer;
    }

    private native String locationNative(long implPointer, java.lang.String id);
    private native String resolvePathNative(long implPointer, String basePath, String relativePath);
    private native long enumeratorNative(long implPointer, java.lang.String path, java.lang.String[] extensions, boolean recursive, Long error);
    private native long enumeratorNative(long implPointer, java.lang.String[] extensions, boolean recursive, Long error);
    private native long enumeratorNative(long implPointer, boolean recursive, Long error);
    private native boolean existsNative(long implPointer, java.lang.String id, Long error);
    private native boolean isSupportedNative(long implPointer, java.lang.String id, int openMode, int accessMode);
    private native long openNative(long implPointer, java.lang.String id, int openMode, int accessMode,
                                   int dataMode, Long error);

    private long mNativePointer;
}
