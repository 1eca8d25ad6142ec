/*
 * Treats a value as changed only when it is non-null and not exactly "!=".
 */
package com.pridaria.api.entity;

public class FieldChangeChecker {

    public static boolean isFieldChange(String value) {
        return value != null && !value.equals("!=");
    }
}
