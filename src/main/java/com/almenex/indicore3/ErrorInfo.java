package com.almenex.indicore3;

/**
 * Represents the error information
 */
public final class ErrorInfo {
    /**
     * Constructs the error info object
     *
     * @param text  error text
     * @param stage error stage
     * @param code  error code
     */
    public ErrorInfo(String text, IndicoreException.ErrorStage stage, IndicoreException.ErrorCode code) {
        // No file is recorded, so toString prints the text only.
        this(text, stage, code, "");
    }

    /**
     * Constructs the error info object
     *
     * @param text  error text
     * @param stage error stage
     * @param code  error code
     * @param file  file name
     */
    public ErrorInfo(String text, IndicoreException.ErrorStage stage, IndicoreException.ErrorCode code, String file) {
        // A null file is stored as "" because toString calls mFile.isEmpty(). A line of -1 marks
        // an unknown line.
        this(text, stage, code, file == null ? "" : file, -1);
    }

    /**
     * Constructs the error info object
     *
     * @param text   error text
     * @param stage  error stage
     * @param code   error code
     * @param file   file name
     * @param line   line number
     */
    public ErrorInfo(String text, IndicoreException.ErrorStage stage, IndicoreException.ErrorCode code, String file, int line) {
        // A column of -1 marks an unknown column.
        this(text, stage, code, file == null ? "" : file, line, -1);
    }

    /**
     * Constructs the error info object
     *
     * @param text   error text
     * @param stage  error stage
     * @param code   error code
     * @param file   file name
     * @param line   line number
     * @param column column number
     */
    public ErrorInfo(String text, IndicoreException.ErrorStage stage, IndicoreException.ErrorCode code, String file, int line, int column) {
        // Unlike the shorter overloads, this one stores file as given. A null file here would make
        // toString fail on isEmpty().
        mText = text;
        mCode = code;
        mStage = stage;
        mFile = file;
        mLine = line;
        mColumn = column;
    }

    /**
     * Copies every field out of the native error. The object does not hold the pointer afterwards,
     * so the caller may release it after construction.
     */
    ErrorInfo(long nativePointer) {
        Utils.processCall(nativePointer, "getTextNative");
        mText = getTextNative(nativePointer);
        Utils.processCall(nativePointer, "getFileNative");
        mFile = getFileNative(nativePointer);
        Utils.processCall(nativePointer, "getStageNative");
        // Stage and code arrive as integers and are mapped through the enums' find methods.
        mStage = IndicoreException.ErrorStage.find(getStageNative(nativePointer));
        Utils.processCall(nativePointer, "getCodeNative");
        mCode = IndicoreException.ErrorCode.find(getCodeNative(nativePointer));
        Utils.processCall(nativePointer, "getLineNative");
        mLine = getLineNative(nativePointer);
        Utils.processCall(nativePointer, "getColumnNative");
        mColumn = getColumnNative(nativePointer);
    }

    /**
     * Returns the error stage
     *
     * @return error stage
     */
    public IndicoreException.ErrorStage getStage() {
        return mStage;
    }

    /**
     * Returns the error code
     *
     * @return error code
     */
    public IndicoreException.ErrorCode getCode() {
        return mCode;
    }

    /**
     * Returns the error text
     *
     * @return error text
     */
    public String getText() {
        return mText;
    }

    /**
     * Returns the file name
     *
     * @return file name
     */
    public String getFile() {
        return mFile;
    }

    /**
     * Returns the line number
     *
     * @return line number
     */
    public int getLine() {
        return mLine;
    }

    /**
     * Returns the column number
     *
     * @return column number
     */
    public int getColumn() {
        return mColumn;
    }

    /*
     * Returns the error info as string
     *
     * @return error info as string
     */
    public String toString() {
        // Example: text "bad", file "a.lua", line 3, column 7 gives "bad - a.lua:3.7". With the -1
        // defaults it gives "bad - a.lua:-1.-1". An empty file gives the text alone.
        String result = mText;
        if (!mFile.isEmpty()) {
            result = String.format("%s - %s:%d.%d", mText, mFile, mLine, mColumn);
        }
        return result;
    }

    private native String getTextNative(long nativePointer);

    private native int getStageNative(long nativePointer);

    private native int getCodeNative(long nativePointer);

    private native String getFileNative(long nativePointer);

    private native int getLineNative(long nativePointer);

    private native int getColumnNative(long nativePointer);


    private String mText;
    private String mFile;
    private int mLine;
    private int mColumn;
    private IndicoreException.ErrorStage mStage;
    private IndicoreException.ErrorCode mCode;
}
