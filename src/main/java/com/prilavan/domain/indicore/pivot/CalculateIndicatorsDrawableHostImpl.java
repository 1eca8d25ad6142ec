/*
 * Script host that lets indicator scripts call drawLine, removeLine, drawLabel, removeLabel and
 * setStatus. findMember maps each name to a private numeric index and reports it as a method;
 * invoke later receives that index, reads the positional arguments and records the result in one
 * InstanceObjectCollections shared by all callers, which keeps shapes and status per indicator
 * instance. Unknown names and indices go to BaseHostImpl. Other code reads a caller's shapes
 * through getObjectCollection and drops them with removeObjectCollection.
 */
package com.prilavan.domain.indicore.pivot;

import com.almenex.indicore3.BaseHostImpl;
import com.almenex.indicore3.Executable;
import com.almenex.indicore3.ExecutableArgs;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreObject;
import com.almenex.indicore3.ParameterConstant;
import com.almenex.indicore3.ValueMap;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public class CalculateIndicatorsDrawableHostImpl extends BaseHostImpl {

  /**
   * Each index set by findMember must equal the case that invoke dispatches on; any index outside
   * 30001 to 30005 is handed to the base host.
   */
  private final int DRAW_LINE_INDEX = 30001;
  private final int REMOVE_LINE_INDEX = 30002;
  private final int DRAW_LABEL_INDEX = 30003;
  private final int REMOVE_LABEL_INDEX = 30004;
  private final int SET_STATUS_INDEX = 30005;

  private final String DRAW_LINE_NAME = "drawLine";
  private final String REMOVE_LINE_NAME = "removeLine";
  private final String DRAW_LABEL_NAME = "drawLabel";
  private final String REMOVE_LABEL_NAME = "removeLabel";
  private final String SET_STATUS_NAME = "setStatus";

  /**
   * One store for every caller; its methods are synchronized, so concurrent invoke calls are
   * serialised there.
   */
  InstanceObjectCollections objectCollections = new InstanceObjectCollections();

  public CalculateIndicatorsDrawableHostImpl() {}

  @Override
  public boolean findMember(final String memberName, final AtomicReference<Integer> index, final AtomicReference<Executable.MemberType> type) throws IllegalStateException {

    // Returns true after filling index and type for the five names; for any other name the base
    // host's answer is returned.
    switch (memberName) {
      case DRAW_LINE_NAME:
        index.set(DRAW_LINE_INDEX);
        type.set(Executable.MemberType.Method);
        break;
      case REMOVE_LABEL_NAME:
        index.set(REMOVE_LABEL_INDEX);
        type.set(Executable.MemberType.Method);
        break;
      case DRAW_LABEL_NAME:
        index.set(DRAW_LABEL_INDEX);
        type.set(Executable.MemberType.Method);
        break;
      case SET_STATUS_NAME:
        index.set(SET_STATUS_INDEX);
        type.set(Executable.MemberType.Method);
        break;
      case REMOVE_LINE_NAME:
        index.set(REMOVE_LINE_INDEX);
        type.set(Executable.MemberType.Method);
        break;
      default:
        return super.findMember(memberName, index, type);
    }

    return true;
  }

  @Override
  public void invoke(final int member, final Executable.InvokeType type, final IndicoreObject caller, ExecutableArgs arguments) throws IllegalStateException {
    // Calls without an indicator instance are dropped silently, with no error reported to the
    // script.
    if (caller == null || caller.toIndicatorInstance() == null) {
      return;
    }
    // Any exception thrown while parsing or storing ends here, including one for a missing
    // required argument. The call then adds or removes nothing, and the error goes back to the
    // script.
    try {
      switch (member) {
        case DRAW_LINE_INDEX:
          drawLine(caller.toIndicatorInstance(), arguments.args());
          break;
        case REMOVE_LINE_INDEX:
          removeLine(caller.toIndicatorInstance(), arguments.args());
          break;
        case DRAW_LABEL_INDEX:
          drawLabel(caller.toIndicatorInstance(), arguments.args());
          break;
        case REMOVE_LABEL_INDEX:
          removeLabel(caller.toIndicatorInstance(), arguments.args());
          break;
        case SET_STATUS_INDEX:
          // Only the first argument is read, as the status string.
          String status = arguments.args().get(0).getString();
          setStatus(caller.toIndicatorInstance(), status);
          break;
        default:
          super.invoke(member, type, caller, arguments);
      }
    } catch (Exception e) {
      arguments.throwError(e);
    }
  }

  public InstanceObjectCollection getObjectCollection(IndicatorInstance instance) {
    return objectCollections.getObjectCollection(instance);
  }

  public void removeObjectCollection(IndicatorInstance instance) {
    objectCollections.removeObjectCollection(instance);
  }

  @Override
  public void setStatus(final IndicatorInstance caller, final String status) throws IllegalStateException {
    objectCollections.setStatus(caller, status);
  }

  /**
   function drawLine(id, fromTime, fromLevel, toTime, toLevel, colorAsInt, [style], [width], [tooltip]);
   **/
  private void drawLine(final IndicatorInstance caller, final ValueMap valmap) {
    // id and color are required (null default), while style and width fall back to 1 when absent
    // or nil; with six arguments the line gets style 1, width 1 and no tooltip.
    int id = parseIntValue(0, valmap, null);
    Calendar fromTime = parseDateValue(1, valmap);
    double fromLevel = parseDoubleValue(2, valmap);
    Calendar toTime = parseDateValue(3, valmap);
    double toLevel = parseDoubleValue(4, valmap);
    int color = parseIntValue(5, valmap, null);
    int style = parseIntValue(6, valmap, 1);
    int width = parseIntValue(7, valmap, 1);
    // Presence and nil are checked first because parseStringValue would throw in either case
    // instead of yielding null.
    String tooltip = valmap.size() > 8 && valmap.get(8) != null && !valmap.get(8).isNil() ? parseStringValue(8, valmap) : null;

    // Drawing again with an id already in use updates that line instead of adding a second one.
    objectCollections.addLine(caller, id, fromTime, fromLevel, toTime, toLevel, color, style, width, tooltip);
  }

  /**
   function drawLabel(id, time, level, text, colorAsInt);
   **/
  private void drawLabel(final IndicatorInstance caller, final ValueMap valmap) {
    // Every argument is required here; none has a default.
    int id = parseIntValue(0, valmap, null);
    Calendar time = parseDateValue(1, valmap);
    double level = parseDoubleValue(2, valmap);
    String text = parseStringValue(3, valmap);
    int colorAsInt = parseIntValue(4, valmap, null);

    objectCollections.addLabel(caller, id, time, level, colorAsInt, text);
  }

  private void removeLine(final IndicatorInstance caller, final ValueMap valmap) {
    int id = parseIntValue(0, valmap, null);
    // An id that was never drawn, or a caller with no collection yet, leaves everything unchanged.
    objectCollections.removeLine(caller, id);
  }

  private void removeLabel(final IndicatorInstance caller, final ValueMap valmap) {
    int id = parseIntValue(0, valmap, null);
    objectCollections.removeLabel(caller, id);
  }

  /**
   * An IllegalStateException while reading the value yields the default; e.g. parseIntValue(6, a
   * map of size 6, 1) gives 1, but with a null default a new IllegalStateException is thrown.
   */
  private int parseIntValue(final int index, final ValueMap valmap, final Integer defaultValue) {
    int val;
    try {
      val = parseParameter(index, valmap).getInteger();
    } catch (IllegalStateException exception) {
      val = returnDefaultValueOrThrowError(defaultValue);
    }
    return val;
  }

  /**
   * Doubles, dates and strings have no default, so any failure goes straight to the catch in
   * invoke.
   */
  private double parseDoubleValue(final int index, final ValueMap valmap) {
    return parseParameter(index, valmap).getDouble();
  }

  private Boolean parseBooleanValue(final int index, final ValueMap valmap) {
    return parseParameter(index, valmap).getBoolean();
  }

  private String parseStringValue(final int index, final ValueMap valmap) {
    return parseParameter(index, valmap).getString();
  }

  private Calendar parseDateValue(final int index, final ValueMap valmap) {
    return parseParameter(index, valmap).getDate();
  }

  /**
   * A null default marks the argument as required.
   */
  private <T> T returnDefaultValueOrThrowError(T defaultValue) {
    if (defaultValue == null) {
      throw new IllegalStateException("inavlid_argument");
    }
    return defaultValue;
  }

  /**
   * Rejects a null map, an index at or beyond the size, a null entry and a nil value, all as
   * IllegalStateException so parseIntValue can turn them into a default.
   */
  ParameterConstant parseParameter(int index, final ValueMap valmap) {

    if (valmap == null) {
      throw new IllegalStateException("invalid_argument");
    }
    if (index >= valmap.size()) {
      throw new IllegalStateException("invalid_argument");
    }
    ParameterConstant pm = valmap.get(index);
    if (pm == null) {
      throw new IllegalStateException("invalid_argument");
    }
    if (pm.isNil()) {
      throw new IllegalStateException("invalid_argument");
    }
    return pm;
  }
}
