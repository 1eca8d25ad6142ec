/*
 * Issues request numbers counting up from 1, because the counter starts at 0 and is incremented
 * before it is returned.
 */
package com.pridaria.api.transport.pdas.impl;

import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RequestNumberGenerator
  implements IRequestNumberGenerator
{
  protected int next = 0;

  @Override
  public int getNextRequestNumber()
  {
    return ++this.next;
  }
}
