/*
 * Binds the Java Host type to a native object held as a long pointer: the constructor takes a
 * reference on it, dispose releases it and zeroes the pointer, and each call forwards that pointer
 * to a private native method. Every forwarding method except releaseCaller first passes the native
 * method's name to Utils.processCall, and the methods from trace onward also call checkNative
 * beforehand. Object results come back as a raw pointer plus an error code; a nonzero code becomes
 * an IndicoreException, and otherwise the pointer is wrapped through createNestedImpl. Equality
 * and hashing extend the superclass versions with the pointer.
 */
package com.almenex.indicore3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A class wrapping native IHost object.
 */
final class HostImpl extends Host {


  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds the 64-bit pointer into an int by XOR-ing its high half into its low half; a pointer
    // of 0x100000002 gives 1 ^ 2 = 3, which is added to 31 times the superclass hash.
    result = 31 * result + (int) (mNativePointer ^ (mNativePointer>>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Superclass equality is checked first, so two wrappers are equal only if that passes, their
    // classes match and they hold the same pointer.
    if (!super.equals(o)) return false;
    if (getClass() != o.getClass()) return false;

    HostImpl host = (HostImpl) o;

    return mNativePointer == host.mNativePointer;
  }

  HostImpl(long nativePointer) {
    mNativePointer = nativePointer;
    Utils.addRefObject(mNativePointer);
    // A wrapper object gets a second reference on top of the one taken just above, while dispose
    // releases only once.
    if(Utils.isWrapperObject(mNativePointer))
      Utils.addRefObject(mNativePointer);
  }

  @Override
  public void dispose() throws IndicoreException {
    Utils.releaseObject(mNativePointer);
    // After this, hashCode, equals and the native calls all see a zero pointer, and it is already
    // zero when the superclass dispose runs.
    mNativePointer = 0;
    super.dispose();
  }

  @Override
  protected long getNativePointer() throws IllegalStateException {
    return mNativePointer;
  }

  @Override
  public boolean findMember(String memberName, AtomicReference<Integer> index, AtomicReference<Executable.MemberType> type) throws IllegalStateException {
    if (memberName == null)
      throw new NullPointerException("memberName");

    if (index == null)
      throw new NullPointerException("index");

    if (type == null)
      throw new NullPointerException("type");

    Utils.processCall(mNativePointer, "findMemberNative");
    return findMemberNative(mNativePointer, memberName, index, type);
  }

  @Override
  public void invoke(int index, Executable.InvokeType type, long caller, ExecutableArgs args) throws IllegalStateException {
    Utils.processCall(mNativePointer, "invokeNative");
    // A null args is sent as a zero pointer and the invoke type as its numeric code; a null type
    // throws NullPointerException at getCode.
    invokeNative(mNativePointer, index, type.getCode(), caller, args == null ? 0 : args.getNativePointer());
  }

  @Override
  public boolean isArray() throws IllegalStateException {
      Utils.processCall(mNativePointer, "isArrayNative");
      return isArrayNative(mNativePointer);
  }

  @Override
  public void trace(IndicoreObject caller, String s) throws IllegalStateException {
      if(s == null)
	  throw new NullPointerException("trace");

      checkNative();
      Utils.processCall(mNativePointer, "traceNative");
      // A null caller is passed as a zero pointer, while a null message is rejected above.
      traceNative(mNativePointer, caller == null ? 0 : caller.getNativePointer(), s);
  }

  @Override
  public String getName() throws IllegalStateException {
    checkNative();
    Utils.processCall(mNativePointer, "getNameNative");
    return getNameNative(mNativePointer);
  }

  @Override
  public String getVersion() throws IllegalStateException {
    checkNative();
    Utils.processCall(mNativePointer, "getVersionNative");
    return getVersionNative(mNativePointer);
  }

  @Override
  public TradingTable getTradingTable(String deviceName) throws IndicoreException, IllegalStateException {
    if(deviceName == null)
      throw new NullPointerException("name");

    checkNative();
    Long error = new Long(0);
    Utils.processCall(mNativePointer, "getTradingTableNative");
    // The native call returns the object pointer and reports an error code through error. A zero
    // pointer with no error yields null.
    long objectPointer = getTradingTableNative(mNativePointer, deviceName, error);
    // A nonzero error code takes precedence over any returned pointer and is rethrown as an
    // IndicoreException carrying that code.
    if (error.longValue() != 0) {
      IndicoreException ex = new IndicoreException(error.longValue());
      Utils.releaseObject(error);
      throw ex;
    } else if (objectPointer == 0)
    {
      return null;
    } else {
      // Wraps the pointer in a TradingTableImpl exposed through the TradingTable type.
      return createNestedImpl(TradingTableImpl.class, TradingTable.class, objectPointer);
    }
  }

  @Override
  public Terminal getTerminal() throws IndicoreException, IllegalStateException {
    checkNative();
    Long error = new Long(0);
    Utils.processCall(mNativePointer, "getTerminalNative");
    // Follows the same error, then null, then wrap sequence as getTradingTable, with no input
    // argument.
    long objectPointer = getTerminalNative(mNativePointer, error);
    if (error.longValue() != 0) {
      IndicoreException ex = new IndicoreException(error.longValue());
      Utils.releaseObject(error);
      throw ex;
    } else if (objectPointer == 0)
    {
      return null;
    } else {
      return createNestedImpl(TerminalImpl.class, Terminal.class, objectPointer);
    }
  }

  @Override
  public void releaseCaller(long caller) throws IllegalStateException {
    checkNative();
    // Unlike the other forwarding methods, no Utils.processCall precedes this native call.
    releaseCallerNative(mNativePointer, caller);
  }

  private native boolean findMemberNative(long nativePointer, String memberName, AtomicReference<Integer> index, AtomicReference<Executable.MemberType> type);

  private native String getNameNative(long nativePointer);
  private native String getVersionNative(long nativePointer);
  private native long getTradingTableNative(long nativePointer, String deviceName, Long error);
  private native long getTerminalNative(long nativePointer, Long error);
  private native void releaseCallerNative(long nativePointer, long caller);

  private native boolean isArrayNative(long nativePointer);

  private native void invokeNative(long nativePointer, int index, int type, long caller, long args);

  private native void traceNative(long nativePointer, long caller, String s);

  /**
   * Native object address passed to every native call; it is zero after dispose.
   */
  private long mNativePointer;
};
