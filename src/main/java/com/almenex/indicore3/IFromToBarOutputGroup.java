/*
 * Exposes a from-to bar group's fill color and its two bounding output streams.
 */
package com.almenex.indicore3;

public interface IFromToBarOutputGroup {
  int getFillColor() throws  IllegalStateException;

  IOutputStream getFirstStream() throws  IllegalStateException;

  IOutputStream getSecondStream() throws  IllegalStateException;
};
