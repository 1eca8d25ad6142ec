/*
 * Wraps a native file handle and forwards seeking, position and size queries, buffering, flushing,
 * and byte, line, double and Unicode reads and writes to native methods through a stored pointer.
 * Each forwarding method runs checkNative, reports the native method name to Utils.processCall,
 * and then calls the native method. Calls that can fail hand over a Long error code, and a nonzero
 * value afterwards becomes a thrown IndicoreException. The constructor takes native references,
 * and dispose releases one and zeroes the pointer.
 */
package com.almenex.indicore3;

class FileImpl extends File
{
  /**
   * A pointer that Utils.isWrapperObject reports as a wrapper gets two references here; any other
   * pointer gets one.
   */
  public FileImpl(long p)
  {
    mNativePointer = p;
    Utils.addRefObject(mNativePointer);
    if (Utils.isWrapperObject(mNativePointer))
      Utils.addRefObject(mNativePointer);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // XOR of the pointer's upper and lower 32 bits: pointer 0x0000000500000001 gives 5 ^ 1 = 4.
    result = prime * result + (int)(mNativePointer ^ (mNativePointer >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    FileImpl other = (FileImpl)obj;
    // Equality rests on the same native pointer, after the superclass check and an exact class
    // match.
    if (mNativePointer != other.mNativePointer)
      return false;
    return true;
  }

  public void dispose() throws IndicoreException
  {
    // Zeroing the field after the release means it no longer holds the released address.
    Utils.releaseObject(mNativePointer);
    mNativePointer = 0;
    super.dispose();
  }

  @Override
  public String getID() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "getIDNative");
    return getIDNative(mNativePointer);
  }

  private native String getIDNative(long self);

  @Override
  public boolean seek(long offset, Position position) throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "seekNative");
    // The position travels to native as its integer code, so a null position fails on getCode
    // before the native call.
    boolean result = seekNative(mNativePointer, offset, position.getCode(), errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    // The native boolean is returned only when the error code stayed 0; a nonzero code throws
    // instead.
    return result;
  }

  private native boolean seekNative(long self, long offset, int position, Long error_code);

  @Override
  public long position() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "positionNative");
    long result = positionNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native long positionNative(long self, Long error_code);

  @Override
  public long size() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "sizeNative");
    long result = sizeNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native long sizeNative(long self, Long error_code);

  @Override
  public boolean eof() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "eofNative");
    boolean result = eofNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean eofNative(long self, Long error_code);

  @Override
  public boolean setvbuf(BufferingMode buffering_mode, int size)  throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "setvbufNative");
    // The buffering mode travels as its integer code, together with the requested size.
    boolean result = setvbufNative(mNativePointer, buffering_mode.getCode(), size, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean setvbufNative(long self, int buffering_mode, int size, Long error_code);

  @Override
  public boolean flush() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "flushNative");
    boolean result = flushNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean flushNative(long self, Long error_code);

  @Override
  public long read(byte[] object) throws IndicoreException, IllegalStateException
  {
    // A null or empty buffer returns 0 at once, with no checkNative or native call, so this path
    // also succeeds after dispose.
    if (object == null || object.length == 0)
      return 0;
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "readNative");
    // The native side gets the caller's array, and the count it reports is returned unchanged.
    long result = readNative(mNativePointer, object, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native long readNative(long self, byte[] object, Long error_code);

  @Override
  public byte[] readLine(long size)  throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "readLineNative");
    // The size limit goes to native unchanged, and the line comes back as raw bytes.
    byte[] result = readLineNative(mNativePointer, size, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }
  
  private native byte[] readLineNative(long self, long size, Long error_code);

  @Override
  public String readLineUnicode(long size) throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "readLineUnicodeNative");
    // The Unicode variant takes the same size argument but gets a Java String back from native
    // instead of bytes.
    String result = readLineUnicodeNative(mNativePointer, size, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native String readLineUnicodeNative(long self, long size, Long error_code);

  @Override
  public double readDouble() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "readDoubleNative");
    // The double is returned only when the error code is still 0 afterwards.
    double result = readDoubleNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native double readDoubleNative(long self, Long error_code);

  @Override
  public void write(byte[] data) throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "writeNative");
    // The array goes to native as given; unlike read, there is no null or length check here.
    writeNative(mNativePointer, data, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
  }

  private native void writeNative(long self, byte[] data, Long error_code);

  @Override
  public void writeLine(byte[] data) throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "writeLineNative");
    writeLineNative(mNativePointer, data, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
  }

  private native void writeLineNative(long self, byte[] data, Long error_code);

  @Override
  public void writeLineUnicode(String data) throws IndicoreException, IllegalStateException
  {
    // Null text is rejected before checkNative, so it fails the same way whether or not the object
    // was disposed.
    if (data == null)
      throw new NullPointerException("buffer");
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "writeLineUnicodeNative");
    writeLineUnicodeNative(mNativePointer, data, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
  }

  private native void writeLineUnicodeNative(long self, String data, Long error_code);

  @Override
  protected long getNativePointer()  throws IllegalStateException
  {
    // Returns this class's own pointer field, the one all the native calls above use.
    return mNativePointer;
  }

  private long mNativePointer;
}
