/*
 * Declares a file handle for script code, with line and byte reads and writes, closing, range
 * locking, positioning and size queries, all counted in bytes. The read, write, close and lock
 * methods throw UnsupportedOperationException. position and size return 0, and seek accepts any
 * offset without any effect.
 */
package com.pridaria.api.luaxstdlib;

/**
 * Thread safety and lock function is not implemented yet.
 */
public class file {

    /**
     * TODO: Not implemented
     *
     * @return
     */
    public String readLine() {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @return
     */
    public int readByte() {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @param line
     */
    public void writeLine(String line) {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @param byte_ u8
     */
    public void writeByte(int byte_) {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     */
    public void close() {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @param offset u32
     * @param size   u32
     */
    public void lock(int offset, int size) {
        // offset and size are typed int, so a u32 value of 2^31 or more arrives here as a negative
        // number.
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @param offset u32
     * @param size   u32
     */
    public void unlock(int offset, int size) {
        throw new UnsupportedOperationException();
    }

    /**
     * TODO: Not implemented
     *
     * @return offset u32
     */
    public int position() {
        return 0;
    }

    /**
     * @param offset u32
     */
    public void seek(int offset) {
    }

    /**
     * @return in bytes
     */
    public int size() {
        return 0;
    }
}
