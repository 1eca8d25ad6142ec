package com.almenex.indicore3;

import java.util.Calendar;

/**
 * Read-only access to a price series. Every method declares IllegalStateException, which the
 * sibling interfaces document as the disposed-object case.
 */
public interface IPriceStream {

/**
 * A size of the stream
 *
 * @return size of the stream
 */
  int size() throws  IllegalStateException;

/**
 * A number of elements removed from the start
 *
 * @return number of removed elements
 */
  int removedFromStart() throws  IllegalStateException;
/**
 * Get bid/ask of a stream.
 *
 * @return true if bid
 */
  boolean isBid() throws  IllegalStateException;

/**
 * Get instrument of the stream.
 *
 * @return instrument of the stream
 */
  String getInstrument() throws  IllegalStateException;

  /**
   * Date of the element at index, as a Calendar.
   */
  Calendar date(int index) throws  IllegalStateException;

/**
 * Get serial of the value at index.
 * Serial is a value that is always increased when the value at that
 * point has changed (a new one was add to the stream or the last one was changed).
 *
 * @param index
 * @return serial of the value at the index
 */
  int getSerial(int index) throws  IllegalStateException;

/**
 * Get value at index of the stream.
 *
 * @param index
 * @return the value
 */
  double getPrice(int index) throws  IllegalStateException;

/**
 * Get volume of the stream if it supports it.
 *
 * @param index
 * @return the volume
 */
  double getVolume(int index) throws  IllegalStateException;

/**
 * Check if the stream is a bar stream.
 *
 * @return true if it is a bar stream
 */
  boolean isBar() throws  IllegalStateException;

/**
 * Get precision of values in the stream if it supports it.
 *
 * @return the precision
 */
  int getPrecision() throws  IllegalStateException;

/**
 * Get display precision of values in the stream if it supports it.
 *
 * @return the display precision
 */
  int getDisplayPrecision() throws  IllegalStateException;

/**
 * This value is the smallest possible price difference between two different values in the stream
 *
 * @return The tick size
 */
  double getPipSize() throws  IllegalStateException;

/**
 * If the stream supports volume
 *
 * @return true if volume is supported
 */
  boolean supportsVolume() throws  IllegalStateException;

/**
 * If the query is out of the support range
 *
 * @param index
 * @return if result at index exists
 */
  boolean hasData(int index) throws  IllegalStateException;

/**
 * Get timeframe
 *
 * @return stream's timeframe
 */
  String getTimeframe() throws  IllegalStateException;

/**
 * Get first period available in stream
 *
 * @return first period available
 */
  int getFirstPeriod() throws  IllegalStateException;

/**
 * Checks if object is still alive
 *
 * @return true if object is still alive, false otherwise
 */
  boolean isAlive() throws  IllegalStateException;
/**
 * Get period
 *
 * @return a stream's limit on iterations over this stream
 */
  int getPeriodsLimit() throws IllegalStateException;
/**
 * Get Id of source used for this stream
 *
 * @return a stream's parent source ID
 */
  int getSourceID() throws IllegalStateException;
/**
 * Get name
 *
 * @return stream's name
 */
  String getName() throws IllegalStateException;

  /**
   * Raw native handle behind the stream, as a plain long. Holding it does not keep the native
   * object alive, and isAlive reports whether it still is.
   */
  long getNativePointer() throws IllegalStateException;
};
