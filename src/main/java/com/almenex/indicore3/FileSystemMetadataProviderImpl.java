/*
 * Wraps a native metadata provider so Java can read its expected type, its expected language and
 * the permissions for each file id. Codes come back as Profile enums, and permission pointers come
 * back as PermissionsImpl objects.
 */
package com.almenex.indicore3;

class FileSystemMetadataProviderImpl extends FileSystemMetadataProvider
{
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Starts from 1 rather than the superclass hash, so the value depends only on the pointer's
    // folded halves.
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
    FileSystemMetadataProviderImpl other = (FileSystemMetadataProviderImpl)obj;
    if (mNativePointer != other.mNativePointer)
      return false;
    return true;
  }

  FileSystemMetadataProviderImpl(long p)
  {
    mNativePointer = p;
    Utils.addRefObject(mNativePointer);
    // A wrapper pointer gets a second reference on top of the first.
    if (Utils.isWrapperObject(mNativePointer))
      Utils.addRefObject(mNativePointer);
  }

  @Override
  public Profile.Language expectedLanguage() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "expectedLanguageNative");
    return Profile.Language.find(expectedLanguageNative(mNativePointer));
  }

  private native int expectedLanguageNative(long self);

  @Override
  public Profile.ObjectType expectedType() throws IllegalStateException
  {
    checkNative();
    Utils.processCall(mNativePointer, "expectedTypeNative");
    return Profile.ObjectType.find(expectedTypeNative(mNativePointer));
  }

  private native int expectedTypeNative(long self);

  @Override
  public Permissions permissions(String id) throws IllegalStateException
  {
    if (id == null)
      throw new NullPointerException("id");
    checkNative();
    Utils.processCall(mNativePointer, "permissionsNative");
    long result = permissionsNative(mNativePointer, id);
    // A zero result means there are no permissions for that id and gives null.
    return result != 0 ? (Permissions)createNestedImpl(PermissionsImpl.class, Permissions.class, result) : null;
  }

  private native long permissionsNative(long self, String id);

  public void dispose() throws IndicoreException
  {
    Utils.releaseObject(mNativePointer);
    // Releases one reference and zeroes the pointer before the superclass dispose.
    mNativePointer = 0;
    super.dispose();
  }

  @Override
  protected long getNativePointer()  throws IllegalStateException
  {
    return mNativePointer;
  }

  /**
   * getNativePointer returns this field, and every native call in this class passes it.
   */
  protected long mNativePointer;
}
