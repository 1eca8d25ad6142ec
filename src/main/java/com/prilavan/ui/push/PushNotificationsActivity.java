/*
 * Shows and edits the push-notification settings of one trading account at a time. On creation it
 * fills an account picker from shared preferences and wires the switches. It then starts two
 * independent loads: the account's subscription bit mask, which sets three execution switches and
 * a master switch, and the device's topic list, which sets the product and market switches. Any
 * edit reveals the update button. Confirming it posts the new mask and, only if a topic switch was
 * clicked, subscribes or unsubscribes topics and reports them. Changing account with unsaved edits
 * asks first, then reloads both.
 */
package com.prilavan.ui.push;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IGetSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Subscription;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.model.remote.TopicsResponse;
import com.prilavan.push.IPushNotificationsManager;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.LocaleUtil;
import com.prilavan.view.PickerButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PushNotificationsActivity extends ABaseActivity implements View.OnClickListener, IDataResponseListener<Subscription>,
        PickerButton.PickerPreListener {
    /**
     * Device token read once in onCreate and passed to both load requests; updateSettings and
     * setOptiMove read the token from preferences again instead.
     */
    private String mToken;

    /**
     * Last subscription returned by the load, stored only when the response is non-null.
     */
    private Subscription mSubscription;
    /**
     * Account whose subscription was last requested; updateSettings sends its mask under this
     * name, so it matches the account the switches were loaded for.
     */
    private String mAccountName;
    private SwitchCompat mProductUpdateSwitch;
    private SwitchCompat mMarketMoveSwitch;
    private Button mUpdateButton;
    private SwitchCompat executionMarketSwitch;
    private SwitchCompat exectuionOrdersSwitch;
    private SwitchCompat mcCallSwitch;
    private PickerButton mAccountPicker;
    private SwitchCompat mTradingRelatedSwitch;
    /**
     * Read once in onCreate; supplies the database name to both outgoing requests and the
     * connection type to the topic report.
     */
    private SystemSettings systemSettings;

    private boolean mLocaleFixed = false;
    /**
     * Set only by taps on the product or market switch; updateTopics returns at once while it is
     * false, so edits to the execution switches alone never touch topics.
     */
    private boolean mTopicsChanged = false;
    /**
     * Set true when the subscription load fails or returns data; a null result returns before
     * reaching that assignment.
     */
    private boolean mDataLoadComplete = false;
    /**
     * Set true on every outcome of the topic load, including null or empty topic lists and
     * failure.
     */
    private boolean mTopicLoadComplete = false;

    private IPushNotificationsManager pushNotificationsManager;
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IGetTopicsInteractor getTopicsInteractor;
    private IPostSubscriptionInteractor postSubscriptionInteractor;
    private IGetSubscriptionsInteractor getSubscriptionsInteractor;
    private IOptiMoveInteractor optiMoveInteractor;
    private IApiUIHelper apiUIHelper;

    /**
     * Normalises a URL string: it removes every "push2", collapses a trailing "com//" and ensures
     * one trailing slash. Null or empty input gives an empty string. For example "apipush2.com//"
     * becomes "api.com//", then "api.com/", which already ends in '/', so no slash is added. Once
     * the string ends in "com//", replace swaps every "com//" in it, not just the last one.
     */
    public static String formatUrl(String url) {
        String result = "";
        if (url != null && !url.equals("")) {
            result = url;
            if (url.contains("push2")) {
                // replaceAll takes a regular expression, but "push2" has no special characters, so
                // it matches literally.
                result = url.replaceAll("push2", "");
            }
            if (result.endsWith("com//")) {
                result = result.replace("com//", "com/");
            }
            if (result.charAt(result.length() - 1) != '/') {
                result = result + "/";
            }
        }
        return result;
    }

    /**
     * Receives this screen's dependencies from the generated members injector, which calls it
     * after the base activity's own injection.
     */
    @Inject
    void injection(IPushNotificationsManager pushNotificationsManager,
                   IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IGetTopicsInteractor getTopicsInteractor,
                   IPostSubscriptionInteractor postSubscriptionInteractor,
                   IGetSubscriptionsInteractor getSubscriptionsInteractor,
                   IOptiMoveInteractor optiMoveInteractor, IApiUIHelper apiUIHelper) {
        this.pushNotificationsManager = pushNotificationsManager;
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.getTopicsInteractor = getTopicsInteractor;
        this.postSubscriptionInteractor = postSubscriptionInteractor;
        this.getSubscriptionsInteractor = getSubscriptionsInteractor;
        this.optiMoveInteractor = optiMoveInteractor;
        this.apiUIHelper = apiUIHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_notifications);
        initToolbar(getString(R.string.push_notifications), true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        mToken = mSharedPrefs.getDeviceToken();
        systemSettings = mSharedPrefs.getSystemSettings();

        TextView tradingAlertsTextView = findViewById(R.id.trading_alerts_textview);
        tradingAlertsTextView.setAllCaps(true);
        TextView priceAlertsTextView = findViewById(R.id.price_alerts_textview);
        priceAlertsTextView.setAllCaps(true);

        mAccountPicker = findViewById(R.id.account_picker);
        mAccountPicker.setTitle(getString(R.string.LbAccountId));
        // The picker is enabled only for more than one account; with exactly one it still shows
        // that name but cannot be changed.
        final List<AccountModel> accountModels = mSharedPrefs.getAccounts();
        mAccountPicker.setEnabled(accountModels.size() > 1);
        // Defaults to the first entry when the current account's name matches none; if several
        // match, the last match wins.
        int index = 0;
        String[] accounts = new String[accountModels.size()];
        for (int i = 0; i < accountModels.size(); i++) {
            accounts[i] = accountModels.get(i).getAccountName();
            if (accountModels.get(i).getAccountName().equals(mSharedPrefs.getCurrentAccount().getAccountName())) {
                index = i;
            }
        }
        // With no accounts the picker gets no items and no pre-listener, so an account change can
        // never reach reloadData.
        if (accounts.length > 0) {
            mAccountPicker.setPickerItems(accounts);
            mAccountPicker.setSelectedItem(index);
            mAccountPicker.setPickerPreListener(this);
        } else {
            mAccountPicker.setEnabled(false);
        }

        // The three execution switches use click listeners, not change listeners, so only taps
        // reach onClick and reveal the update button; setChecked calls during loading stay silent.
        executionMarketSwitch = findViewById(R.id.execution_market_switch);
        executionMarketSwitch.setOnClickListener(this);

        exectuionOrdersSwitch = findViewById(R.id.execution_orders_switch);
        exectuionOrdersSwitch.setOnClickListener(this);

        mcCallSwitch = findViewById(R.id.mc_call_switch);
        mcCallSwitch.setOnClickListener(this);

        mTradingRelatedSwitch = findViewById(R.id.trading_related_switch);
        // A change listener fires on programmatic setChecked as well as on taps. Every state
        // change of the master switch, including those made by loadSubs and onDataLoaded,
        // therefore reveals the update button and copies the state to all three execution
        // switches.
        mTradingRelatedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                enableUpdateButton();
                executionMarketSwitch.setChecked(isChecked);
                exectuionOrdersSwitch.setChecked(isChecked);
                mcCallSwitch.setChecked(isChecked);
            }
        });
        mUpdateButton = findViewById(R.id.update_button);
        mUpdateButton.setOnClickListener(this);

        findViewById(R.id.manage_button).setOnClickListener(this);

        // Taps here mark topics as changed; loadTopics sets these switches with setChecked, which
        // fires no click, so loading alone never sets the flag.
        mProductUpdateSwitch = findViewById(R.id.product_updates_switch);
        mProductUpdateSwitch.setOnClickListener(view -> {
            enableUpdateButton();
            mTopicsChanged = true;
        });
        mMarketMoveSwitch = findViewById(R.id.market_move_switch);
        mMarketMoveSwitch.setOnClickListener(view -> {
            enableUpdateButton();
            mTopicsChanged = true;
        });

        // Both loads start together and finish independently; each clears its own switches first,
        // so stale state never shows while a response is pending.
        loadSubs();
        loadTopics();
        checkNotificationPermissions();
    }

    /**
     * The visibility of this button serves as the unsaved-changes marker that
     * beforePickerItemClicked checks.
     */
    private void enableUpdateButton() {
        if (mUpdateButton != null) {
            mUpdateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the switches, shows progress and requests the subscription for the current account.
     * The result arrives in onDataLoaded or onDataLoadFailed, and both dismiss the progress.
     * Unchecking the master switch fires its change listener if it was on.
     */
    private void loadSubs() {
        mcCallSwitch.setChecked(false);
        exectuionOrdersSwitch.setChecked(false);
        executionMarketSwitch.setChecked(false);
        mTradingRelatedSwitch.setChecked(false);
        showProgress(getString(R.string.loading_subs), null);
        // The name is captured here so that a later save goes to the account that was loaded.
        mAccountName = mSharedPrefs.getCurrentAccount().getAccountName();
        getSubscriptionsInteractor.execute(mToken, mAccountName, this);
    }

    private void updateSettings() {
        // This request uses kind 2, while the topic report in setOptiMove uses kind 4.
        Subscription subscription = new Subscription();
        subscription.setKind(2);

        subscription.setLogin(mSharedPrefs.getUsername());
        // Bit mask: market executions, order executions and margin calls
        int subInt = 0;

        // Each switch adds a separate block of bits: 15 is bits 0-3, 496 is bits 4-8 and 1536 is
        // bits 9-10, so the sum equals their bitwise OR. All three on gives 15 + 496 + 1536 =
        // 2047; market and margin alone give 15 + 1536 = 1551.
        if (executionMarketSwitch.isChecked()) {
            subInt += 15;
        }
        if (exectuionOrdersSwitch.isChecked()) {
            subInt += 496;
        }
        if (mcCallSwitch.isChecked()) {
            subInt += 1536;
        }
        subscription.setAcct(mAccountName);
        subscription.setSub(subInt);

        List<ConnectionType> connectionTypes = mSharedPrefs.getConnections();
        // If several connections are checked, the last one in the list wins; if none is checked,
        // the connection field is left unset.
        for (ConnectionType connectionType : connectionTypes) {
            if (connectionType.isChecked()) {
                subscription.setConn(connectionType.getConnectionName());
            }
        }
        subscription.setLang(LocaleUtil.getInstance().getLanguage());
        subscription.setDb(systemSettings.getDbName());

        String deviceToken = mSharedPrefs.getDeviceToken();
        // Success closes the screen with finish, while failure keeps it open and shows an error.
        // updateTopics is called right after this returns, so topic changes are applied whatever
        // the outcome of this request.
        postSubscriptionInteractor.execute(deviceToken, subscription, new ISimpleResponseListener() {
            @Override
            public void onRequestCompleted() {
                finish();
            }

            @Override
            public void onRequestFailed() {
                showError(getString(R.string.sub_error));
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_button:
                // Nothing is sent unless the positive button is pressed; the negative button
                // leaves the edits and the visible update button in place.
                showDialog(getString(R.string.push_dialog_text), new PopupDialogFragment.IDialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick(PopupDialogFragment fragment) {
                        showProgress(getString(R.string.set_sub), null);
                        updateSettings();
                        updateTopics();
                    }

                    @Override
                    public void onNegativeButtonClick(PopupDialogFragment fragment) {
                    }
                });
                break;
            // Returns RESULT_OK with a fragment extra of 10 to the caller and closes without
            // saving edits.
            case R.id.manage_button:
                Intent intent = new Intent();
                intent.putExtra("fragment", 10);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Reached by the three execution switches, whose only reaction to a tap is revealing
            // the update button.
            default:
                enableUpdateButton();
                break;
        }
    }

    @Override
    public void onDataLoaded(Subscription data) {
        dismissProgress();
        // A null result clears the switches and returns before mSubscription or the load-complete
        // flag is set.
        if (data == null) {
            exectuionOrdersSwitch.setChecked(false);
            executionMarketSwitch.setChecked(false);
            mTradingRelatedSwitch.setChecked(false);
            return;
        }
        mSubscription = data;
        switch (data.getSub()) {
            case 15:
                executionMarketSwitch.setChecked(true);
                break;
            case 496:
                exectuionOrdersSwitch.setChecked(true);
                break;
            case 511:
                exectuionOrdersSwitch.setChecked(true);
                executionMarketSwitch.setChecked(true);
                break;
            case 1536:
                mcCallSwitch.setChecked(true);
                break;
            case 1551:
                mcCallSwitch.setChecked(true);
                executionMarketSwitch.setChecked(true);
                break;
            case 2032:
                mcCallSwitch.setChecked(true);
                exectuionOrdersSwitch.setChecked(true);
                break;
            case 2047:
                mcCallSwitch.setChecked(true);
                exectuionOrdersSwitch.setChecked(true);
                executionMarketSwitch.setChecked(true);
                // Only the all-on mask checks the master switch; its change listener then
                // re-checks the three switches and reveals the update button.
                mTradingRelatedSwitch.setChecked(true);
                break;
            default:
                break;
        }
        mDataLoadComplete = true;
    }

    @Override
    public void onDataLoadFailed() {
        mDataLoadComplete = true;
        dismissProgress();
    }

    /**
     * Makes the picked account current in preferences, matched by name, then reloads its
     * subscription and topics and hides the update button, which discards unsaved edits. If no
     * name matches, the current account stays as it was and is reloaded.
     */
    private void reloadData(PickerItem pickerItem) {
        List<AccountModel> accountModels = mSharedPrefs.getAccounts();
        for (AccountModel accountModel : accountModels) {
            if (accountModel.getAccountName().equals(pickerItem.getValue())) {
                mSharedPrefs.setCurrentAccount(accountModel);
                mSharedPrefs.setCurrentAccountId(accountModel.getAccountId());
            }
        }
        loadSubs();
        loadTopics();
        mUpdateButton.setVisibility(View.GONE);
    }

    private void checkNotificationPermissions() {
        // The permission is requested, with request code 1, only on API 33 and above and only when
        // not yet granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    @Override
    public boolean beforePickerItemClicked(final PickerItem pickerItem) {
        if (mUpdateButton.getVisibility() == View.VISIBLE) {
            showDialog(getString(R.string.push_discard_text), new PopupDialogFragment.IDialogButtonListener() {
                @Override
                public void onPositiveButtonClick(PopupDialogFragment fragment) {
                    mAccountPicker.setSelectedItem(pickerItem.getId());
                    reloadData(pickerItem);
                }

                @Override
                public void onNegativeButtonClick(PopupDialogFragment fragment) {
                    mAccountPicker.setSelectedItem(mAccountPicker.getText());
                }
            });
            return true;
        } else {
            reloadData(pickerItem);
            return false;
        }
    }

    /**
     * Clears both topic switches, then checks each one whose prefix appears in any returned topic
     * name. The match is a substring test, so a topic for any language code turns its switch on.
     */
    private void loadTopics() {
        mProductUpdateSwitch.setChecked(false);
        mMarketMoveSwitch.setChecked(false);
        getTopicsInteractor.execute(mToken, new IDataResponseListener<TopicsResponse>() {
            @Override
            public void onDataLoaded(TopicsResponse data) {
                if (data != null) {
                    String[] topics = data.getSubscriptions();
                    if (topics != null && topics.length != 0) {
                        for (String topic : topics) {
                            if (topic.contains("product-")) {
                                mProductUpdateSwitch.setChecked(true);
                            }
                            if (topic.contains("market-")) {
                                mMarketMoveSwitch.setChecked(true);
                            }
                        }
                        mTopicLoadComplete = true;
                    } else {
                        mTopicLoadComplete = true;
                    }
                } else {
                    mTopicLoadComplete = true;
                }
            }

            @Override
            public void onDataLoadFailed() {
                mTopicLoadComplete = true;
            }
        });
    }

    /**
     * Applies the two topic switches for the current language code. A checked switch subscribes
     * its topic and adds it once to the saved list; an unchecked one unsubscribes and removes it.
     * Only current-language entries are touched, so topics saved under other codes stay in the
     * list. The list is then reported through setOptiMove and written back to preferences.
     */
    private void updateTopics() {
        if (!mTopicsChanged) {
            return;
        }

        String lc = LocaleUtil.getInstance().getLCParam();
        List<String> savedTopics = mSharedPrefs.getPushyTopics();
        // A missing saved list starts empty, so the add and remove calls below have a list to work
        // on.
        if (savedTopics == null) {
            savedTopics = new ArrayList<>();
        }

        String marketTopic = "market-" + lc;
        String productTopic = "product-" + lc;

        if (mMarketMoveSwitch.isChecked()) {
            pushNotificationsManager.subscribeTopics(this, marketTopic);
            if (!savedTopics.contains(marketTopic)) {
                savedTopics.add(marketTopic);
            }
        } else {
            pushNotificationsManager.unsubscribeTopics(this, marketTopic);
            savedTopics.remove(marketTopic);
        }

        if (mProductUpdateSwitch.isChecked()) {
            pushNotificationsManager.subscribeTopics(this, productTopic);
            if (!savedTopics.contains(productTopic)) {
                savedTopics.add(productTopic);
            }
        } else {
            pushNotificationsManager.unsubscribeTopics(this, productTopic);
            savedTopics.remove(productTopic);
        }

        setOptiMove(savedTopics);
        mSharedPrefs.setPushyTopics(savedTopics);
    }

    /**
     * Reports this screen under the NOTIFICATIONS screen name.
     */
    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.NOTIFICATIONS.getValue());
    }

    /**
     * Sends the whole topic list as one string joined with ", ", so two topics a and b become "a,
     * b"; a null list sends an empty string. The token and account are read fresh from
     * preferences, so they reflect any account switch made on this screen.
     */
    private void setOptiMove(List<String> topics) {
        String token = mSharedPrefs.getDeviceToken();
        String accountName = mSharedPrefs.getCurrentAccount().getAccountName();

        OptiMoveRequest optiMoveRequest = new OptiMoveRequest();
        optiMoveRequest.setAcct(accountName);
        optiMoveRequest.setConn(systemSettings.getSystemType());
        optiMoveRequest.setDb(systemSettings.getDbName());
        optiMoveRequest.setKind(4);
        optiMoveRequest.setLang(LocaleUtil.getInstance().getLCParam());
        optiMoveRequest.setLogin(mSharedPrefs.getUsername());
        optiMoveRequest.setTopics(topics == null ? "" : TextUtils.join(", ", topics));
        optiMoveInteractor.execute(token, accountName, optiMoveRequest);
    }
}
