package com.prilavan.db;

import dagger.internal.Factory;

/**
 * This is a dagger generated helper class, it will be regenerated on build
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "SameNameButDifferent"
})
public final class DbHelper_Factory implements Factory<DbHelper> {
    // Each get() builds a new DbHelper; the instances share state only through its static fields.
    @Override
    public DbHelper get() {
        return newInstance();
    }

    public static DbHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DbHelper newInstance() {
        return new DbHelper();
    }

    // Holder class: the single factory is created on the first create() call, thread-safe through
    // class initialization.
    private static final class InstanceHolder {
        private static final DbHelper_Factory INSTANCE = new DbHelper_Factory();
    }
}
