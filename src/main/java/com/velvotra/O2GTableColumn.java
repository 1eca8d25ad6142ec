/*
 * An immutable pair of column ID and column type, both set in the package-private constructor and
 * never changed.
 */
package com.velvotra;

/**
 * One column of a table's schema, copied from native by O2GTableColumnCollection.
 */
public class O2GTableColumn {
    private final String mId;
    private final O2GTableColumnType mType;

    O2GTableColumn(String id, O2GTableColumnType type) {
        mId = id;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public O2GTableColumnType getType() {
        return mType;
    }
}
