package com.almenex.indicore3;

import java.util.Calendar;

/**
 * Base for hosts that keep drawn lines and labels per indicator instance. Calls arrive by DISPID
 * and are routed to an InstanceObjectCollections owned by this host.
 */
@ClassType(type = ClassTypeValue.IObject)
abstract class DrawingHost extends Host {

    DrawingHost(long nativePointer) {
        super(nativePointer);
        // Created once per host, so every instance's lines and labels share one registry for the
        // lifetime of the host.
        objectCollections = new InstanceObjectCollections();
    }

    public InstanceObjectCollection getObjectCollection(Instance instance) {
        return objectCollections.getObjectCollection(instance);
    }

    void removeObjectCollection(long instance) throws IllegalStateException {
        objectCollections.removeObjectCollection(instance);
    }

    /**
     * Looks up the managed object registered in {@link ObjectManager} for the native pointer, or wraps the pointer
     * into a new {@link IndicoreObject}, and passes the call to
     * {@link #invoke(int, Executable.InvokeType, IndicoreObject, ExecutableArgs)}.
     *
     * @param DISPID        identifier of the called member; type {@code int}
     * @param method        the way the member is invoked; type {@link Executable.InvokeType}
     * @param nativePointer a pointer to the native object; type {@code long}
     * @param args          arguments for this method; type {@link ExecutableArgs}
     * @throws IllegalStateException if an invocation to the object is provided with invalid parameters
     */
    @Override
    public void invoke(int DISPID, Executable.InvokeType method, long nativePointer, ExecutableArgs args)
            throws IllegalStateException {
        Logger.writeToLog("Invoke for " + nativePointer);
        // A managed object registered for this pointer is reused, so the call sees the same
        // IndicoreObject the Java side already holds. Otherwise a fresh wrapper is made for this
        // call only.
        ObjectManager.Holder holder = ObjectManager.get(nativePointer);
        if (holder == null || holder.object == null)
            invoke(DISPID, method, new IndicoreObject(nativePointer), args);
        else
            invoke(DISPID, method, (IndicoreObject) holder.object, args);
    }

    /**
     * Dispatches the call by its identifier to drawing or removing a line or a label,
     * or to removing all objects of the instance.
     *
     * @param DISPID   identifier of the called member; type {@code int}
     * @param method   the way the member is invoked; type {@link Executable.InvokeType}
     * @param instance the object; type {@link IndicoreObject}
     * @param args     arguments for this method; type {@link ExecutableArgs}
     * @throws IllegalStateException if an invocation to the object is provided with invalid parameters
     */
    public void invoke(int DISPID, Executable.InvokeType method, IndicoreObject instance, ExecutableArgs args)
            throws IllegalStateException {

        // DISPIDs come from the constants at the end of the class: 0 draws a line, 1 removes a
        // line, 2 draws a label, 4 removes a label, 5 removes everything. Value 3 and any unknown
        // id match no case and are ignored without error.
        switch (DISPID) {
            case DRAW_LINE_INDEX:
                drawLine(instance.toIndicatorInstance(), args);
                break;
            case REMOVE_LINE_INDEX:
                removeLine(instance.toIndicatorInstance(), args);
                break;
            case DRAW_LABEL_INDEX:
                drawLabel(instance.toIndicatorInstance(), args);
                break;

            case REMOVE_LABEL_INDEX:
                removeLabel(instance.toIndicatorInstance(), args);
                break;

            case REMOVE_ALL_INDEX:
                // Removal of all objects is keyed by the native pointer, not by the
                // IndicatorInstance the other cases convert to.
                removeObjectCollection(instance.getNativePointer());
        }
    }

    private void drawLine(IndicatorInstance instance, ExecutableArgs args) {
        // Argument layout: 0 index, 1 t1, 2 p1, 3 t2, 4 p2, 5 color, 6 style, 7 width, 8
        // description. Only style and width have defaults. Any other missing or nil argument
        // throws "invalid_argument".
        int index = parseIntValue(0, args, null);
        Calendar t1 = parseDateValue(1, args);
        double p1 = parseDoubleValue(2, args);
        Calendar t2 = parseDateValue(3, args);
        double p2 = parseDoubleValue(4, args);
        int color = parseIntValue(5, args, null);
        // An absent or nil style code falls back to 1 before it is mapped to a LineStyle.
        int styleCode = parseIntValue(6, args, 1);
        IOutputStream.LineStyle style = IOutputStream.LineStyle.find(styleCode);
        int width = parseIntValue(7, args, 1);
        String description = parseStringValue(8, args);

        HostLine line = new HostLine(index, t1, p1, t2, p2, color, style, width, description);
        objectCollections.addLine(instance, line);
    }

    private void drawLabel(IndicatorInstance instance, ExecutableArgs args) {
        int index = parseIntValue(0, args, null);
        Calendar time = parseDateValue(1, args);
        double price = parseDoubleValue(2, args);
        String text = parseStringValue(3, args);

        // Only index, time, price and text come from the arguments. The remaining label settings
        // are fixed: -1, right-aligned, bottom-aligned.
        HostLabel label = new HostLabel(index, time, price, text, -1, ITextOutput.HorizontalAlignment.RIGHT, ITextOutput.VerticalAlignment.BOTTOM);
        objectCollections.addLabel(instance, label);
    }

    private void removeLine(IndicatorInstance instance, ExecutableArgs args) {
        int index = parseIntValue(0, args, null);

        objectCollections.removeLine(instance, index);
    }

    private void removeLabel(IndicatorInstance instance, ExecutableArgs args) {
        int index = parseIntValue(0, args, null);

        objectCollections.removeLabel(instance, index);
    }

    /**
     * A missing, out-of-range or nil argument returns defaultValue. When defaultValue is null the
     * argument is required and the error is thrown again.
     */
    private int parseIntValue(int index, ExecutableArgs args, Integer defaultValue) {
        try {
            return parseParameter(index, args).getInteger();
        } catch (IllegalStateException ex) {
            return returnDefaultValueOrThrowError(defaultValue);
        }
    }

    /**
     * There is no default here. Any IllegalStateException from parseParameter propagates out of
     * invoke.
     */
    private double parseDoubleValue(int index, ExecutableArgs args) {
        return parseParameter(index, args).getDouble();
    }

    private String parseStringValue(int index, ExecutableArgs args) {
        return parseParameter(index, args).getString();
    }

    private Calendar parseDateValue(int index, ExecutableArgs args) {
        return parseParameter(index, args).getDate();
    }

    /**
     * A null default marks a required argument. Otherwise the default is returned unchanged.
     */
    private <T> T returnDefaultValueOrThrowError(T defaultValue) {
        if (defaultValue == null) {
            throw new IllegalStateException("invalid_argument");
        }
        return defaultValue;
    }

    private ParameterConstant parseParameter(int index, ExecutableArgs args) {
        ValueMap valueMap = args.args();
        // A missing value map is reported with the same "invalid_argument" error as the checks
        // below, because the null default always throws.
        if (valueMap == null) return returnDefaultValueOrThrowError(null);
        // Indices are zero-based. For example, with 3 arguments, index 3 already fails.
        if (index >= valueMap.size()) throw new IllegalStateException("invalid_argument");
        ParameterConstant parameter = valueMap.get(index);
        if (parameter == null) throw new IllegalStateException("invalid_argument");
        if (parameter.isNil()) throw new IllegalStateException("invalid_argument");
        return parameter;
    }

    private InstanceObjectCollections objectCollections;

    private final int DRAW_LINE_INDEX = 0;
    private final int REMOVE_LINE_INDEX = 1;
    private final int DRAW_LABEL_INDEX = 2;
    /**
     * Evaluates to 4, and REMOVE_ALL_INDEX to 5. The switch in invoke depends on these exact
     * values.
     */
    private final int REMOVE_LABEL_INDEX = DRAW_LABEL_INDEX + 2;
    private final int REMOVE_ALL_INDEX = REMOVE_LABEL_INDEX + 1;
}
