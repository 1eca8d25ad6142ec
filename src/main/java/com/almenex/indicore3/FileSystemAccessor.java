/*
 * Creates a native file-system accessor and initializes it from a base path and a metadata
 * provider, turning a nonzero native error code into IndicoreException.
 */
package com.almenex.indicore3;

public final class FileSystemAccessor extends FileAccessorImpl
{
  public FileSystemAccessor()
  {
    super(createFileSystemAccessor());
    // Drops one reference on the new native object right after the superclass has taken it.
    Utils.releaseObject(getNativePointer());
  }

  public boolean init(String base_path, FileSystemMetadataProvider metadata) throws IndicoreException, IllegalStateException
  {
    // Both arguments are checked for null before checkNative, and the exception names the missing
    // one.
    if (base_path == null)
      throw new NullPointerException("base_path");
    if (metadata == null)
      throw new NullPointerException("metadata");
    checkNative();
    Long errorCode = new Long(0);
    Utils.processCall(getNativePointer(), "initNative");
    boolean result = initNative(getNativePointer(), base_path, metadata, errorCode);
    if (errorCode.longValue() != 0)
    {
      IndicoreException e = new IndicoreException(errorCode.longValue());
      Utils.releaseObject(errorCode);

      throw e;
    }
    return result;
  }

  private native boolean initNative(long self, String base_path, FileSystemMetadataProvider metadata, Long error_code);

  private static native long createFileSystemAccessor();
}
