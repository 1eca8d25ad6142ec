package com.almenex.indicore3;

/**
* The FileEnumerator interface lets the developer to iterate and retrieve information about
* files provided by File System Accessor.
*
*/
@ClassType(type = ClassTypeValue.IObject)
public abstract class FileEnumerator extends NativeObject
{
  /**
   * Subclass this to supply files from Java. The constructor creates a native enumerator and then
   * registers this instance with it as its managed counterpart.
   */
  public FileEnumerator()
  {
    super(createFileEnumerator());
    Utils.processCall(super.mNativePointer, "setManagedObject");
    setManagedObject(super.mNativePointer, this);
  }

  /**
   * Reset the file enumerator to the beginning
   * 
   */
  public abstract void reset() throws IndicoreException, IllegalStateException;

  /**
   * Go to the next file in list.
   * 
   * @return true if there is next file, false otherwise
   */
  public abstract boolean nextFile() throws IndicoreException, IllegalStateException;

  /**
   * Return @c true if there is a file to extract the information of. Otherwise return @c false.
   * 
   */
  public abstract boolean hasFile() throws IndicoreException, IllegalStateException;

  /**
   * Retrieve the id of the current file.
   * 
   * 
   */
  public abstract String fileId() throws IllegalStateException;

  /**
   * Retrieve the name of the current file without extension.
   * 
   * 
   */
  public abstract String nameWithoutExtension() throws IllegalStateException;

  /**
   * Retrieve the size of the current file.
   * 
   * 
   */
  public abstract int fileSize() throws IllegalStateException;

  /**
   * Retrieve the metadata of the current file.
   * 
   * 
   */
  public abstract FileMetadata getMetadata() throws IllegalStateException;

  /**
   * Returns the native handle that the constructor passes to NativeObject.
   */
  private static native long createFileEnumerator();

  /**
   * Links the native object to this Java instance.
   */
  private static native void setManagedObject(long obj, FileEnumerator managed_obj);
}
