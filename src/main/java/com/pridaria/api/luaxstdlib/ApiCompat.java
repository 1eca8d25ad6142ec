/*
 * Static helpers that each forward one call, field assignment or constructor to an Android
 * platform, Material Components or Dalvik API, so callers can reach those members through one
 * plain static method. None of them keeps state or checks its arguments, so a null receiver fails
 * inside the forwarded call. Every method suppresses deprecation warnings, and the three
 * placeholder methods do nothing.
 */
package com.pridaria.api.luaxstdlib;

import android.app.NotificationChannel;
import android.content.res.loader.ResourcesLoader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.inspector.InspectionCompanion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

public final class ApiCompat {
    // Intentionally empty.
    @SuppressWarnings("deprecation")
    public static void placeholder() {
    }

    /**
     * Writes options.outConfig directly and replaces any value already there.
     */
    @SuppressWarnings("deprecation")
    public static void setOutConfig(final BitmapFactory.Options options, final Bitmap.Config config) {
        options.outConfig = config;
    }

    /**
     * Sets the color space the decoder is asked to prefer, storing a null argument as is.
     */
    @SuppressWarnings("deprecation")
    public static void setInPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Marks or unmarks the app bar as a keyboard navigation cluster through the view's own setter.
     */
    @SuppressWarnings("deprecation")
    public static void setKeyboardNavigationCluster(final AppBarLayout appBarLayout, final boolean isKeyboardNavigationCluster) {
        appBarLayout.setKeyboardNavigationCluster(isKeyboardNavigationCluster);
    }

    /**
     * Turns the item view's default focus highlight on or off through its own setter.
     */
    @SuppressWarnings("deprecation")
    public static void setDefaultFocusHighlightEnabled(final NavigationBarItemView navigationBarItemView, final boolean defaultFocusHighlightEnabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled);
    }

    /**
     * Passes structure and flags unchanged to the layout's autofill structure callback.
     */
    @SuppressWarnings("deprecation")
    public static void onProvideAutofillStructure(final TextInputLayout textInputLayout, final ViewStructure structure, final int flags) {
        textInputLayout.onProvideAutofillStructure(structure, flags);
    }

    // Intentionally empty.
    @SuppressWarnings("deprecation")
    public static void placeholder1() {
    }

    /**
     * Assigns options.outColorSpace in the same way that setOutConfig assigns outConfig.
     */
    @SuppressWarnings("deprecation")
    public static void setOutColorSpace(final BitmapFactory.Options options, final ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    /**
     * Forwards in the same way as onProvideAutofillStructure, but to the virtual-structure
     * callback.
     */
    @SuppressWarnings("deprecation")
    public static void onProvideAutofillVirtualStructure(final TextInputLayout textInputLayout, final ViewStructure structure, final int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
    }

    // Intentionally empty.
    @SuppressWarnings("deprecation")
    public static void placeholder2() {
    }

    /**
     * Returns whatever autofill id the layout reports at the time of the call, without caching it.
     */
    @SuppressWarnings("deprecation")
    public static AutofillId getAutofillId(final TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * Builds a new channel on every call; nothing here registers it.
     */
    @SuppressWarnings("deprecation")
    public static NotificationChannel createNotificationChannel(final String id, final CharSequence name, final int importance) {
        return new NotificationChannel(id, name, importance);
    }

    @SuppressWarnings("deprecation")
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }

    @SuppressWarnings("deprecation")
    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    @SuppressWarnings("deprecation")
    public static DelegateLastClassLoader createDelegateLastClassLoader(final String dexPath, final ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
