/*
 * Declares access to system properties: the user kind, named URLs and lookup of a property by
 * name. URLs for the account, and for an account report over a date range, are delivered through
 * IGetUrlCallback. Listeners can subscribe to load and property-change events, and each subscribe
 * call has a matching unsubscribe.
 */
package com.pridaria.api.controllers.systempropertiescontroller;

import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.settings.UserKind;
import com.pridaria.api.interfaces.systemsettings.IGetUrlCallback;
import com.pridaria.api.interfaces.systemsettings.ISystemPropertyChangeListener;
import com.pridaria.api.luaxstdlib.action;

import java.util.Date;

public interface ISystemPropertiesController {

    UserKind getUserKind();

    String getPush2URL();

    String getPushBindURL();

    void getAccountUrl(IGetUrlCallback getUrlCallback);

    void getReportUrl(AccountInfo accountInfo, Date fromDate, Date toDate,
                                   String reportType, String fileName, String fileNameKey, IGetUrlCallback getUrlCallback);

    public String getApplyNowURL();

    public String getPropertyByName(String propertyName);

    //region events
    void subscribeLoaded(action listener);
    void unsubscribeLoaded(action listener);
    void subscribeSystemPropertyChange(ISystemPropertyChangeListener listener);
    void unsubscribeSystemPropertyChange(ISystemPropertyChangeListener listener);
    //endregion
}
