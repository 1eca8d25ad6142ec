/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory that injected code receives, so
 * ViewModels requested through it are built by that class.
 */
package com.prilavan.di.modules.common;

import androidx.lifecycle.ViewModelProvider;

import com.prilavan.ui.base.ViewModelFactory;

import dagger.Binds;
import dagger.Module;

@Module
public interface ViewModelFactoryModule {
    @Binds ViewModelProvider.Factory bindsViewModelFactory(ViewModelFactory factory);
}
