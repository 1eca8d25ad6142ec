package com.prilavan.util.implementation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Factory to create an instance of {@link FilesUtil}.
 */
public final class FilesUtil_Factory implements Factory<FilesUtil> {
    /**
     * The context is fetched from this provider on every get call.
     */
    private final Provider<Context> contextProvider;

    public FilesUtil_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call builds a new FilesUtil; this factory keeps no instance.
     */
    @Override
    public FilesUtil get() {
        return newInstance(contextProvider.get());
    }

    /**
     * Create a factory to create {@link FilesUtil}'s instance.
     *
     * @param context A provider of {@link Context}.
     * @return A factory to create {@link FilesUtil}'s instances.
     */
    public static FilesUtil_Factory create(Provider<Context> context) {
        return new FilesUtil_Factory(context);
    }

    /**
     * Builds directly from a given context, without a provider.
     */
    public static FilesUtil newInstance(Context context) {
        return new FilesUtil(context);
    }
}
