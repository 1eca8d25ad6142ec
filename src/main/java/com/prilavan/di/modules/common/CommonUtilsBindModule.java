/*
 * Binds four utility interfaces to their implementations: price history, file utilities, the
 * services helper and the database helper.
 */
package com.prilavan.di.modules.common;

import com.prilavan.db.DbHelper;
import com.prilavan.db.IDbHelper;
import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryUtil;
import com.prilavan.domain.indicore.fxlitebridge.history.implementation.PriceHistoryUtil;
import com.prilavan.ui.api_helpers.impl.FCServicesHelper;
import com.prilavan.ui.api_helpers.interf.IFCServicesHelper;
import com.prilavan.util.abstraction.IFilesUtils;
import com.prilavan.util.implementation.FilesUtil;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public interface CommonUtilsBindModule {

    @Binds IPriceHistoryUtil bindsPriceHistoryUtil(PriceHistoryUtil priceHistoryUtil);

    @Binds @Singleton IFilesUtils providesPriceUtils(FilesUtil impl);

    @Binds @Singleton IFCServicesHelper bindsFCServicesHelper(FCServicesHelper helper);

    @Binds @Singleton IDbHelper providesDbHelper(DbHelper dbHelper);
}
