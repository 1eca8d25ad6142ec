/*
 * Orders indicators by id with case-sensitive compareTo, so uppercase ids sort before lowercase
 * ones.
 */
package com.prilavan.ui.indicators;

import com.prilavan.model.Indicator.Indicator;

import java.util.Comparator;

public class IndicatorCompataor implements Comparator<Indicator> {

  @Override
  public int compare(Indicator l, Indicator r) {
    return l.getId().compareTo(r.getId());
  }
}
