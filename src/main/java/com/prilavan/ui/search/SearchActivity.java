/*
 * Shows a screen where the user browses instrument categories in swipeable tabs, or types a query
 * to get a flat list of matching instruments, and can subscribe or unsubscribe instruments from
 * either view. The tabs are built from the dynamic and static category lists held in shared
 * preferences. Text search scans only the static ones and shows its result list in place of the
 * tab panel. Each subscription tap is checked for open trades and against the 20-symbol limit. It
 * is then queued in two pending lists and a local counter until the symbols interactor calls back
 * into onRequestCompleted or onRequestFailed, which settle or roll back the queued changes.
 * Results from the offer details and edit-watchlist screens reload the categories and reset the
 * counter.
 */
package com.prilavan.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.callback.ISubscriptionChangeListener;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentDescInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IRemoveSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.ISubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.discover.CategoryType;
import com.prilavan.ui.offers.details.OfferDetailsActivity;
import com.prilavan.util.StringUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

public class SearchActivity extends ABaseActivity implements TextWatcher, SearchListAdapter.OfferStatusChangeListener,
        View.OnFocusChangeListener, ISubscriptionChangeListener, ISimpleResponseListener {

    /**
     * Result code handed back to the caller whenever the screen closes through back or the Done
     * button.
     */
    public static final int OFFERS_CHANGED = 5;

    /**
     * Intent extra keys: the id of the category tab to open first, and a CategoryType whose NONE
     * value puts focus in the search box.
     */
    public static final String SEARCH_CATEGORY = "search_category";
    public static final String SEARCH_CRITERIA = "search_criteria";

    /**
     * Tab order: dynamic categories followed by static ones, with hidden entries removed; pager
     * and tab positions index straight into this list.
     */
    private List<Category> mCategoryList;
    /**
     * Static categories only; these are the categories performSearch scans.
     */
    private List<Category> mStaticCategoryList;

    private SearchAdapter mSearchAdapter;
    private ViewPager2 mViewPager;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    private TabLayout mTabLayout;

    private SearchListAdapter mSearchListAdapter;
    private RecyclerView mSearchMainRecyclerView;

    private IRemoveSubscriptionsInteractor removeSubscriptionsInteractor;
    private ISymbolsInteractor symbolsInteractor;
    private ISubscriptionsInteractor subscriptionsInteractor;
    private IUpdateCategoriesInteractor updateCategoriesInteractor;
    private ICheckTradesInteractor checkTradesInteractor;
    private IMPMainScreenDataInteractor mainScreenDataInteractor;
    private IGetInstrumentDescInteractor getInstrumentDescInteractor;

    private String mSearchCategoryId;
    private View mCategoriesPanel;

    /**
     * Parallel queues holding each toggled view and its instrument until the subscribe or
     * unsubscribe request is answered; index 0 is the oldest tap in both.
     */
    private List<View> pendingUpdateList;
    private List<InstrumentDescriptorEntity> pendingInstrumentList;

    private boolean mForceUpdate;
    private boolean mIsPaused;
    /**
     * Forwarded to the offer details screen as "read_only_mode".
     */
    private boolean mReadOnlyMode;
    private boolean mSearchPerformed;
    private boolean mOffersChanged;
    /**
     * When true, the 20-subscription cap in onOfferStatusChanged and onOfferClicked is not
     * applied.
     */
    private boolean mUnlimitedSymbols = false;

    /**
     * Net subscriptions (+1) and unsubscriptions (-1) made on this screen since categories were
     * last loaded; getSubCount adds it to the stored count. Two subscribes and one unsubscribe
     * give 1.
     */
    private int localSubCount = 0;

    /**
     * Receives the interactors from the app component; called through inject(this) at the start of
     * onCreate.
     */
    @Inject
    void injection(
        ISymbolsInteractor symbolsInteractor,
        IRemoveSubscriptionsInteractor removeSubscriptionsInteractor,
        ISubscriptionsInteractor subscriptionsInteractor,
        IUpdateCategoriesInteractor updateCategoriesInteractor,
        ICheckTradesInteractor checkTradesInteractor,
        IMPMainScreenDataInteractor mainScreenDataInteractor,
        IGetInstrumentDescInteractor getInstrumentDescInteractor
    ) {
        this.symbolsInteractor = symbolsInteractor;
        this.removeSubscriptionsInteractor = removeSubscriptionsInteractor;
        this.subscriptionsInteractor = subscriptionsInteractor;
        this.updateCategoriesInteractor = updateCategoriesInteractor;
        this.checkTradesInteractor = checkTradesInteractor;
        this.mainScreenDataInteractor = mainScreenDataInteractor;
        this.getInstrumentDescInteractor = getInstrumentDescInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every interactor is set before the base class's
        // onCreate and the code below run.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        subscriptionsInteractor.execute(this);
        pendingUpdateList = new ArrayList<>();
        pendingInstrumentList = new ArrayList<>();
        mReadOnlyMode = mSharedPrefs.getReadOnlyMode();
        mUnlimitedSymbols = mSharedPrefs.getSystemSettings().getUnlimitedSubs();
        mSearchMainRecyclerView = findViewById(R.id.search_main_recyclerview);
        mSearchMainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The result list starts empty; performSearch fills and clears it.
        mSearchListAdapter = new SearchListAdapter(new ArrayList<>(), true, this, this);
        mSearchMainRecyclerView.setAdapter(mSearchListAdapter);
        mCategoriesPanel = findViewById(R.id.categories_panel);

        AppCompatButton mDoneButton = findViewById(R.id.done_button);
        // Done goes through onBackPressed, so it returns the same OFFERS_CHANGED result as the
        // back key.
        mDoneButton.setOnClickListener(view -> onBackPressed());
        EditText mSearchEditText = findViewById(R.id.search_edittext);
        mSearchEditText.setEnabled(true);
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnFocusChangeListener(this);

        mSearchCategoryId = getIntent().getStringExtra(SEARCH_CATEGORY);
        CategoryType categoryType = getIntent().getParcelableExtra(SEARCH_CRITERIA);
        // With the constant on the left, a missing extra (null categoryType) gives false instead
        // of throwing.
        if (CategoryType.NONE.equals(categoryType)) {
            mSearchEditText.requestFocus();
        }

        // Categories must exist before the pager, because its adapter and tab mediator read
        // mCategoryList.
        initCategories();
        initViewPager();
    }

    /**
     * Rebuilds the tab list as dynamic then static categories, drops hidden ones, and stores the
     * mix back to preferences, where getSubCount reads it. It zeroes localSubCount because the
     * reloaded statuses become the new baseline.
     */
    private void initCategories() {
        mStaticCategoryList = mSharedPrefs.getStaticCategories();
        List<Category> dynamicCategories = mSharedPrefs.getDynamicCategories();
        if (dynamicCategories != null) {
            // Copying means that appending static categories and removing hidden ones leaves the
            // list returned by preferences unchanged.
            mCategoryList = new ArrayList<>(dynamicCategories);
        } else {
            mCategoryList = new ArrayList<>();
        }
        mCategoryList.addAll(mStaticCategoryList);
        removeHidden(mCategoryList);
        mSharedPrefs.setMixedCategories(mCategoryList);
        localSubCount = 0;
    }

    protected void initViewPager() {
        mViewPager = findViewById(R.id.search_viewpager);
        // Keeps up to 100 pages on each side of the current one alive, so the tab pages stay
        // created while the user swipes.
        mViewPager.setOffscreenPageLimit(100);
        mSearchAdapter = new SearchAdapter(this, mCategoryList);
        mViewPager.setAdapter(mSearchAdapter);
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tracks the visible tab's category so sendStatistics and the tab mediator see the
                // current category id.
                mSearchCategoryId = mCategoryList.get(position).getId();
                sendStatistics();
            }
        };
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);

        mTabLayout = findViewById(R.id.search_tabs);
        TabLayoutMediator layoutMediator = new TabLayoutMediator(mTabLayout, mViewPager,
            true, true,
            (tab, position) -> {
                Category category = mCategoryList.get(position);
                tab.setText(category.getName());
                // For the tab of the requested category, the page switch is posted rather than
                // done inline, so it runs after the mediator's current tab-population pass.
                // Passing false jumps to the page without animation.
                if (category.getId().equals(mSearchCategoryId)) {
                    mViewPager.post(() -> {
                        mViewPager.setCurrentItem(position, false);
                        mTabLayout.setScrollPosition(position, 0, true);
                    });
                }
            });
        layoutMediator.attach();
    }

    /**
     * Removing through the iterator lets entries be dropped during the loop without a
     * ConcurrentModificationException.
     */
    private void removeHidden(List<Category> categoryList) {
        for (ListIterator<Category> iter = categoryList.listIterator(); iter.hasNext(); ) {
            if (iter.next().isShouldHide()) {
                iter.remove();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeSubscriptionsInteractor.execute();
        mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        // The search event is reported once, when the screen is destroyed, and only if
        // performSearch ever ran, even if it ran only for a cleared query.
        if (mSearchPerformed) {
            sendEvent();
        }
    }

    /**
     * Returns null until initViewPager has run.
     */
    private Category getCurrent() {
        if (mViewPager == null) {
            return null;
        }
        int position = mViewPager.getCurrentItem();
        return mCategoryList.get(position);
    }

    private SearchFragment getCurrentFragment() {
        return mSearchAdapter.getFragmentAt(mViewPager.getCurrentItem());
    }

    /**
     * Example: for "eur", static category A with 3 hits, B with 0 and C with 2 yields the list [A,
     * C] and a total count of 5. Categories without hits are left out entirely.
     */
    private void performSearch(String criteria) {
        mSearchPerformed = true;

        // Only the exact empty string counts as cleared; a query of spaces is still searched.
        boolean isEmpty = "".equals(criteria);
        List<Category> categoryList = new ArrayList<>();
        int totalCount = 0;
        if (!isEmpty) {
            toggleSearch(true);
            for (Category category : mStaticCategoryList) {
                List<InstrumentDescriptorEntity> foundList = findSymbol(category, criteria);
                int searchSize = foundList.size();
                if (searchSize == 0) {
                    continue;
                }
                totalCount += searchSize;
                // The hits are stored on the shared static Category object itself, replacing those
                // from the previous query.
                category.setSearchList(foundList);
                categoryList.add(category);
            }
            mSearchListAdapter.setSearchQuery(criteria);
            mSearchListAdapter.setTotalCount(totalCount);
            mSearchListAdapter.setCategoryList(categoryList);

        } else {
            mSearchListAdapter.clearCategoryList();
            mSearchListAdapter.setTotalCount(0);
            mSearchListAdapter.setSearchQuery(null);
            toggleSearch(false);
        }
    }

    /**
     * A category with child categories is searched only through its children, and its own
     * instrument list is ignored; each hit is then tagged with the child's name. A category
     * without children searches its own list. Null or empty lists give no hits. An instrument
     * matches on its symbol or on any field of its mapping, through StringUtil.compare.
     */
    private List<InstrumentDescriptorEntity> findSymbol(Category category, String criteria) {
        List<InstrumentDescriptorEntity> foundList = new ArrayList<>();

        List<InstrumentDescriptorEntity> instrumentList = category.getInstrumentList();
        List<Category> categories = category.getChildCategories();
        if (categories != null && categories.size() != 0) {
            for (Category innerCategory : categories) {
                if (innerCategory.getInstrumentList() != null) {
                    for (InstrumentDescriptorEntity instrument : innerCategory.getInstrumentList()) {
                        if (StringUtil.compare(instrument.getSymbol(), criteria) ||
                            searchMapping(instrument.getSSCFDSymbol(), criteria)) {
                            // This sets the name on the instrument object itself, so it stays set
                            // after the search.
                            instrument.setCategoryName(innerCategory.getName());
                            foundList.add(instrument);
                        }
                    }
                }
            }
        } else {
            if (instrumentList != null && instrumentList.size() != 0) {
                for (InstrumentDescriptorEntity instrument : instrumentList) {
                    if (StringUtil.compare(instrument.getSymbol(), criteria) ||
                        searchMapping(instrument.getSSCFDSymbol(), criteria)) {
                        foundList.add(instrument);
                    }
                }
            }
        }

        return foundList;
    }

    /**
     * true shows the result list and hides the categories panel; false does the reverse.
     */
    private void toggleSearch(boolean toggle) {
        mSearchMainRecyclerView.setVisibility(toggle ? View.VISIBLE : View.GONE);
        mCategoriesPanel.setVisibility(toggle ? View.GONE : View.VISIBLE);
    }

    /**
     * A null mapping never matches. Because && binds tighter than ||, a null alts array skips only
     * the last check.
     */
    private boolean searchMapping(SSCFDSymbol sscfdSymbol, String criteria) {
        if (sscfdSymbol == null) {
            return false;
        }
        String name = sscfdSymbol.getName();
        String desc = sscfdSymbol.getDesc();
        String displayName = sscfdSymbol.getDisplayName();
        String[] altsArray = sscfdSymbol.getAltsArray();

        return StringUtil.compare(name, criteria) || StringUtil.compare(desc, criteria) ||
                StringUtil.compare(displayName, criteria) || altsArray != null && stringsCompare(altsArray, criteria);
    }

    /**
     * Stops at the first element that matches.
     */
    private boolean stringsCompare(String[] strings, String query) {
        for (String s : strings) {
            if (StringUtil.compare(s, query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit reruns the full search over all static categories. Deleting down to an empty
        // string restores the categories panel.
        String query = s.toString();
        performSearch(query);
    }

    @Override
    public void onOfferStatusChanged(View v, InstrumentDescriptorEntity instrument) {
        checkTradesInteractor.execute(instrument.getSymbol(), hasTrades -> {
            // The view is forced back to selected and an error is shown, so an instrument with
            // trades stays subscribed; nothing is queued.
            if (hasTrades) {
                v.setSelected(true);
                showError(getString(R.string.MsgCurrencyHasTrades));
            } else {
                int subCount = getSubCount();
                // The cap applies only when adding. The count does not yet include this tap, so 20
                // existing subscriptions refuse it, while 19 allow it and the count becomes 20.
                if (!mUnlimitedSymbols && subCount >= 20 && v.isSelected()) {
                    v.setSelected(false);
                    clearPendingOffers();
                    showDialog(getString(R.string.SubLimitViolationNew), getString(R.string.edit_watchlist),
                            getString(R.string.BtnCancel), new PopupDialogFragment.IDialogButtonListener() {
                                @Override
                                public void onNegativeButtonClick(PopupDialogFragment dialogFragment) {
                                    dialogFragment.dismiss();
                                }

                                @Override
                                public void onPositiveButtonClick(PopupDialogFragment dialogFragment) {
                                    Intent editOffersIntent = new Intent(SearchActivity.this, EditOffersActivity.class);
                                    // Request code 4 is handled in onActivityResult, which reloads
                                    // the categories on RESULT_OK.
                                    startActivityForResult(editOffersIntent, 4);
                                    dialogFragment.dismiss();
                                }
                            });
                    return;
                }
                // View and instrument are queued in the same order, so index 0 of each refers to
                // the same tap. The instrument's status flips at once, and the request answers
                // back to this activity.
                pendingUpdateList.add(v);
                toggleOfferStatus(instrument);
                pendingInstrumentList.add(instrument);
                if (v.isSelected()) {
                    symbolsInteractor.subscribe(instrument.getSymbol(), this);
                    localSubCount++;
                } else {
                    symbolsInteractor.unsubscribe(instrument.getSymbol(), this);
                    localSubCount--;
                }
            }
        });
    }

    /**
     * "T" becomes "D"; any other value becomes "T".
     */
    private void toggleOfferStatus(InstrumentDescriptorEntity instr) {
        instr.setSubscriptionStatus(instr.getSubscriptionStatus().equals("T") ? "D" : "T");
    }

    @Override
    protected String parseError(String error) {
        if (error.contains("ORA-20118") || error.contains("Function prohibited")) {
            error = getString(R.string.MsgCurrencyHasTrades);
        } else if (error.contains("ORA-20176")) {
            error = getString(R.string.subscription_error);
        }
        return error;
    }

    /**
     * Undoes the oldest pending change. The view's selection, the instrument's status and the
     * local delta are set back, and the first entry of each pending list is dropped.
     */
    private void clearPendingOffers() {
        View last;
        if (pendingUpdateList.size() > 0) {
            last = pendingUpdateList.get(0);
            // This tap's delta is reversed before the view flips: a selected view was counted +1,
            // so 1 is subtracted. localSubCount 3 with a selected oldest view becomes 2, and the
            // view is deselected.
            localSubCount += last.isSelected() ? -1 : 1;
            last.setSelected(!last.isSelected());
            pendingUpdateList.remove(0);
        }
        if (pendingInstrumentList.size() > 0) {
            toggleOfferStatus(pendingInstrumentList.get(0));
            pendingInstrumentList.remove(0);
        }
    }

    @Override
    public void onOfferClicked(InstrumentDescriptorEntity instrument) {
        Intent offerDetailsIntent = new Intent(SearchActivity.this, OfferDetailsActivity.class);
        boolean tempSub = !instrument.getSubscriptionStatus().equals("T");
        offerDetailsIntent.putExtra("temp_sub", tempSub);
        offerDetailsIntent.putExtra("offer_id", instrument.getOfferId());
        offerDetailsIntent.putExtra("read_only_mode", mReadOnlyMode);
        offerDetailsIntent.putExtra("search_mode", true);
        if (tempSub) {
            symbolsInteractor.subscribe(instrument.getSymbol(), new ISimpleResponseListener() {
                @Override
                public void onRequestCompleted() {
                    mSharedPrefs.setLastSubbedSymbol(instrument.getSymbol());
                    int subCount = getSubCount();
                    if (!mUnlimitedSymbols && subCount >= 20) {
                        // Tells the details screen that the subscription count is already at or
                        // above 20.
                        offerDetailsIntent.putExtra("limit_reached", true);
                    }
                    startActivityForResult(offerDetailsIntent, 1);
                }

                @Override
                public void onRequestFailed() {
                    showError(getString(R.string.subscription_error));
                }
            });
        } else {
            int subCount = getSubCount();
            if (!mUnlimitedSymbols && subCount >= 20) {
                offerDetailsIntent.putExtra("limit_reached", true);
            }
            startActivityForResult(offerDetailsIntent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from the offer details screen, request 4 from the edit-watchlist screen.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // An OK result from details is passed on to this screen's caller, and the
                    // search closes.
                    setResult(resultCode, data);
                    finish();
                } else if (resultCode == 3) {
                    mOffersChanged = true;
                    if (data != null) {
                        String instrumentId = data.getStringExtra("offer_id");
                        getInstrumentDescInteractor.execute(instrumentId, this::onSubscriptionChange);
                    }
                    updateCategoriesInteractor.execute(new ISimpleResponseListener() {
                        @Override
                        public void onRequestCompleted() {
                            initCategories();
                        }

                        @Override
                        public void onRequestFailed() {}
                    });
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    initCategories();
                    localSubCount = 0;
                }
                break;
            default:
                break;
        }

        // The base handler is called for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts instruments in status "T" across static categories only, matched by the lowercase
     * enum name. Categories with their own instruments count those; otherwise their child
     * categories are summed. The categories are read as stored when loaded, since taps flip the
     * loaded instruments' status; the local delta is added on top, so 12 stored plus 3 still
     * pending gives 15.
     */
    private int getSubCount() {
        int count = 0;
        for (Category category : mSharedPrefs.getMixedCategories()) {
            if (!CategoryType.STATIC.toString().toLowerCase().equals(category.getCategoryType())) {
                continue;
            }
            List<InstrumentDescriptorEntity> offers = category.getInstrumentList();
            if (offers != null && offers.size() != 0) {
                count += countTradables(offers);
            } else {
                List<Category> subCategories = category.getChildCategories();
                // A category with no instruments of its own and no child list adds nothing.
                if (subCategories == null) {
                    continue;
                }
                for (Category innerCategory : subCategories) {
                    if (innerCategory.getInstrumentList() != null) {
                        count += countTradables(innerCategory.getInstrumentList());
                    }
                }
            }
        }
        return count + localSubCount;
    }

    private int countTradables(List<InstrumentDescriptorEntity> offers) {
        int count = 0;
        for (InstrumentDescriptorEntity instrument : offers) {
            if (instrument.getSubscriptionStatus().equals("T")) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        // OFFERS_CHANGED is returned on every back or Done press, whatever mOffersChanged holds.
        setResult(OFFERS_CHANGED);
        finish();
    }

    /**
     * Finds the matching entry through indexOf. Returns false if the instrument is absent, or if
     * the status is unchanged and mForceUpdate is off. Otherwise the entry is replaced, and the
     * old mapping is kept when the new instance has none. A saved "D" with an incoming "T" is
     * replaced and returns true.
     */
    private boolean updateOffers(List<InstrumentDescriptorEntity> offers, InstrumentDescriptorEntity instrument) {
        int sourceOfferIndex = offers.indexOf(instrument);
        if (sourceOfferIndex < 0) {
            return false;
        }
        InstrumentDescriptorEntity savedInstrument = offers.get(sourceOfferIndex);
        if (savedInstrument.getSubscriptionStatus().equals(instrument.getSubscriptionStatus()) && !mForceUpdate) {
            return false;
        } else {
            if (instrument.getSSCFDSymbol() == null) {
                instrument.setSSCFDSymbol(savedInstrument.getSSCFDSymbol());
            }
            offers.set(sourceOfferIndex, instrument);
        }
        return true;
    }

    private void hideKeyboard(View from) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(from.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs first so the views still receive the touch. On ACTION_DOWN outside the
        // focused EditText's visible bounds, focus is cleared and the keyboard hidden. The result
        // from super is returned unchanged.
        boolean ret = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    hideKeyboard(v);
                }
            }
        }
        return ret;
    }

    @Override
    public void onSubscriptionChange(InstrumentDescriptorEntity instrument) {
        mOffersChanged = true;
        for (SearchFragment fragment : mSearchAdapter.getFragments()) {
            fragment.updateInstrument(instrument);
        }
    }

    @Override
    protected void sendStatistics() {
        String screen = ScreenName.DISCOVER_CATEGORY.getValue();
        if (mSearchCategoryId != null) {
            screen = StringUtil.replaceLast(screen, mSearchCategoryId);
        }
        mainScreenDataInteractor.execute(screen);
    }

    private void sendEvent() {
        String event = ScreenName.DISCOVER_SEARCH.getValue();
        mainScreenDataInteractor.execute(event);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        /* do nothing */
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* do nothing */
    }

    @Override
    public void onRequestCompleted() {
        mOffersChanged = true;
        if (pendingUpdateList.size() > 0) {
            pendingUpdateList.remove(0);
        }
        if (pendingInstrumentList.size() > 0) {
            for (int i = 0; i < pendingInstrumentList.size(); i++) {
                int index = pendingInstrumentList.size() - 1;
                onSubscriptionChange(pendingInstrumentList.get(index));
                pendingInstrumentList.remove(index);
            }
        }
    }

    @Override
    public void onRequestFailed() {
        clearPendingOffers();
        if (isActive()) {
            showError(getString(R.string.subscription_error));
        }
    }
}
