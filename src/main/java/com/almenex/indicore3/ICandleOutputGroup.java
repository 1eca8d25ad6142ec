package com.almenex.indicore3;

/**
 * Typed view of a candle or bar group. The volume stream applies only when hasVolumeStream is
 * true. isBar tells bars from candles over the same four price streams.
 */
public interface ICandleOutputGroup {
  /**
   * A group is bar. Do not use this function if there's no group supposed to use.
   *
   * @return true if it is a bar, false if a candle
   */
  boolean isBar() throws  IllegalStateException;

  /**
   * A group has volume.
   *
   * @return true if the group has volumes.
   */
  boolean hasVolumeStream() throws  IllegalStateException;

  /**
   * An open price
   *
   * @return price stream
   */
  IOutputStream getOpenStream() throws  IllegalStateException;

  /**
   * A close price
   *
   * @return price stream
   */
  IOutputStream getCloseStream() throws  IllegalStateException;

  /**
   * A high price
   *
   * @return price stream
   */
  IOutputStream getHighStream() throws  IllegalStateException;

  /**
   * A low price
   *
   * @return price stream
   */
  IOutputStream getLowStream() throws  IllegalStateException;

  /**
   * A volume, if exists
   *
   * @return price stream
   */
  IOutputStream getVolumeStream() throws  IllegalStateException;

};
