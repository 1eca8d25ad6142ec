package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 * This exception is thrown by some indicore wrapper methods when internal indicore error occurs
 */

@SuppressWarnings("serial")
public final class IndicoreException extends Exception implements Iterable<ErrorInfo> {

  private final static long serialVersionUID = 106281447610164526L;

  private Vector<ErrorInfo> mList = new Vector<ErrorInfo>();


  private native long getErrorNative(long nativePointer, int index);

  private native int getSizeNative(long nativePointer);


  /**
   * Creates a new instance of IndicoreException contained no error information
   */
  public IndicoreException() {
    // do nothing
  }


  /**
   * Copies each native error into an ErrorInfo and skips zero entries. The list handle nat itself
   * is not released here; callers release it after construction.
   */
  IndicoreException(long nat) {

    for (int i = 0, sz = getSizeNative(nat); i < sz; ++i) {
      long e = getErrorNative(nat, i);
      if (e != 0) {
        mList.add(new ErrorInfo(e));

        // Each entry's reference is released once it has been wrapped.
        Utils.releaseObject(e);
      }

    }
  }


  /**
   * Returns an amount of errors
   *
   * @return number of errors
   */
  public int size() {
    return mList.size();
  }


  /**
   * Returns a error
   *
   * @param i error index
   * @return error
   */
  public ErrorInfo getError(int i) {
    return mList.get(i);
  }


  /**
   * Adds an error to the exception
   *
   * @param e error
   */
  public void add(ErrorInfo e) {
    mList.add(e);
  }

  @Override
  public Iterator<ErrorInfo> iterator() {

    return mList.iterator();
  }


  /**
   * Returns a string representation of the exception
   *
   * @return string
   */
  @Override
  public String toString() {


    // Errors are joined with CRLF. An exception with no errors yields an empty string.
    String retmsg = "";

    Iterator<ErrorInfo> it = iterator();

    while (it.hasNext()) {
      ErrorInfo er = it.next();
      if (!retmsg.isEmpty())
        retmsg += "\r\n";
      retmsg += er.toString();

    }

    return retmsg;
  }


  /**
   * Returns a string representation of the exception
   *
   * @return string
   */
  @Override
  public String getMessage() {

    return toString();
  }

  /**
   * Indicore error code enumeration
   */
  public enum ErrorCode {
    DiagnosticError0(1),
    DiagnosticError1(2),
    DiagnosticError2(3),
    DiagnosticError3(4),
    CantAllocateMemory(5),
    ObjectInImproperState(6),
    IOObjectDoesNotExist(7),
    IOObjectIsNotDirectory(8),
    IOObjectIsNotFile(9),
    IOCantOpenFile(10),
    IOCantHandleFile(11),
    IOCantRecognizeFile(12),
    LanguageNotFound(13),
    ParamIdIsNull(14),
    ParamAlreadyExists(15),
    ParamDoesNotExist(16),
    ParamAltAlreadyExists(17),
    LuaCompilation(18),
    FFIInitialization(19),
    LuaExecution(20),
    LuaNoInit(21),
    LuaNoPrepare(22),
    LuaNoUpdate(23),
    JsCompilation(24),
    JsExecution(25),
    JsNoInit(26),
    JsNoPrepare(27),
    JsNoUpdate(28),
    JsNotSupported(29),
    HostExecuteError(30),
    FeatureNotSupported(31),
    InvalidValue(32),
    LanguageNotLoaded(33),
    /**
     * ExternalCode sits outside the contiguous 1..33 range. find() does a linear search, so gaps
     * need no handling.
     */
    ExternalCode(10000);

    private int mCode;

    ErrorCode(int code) {
      mCode = code;
    }

    int getCode() {
      return mCode;
    }

    /**
     * Returns null for an unknown code.
     */
    static ErrorCode find(int code) {

      for (ErrorCode e : ErrorCode.values()) {
        if (e.getCode() == code)
          return e;
      }
      return null;
    }
  }

  /**
   * Indicore error stage enumeration
   */
  public enum ErrorStage {

    Diagnostic(0),
    Internal(1),
    IO(2),
    Initialization(3),
    Execution(4),
    External(1000);

    private int mCode;

    ErrorStage(int code) {
      mCode = code;
    }

    int getCode() {
      return mCode;
    }

    /**
     * Returns null for an unknown code, including any value between the listed ones.
     */
    static ErrorStage find(int code) {

      for (ErrorStage e : ErrorStage.values()) {
        if (e.getCode() == code)
          return e;
      }
      return null;
    }
  }

}
