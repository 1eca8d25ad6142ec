package com.almenex.indicore3;

/**
* The FileMetadata interface provides information about the file.
*
*/
@ClassType(type = ClassTypeValue.IObject)
public abstract class FileMetadata extends NativeObject
{
  /**
   * Subclass this to provide metadata from Java. The constructor creates the native object and
   * registers this instance with it.
   */
  public FileMetadata()
  {
    super(createFileMetadata());
    Utils.processCall(super.mNativePointer, "setManagedObject");
    setManagedObject(super.mNativePointer, this);
  }

  /**
   * Gets the file type.
   * 
   */
  public abstract Profile.ObjectType getFileType() throws IllegalStateException;

  /**
   * Gets the file language.
   * 
   */
  public abstract Profile.Language getFileLanguage() throws IllegalStateException;

  /**
   * Verifies if the file is public: @c true if it is public file, @c false otherwise.
   * 
   */
  public abstract boolean isPublic() throws IllegalStateException;

  /**
   * Gets the user permissions.
   * 
   */
  public abstract Permissions getPermissions() throws IllegalStateException;

  /**
   * Native handle passed to NativeObject.
   */
  private static native long createFileMetadata();

  /**
   * Links the native object to this Java instance.
   */
  private static native void setManagedObject(long obj, FileMetadata managed_obj);
}
