package com.almenex.indicore3;

/**
* Defines the interface for the IndiCore host
*/
@ClassType(type = ClassTypeValue.IObject)
public abstract class Host extends Executable
{
  /**
   * Wraps an existing native host by its pointer without registering a managed object.
   */
  Host(long p)
  {
    super(p);
  }

  /**
   * For Java subclasses. Creates a native host and registers this instance with it.
   */
  public Host()
  {
    super(createHost());
    Utils.processCall(super.mNativePointer, "setManagedObject");
    setManagedObject(super.mNativePointer, this);
  }

  /**
   * @ignore
   * @exclude
   */
  public void setAppPath(String app_path) throws IllegalStateException
  {
    // Unlike the other calls here, no Utils.processCall precedes the native call. app_path is
    // passed unchecked, null included.
    checkNative();
    setAppPathNative(getNativePointer(), app_path);
  }

  private static native long createHost();

  private static native void setManagedObject(long obj, Host managed_obj);

  private static native void setAppPathNative(long self, String app_path);

  /**
   * Return the version of the IndiCore running.
   * 
   */
  public abstract String getVersion() throws IllegalStateException;

  /**
   * Return a name of the host
   * 
   */
  public abstract String getName() throws IllegalStateException;

  /**
   * called by the core when the indicator or the plugin doesn't need the particular caller
   * 
   */
  public abstract void releaseCaller(long caller) throws IllegalStateException;

  /**
   * Get the terminal object associated with this host.
   * 
   * 
   */
  public abstract Terminal getTerminal() throws IndicoreException, IllegalStateException;

  /**
   * Implement the trace method
   * 
   * @param sender
   *          The IndicoreObject causing this method to be called
   * @param lua_object
   *          The string to trace.
   */
  public abstract void trace(IndicoreObject sender, String lua_object) throws IllegalStateException;

  /**
   * Implements the getTradingTable method
   * 
   * @param field_name
   *          The field name where the reference to the table is stored.
   * @return the pointer to the corresponding table, or a nil pointer.
   */
  public abstract TradingTable getTradingTable(String field_name) throws IndicoreException, IllegalStateException;
}
