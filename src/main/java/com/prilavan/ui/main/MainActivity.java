/*
 * Runs the main screen: a five-icon page pager, a navigation drawer whose header lists accounts
 * and, in landscape, the page list, plus dialogs and links started from the drawer. onCreate
 * injects the interactors, adds the account fragment, then builds the toolbar, the pager and the
 * drawer in that order, because the drawer's side-tab list reads the pager and systemSettings.
 * Drawer entries either switch pages, start other activities, or ask getUrlInteractor for a URL
 * and open it. Shared preferences carry the last tab, the current account, the read-only flag and
 * the last subscribed symbol between launches. onActivityResult routes results for REQUEST_CODE
 * back to a page.
 */
package com.prilavan.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IGetUrlInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.ButtonType;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.OptiMoveRequest;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.SystemSettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountFragment;
import com.prilavan.ui.account.NavHeaderAccountAdapter;
import com.prilavan.ui.actions.ActionsActivity;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.push.PushNotificationsActivity;
import com.prilavan.ui.reports.ReportsActivity;
import com.prilavan.ui.settings.SettingsActivity;
import com.prilavan.ui.web.WebActivity;
import com.prilavan.util.LocaleUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own listener for drawer menu clicks, account picks in the drawer header and the
 * toolbar button, which leads to the logout confirmation.
 */
public class MainActivity extends ABaseActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        NavHeaderAccountAdapter.AccountChangeListener,
        ABaseActivity.ToolbarActionListener {

    /**
     * Intent extra key read in onActivityResult as the tab id to navigate to.
     */
    public static final String FRAGMENT = "fragment";
    /**
     * The mere presence of this extra in a result switches onActivityResult to the snackbar
     * branch.
     */
    public static final String SHOW_TOAST = "show_toast";
    protected static final String TAG = "MainActivity";

    /**
     * Request code used to start the push activity; onActivityResult acts on nothing else.
     */
    public static final int REQUEST_CODE = 1;
    public static final String TAG_ACCOUNT_FRAGMENT = "tag_account_fragment";

    /**
     * Read from systemSettings in initNavigationDrawer; lowercase "real" shows the deposit
     * entries, anything else the open-account entry, and setOptiMove sends it when no connection
     * is checked.
     */
    protected String mSystemType;

    /**
     * Added to the top placeholder by setupAccountFragment and updated directly when the account
     * changes.
     */
    public AccountFragment mAccountFragment;
    protected DrawerLayout mDrawer;
    protected ViewPager2 mViewPager;

    protected TabLayout mTabLayout;
    /**
     * Panel in the drawer header holding the page list; toggleViews shows it only in landscape,
     * where mTabLayout is hidden.
     */
    protected View tabsPanel;
    protected RecyclerView tabsRecyclerView;
    protected NavigationView mNavigationView;
    protected NavHeaderAccountAdapter mNavHeaderAccountAdapter;

    /**
     * Pager adapter for the main pages; it also hands out page fragments for toolbar actions and
     * result handling.
     */
    private MainAdapter mMainAdapter;

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private IOptiMoveInteractor optiMoveInteractor;
    private ISymbolsInteractor symbolsInteractor;
    private IGetUrlInteractor getUrlInteractor;
    private ISegmentLogInteractor segmentLogInteractor;

    /**
     * Loaded once in onCreate, before initNavigationDrawer reads the system type from it.
     */
    private SystemSettings systemSettings;
    /**
     * onAccountChanged checks this flag, so that path shows the zero-balance prompt at most once
     * per activity instance; nothing here resets it.
     */
    private boolean mZeroBalanceShown = false;
    private ProgressBar mProgressBar;

    /**
     * Receives the dependencies when onCreate calls inject(this).
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   IOptiMoveInteractor optiMoveInteractor,
                   ISymbolsInteractor symbolsInteractor,
                   IGetUrlInteractor getUrlInteractor,
                   ISegmentLogInteractor segmentLogInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.optiMoveInteractor = optiMoveInteractor;
        this.symbolsInteractor = symbolsInteractor;
        this.getUrlInteractor = getUrlInteractor;
        this.segmentLogInteractor = segmentLogInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so every interactor field is set before super.onCreate and the
        // setup below.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mProgressBar = findViewById(R.id.progress_bar);
        // The account fragment is added before the toolbar and pager are built.
        setupAccountFragment();

        systemSettings = mSharedPrefs.getSystemSettings();

        // Passing this as listener routes toolbar button clicks to onToolbarButtonClicked.
        initToolbar(getString(R.string.TitleShort), false, ToolbarAction.NONE, this);
        setToolbarStyle(ToolbarStyle.LIGHT);

        // Order matters: the pager must exist before the drawer builds its side-tab adapter, and
        // both must exist before the default tab is chosen.
        initViewPager();
        initNavigationDrawer();
        setDefaultViewPagerTab();
        // Both checks may show a popup; when both fire, the second one's fragment replaces the
        // first in mPopupDialogFragment, though both are shown under the tag "popup".
        checkReadOnlyMode();
        checkDemoLogin();
        checkPendingSubs();
    }

    /**
     * Page data loads only when this is called, not in onCreate, so the spinner hides at the same
     * moment the adapter starts loading.
     */
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mMainAdapter.loadData();
    }

    /**
     * A symbol recorded as last subscribed is unsubscribed on start; the record is cleared only on
     * success, so after a failure the next onCreate tries again.
     */
    private void checkPendingSubs() {
        String lastSub = mSharedPrefs.getLastSubbedSymbol();
        if (lastSub == null) {
            return;
        }

        symbolsInteractor.unsubscribe(lastSub, new ISimpleResponseListener() {
            @Override
            public void onRequestCompleted() {
                mSharedPrefs.setLastSubbedSymbol(null);
            }

            @Override
            public void onRequestFailed() {
            }
        });
    }

    /**
     * Runs on every onResume; any data URI whose text contains "logout" anywhere logs out at once,
     * with no confirmation dialog.
     */
    private void checkUriLogout() {
        Uri intentUri = getIntent().getData();
        if (intentUri != null && intentUri.toString().contains("logout")) {
            initiateLogout();
        }
    }

    /**
     * The popup appears only when both extras are present; they go to the dialog as a two-element
     * array, username first.
     */
    private void checkDemoLogin() {
        Intent intent = getIntent();
        if (intent.hasExtra("username") && intent.hasExtra("password")) {
            String[] loginCredentials = {intent.getStringExtra("username"), intent.getStringExtra("password")};
            mPopupDialogFragment = PopupDialogFragment.newInstance(getString(R.string.register_title), getString(R.string.register_msg),
                    loginCredentials, getString(R.string.start_trading));
            mPopupDialogFragment.show(getSupportFragmentManager(), "popup");
        }
    }

    /**
     * A dead session turns read-only mode on and saves it, so the flag outlives this launch; while
     * it stays set, each onCreate shows the customer-mode popup.
     */
    private void checkReadOnlyMode() {
        boolean isReadOnlyMode = mSharedPrefs.getReadOnlyMode();
        if (!isReadOnlyMode && isSessionDead()) {
            mSharedPrefs.setReadOnlyMode(true);
            isReadOnlyMode = true;
        }
        if (isReadOnlyMode) {
            mPopupDialogFragment = PopupDialogFragment.newInstance(
                    getString(R.string.TitleError),
                    getString(R.string.MsgCustomerMode),
                    (String) null,
                    getString(R.string.BtnOk));
            mPopupDialogFragment.show(getSupportFragmentManager(), "popup");
        }
    }

    /**
     * The add is committed asynchronously; executePendingTransactions is then called on
     * getFragmentManager.
     */
    protected void setupAccountFragment() {
        mAccountFragment = AccountFragment.newInstance(false, false);
        getSupportFragmentManager().beginTransaction().add(
                R.id.top_fragment_placeholder, mAccountFragment, TAG_ACCOUNT_FRAGMENT).commit();
        this.getFragmentManager().executePendingTransactions();
    }

    /**
     * Reached only when the activity handles configuration changes itself; it reapplies the
     * tab-view layout for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggleViews(newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the orientation check on every resume so the views match even after a change
        // made while paused.
        toggleViews(getResources().getConfiguration().orientation);
        checkUriLogout();
    }

    /**
     * Needs mTabLayout and tabsPanel, which initViewPager and initNavigationDrawer assign; values
     * other than portrait or landscape leave both views as they are.
     */
    protected void toggleViews(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mTabLayout.setVisibility(View.GONE);
                tabsPanel.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                mTabLayout.setVisibility(View.VISIBLE);
                tabsPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The toggle is synced and then its indicator disabled, so the toolbar shows the custom
     * side-menu icon, and that icon's own click listener opens the start drawer.
     */
    protected void initNavigationDrawer() {
        mDrawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.setDrawerListener(mToggle);
        mToggle.syncState();
        mToggle.setDrawerIndicatorEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.icon_side_menu);
        mToolbar.setNavigationOnClickListener(v -> mDrawer.openDrawer(GravityCompat.START));

        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        mSystemType = systemSettings.getSystemType();

        Menu menu = mNavigationView.getMenu();
        MenuCompat.setGroupDividerEnabled(menu, true);
        MenuItem depositCategory = menu.findItem(R.id.nav_deposit);
        MenuItem openRealAccCategory = menu.findItem(R.id.nav_apply);
        MenuItem myFXCMCategory = menu.findItem(R.id.nav_myfxcm);
        // The open-account entry starts checked whether or not it is visible.
        openRealAccCategory.setChecked(true);

        // Lowercasing lets "Real" or "REAL" match; "demo" and every unrecognised value share the
        // default branch.
        switch (mSystemType.toLowerCase()) {
            case "demo":
            default:
                openRealAccCategory.setVisible(true);
                depositCategory.setVisible(false);
                myFXCMCategory.setVisible(false);
                break;
            case "real":
                openRealAccCategory.setVisible(false);
                depositCategory.setVisible(true);
                myFXCMCategory.setVisible(true);
                break;
        }

        //Orientation
        View navHeaderView = mNavigationView.getHeaderView(0);
        // Header view 0 holds both the landscape page list and, later, the account list filled by
        // setAccountList.
        tabsPanel = navHeaderView.findViewById(R.id.tabs_panel);
        tabsRecyclerView = navHeaderView.findViewById(R.id.tabs_recyclerview);
        tabsRecyclerView.setHasFixedSize(true);
        tabsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String[] mTabsArray = getResources().getStringArray(R.array.tabs_array);
        // Icon order must match tabs_array and the pager positions, because a row's index is
        // passed straight to setCurrentItem.
        Integer[] mTabIcons = {R.drawable.icon_rates, R.drawable.icon_markets, R.drawable.icon_portfolio, R.drawable.icon_research, R.drawable.icon_alerts};
        // The selected row comes from the pager's current item at this point, which is before
        // setDefaultViewPagerTab runs.
        SideTabsAdapter mTabsAdapter = new SideTabsAdapter(Arrays.asList(mTabsArray), Arrays.asList(mTabIcons), mViewPager.getCurrentItem(), new SideTabsAdapter.TabSelectedListener() {
            @Override
            public void onTabSelected(int id) {
                mViewPager.setCurrentItem(id);
                closeDrawer();
            }
        });
        tabsRecyclerView.setAdapter(mTabsAdapter);
    }

    /**
     * Only page 1 gets the EDIT toolbar action, forwarded to the adapter's offers fragment; every
     * other page clears the action and its listener.
     */
    private void toggleToolbar(int position) {
        if (position == 1) {
            setToolbarAction(ToolbarAction.EDIT, view -> mMainAdapter.getOffersFragment().onEditPressed(view));
        } else {
            setToolbarAction(ToolbarAction.NONE, null);
        }
    }

    /**
     * A default-tab setting of 0, or none at all, means "reopen the last tab", so the saved last
     * tab id is used; any other value n picks page n - 1. For example, a value of 3 opens page 2.
     */
    protected void setDefaultViewPagerTab() {
        Setting defaultTabSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdefaultTab);
        int currentTab = defaultTabSetting == null ? 0 : defaultTabSetting.getValue();
        if (currentTab == 0) currentTab = mSharedPrefs.getLastTabId();
        else currentTab = currentTab - 1;
        // This selection also fires onPageSelected, which sets the title and toolbar action; the
        // title is set directly below as well.
        mViewPager.setCurrentItem(currentTab, true);
        setTitle(mMainAdapter.getPageTitle(currentTab));
    }

    protected void initViewPager() {
        mViewPager = findViewById(R.id.main_viewpager);
        // With a limit of 5 on each side, all five pages stay alive after they are first created.
        mViewPager.setOffscreenPageLimit(5);
        mMainAdapter = new MainAdapter(this);
        mViewPager.setAdapter(mMainAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int pos) {
                // The last tab is recorded only when no fixed default tab is set, which is the
                // same rule setDefaultViewPagerTab uses when it reads the value back.
                Setting defaultTabSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdefaultTab);
                if (defaultTabSetting == null || defaultTabSetting.getValue() == 0)
                    mSharedPrefs.setLastTabId(pos);
                CharSequence title = mMainAdapter.getPageTitle(pos);
                setTitle(title);
                toggleToolbar(pos);
                super.onPageSelected(pos);
            }
        });
        mTabLayout = findViewById(R.id.pager_tabs);
        // The mediator's configure callback is empty; attach creates the tabs, and the loop below
        // then installs custom views with titles and icons.
        TabLayoutMediator mTabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager, true, true,
                (tab, position) -> {

                }
        );
        mTabLayoutMediator.attach();
        String[] mTabsArray = getResources().getStringArray(R.array.tabs_array);
        for (int i = 0; i < (mTabLayout).getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Inflated without a parent, so the match-parent layout params are set by hand.
            View customTabView = LayoutInflater.from(this).inflate(R.layout.item_tab_layout, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            customTabView.setLayoutParams(params);
            if (tab != null) {
                tab.setCustomView(customTabView);
                ((TextView) customTabView.findViewById(R.id.tab_title)).setText(mTabsArray[i]);
                //icon
                int mIcon = 0;
                // Same icon order as mTabIcons in initNavigationDrawer; positions 0 to 4 are
                // covered.
                switch (i) {
                    case 0:
                        mIcon = R.drawable.icon_rates;
                        break;
                    case 1:
                        mIcon = R.drawable.icon_markets;
                        break;
                    case 2:
                        mIcon = R.drawable.icon_portfolio;
                        break;
                    case 3:
                        mIcon = R.drawable.icon_research;
                        break;
                    case 4:
                        mIcon = R.drawable.icon_alerts;
                        break;
                }
                ImageView imageView = customTabView.findViewById(R.id.tab_icon);
                Drawable drawable = ContextCompat.getDrawable(this, mIcon);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Shows the count badge on a tab that has a custom view; nothing here hides it again.
     */
    public void showNotification(int position, int orderCount) {
        TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
        if (tabAt != null) {
            View customView = tabAt.getCustomView();
            if (customView != null) {
                TextView alert = customView.findViewById(R.id.tab_alert_icon);
                alert.setVisibility(View.VISIBLE);
                alert.setText(String.valueOf(orderCount));
            }
        }
    }

    /**
     * Builds a new adapter on every call. The list is copied, and a "Total" row with balance 0.0
     * is appended only when there are two or more accounts, so 3 accounts give 4 rows. A null list
     * leaves the adapter empty, and the null is still saved. Turning off change animations makes
     * updateItem refresh a row without a cross-fade.
     */
    public void setAccountList(List<AccountModel> accountList) {
        //Navigation menu account list
        RecyclerView mAccountRecyclerView = mNavigationView.getHeaderView(0).findViewById(R.id.nav_header_account_recyclerview);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mAccountRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mAccountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNavHeaderAccountAdapter = new NavHeaderAccountAdapter(this, mHandler);
        if (accountList != null) {
            List<AccountModel> mAccountList = new ArrayList<>(accountList);
            if (accountList.size() > 1) {
                mAccountList.add(new AccountModel("Total", 0.0, false));
            }
            mNavHeaderAccountAdapter.setItemList(mAccountList);
        }
        mAccountRecyclerView.setAdapter(mNavHeaderAccountAdapter);
        // Accounts are saved before setOptiMove is scheduled, and that request reads the current
        // account from preferences.
        mSharedPrefs.setAccounts(accountList);
        setOptiMove();
    }

    /**
     * Returns the name of the first checked connection, or null when none are stored or none is
     * checked.
     */
    private String getCurrentConnection() {
        List<ConnectionType> connections = mSharedPrefs.getConnections();
        if (connections == null || connections.size() == 0) {
            return null;
        } else {
            for (ConnectionType type : connections) {
                if (type.isChecked()) {
                    return type.getConnectionName();
                }
            }
        }
        return null;
    }

    /**
     * Runs 5000 ms later on mHandler and does nothing if no device token is stored by then.
     * Account, connection and topics are read when it runs, not when it is scheduled.
     */
    private void setOptiMove() {
        mHandler.postDelayed(() -> {
            String token = mSharedPrefs.getDeviceToken();
            if (token == null) {
                return;
            }
            String acct = mSharedPrefs.getCurrentAccount().getAccountName();
            OptiMoveRequest optiMoveRequest = new OptiMoveRequest();
            optiMoveRequest.setAcct(acct);
            String connection = getCurrentConnection();
            // Falls back to the system type when no connection is checked.
            optiMoveRequest.setConn(connection == null ? mSystemType : connection);
            optiMoveRequest.setDb(systemSettings.getDbName());
            optiMoveRequest.setKind(4);
            optiMoveRequest.setLang(LocaleUtil.getInstance().getLCParam());
            optiMoveRequest.setLogin(mSharedPrefs.getUsername());
            // Topics are joined with ", ", or sent as an empty string when none are stored.
            optiMoveRequest.setTopics(mSharedPrefs.getPushyTopics() == null ? "" : TextUtils.join(", ", mSharedPrefs.getPushyTopics()));
            optiMoveInteractor.execute(token, acct, optiMoveRequest);
        }, 5000L);
    }

    /**
     * Does nothing until setAccountList has created the header adapter.
     */
    public void updateAccount(AccountModel account) {
        if (mNavHeaderAccountAdapter != null)
            mNavHeaderAccountAdapter.updateItem(account);
    }

    /**
     * Saves the pick as both current account and current account id, refreshes the top fragment
     * and the pages, and closes the drawer. The zero-balance prompt fires only on a balance of
     * exactly 0, and only if it was not shown earlier.
     */
    @Override
    public void onAccountChanged(AccountModel account) {
        mSharedPrefs.setCurrentAccount(account);
        mSharedPrefs.setCurrentAccountId(account.getAccountId());
        mAccountFragment.updateAccount(account);
        mAccountFragment.onDataChanged(account);
        mMainAdapter.onAccountChanged();
        closeDrawer();
        if (!isZeroBalanceShown() && account.getBalance() == 0)
            showZeroBalance();
    }

    /**
     * Logs the deposit and the screen before fetching the deposit URL; the page opens once that
     * URL arrives.
     */
    private void depositFunds() {
        segmentLogInteractor.logDeposit(ScreenName.DEPOSIT.getValue());
        sendStatistics(ScreenName.DEPOSIT);
        loadUrlForTag(ButtonType.DEPOSIT, getString(R.string.LbDepositFunds));
    }

    /**
     * The flag is set as soon as the dialog is shown, not when a button is pressed. The positive
     * button starts the deposit flow; either button dismisses the dialog.
     */
    public void showZeroBalance() {
        showDialog(getString(R.string.deposit_funds_to_begin),
                getString(R.string.deposit_now), getString(R.string.maybe_later),
                new PopupDialogFragment.IDialogButtonListener() {
                    @Override
                    public void onNegativeButtonClick(PopupDialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveButtonClick(PopupDialogFragment dialog) {
                        depositFunds();
                        dialog.dismiss();
                    }
                });
        mZeroBalanceShown = true;
    }

    /**
     * super is never called, so with the drawer closed and an empty back stack, Back does nothing
     * and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onToolbarButtonClicked() {
        logout();
    }

    protected void closeDrawer() {
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Page entries map to positions 0 to 4 and mark themselves checked; other entries start
     * activities or URL flows. The drawer is closed and true returned for every id, unknown ones
     * included.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_action_log:
                startActivity(new Intent(this, ActionsActivity.class));
                break;
            case R.id.nav_rates:
                mViewPager.setCurrentItem(0);
                item.setChecked(true);
                break;
            case R.id.nav_markets:
                mViewPager.setCurrentItem(1);
                item.setChecked(true);
                break;
            case R.id.nav_portfolio:
                mViewPager.setCurrentItem(2);
                item.setChecked(true);
                break;
            case R.id.nav_research:
                mViewPager.setCurrentItem(3);
                item.setChecked(true);
                break;
            case R.id.nav_alerts:
                mViewPager.setCurrentItem(4);
                item.setChecked(true);
                break;
            case R.id.nav_reports:
                startActivity(new Intent(this, ReportsActivity.class));
                break;
            case R.id.nav_deposit:
                depositFunds();
                break;
            case R.id.nav_apply:
                segmentLogInteractor.logOpenAccount(ScreenName.APPLY.getValue());
                sendStatistics(ScreenName.APPLY);
                loadUrlForTag(ButtonType.APPLY_NOW, getString(R.string.open_real));
                break;
            case R.id.nav_myfxcm:
                sendStatistics(ScreenName.MY_FXCM);
                loadUrlForTag(ButtonType.MY_FXCM, getString(R.string.TTxtLink12));
                break;
            case R.id.nav_push:
                // Started for result so a chosen order or alert can switch pages through
                // onActivityResult.
                startActivityForResult(new Intent(this, PushNotificationsActivity.class), REQUEST_CODE);
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_logout:
                logout();
                break;
            default:
                break;
        }
        closeDrawer();
        return true;
    }

    /**
     * Fetches the URL asynchronously. Statistics get the URL as returned; for APPLY_NOW, "&afid="
     * plus the stored value is appended and a browser chooser opens. If no activity can take it,
     * WebActivity gets the appended URL instead. Every other type opens directly in WebActivity
     * with "title" and "url" extras.
     */
    protected void loadUrlForTag(final ButtonType buttonType, final String title) {
        getUrlInteractor.execute(buttonType, new IDataResponseListener<String>() {
            @Override
            public void onDataLoaded(String data) {
                Intent webIntent = new Intent(MainActivity.this, WebActivity.class);
                webIntent.putExtra("title", title);
                sendActionStatistics(buttonType, data);

                if (buttonType == ButtonType.APPLY_NOW) { // open in the browser
                    try {
                        data = data + "&afid=" + mSharedPrefs.getAFID();
                        Uri webpage = Uri.parse(data);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(Intent.createChooser(intent, getString(R.string.browser_intent_label)));
                    } catch (ActivityNotFoundException anfe) {
                        webIntent.putExtra("url", data);
                        startActivity(webIntent);
                    }
                } else {
                    webIntent.putExtra("url", data);
                    startActivity(webIntent);
                }
            }

            @Override
            public void onDataLoadFailed() {
                showError("Unable to generate token.");
            }
        });
    }

    /**
     * Only the positive button logs out; the negative handler is empty.
     */
    protected void logout() {
        showDialog(getString(R.string.MsgConfirmLogout), new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onNegativeButtonClick(PopupDialogFragment dialog) {
            }

            @Override
            public void onPositiveButtonClick(PopupDialogFragment dialog) {
                initiateLogout();
            }
        });
    }

    /**
     * The logout flag is saved first. A dead session goes straight to login; otherwise the logout
     * call runs and goToLogin is its callback.
     */
    protected void initiateLogout() {
        mSharedPrefs.setUserLogout(true);
        if (isSessionDead()) {
            goToLogin();
        } else {
            logoutInteractor.execute(this::goToLogin);
        }
    }

    /**
     * With RESULT_OK, the tab id comes from FRAGMENT and defaults to 0. If SHOW_TOAST is present,
     * a snackbar with the order id shows for 5000 ms; tabs 0 to 2 set the action label, while 3
     * reloads the portfolio summary and keeps an empty label, which Material Snackbar treats as no
     * action button. Result code 5 reloads the discover categories and the offers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) { // fragment switch
            if (resultCode == RESULT_OK) {
                int tabId = data.getIntExtra(FRAGMENT, 0);
                if (data.hasExtra(SHOW_TOAST)) {
                    String message = getString(R.string.LbOrderSubmitted, data.getStringExtra("order_id"));
                    Snackbar snackbar = Snackbar.make(mViewPager, message, 5000);
                    String label = "";
                    switch (tabId) {
                        case 0:
                            label = getString(R.string.TabPositions);
                            break;
                        case 1:
                            label = getString(R.string.TabClosedPositions);
                            break;
                        case 2:
                            label = getString(R.string.TabOrders);
                            break;
                        case 3:
                            mMainAdapter.getPortfolioFragment().getPortfolioAdapter().getSummaryFragment().loadData();
                            break;
                    }
                    // The action navigates using the same tab id that chose the label.
                    snackbar.setAction(label, view -> navigateToPage(tabId));
                    snackbar.show();
                } else if (data.hasExtra(FRAGMENT)) {
                    // Without SHOW_TOAST, a result carrying FRAGMENT navigates at once.
                    navigateToPage(tabId);
                }
            } else if (resultCode == 5) {
                mMainAdapter.getDiscoverFragment().updateCategories(null);
                mMainAdapter.getOffersFragment().loadData();
            }
        }
        // super runs for every request code, after this class's handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ids 9 and 10 open pages 1 and 4. Any other id opens page 2 and is passed to the portfolio
     * fragment as its inner tab, so id 1 opens page 2 on portfolio tab 1.
     */
    private void navigateToPage(int tabId) {
        switch (tabId) {
            case 9:
                mViewPager.setCurrentItem(1);
                break;
            case 10:
                mViewPager.setCurrentItem(4);
                break;
            default:
                mViewPager.setCurrentItem(2);
                mMainAdapter.getPortfolioFragment().setTabId(tabId);
        }
    }

    public MainAdapter getMainAdapter() {
        return mMainAdapter;
    }

    /**
     * Always passes true to the base class, whatever value the caller gave.
     */
    @Override
    protected Context updateLanguage(Context base, boolean ignored) {
        return super.updateLanguage(base, true);
    }

    /**
     * Cuts the URL at its first '&', so "a?x=1&y=2" is logged as "a?x=1". The label reads
     * "inplatform|menu|..." for APPLY_NOW and "...|popup|..." for the other types.
     */
    private void sendActionStatistics(ButtonType buttonType, String url) {
        ScreenName screenName = ScreenName.MY_FXCM;
        String _url = url.contains("&") ? url.substring(0, url.indexOf("&")) : url;
        String label = "inplatform" + "|" + (buttonType == ButtonType.APPLY_NOW ? "menu" : "popup") + "|" + _url;
        EventCategory category;
        EventAction action;
        switch (buttonType) {
            case DEPOSIT:
                category = EventCategory.DEPOSIT;
                // The event name is written into the value of the ScreenName constant picked above
                // and read back for the call.
                screenName.setValue("deposit_funds_clicked");
                action = EventAction.DEPOSIT;
                break;
            case MY_FXCM:
                category = EventCategory.MY_FXCM;
                screenName.setValue("myfxcm_login_clicked");
                action = EventAction.MY_FXCM;
                break;
            case APPLY_NOW:
            default:
                category = EventCategory.ACCOUNT;
                screenName.setValue("apply_now_clicked");
                action = EventAction.ACCOUNT;
                break;
        }
        // Only the screen name, category, action and label are sent; the last four arguments are
        // null.
        mpMainEventInteractor.execute(screenName.getValue(), category, action, label, null, null, null, null);
    }

    /**
     * Sends only the screen name's string value.
     */
    protected void sendStatistics(ScreenName screenName) {
        mpMainScreenDataInteractor.execute(screenName.getValue());
    }

    public boolean isZeroBalanceShown() {
        return mZeroBalanceShown;
    }
}
