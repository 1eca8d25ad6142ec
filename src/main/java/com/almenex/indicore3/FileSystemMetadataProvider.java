package com.almenex.indicore3;

/**
* The FileSystemMetadataProvider interface provides the additional information about the files
* loaded by the FileSystemAccessor.
*
* The provider holds the information about the permissions and the file types.
*
*/
@ClassType(type = ClassTypeValue.IObject)
public abstract class FileSystemMetadataProvider extends NativeObject
{
  /**
   * Subclass this to supply permissions, type and language from Java. The constructor creates the
   * native provider and registers this instance with it.
   */
  public FileSystemMetadataProvider()
  {
    super(createFileSystemMetadataProvider());
    Utils.processCall(super.mNativePointer, "setManagedObject");
    setManagedObject(super.mNativePointer, this);
  }

  /**
   * Creates the permission object based on the file identified.
   * 
   */
  public abstract Permissions permissions(String id) throws IllegalStateException;

  /**
   * Returns the expected file type for the file of the directory
   * 
   * 
   */
  public abstract Profile.ObjectType expectedType() throws IllegalStateException;

  /**
   * Returns the expected language for the file of the directory
   * 
   * 
   */
  public abstract Profile.Language expectedLanguage() throws IllegalStateException;

  /**
   * Native handle passed to NativeObject.
   */
  private static native long createFileSystemMetadataProvider();

  /**
   * Links the native provider to this Java instance.
   */
  private static native void setManagedObject(long obj, FileSystemMetadataProvider managed_obj);
}
