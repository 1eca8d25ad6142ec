/*
 * Keeps the server's system properties as a name-to-value map, fills it from router messages and
 * builds single-sign-on URLs from it. create subscribes one listener to three message types. A
 * SystemProperties message replaces the whole map and notifies loaded subscribers, an update
 * message changes one known property and notifies change subscribers with its name, and a
 * GetTradingSession message sets the user kind. URL getters look entries up either by name or by a
 * GUID contained in the value. Report and account URLs are built by an action object that waits
 * for a token from the SSO token controller and is completed inside the token callback.
 */
package com.pridaria.api.controllers.systempropertiescontroller;

import com.pridaria.api.controllers.ssotokencontroller.IGetTokenCallback;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.entity.messages.systemproperties.impl.SystemPropertiesMessage;
import com.pridaria.api.entity.messages.updatemessages.impl.SystemPropertyUpdateMessage;
import com.pridaria.api.entity.settings.UserKind;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.systemsettings.IGetUrlCallback;
import com.pridaria.api.interfaces.systemsettings.ISystemPropertyChangeListener;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

import java.util.Date;

@SuppressWarnings("all")
public class SystemPropertiesController implements ISystemPropertiesController
{
    protected IMessageRouter messageRouter;
    protected ISessionProvider sessionProvider;
    protected ILogger logger = LogManager.getLogger();
    protected IReceiveNewMessageListener receiveNewMessageListener;
    protected csvParser valueParser = new csvParser();
    /**
     * Current property map; every value is read back as a StringValueObject, so anything stored
     * here must be one, and each SystemProperties message replaces it wholesale.
     */
    protected string_map data = new string_map();
    /**
     * Notified with a RefreshedAction after each full property load.
     */
    protected ICommonPublisher refreshPublisher = new CommonPublisher();
    /**
     * Notified with a PropertyUpdatedAction naming the property after each changed value.
     */
    protected ICommonPublisher propertyUpdatedPublisher = new CommonPublisher();
    /**
     * Holds a kind built from an empty string until a GetTradingSession message arrives.
     */
    protected UserKind userKind = UserKind.create("");
    protected ISsoTokenController ssoTokenController;

    public static SystemPropertiesController create(
            IMessageRouter messageRouter,
            ISsoTokenController ssoTokenController,
            ISessionProvider sessionProvider)
    {
        SystemPropertiesController controller = new SystemPropertiesController();
        controller.messageRouter = messageRouter;
        controller.ssoTokenController = ssoTokenController;
        controller.sessionProvider = sessionProvider;
        // The listener must exist before the three subscriptions, since each passes the same
        // instance; the types are told apart inside ReceiveNewMessageListener.
        controller.createReceiveNewMessageListener();
        messageRouter.subscribeNewMessageReceive(
                "SystemProperties",
                controller.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive(
                "SystemPropertyUpdateMessage",
                controller.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive(
                "GetTradingSession",
                controller.receiveNewMessageListener);
        return controller;
    }

    public void subscribeLoaded(action listener)
    {
        refreshPublisher.subscribe(listener);
    }

    public void unsubscribeLoaded(action listener)
    {
        refreshPublisher.unsubscribe(listener);
    }

    public void subscribeSystemPropertyChange(ISystemPropertyChangeListener listener)
    {
        // Unlike subscribeLoaded, a null listener is rejected here: it is logged and an exception
        // with code 2 is thrown.
        if (listener == null)
        {
            logger.error("OffersManager.subscribeOfferChange(): listener is not set");
            throw exception.create(2,"listener is not set");
        }
        propertyUpdatedPublisher.subscribe(listener);
    }

    public void unsubscribeSystemPropertyChange(ISystemPropertyChangeListener listener)
    {
        if (listener == null)
        {
            logger.error("OffersManager.unsubscribeOfferChange(): listener is not set");
            throw exception.create(2,"listener is not set");
        }
        propertyUpdatedPublisher.unsubscribe(listener);
    }

    public String getPropertyByName(String name)
    {
        // Three outcomes: null when the map itself is null, the empty string when the name is
        // absent, otherwise the stored text, so callers cannot tell an absent name from an empty
        // value.
        if (data == null)
        {
            return null;
        }
        if (data.contains(name))
        {
            return ((StringValueObject) data.get(name)).get();
        }
        return "";
    }

    /**
     * The base URL comes from the REPORTS_URL property and the trading terminal's sub id becomes
     * the cn parameter; no URL exists until the SSO token request answers, and then the URL or the
     * error goes to callback.
     */
    public void getReportUrl(
            AccountInfo account,
            Date from,
            Date to,
            String type,
            String format,
            String langID,
            IGetUrlCallback callback)
    {
        GetReportUrlAction action = GetReportUrlAction_createAction(
                getPropertyByName("REPORTS_URL"),
                sessionProvider.getSession().getTradingTerminal().getSubId(),
                account,
                from,
                to,
                type,
                format,
                langID);
        // Token failures reach callback.onError unchanged; on success the token is stored in the
        // action before its getUrl runs.
        ssoTokenController.getSsoToken(GetTokenCallback_create(action, callback));
    }

    public void getAccountUrl(IGetUrlCallback callback)
    {
        // The template found by GUID must carry %TOKEN% and %DB% placeholders for the token and
        // sub id to appear in the result.
        GetAccountUrlAction action = GetAccountUrlAction_createAction(
                findAccountUrl(),
                sessionProvider.getSession().getTradingTerminal().getSubId());
        ssoTokenController.getSsoToken(GetTokenCallback_create(action, callback));
    }

    public String getPushBindURL()
    {
        // These getters differ only in the GUID passed to findUrlByGuid, and none of them needs a
        // token.
        return findUrlByGuid("D74616A9-1241-45FC-998D-7032D9EDA498");
    }

    public String getPush2URL()
    {
        return findUrlByGuid("55AF7054-D867-4713-98EC-21DAE9912255");
    }

    public String getApplyNowURL()
    {
        return findUrlByGuid("F91D5C83-967E-4580-B45E-D969EE69CB71");
    }

    public UserKind getUserKind()
    {
        return userKind;
    }

    protected void createReceiveNewMessageListener()
    {
        // Called by create before subscribing, so the field is set before the router can deliver
        // anything.
        receiveNewMessageListener = new ReceiveNewMessageListener();
    }

    protected String findAccountUrl()
    {
        return findUrlByGuid("F91D5C83-967E-4580-B45E-D969EE69CB71");
    }

    /**
     * Returns the last CSV field of the first property whose value contains the given GUID.
     */
    protected String findUrlByGuid(String guid)
    {
        if (data != null)
        {
            String[] keys = data.keys();
            // Keys are scanned in the order data.keys() returns them, so when two values contain
            // the GUID the earlier key wins.
            for (int i = 0; i <= keys.length - 1; i++)
            {
                String propertyValue = getPropertyByName(keys[i]);
                if (propertyValue != null
                        && stdlib.indexOf(propertyValue, guid, false) > -1)
                {
                    // The value is split as a CSV line and its final field is taken as the URL; a
                    // value splitting into fields A, B and C yields C.
                    String[] values = valueParser.splitLine(propertyValue);
                    return values[values.length - 1];
                }
            }
        }
        // Reached when data is null or no value contains the GUID.
        return "";
    }

    /**
     * Joins one token request to one URL action; successAction and callback are set by
     * GetTokenCallback_create before the object is handed to the token controller.
     */
    protected class GetTokenCallback implements IGetTokenCallback
    {
        protected GetUrlAction successAction;
        protected IGetUrlCallback callback;

        public void onError(String error)
        {
            callback.onError(error);
        }

        public void onSuccess(String token)
        {
            // The token must be stored before getUrl, which reads it when building the result.
            successAction.setToken(token);
            callback.onSuccess(successAction.getUrl());
        }
    }

    /**
     * Base for the URL builders: url and db are filled by the factory methods, token by
     * GetTokenCallback; the base getUrl yields null and the report and account subclasses override
     * it.
     */
    protected class GetUrlAction
    {
        protected String db;
        protected String url;
        protected String token;

        public void setToken(String token)
        {
            this.token = token;
        }

        public String getUrl()
        {
            return null;
        }
    }

    protected class GetReportUrlAction extends GetUrlAction
    {
        protected AccountInfo account;
        protected Date from;
        protected Date to;
        protected String type;
        protected String format;
        protected String langID;

        /**
         * Appends query parameters in a fixed order, starting with ? or & depending on whether url
         * already has a query; for url base?x=1, token T, db D, type CUSTOMER_ACCOUNT_STATEMENT,
         * langID en, and null format, account and dates, the result is
         * base?x=1&token=T&cn=D&report_name=REPORT_NAME_CUSTOMER_ACCOUNT_STATEMENT&lc=en.
         */
        public String getUrl()
        {
            // Result string
            String ret = url;
            // Adding token
            if (stdlib.indexOf(ret, "?", false) > -1)
            {
                ret += "&token=";
            }
            else
            {
                ret += "?token=";
            }
            ret += token;
            // Adding CN param
            ret += "&cn=" + db;
            // Adding report type
            if ("CUSTOMER_ACCOUNT_STATEMENT".equals(type))
            {
                // Any other type adds no report_name parameter.
                ret += "&report_name=REPORT_NAME_CUSTOMER_ACCOUNT_STATEMENT";
            }
            // Adding lang ID
            if (langID != null && stdlib.len(langID) > 0)
            {
                ret += "&lc=" + langID;
            }
            // Adding format
            if (format != null && stdlib.len(format) > 0)
            {
                ret += "&outFormat=" + format;
            }
            // Adding account
            if (account != null)
            {
                // Only the account name is sent.
                ret += "&account=" + account.getName();
            }
            // From (none, as for a report since the account opened, when null)
            if (from != null && stdlib.year(from) > 1970)
            {
                // Dates are written as month/day/year from stdlib's parts; a date whose year is
                // 1970 or earlier is left out just like a null one.
                ret += "&from="
                        + stdlib.month(from) + "/"
                        + stdlib.day(from) + "/"
                        + stdlib.year(from);
            }
            // To
            if (to != null && stdlib.year(to) > 1970)
            {
                ret += "&till="
                        + stdlib.month(to) + "/"
                        + stdlib.day(to) + "/"
                        + stdlib.year(to);
            }
            return ret;
        }
    }

    /**
     * Packs url and db into a new account action; the token is filled in later by the token
     * callback.
     */
    protected GetAccountUrlAction GetAccountUrlAction_createAction(String url, String db)
    {
        @SuppressWarnings("hiding")
        GetAccountUrlAction action = new GetAccountUrlAction();
        action.url = url;
        action.db = db;
        return action;
    }

    protected class GetAccountUrlAction extends GetUrlAction
    {
        public String getUrl()
        {
            // %TOKEN% is replaced first, then %DB%; for the template u?t=%TOKEN%&d=%DB% with token
            // T and db D the result is u?t=T&d=D.
            return StringUtil.replace(StringUtil.replace(url, "%TOKEN%", token), "%DB%", db);
        }
    }

    /**
     * Copies every report argument into a fresh action, so each getReportUrl call gets its own
     * action and overlapping token requests do not share one.
     */
    protected GetReportUrlAction GetReportUrlAction_createAction(
            String url,
            String db,
            AccountInfo account,
            Date from,
            Date to,
            String type,
            String format,
            String langID)
    {
        @SuppressWarnings("hiding")
        GetReportUrlAction action = new GetReportUrlAction();
        action.url = url;
        action.db = db;
        action.account = account;
        action.from = from;
        action.to = to;
        action.type = type;
        action.format = format;
        action.langID = langID;
        return action;
    }

    /**
     * Pairs the action with the caller's callback, one object per token request.
     */
    protected IGetTokenCallback GetTokenCallback_create(
            GetUrlAction successAction,
            IGetUrlCallback callback)
    {
        @SuppressWarnings("hiding")
        GetTokenCallback callbackObj = new GetTokenCallback();
        callbackObj.successAction = successAction;
        callbackObj.callback = callback;
        return callbackObj;
    }

    /**
     * Carries the changed property's name to each change subscriber; setListener must run before
     * execute, since listener starts null, and its Object argument is cast, so it must be an
     * ISystemPropertyChangeListener.
     */
    protected class PropertyUpdatedAction implements ICommonPublisherAction
    {
        protected String propertyName;
        protected ISystemPropertyChangeListener listener;

        public void setListener(Object listener)
        {
            this.listener = (ISystemPropertyChangeListener)listener;
        }

        public void execute()
        {
            listener.onChange(propertyName);
        }
    }

    protected ICommonPublisherAction PropertyUpdatedAction_create(String propertyName)
    {
        @SuppressWarnings("hiding")
        PropertyUpdatedAction action = new PropertyUpdatedAction();
        action.propertyName = propertyName;
        return action;
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
    {
        public void onNewMessageReceive(IMessage msg)
        {
            logger.debug("SystemPropertiesController. Receive message: " + msg.getType());
            // A null type or any type other than the three subscribed ones is ignored after
            // logging.
            if (msg.getType() != null && msg.getType().equals("SystemProperties"))
            {
                SystemPropertiesMessage message = (SystemPropertiesMessage) msg;
                // The whole map is swapped, dropping any earlier single-property updates, before
                // loaded subscribers are told.
                data = message.getProperties();
                refreshPublisher.notifyAction(new RefreshedAction());
            }
            else if (msg.getType() != null && msg.getType().equals("SystemPropertyUpdateMessage"))
            {
                SystemPropertyUpdateMessage message = (SystemPropertyUpdateMessage) msg;
                setUpdatedSystemProperty(message);
            }
            else if (msg.getType() != null && msg.getType().equals("GetTradingSession"))
            {
                IGetPersistentSessionMessage message = (IGetPersistentSessionMessage) msg;
                userKind = UserKind.create(message.getUserKind());
            }
        }

        protected void setUpdatedSystemProperty(SystemPropertyUpdateMessage message)
        {
            // Only names already in the map can change; a null value or one equal to the stored
            // text changes nothing and notifies nobody, so with A stored as 1, an update A=2
            // stores 2 and notifies with A, while a second A=2 does nothing.
            String name = message.getParameterName();
            // If the property is already known
            if (data.contains(name))
            {
                String value = message.getParameterValue();
                String oldValue = ((StringValueObject) data.get(name)).get();
                // If old value is not equal to the new one
                if (value != null && !value.equals(oldValue))
                {
                    // Setting data
                    data.set(name, StringValueObject.create(value));
                    // Notify event listeners
                    propertyUpdatedPublisher.notifyAction(PropertyUpdatedAction_create(name));
                }
            }
            else
            {
                // There is no property with this name
                String error = "SystemPropertiesController update error: can't update property'" + name
                        + "', because it is not present in the property list";
                // Unknown names are logged and dropped; they are never added to the map.
                logger.warning(error);
            }
        }
    }

    /**
     * Calls each loaded subscriber with no arguments; as with PropertyUpdatedAction, setListener
     * must come before execute.
     */
    protected class RefreshedAction implements ICommonPublisherAction
    {
        protected action listener;

        public void setListener(Object listener)
        {
            this.listener = (action)listener;
        }

        public void execute()
        {
            listener.invoke();
        }
    }
}
