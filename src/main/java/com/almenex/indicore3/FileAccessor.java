package com.almenex.indicore3;

/**
 * Provides operations with files
 */
@ClassType(type = ClassTypeValue.IObject)
public abstract class FileAccessor extends NativeObject {
    /**
     * Constructs the object
     */
    public FileAccessor() {
        // The native accessor proxy is created first. This object is then attached to it so native
        // file requests are answered by the subclass's open, exists and enumerator
        // implementations.
        super(createFileAccessor());
        Utils.processCall(mNativePointer, "setManagedObject");
        setManagedObject(mNativePointer, this);
    }

    /**
     * Implements native proxying
     *
     * @return native object representing this class instance.
     */
    private static native long createFileAccessor();

    /**
     * Attaches this managed object to the native object.
     *
     * @param nativePointer pointer to the native object
     * @param fileAccessor the {@link FileAccessor} implementation to attach
     */
    private static native void setManagedObject(long nativePointer, FileAccessor fileAccessor);

    /**
     * Represents the mode of opening a file
     */
    public enum OpenMode {
        /**
         * Open modes sent to native code as integers 0 to 2. The values must stay fixed.
         */
        Create(0),
        Open(1),
        Append(2);

        private int mCode;
        OpenMode(int openMode)
        {
            mCode = openMode;
        }

        int getCode(){
            return mCode;
        }

        /**
         * Returns null for a code outside 0 to 2.
         */
        static OpenMode find(int code){
            for(OpenMode item : values()){
                if (item.getCode() ==  code)
                    return item;
            }
            return null;
        }
    }

    /**
     * Represents the mode of accessing a file
     */
    public enum AccessMode {
        /**
         * Access modes sent to native code as integers 0 to 2. Both isSupported and open take one.
         */
        Read(0),
        Write(1),
        ReadWrite(2);

        private int mCode;

        AccessMode(int openMode)
        {
            mCode = openMode;
        }

        int getCode(){
            return mCode;
        }

        static AccessMode find(int code){
            for(AccessMode item : values()){
                if (item.getCode() ==  code)
                    return item;
            }
            return null;
        }
    }

    /**
     * Represents the data mode in the stream
     */
    public enum DataMode {
        /**
         * Data modes sent to native code as integers 0 to 2. Only open takes a data mode.
         */
        Text(0),
        TextUnicode(1),
        Binary(2);

        private int mCode;

        DataMode(int openMode)
        {
            mCode = openMode;
        }

        int getCode(){
            return mCode;
        }

        /**
         * Like the other find methods, this returns null for an unknown code.
         */
        static DataMode find(int code){
            for(DataMode item : values()){
                if (item.getCode() ==  code)
                    return item;
            }
            return null;
        }
    }

    /**
     * Receives the physical path to the file.
     *
     * @param id stream identifier. Type {@code String}.
     * @return physical path to the file. Type {@code String}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract java.lang.String location(java.lang.String id) throws IllegalStateException;

    /**
     * Determines the existence of a file
     *
     * @param id stream identifier. Type {@code String}.
     * @return {@code 'true'} if the file exists, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean exists(java.lang.String id) throws IndicoreException, IllegalStateException;

    /**
     * Resolves the relative path to the file to the absolute path
     *
     * @param basePath base file path. Type {@code String}.
     * @param relativePath relative file path. Type {@code String}.
     * @return absolute path of the file referred to by {@code relativePath} against {@code basePath}. Type {@code String}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract java.lang.String resolvePath(java.lang.String basePath, java.lang.String relativePath) throws IllegalStateException;

    /**
     * Determines whether a file can be opened with the given open and access modes.
     *
     * @param id stream identifier. Type {@code String}.
     * @param openMode file opening mode. Type {@link OpenMode}.
     * @param accessMode file operation mode. Type {@link AccessMode}.
     * @return {@code 'true'} if the opening is supported, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean isSupported(java.lang.String id, OpenMode openMode, AccessMode accessMode) throws IllegalStateException;

    /**
     * Opens a file
     *
     * @param id stream identifier. Type {@code String}.
     * @param openMode file opening mode. Type {@link OpenMode}.
     * @param accessMode file operation mode. Type {@link AccessMode}.
     * @param dataMode data mode in the stream. Type {@link DataMode}.
     * @return opened file. Type {@link File}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract File open(java.lang.String id, OpenMode openMode, AccessMode accessMode,
                DataMode dataMode) throws IndicoreException, IllegalStateException;

    /**
     * Enumerates files in a folder.
     *
     * @param path folder to be enumerated. Type {@code String}.
     * @param extensions required filter as an array of extensions. Type {@code String[]}.
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract com.almenex.indicore3.FileEnumerator enumerator(java.lang.String path, java.lang.String[] extensions, boolean recursive) throws IndicoreException, IllegalStateException;

    /**
     * Enumerates files in the default folder.
     *
     * @param extensions required filter as an array of extensions. Type {@code String[]}.
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract com.almenex.indicore3.FileEnumerator enumerator(java.lang.String[] extensions, boolean recursive) throws IndicoreException, IllegalStateException;

    /**
     * Enumerates files in the default folder.
     *
     * @param recursive flag responsible for enumeration in subfolders. Type {@code boolean}.
     * @return file enumerator, or {@code null}. Type {@link FileEnumerator}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract com.almenex.indicore3.FileEnumerator enumerator(boolean recursive) throws IndicoreException, IllegalStateException;
}
