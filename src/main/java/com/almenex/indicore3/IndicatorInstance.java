/*
 * Wraps one native indicator instance: it exposes the instance's profile, name, parameters,
 * source, output streams, text outputs and output groups, and drives it through prepare, update
 * and draw calls. Wrappers are obtained through create, which returns the wrapper already
 * registered for a native pointer or registers a new one. Streams, text outputs and groups are
 * built on first use from native counts and indexes, then cached in package fields that prepare
 * and disposal clear. Calls that can fail get the native error through an OutLong and turn a
 * nonzero value into an IndicoreException.
 */
package com.almenex.indicore3;

public class IndicatorInstance extends Instance {

  private long mNativeHashcode;


  /**
   * Set once by kill, so later dispose or finalize calls return early and the teardown steps run
   * only once.
   */
  private boolean isDisposed;

  /**
   * The three cached collections behind getStreams, getTextOutputs and getGroups; null means not
   * yet built, or cleared by disposeStreams.
   */
  OutputStreamsCollection outputStreams;
  TextOutputStreamsCollection textOutputs = null;

  OutputGroupCollection groups = null;


  /**
   * Returns the wrapper already held in ObjectManager for this pointer when its holder still has
   * an object. Otherwise it adds a reference to the native object, wraps it and registers the new
   * wrapper under the pointer.
   */
  static IndicatorInstance create(long nativePointer) {

    ObjectManager.Holder h = ObjectManager.get(nativePointer);


    if (h != null && (IndicatorInstance) h.object != null) {
      return (IndicatorInstance) h.object;
    }
    Utils.addRefObject(nativePointer);
    IndicatorInstance ret = new IndicatorInstance(nativePointer);
    ObjectManager.add(nativePointer, ret);
    return ret;
  }


  private IndicatorInstance(long nativePointer) {
    super(nativePointer);
    mNativeHashcode = Utils.calculateHashCode(getNativePointer());
    thisIndicatorInstance = this;
  }


  @Override
  public void dispose() throws IndicoreException {


    // dispose and finalize both go through kill, which does nothing after its first run.
    kill();
  }


  @Override
  protected void finalize() throws IndicoreException {


    kill();
  }

  /**
   * Disposes and nulls each cached collection that exists, so the matching getter rebuilds it from
   * native data on its next call.
   */
  private void disposeStreams() {

    if (outputStreams != null) {
      outputStreams.dispose();
      outputStreams = null;
    }


    if (groups != null) {
      groups.dispose();
      groups = null;
    }

    if (textOutputs != null) {
      textOutputs.dispose();
      textOutputs = null;
    }
  }


  /**
   * Synchronized so that a dispose and a finalize running together cannot both pass the isDisposed
   * check.
   */
  private synchronized void kill() throws IndicoreException {

    if (isDisposed) {

      return;
    }

    disposeStreams();


    // The hash is taken from mNativePointer before super.dispose() runs, and is then used to
    // remove this wrapper's ObjectManager entry.
    final long hc = Utils.calculateHashCode(mNativePointer);

    isDisposed = true;

    super.dispose();

    ObjectManager.removeForcedByHash(hc);
  }


  @Override
  public Profile getProfile() throws IllegalStateException {
    checkNative();
    // A zero pointer yields null; otherwise each call returns a new IndicatorProfile around the
    // pointer.
    final long nat = getProfileNative(getNativePointer());
    if (nat == 0)
      return null;
    return new IndicatorProfile(nat);
  }


  @Override
  public Instance.NotifyFinishedResult notifyFinished(int exitCode, ValueMap report) throws IndicoreException, IllegalStateException {
    checkNative();

    if (report == null)
      throw new NullPointerException("args");

    OutLong pError = new OutLong();

    final int b;

    b = this.notifyFinishedNative(getNativePointer(), exitCode, report == null ? 0 : report.getNativePointer(), pError);


    // A nonzero error pointer means the native call failed. The exception copies the error list
    // out of it, the native error object is released, and then the exception is thrown, so the
    // code in b is discarded.
    if (pError.longValue() != 0) {
      IndicoreException e = new IndicoreException(pError.longValue());
      Utils.releaseObject(pError.longValue());
      throw e;
    }

    return Instance.NotifyFinishedResult.find(b);


  }


  /**
   * Same error handling as the ValueMap variant, with fmt checked for null before checkNative runs
   * and then passed to native with args.
   */
  @Override
  public Instance.NotifyFinishedResult notifyFinished(int exitCode, String fmt, Object... args) throws IndicoreException, IllegalStateException {
    if (fmt == null)
      throw new NullPointerException("fmt");
    checkNative();


    OutLong pError = new OutLong();

    final int b;


    b = this.notifyFinishedNative(getNativePointer(), exitCode, fmt, args, pError);


    if (pError.longValue() != 0) {
      IndicoreException e = new IndicoreException(pError.longValue());
      Utils.releaseObject(pError.longValue());
      throw e;
    }

    return Instance.NotifyFinishedResult.find(b);

  }


  public String getName() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getNameNative");
    return getNameNative(getNativePointer());
  }


  public Parameters getParameters() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getParametersNative");
    final long nat = getParametersNative(getNativePointer());
    if (nat == 0)
      return null;
    return new Parameters(nat);
  }


  /**
   * The native source is resolved through the objects factory rather than wrapped directly, and
   * the pointer obtained here is released after that.
   */
  public IPriceStream getSource() throws IllegalStateException {
    checkNative();
    Utils.processCall(getNativePointer(), "getSourceNative");
    final long nat = getSourceNative(getNativePointer());
    if (nat == 0)
      return null;
    Object o = IndicoreObjectsFactory.getInstance().getOrCreatePriceStream(nat);
    Utils.releaseObject(nat);
    return (IPriceStream) o;
  }


  /**
   * Builds the collection on the first call and returns the same cached object until prepare or
   * disposal clears it.
   */
  public IOutputStreams getStreams() throws IllegalStateException {
    checkNative();

    if (outputStreams == null) {
      outputStreams = createOutputStreams();
    }
    return outputStreams;
  }

  private OutputStreamsCollection createOutputStreams() {
    final int count = this.getStreamCountNative(getNativePointer());

    OutputStream[] res = new OutputStream[count];
    for (int i = 0; i < count; ++i) {
      long nat = this.getStreamNative(getNativePointer(), i);

      // A zero pointer at any index aborts the build: the streams wrapped so far are disposed and
      // IllegalStateException is thrown. Example: with count 3 and index 1 failing, only res[0] is
      // set and res[1] and res[2] are still null when disposeStreams runs.
      if (nat == 0) {
        OutputStreamsCollection.disposeStreams(res);

        throw new java.lang.IllegalStateException();
      }

      res[i] = new OutputStream(nat);

      // The pointer returned by getStreamNative is released once the OutputStream has been
      // constructed from it.
      Utils.releaseObject(nat);

    }
    return new OutputStreamsCollection(res);
  }


  /**
   * Same lazy caching as getStreams, applied to text outputs.
   */
  public ITextOutputs getTextOutputs() throws IllegalStateException {
    checkNative();


    if (textOutputs == null) {
      textOutputs = createTextOutputs();
    }
    return textOutputs;
  }

  private TextOutputStreamsCollection createTextOutputs() {
    final int count = this.getTextOutputCountNative(getNativePointer());

    TextOutput[] res = new TextOutput[count];
    for (int i = 0; i < count; ++i) {
      long nat = this.getTextOutputNative(getNativePointer(), i);

      // Same failure rule as createOutputStreams: the partly filled array is disposed and
      // IllegalStateException is thrown.
      if (nat == 0) {
        TextOutputStreamsCollection.dispose(res);

        throw new java.lang.IllegalStateException();
      }

      res[i] = new TextOutput(nat);

      Utils.releaseObject(nat);

    }
    return new TextOutputStreamsCollection(res);
  }


  public int getlastUpdate() throws IllegalStateException {
    checkNative();
    return getLastUpdateNative(getNativePointer());
  }


  public IOutputGroups getGroups() throws IllegalStateException {
    checkNative();

    if (groups == null) {
      groups = createGroups();
    }
    return groups;
  }

  private OutputGroupCollection createGroups() {
    final int count = this.getOutputGroupCountNative(getNativePointer());

    OutputGroup[] r = new OutputGroup[count];
    for (int i = 0; i < count; ++i) {
      long nat = this.getOutputGroupNative(getNativePointer(), i);

      if (nat == 0) {
        OutputGroupCollection.disposeGroups(r);

        throw new java.lang.IllegalStateException();
      }


      // Groups come from the objects factory instead of a constructor, and a null result is
      // handled like a zero pointer: the groups built so far are disposed and
      // IllegalStateException is thrown.
      Object o = IndicoreObjectsFactory.getInstance().getOrCreateOutputGroup(nat);

      if (o == null) {
        OutputGroupCollection.disposeGroups(r);

        throw new java.lang.IllegalStateException();
      }

      r[i] = (OutputGroup) o;

      Utils.releaseObject(nat);
    }
    return new OutputGroupCollection(r);
  }


  /**
   * The cached streams, text outputs and groups are dropped before the native call, so getters
   * called afterwards rebuild them. The caches are gone even when prepare then throws.
   */
  public boolean prepare(boolean reprepare) throws IndicoreException, IllegalStateException {
    checkNative();

    disposeStreams();

    OutLong pErr = new OutLong();

    final boolean b = prepareNative(getNativePointer(), reprepare, pErr);
    if (pErr.longValue() != 0) {
      IndicoreException e = new IndicoreException(pErr.longValue());
      Utils.releaseObject(pErr.longValue());
      throw e;
    }

    return b;
  }


  /**
   * Unlike prepare, update and updateAll leave the cached collections in place; errors follow the
   * same OutLong pattern.
   */
  public boolean update(boolean rebuild) throws IndicoreException, IllegalStateException {
    checkNative();

    OutLong pErr = new OutLong();

    final boolean b = updateNative(getNativePointer(), rebuild, pErr);
    if (pErr.longValue() != 0) {
      IndicoreException e = new IndicoreException(pErr.longValue());
      Utils.releaseObject(pErr.longValue());
      throw e;
    }

    return b;
  }


  public boolean updateAll() throws IndicoreException, IllegalStateException {
    checkNative();

    OutLong pErr = new OutLong();

    final boolean b = updateAllNative(getNativePointer(), pErr);
    if (pErr.longValue() != 0) {
      IndicoreException e = new IndicoreException(pErr.longValue());
      Utils.releaseObject(pErr.longValue());
      throw e;
    }

    return b;
  }


  public boolean isOwnerDrawn() throws IllegalStateException {
    checkNative();

    return isOwnerDrawnNative(getNativePointer());
  }


  /**
   * ctx is checked before checkNative. stage is turned into its integer code, so a null stage
   * throws NullPointerException at getCode.
   */
  public boolean draw(OwnerDrawnContext.Stage stage, OwnerDrawnContext ctx) throws IndicoreException, IllegalStateException {
    if (ctx == null)
      throw new NullPointerException("context");
    checkNative();


    OutLong pErr = new OutLong();

    final boolean b;

    b = this.drawNative(getNativePointer(), stage.getCode(), ctx == null ? 0 : ctx.getNativePointer(), pErr);

    if (pErr.longValue() != 0) {
      IndicoreException e = new IndicoreException(pErr.longValue());
      Utils.releaseObject(pErr.longValue());
      throw e;
    }

    return b;

  }


  /**
   * Each native takes the wrapped pointer first. Those returning long give a native object
   * pointer, with zero meaning none, and each OutLong receives an error object pointer or zero.
   */
  private native long getProfileNative(long nativePointer);

  private native int getLastUpdateNative(long nativePointer);


  private native int notifyFinishedNative(long nativePointer, int exitCode, long argsPointer, OutLong pError);

  private native int notifyFinishedNative(long nativePointer, int exitCode, String fmt, Object[] args, OutLong pError);


  private native String getNameNative(long nativePointer);

  private native long getParametersNative(long nativePointer);

  private native long getSourceNative(long nativePointer);

  private native int getStreamCountNative(long nativePointer);

  private native long getStreamNative(long nativePointer, int index);

  private native int getTextOutputCountNative(long nativePointer);

  private native long getTextOutputNative(long nativePointer, int index);


  private native int getOutputGroupCountNative(long nativePointer);

  private native long getOutputGroupNative(long nativePointer, int index);

  private native boolean prepareNative(long nativePointer, boolean reprepare, OutLong pErr);

  private native boolean updateNative(long nativePointer, boolean rebuild, OutLong pErr);

  private native boolean updateAllNative(long nativePointer, OutLong pErr);


  private native boolean isOwnerDrawnNative(long nativePointer);

  private native boolean drawNative(long nativePointer, int stage, long ctx, OutLong pErr);


}
