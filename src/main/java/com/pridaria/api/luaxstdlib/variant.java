package com.pridaria.api.luaxstdlib;

import java.text.NumberFormat;
import java.util.Date;

/**
 * Wrapper around {@link Object object} to support {@link Double}, {@link
 * Integer}, {@link String}, {@link Date}, {@link Boolean}.
 */
public class variant {
    private final Object data;

    /**
     * Creates a new variant that wraps the specified object.
     *
     * @param data the variant data
     */
    public variant(Object data) {
        this.data = data;
    }

    /**
     * Compares this object with the specified object for equality. If the other
     * object is the instance of variant then data of this object and data of
     * the other variant object are compared. If the other object isn't a
     * variant then data of this object is compared with the other object.
     * Integer and Double values are compared numerically, other values use
     * {@link Object#equals(Object) the object equals method}.
     *
     * @param obj the reference object with which to compare
     * @return {@code true} if this object is the same as the obj argument;
     * {@code false} otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof variant) {
            variant variant = (variant) obj;
            // Two variants wrapping null are equal; a null and a non-null never are.
            if (variant.data == null && data == null) {
                return true;
            } else if (variant.data instanceof Integer && data instanceof Double
                    || variant.data instanceof Double && data instanceof Integer) {
                double value1 = data instanceof Integer ? (double) (Integer) data : (Double) data;
                double value2 = variant.data instanceof Integer ? (double) (Integer) variant.data : (Double) variant.data;
                return Double.compare(value1, value2) == 0;
            } else if (variant.data != null && data != null && variant.data.getClass().equals(data.getClass())) {
                return data.equals(variant.data);
            }
            return false;
        } else if (obj != null && data != null && obj.getClass().equals(data.getClass())) {
            return data.equals(obj);
        } else if (data instanceof Integer && obj instanceof Double || data instanceof Double && obj instanceof Integer) {
            double value1 = data instanceof Integer ? (double) (Integer) data : (Double) data;
            double value2 = obj instanceof Integer ? (double) (Integer) obj : (Double) obj;
            return Double.compare(value1, value2) == 0;
        } else {
            // A null argument matches only a variant wrapping null.
            return obj == null && data == null;
        }
    }

    /**
     * Integer data hashes as its Double value, so numerically equal Integer
     * and Double variants share a hash code.
     *
     * @return hash code of the variant data
     */
    @Override
    public int hashCode() {
        if (data instanceof Integer) {
            return Double.valueOf(((Integer) data).doubleValue()).hashCode();
        }
        return data == null ? 0 : data.hashCode();
    }

    /**
     * @return type of this value in string
     */
    public String type() {
        try {
            if (data instanceof Date) {
                return "Date";
            } else if (data instanceof String) {
                return "String";
            } else if (data instanceof Integer) {
                return "Integer";
            } else if (data instanceof Double) {
                return "Double";
            } else if (data instanceof Boolean) {
                return "Boolean";
            } else if (data instanceof Object) {
                return "Object";
            } else {
                throw new Exception("Unsupported type - " + data);
            }
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    /**
     * @return 0 if the data is an empty string, data itself if this value is {@code
     * Integer}, truncated value if it is {@code Double}, string data parsed as
     * {@code Integer} using {@link java.text.NumberFormat} if the data is {@code String}.
     */
    public int asInt() {
        if (data instanceof String) {
            // Only a truly empty string gives 0. A blank one such as "  " trims to empty, fails to
            // parse and throws.
            if (((String) data).isEmpty()) {
                return 0;
            } else {
                try {
                    // NumberFormat follows the default locale for grouping and decimal separators
                    // and stops at the first character it cannot use; intValue then truncates.
                    // With an English locale "1,234.9" gives 1234 and "12abc" gives 12.
                    Number num = NumberFormat.getInstance().parse(((String) data).trim());
                    return num.intValue();
                } catch (Exception ex) {
                    throw new NumberFormatException("Wrong variant type - " + data);
                }
            }
        } else if (data instanceof Integer) {
            return (Integer) data;
        } else if (data instanceof Double) {
            // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and out-of-range
            // values clamp to Integer.MIN_VALUE or MAX_VALUE.
            return ((Double) data).intValue();
        } else {
            throw new NumberFormatException("Wrong variant type - " + data);
        }
    }

    /**
     * @return 0 if the data is an empty string, data itself if this value is {@code
     * Double}, string data parsed as {@code Double} using {@link
     * Double#parseDouble(java.lang.String)} if the data is {@code String}.
     */
    public double asReal() {
        if (data instanceof Double) {
            return (Double) data;
        } else if (data instanceof Integer) {
            return ((Integer) data).doubleValue();
        } else if (data instanceof String) {
            if (((String) data).isEmpty()) {
                return 0.0;
            } else {
                try {
                    // Unlike asInt, this ignores the locale and requires the whole trimmed text to
                    // parse, so "1,5" or "12abc" throws here even where asInt accepts it.
                    return Double.parseDouble(((String) data).trim());
                } catch (Exception ex) {
                    throw new NumberFormatException("Wrong variant type - " + data);
                }
            }
        } else {
            throw new NumberFormatException("Wrong variant type - " + data);
        }
    }

    /**
     * @return new {@link Date} object with zero unix time if variant data is
     * not {@code Date}.
     */
    public Date asDatetime() {
        if (data instanceof Date) {
            return (Date) data;
        } else {
            // Never throws: null and every non-Date value, including numeric strings, map to the
            // epoch.
            return new Date(0);
        }
    }

    /**
     * @return value of boolean based data
     */
    public boolean asBoolean() {
        if (data instanceof Boolean) {
            return (Boolean) data;
        } else if (data instanceof String) {
            // Only the words true and false are accepted, in any case. Surrounding spaces are not
            // trimmed, so " true" throws.
            if (((String) data).equalsIgnoreCase("true")) {
                return true;
            } else if (((String) data).equalsIgnoreCase("false")) {
                return false;
            } else {
                throw new IllegalArgumentException("Wrong variant type - " + data);
            }
        } else {
            throw new IllegalArgumentException("Wrong variant type - " + data);
        }
    }

    /**
     * @return variant data as string represenatation by {@link
     * String#valueOf(java.lang.Object)}.
     */
    public String asString() {
        // Null data becomes the string "null", not an empty string.
        return String.valueOf(data);
    }

    public Object asObject() {
        return data;
    }

    public boolean isInt() {
        return data instanceof Integer;
    }

    public boolean isReal() {
        return data instanceof Double;
    }

    public boolean isDatetime() {
        return data instanceof Date;
    }

    public boolean isBoolean() {
        return data instanceof Boolean;
    }

    public boolean isString() {
        return data instanceof String;
    }

    /**
     * True for every variant, including one that wraps null.
     */
    public boolean isObject() {
        return true;
    }
}
