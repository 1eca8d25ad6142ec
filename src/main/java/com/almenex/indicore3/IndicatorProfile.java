/*
 * Wraps a native indicator profile. Most getters check the native object, pass the native method
 * name to Utils.processCall, call that native method and map its result to a string, an enum or a
 * wrapper object. Integer codes go through the find methods of the nested enums or of ObjectType
 * and Language, and zero object pointers become null. createInstance turns the profile into an
 * IndicatorInstance obtained through the objects factory.
 */
package com.almenex.indicore3;

public final class IndicatorProfile extends Profile {

  /**
   * Source kinds keyed by codes 1 and 2; find returns null for any other code, including 0.
   */
  public enum RequiredSource {

    Tick(1),
    Bar(2);

    private int mCode;

    RequiredSource(int code) {
      mCode = code;
    }

    int getCode() {
      return mCode;
    }

    static RequiredSource find(int code) {

      for (RequiredSource e : RequiredSource.values()) {
        if (e.getCode() == code)
          return e;
      }
      return null;
    }
  }


  /**
   * Output kinds keyed by codes 1 to 3; find returns null for any code outside that range.
   */
  public enum OutputType {

    Indicator(1),
    Oscillator(2),
    View(3);

    private int mCode;

    OutputType(int code) {
      mCode = code;
    }

    int getCode() {
      return mCode;
    }

    static OutputType find(int code) {

      for (OutputType e : OutputType.values()) {
        if (e.getCode() == code)
          return e;
      }
      return null;
    }
  }


  /**
   * Package-private; wrappers are built from pointers that code in this package obtains, as in
   * IndicatorInstance.getProfile and IndicatorProfiles.
   */
  IndicatorProfile(long nativePointer) {
    super(nativePointer);
  }


  @Override
  public ObjectType getType() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getTypeNative");
    return ObjectType.find(getTypeNative(getNativePointer()));
  }


  @Override
  public Language getLanguage() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getLanguageNative");
    return Language.find(getLanguageNative(getNativePointer()));
  }


  @Override
  public String getObjectID() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getObjectIDNative");
    return getObjectIDNative(getNativePointer());
  }


  @Override
  public String getID() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getIDNative");
    return getIDNative(getNativePointer());
  }


  @Override
  public String getName() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getNameNative");
    return getNameNative(getNativePointer());
  }


  @Override
  public String getDescription() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getDescriptionNative");
    return getDescriptionNative(getNativePointer());
  }


  @Override
  public Parameters getParameters() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getParametersNative");
    // A zero pointer gives null. Otherwise a new Parameters wraps the pointer with no release
    // here, unlike getFileAccessor.
    final long nat = getParametersNative(getNativePointer());
    if (nat == 0)
      return null;
    return new Parameters(nat);
  }


  @Override
  public Tags getTags() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getTagsNative");
    final long nat = getTagsNative(getNativePointer());
    if (nat == 0)
      return null;
    return new Tags(nat);
  }


  @Override
  public boolean isPublic() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "isPublicNative");
    return isPublicNative(getNativePointer());
  }


  @Override
  public FileAccessor getFileAccessor() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getFileAccessorNative");
    final long nat = getFileAccessorNative(getNativePointer());
    if (nat == 0)
      return null;
    // The pointer is released right after FileAccessorImpl is constructed from it.
    FileAccessor ret = new FileAccessorImpl(nat);
    Utils.releaseObject(nat);
    return ret;
  }


  @Override
  public int getActiveInstances() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getActiveInstancesNative");
    return getActiveInstancesNative(getNativePointer());
  }


  @Override
  public Domain getDomain() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getDomainNative");
    final long nat = getDomainNative(getNativePointer());
    if (nat == 0)
      return null;
    return new Domain(nat);
  }


  /**
   * Maps the native code through RequiredSource.find, so any code other than 1 or 2 gives null.
   */
  public RequiredSource getRequiredSource() throws IllegalStateException {
    return RequiredSource.find(getRequiredSourceNative(getNativePointer()));
  }


  /**
   * Maps the native code through OutputType.find, so any code outside 1 to 3 gives null.
   */
  public OutputType getIndicatorType() throws IllegalStateException {
    return OutputType.find(getIndicatorTypeNative(getNativePointer()));
  }


  /**
   * A null host, source or parameters is passed as pointer 0. A zero result returns null;
   * otherwise the objects factory supplies the wrapper for the pointer, and the pointer obtained
   * here is released afterwards.
   */
  public IndicatorInstance createInstance(Host host, IPriceStream source, Parameters parameters) throws IndicoreException {
    IndicatorInstance ret = null;

    long nat = this.createInstanceNative(getNativePointer(), (host != null ? host.getNativePointer() : 0), (source != null ? source.getNativePointer() : 0), (parameters != null ? parameters.getNativePointer() : 0));
    if (nat == 0) {

      return null;
    }

    Logger.writeToLog("Native instance created " + nat);

    ret = IndicoreObjectsFactory.getInstance().getOrCreateIndicatorInstance(nat);


    Utils.releaseObject(nat);

    return ret;
  }


  private native int getTypeNative(long nativePointer);

  private native int getLanguageNative(long nativePointer);

  private native String getObjectIDNative(long nativePointer);

  private native String getIDNative(long nativePointer);

  private native String getNameNative(long nativePointer);

  private native String getDescriptionNative(long nativePointer);

  private native long getParametersNative(long nativePointer);

  private native long getTagsNative(long nativePointer);

  private native boolean isPublicNative(long nativePointer);

  private native long getFileAccessorNative(long nativePointer);

  private native int getActiveInstancesNative(long nativePointer);

  private native long getDomainNative(long nativePointer);


  /**
   * Takes the profile, host, source and parameters pointers, with 0 for an absent argument, and
   * returns the new instance pointer or 0.
   */
  private native long createInstanceNative(long natPointer, long hostPointer, long sourcePointer, long parametersPointer);

  private native int getRequiredSourceNative(long nativePointer);

  private native int getIndicatorTypeNative(long nativePointer);


}
