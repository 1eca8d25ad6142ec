/*
 * Wraps a native file-metadata object and answers its type, language, public flag and permissions
 * by calling native methods on a stored, reference-counted pointer. Integer codes from native are
 * mapped back to Profile enums, and a permissions pointer is wrapped in a PermissionsImpl.
 */
package com.almenex.indicore3;

final class FileMetadataImpl extends FileMetadata
{
  public FileMetadataImpl(long p)
  {
    mNativePointer = p;
    // One reference for a plain pointer, two when Utils.isWrapperObject reports a wrapper.
    Utils.addRefObject(mNativePointer);
    if (Utils.isWrapperObject(mNativePointer))
      Utils.addRefObject(mNativePointer);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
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
    FileMetadataImpl other = (FileMetadataImpl)obj;
    if (mNativePointer != other.mNativePointer)
      return false;
    return true;
  }

  public void dispose() throws IndicoreException
  {
    // Drops one reference and zeroes the pointer before the superclass disposes.
    Utils.releaseObject(mNativePointer);
    mNativePointer = 0;
    super.dispose();
  }

  @Override
  public Profile.ObjectType getFileType() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "getFileTypeNative");
    // The native int is a code that Profile.ObjectType.find turns back into the enum value.
    return Profile.ObjectType.find(getFileTypeNative(mNativePointer));
  }

  private native int getFileTypeNative(long self);

  @Override
  public Profile.Language getFileLanguage() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "getFileLanguageNative");
    return Profile.Language.find(getFileLanguageNative(mNativePointer));
  }

  private native int getFileLanguageNative(long self);

  @Override
  public boolean isPublic() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "isPublicNative");
    return isPublicNative(mNativePointer);
  }

  
  private native boolean isPublicNative(long self);  

  @Override
  public Permissions getPermissions() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "getPermissionsNative");
    long result = getPermissionsNative(mNativePointer);
    // Zero from native means no permissions and yields null; any other value is wrapped as a
    // PermissionsImpl.
    return result != 0 ? (Permissions)createNestedImpl(PermissionsImpl.class, Permissions.class, result) : null;
  }

  private native long getPermissionsNative(long self);

  private long mNativePointer;
}
