package com.almenex.indicore3;

/**
 * Represents the interface working with a file
 */
public abstract class File extends NativeObject {
    /**
     * Constructs the object
     */
    public File() {
        // The native file proxy is created before super stores its pointer. The processCall and
        // setManagedObject pair then attaches this object so native reads and writes reach the
        // subclass.
        super(createFile());
        Utils.processCall(mNativePointer, "setManagedObject");
        setManagedObject(mNativePointer, this);
    }

    /**
     * Implements native proxying
     *
     * @return native object representing this class instance.
     */
    private static native long createFile();

    /**
     * Attaches this managed object to the native object.
     *
     * @param nativePointer pointer to the native object
     * @param file the {@link File} implementation to attach
     */
    private static native void setManagedObject(long nativePointer, File file);

    /**
     * Represents the start mode of reading/writing
     */
    public enum Position {
        /**
         * Seek origins. The codes are passed to native code and must not be renumbered.
         */
        Begin(0),
        End(1),
        Current(2);

        private int mCode;

        Position(int code){
            mCode = code;
        }

        int getCode(){
            return mCode;
        }

        /**
         * Returns null for an unknown code.
         */
        static Position find(int code){
            for (Position item : values()) {
                if (item.getCode() == code)
                    return item;
            }
            return null;
        }
    }

    /**
     * Represents the file buffer control mode
     */
    public enum BufferingMode {
        /**
         * Buffering modes for setvbuf. The size argument accompanies the chosen mode. The codes
         * are fixed for native code.
         */
        FullBuffering(0),
        LineBuffering(1),
        NoBuffering(2);

        private int mCode;

        BufferingMode(int code) {
            mCode = code;
        }

        int getCode(){
            return mCode;
        }

        /**
         * Returns null for an unknown code.
         */
        static BufferingMode find(int code){
            for (BufferingMode item : values()) {
                if (item.getCode() == code)
                    return item;
            }
            return null;
        }
    }

    /**
     * Determines the end of file reading
     *
     * @return {@code 'true'} if the end of the file has been reached, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean eof() throws IndicoreException, IllegalStateException;

    /**
     * Receives the ID of the stream
     *
     * @return the ID of the stream used at the attempt to open it. Type {@code String}.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract String getID() throws IllegalStateException;

    /**
     * Accesses the current reading/writing position in the stream
     *
     * @return the current reading/writing position. Type {@code long}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract long position() throws IndicoreException, IllegalStateException;

    /**
     * Moves the reading/writing position in the stream
     *
     * @param offset shift. Type {@code long}.
     * @param pos reference point of the shift. Type {@link Position}.
     * @return {@code 'true'} if the operation was successful, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean seek(long offset, Position pos) throws IndicoreException, IllegalStateException;

    /**
     * Receives the current length (size) of the stream
     *
     * @return length of the stream in bytes. Type {@code long}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract long size() throws IndicoreException, IllegalStateException;

    /**
     * Flushes the stream buffer
     *
     * @return {@code 'true'} if the operation was successful, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean flush() throws IndicoreException, IllegalStateException;

    /**
     * Sets the buffer control mode
     *
     * @param mode buffer control mode. Type {@link BufferingMode}.
     * @param size buffer size. Type {@code int}.
     * @return {@code 'true'} if the operation was successful, otherwise {@code 'false'}. Type {@code boolean}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract boolean setvbuf(BufferingMode mode, int size) throws IndicoreException, IllegalStateException;

    /**
     * Reads the data from the stream
     *
     * @param buffer buffer to which the read data will be passed. Type {@code byte[]}.
     * @return number of read bytes. Type {@code long}.
     * @throws IndicoreException raises an exception related to reading error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract long read(byte[] buffer) throws IndicoreException, IllegalStateException;

    /**
     * Reads a double value from the stream
     *
     * @return read double. Type {@code double}.
     * @throws IndicoreException raises an exception related to reading error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract double readDouble() throws IndicoreException, IllegalStateException;

    /**
     * Writes data to the stream
     *
     * @param buffer data to be written to the stream in byte array format. Type {@code byte[]}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract void write(byte[] buffer) throws IndicoreException, IllegalStateException;

    /**
     * Reads a line from the stream as bytes
     *
     * @param maxLength the maximum expected line length. Type {@code long}.
     * @return line read as bytes. Type {@code byte[]}.
     * @throws IndicoreException raises an exception related to reading error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract byte[] readLine(long maxLength) throws IndicoreException, IllegalStateException;

    /**
     * Reads a line from the stream as a string
     *
     * @param maxLength the maximum expected line length. Type {@code long}.
     * @return line read. Type {@code String}.
     * @throws IndicoreException raises an exception related to reading error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract String readLineUnicode(long maxLength) throws IndicoreException, IllegalStateException;

    /**
     * Writes a line to the stream. For writing a string, use {@link #writeLineUnicode(String)}
     *
     * @param line line to be written. Type {@code byte[]}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract void writeLine(byte[] line) throws IndicoreException, IllegalStateException;

    /**
     * Writes a line to the stream. For writing bytes, use {@link #writeLine(byte[])}
     *
     * @param line line to be written. Type {@code String}.
     * @throws IndicoreException raises an exception related with the error.
     * @throws IllegalStateException raises an error if the object is disposed.
     */
    public abstract void writeLineUnicode(String line) throws IndicoreException, IllegalStateException;
}
