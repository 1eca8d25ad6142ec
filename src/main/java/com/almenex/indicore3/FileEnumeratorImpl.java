/*
 * Wraps a native file enumerator so Java callers can walk a list of files and read each one's id,
 * name, size and metadata. Each public method runs checkNative, reports the native method name to
 * Utils.processCall, and then calls the matching native method with the stored pointer. Methods
 * that can fail pass a Long error code and throw IndicoreException when it comes back nonzero.
 */
package com.almenex.indicore3;

public class FileEnumeratorImpl extends FileEnumerator
{
  /**
   * Takes one native reference on the pointer, plus a second when Utils.isWrapperObject reports a
   * wrapper.
   */
  FileEnumeratorImpl(long p)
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
    // Folds the 64-bit pointer into 32 bits by XORing its halves: pointer 0x0000000100000002 gives
    // 1 ^ 2 = 3, which is added to 31 times the superclass hash.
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
    FileEnumeratorImpl other = (FileEnumeratorImpl)obj;
    // Equal only when the native pointers match, which keeps equals consistent with hashCode.
    if (mNativePointer != other.mNativePointer)
      return false;
    return true;
  }

  public void dispose() throws IndicoreException
  {
    // Releases one reference and clears the pointer before the superclass dispose.
    Utils.releaseObject(mNativePointer);
    mNativePointer = 0;
    super.dispose();
  }

  @Override
  public void reset() throws IndicoreException, IllegalStateException
  {
    checkNative();
    // The native call receives a Long holding 0, and any nonzero value afterwards is treated as an
    // error code.
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "resetNative");
    resetNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
  }

  private native void resetNative(long self, Long error_code);

  @Override
  public boolean nextFile() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "nextFileNative");
    boolean result = nextFileNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean nextFileNative(long self, Long error_code);

  @Override
  public boolean hasFile() throws IndicoreException, IllegalStateException
  {
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(mNativePointer, "hasFileNative");
    boolean result = hasFileNative(mNativePointer, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean hasFileNative(long self, Long error_code);

  @Override
  public String fileId() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "fileIdNative");
    return fileIdNative(mNativePointer);
  }

  private native String fileIdNative(long self);

  @Override
  public String nameWithoutExtension() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "nameWithoutExtensionNative");
    return nameWithoutExtensionNative(mNativePointer);
  }

  private native String nameWithoutExtensionNative(long self);

  @Override
  public int fileSize() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "fileSizeNative");
    return fileSizeNative(mNativePointer);
  }

  private native int fileSizeNative(long self);

  @Override
  public FileMetadata getMetadata() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "getMetadataNative");
    long result = getMetadataNative(mNativePointer);
    // A zero pointer means there is no metadata and yields null; any other pointer is wrapped as a
    // FileMetadataImpl.
    return result != 0 ? (FileMetadata)createNestedImpl(FileMetadataImpl.class, FileMetadata.class, result) : null;
  }

  private native long getMetadataNative(long self);

  @Override
  protected long getNativePointer()  throws IllegalStateException
  {
    return mNativePointer;
  }

  private long mNativePointer;
}
