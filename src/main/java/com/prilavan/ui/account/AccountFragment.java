/*
 * A RecyclerView of AccountBarItem rows is rebuilt from the saved settings in onResume, filled
 * with the current account's figures, and kept fresh by IAccountInteractor updates. These updates
 * start in onResume or onDataChanged and stop in onPause. On the main screen the interactor first
 * loads the account list and hands it to MainActivity, then updates start for the stored current
 * account; a details screen starts updates straight away. Bus, margin call and leverage profile
 * callbacks are forwarded to listeners or shown as an error.
 */
package com.prilavan.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IProfileChangeListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.interactor.interf.IAccountInteractor;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The account bar: the figures of the current account chosen in Settings → Account bar, refreshed
 * while the screen is shown. On the main screen it also loads the account list for the drawer;
 * on a details screen it only follows the current account. Base unit size and leverage profile
 * changes are passed on to the screen that listens for them.
 */
public class AccountFragment extends ABaseFragment implements IDataResponseListener<List<AccountModel>>,
        IValueUpdateListener<AccountModel>, IProfileChangeListener {

    /**
     * Set through setBusChangeListener; it receives the value the interactor reports through
     * onBusChanged.
     */
    public interface IBusChangeListener {
        void onBusChanged(int bus);
    }

    public interface ILeverageProfileChangeListener {
        void onLeverageProfileChanged();
    }

    /**
     * Argument keys read with requireArguments, so the fragment must be created through
     * newInstance or onCreateView and onResume throw.
     */
    private static final String IS_DETAILS = "is_details";
    private static final String IS_VERTICAL = "is_vertical";

    /**
     * Provides both the account list (execute) and the live account stream (getUpdates and stop).
     */
    private IAccountInteractor accountInteractor;
    private IBusChangeListener mBusChangeListener;
    private ILeverageProfileChangeListener mLeverageProfileChangeListener;
    /**
     * Only the checked rows, in their saved order; this list is shared with the adapter, which
     * reads it directly.
     */
    private final List<AccountBarItem> mItems = new ArrayList<>();
    private AccountBarAdapter mAdapter;
    /**
     * True between a getUpdates call and its matching stop, so stopUpdates calls the interactor's
     * stop at most once per start.
     */
    private boolean mUpdating;

    /**
     * @param isDetails  true on a details screen, which needs no account list
     * @param isVertical true to list the figures one under another instead of in a row
     */
    public static AccountFragment newInstance(boolean isDetails, boolean isVertical) {
        // Arguments are kept in a Bundle so they survive the system recreating the fragment.
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DETAILS, isDetails);
        args.putBoolean(IS_VERTICAL, isVertical);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    void injection(IAccountInteractor accountInteractor) {
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the interactor is set before any later callback
        // uses it.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.account_bar_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                requireArguments().getBoolean(IS_VERTICAL) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        // The adapter exists only from this point on, which is why updateAccount checks it for
        // null.
        mAdapter = new AccountBarAdapter();
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The figures chosen in the settings may have changed while another screen was shown.
        mItems.clear();
        // A null list from the settings leaves the bar empty rather than failing, and unchecked
        // items are filtered out so the adapter shows only the chosen figures.
        List<AccountBarItem> items = mSharedPrefs.getAccountBarItems();
        if (items != null) {
            for (AccountBarItem item : items) {
                if (item.isChecked()) {
                    mItems.add(item);
                }
            }
        }
        // Stored account values fill the bar at once, before the first update arrives; with no
        // stored account, rows keep whatever value the saved items carry.
        AccountModel current = mSharedPrefs.getCurrentAccount();
        if (current != null) {
            updateAccount(current);
        }
        // Needed even when no current account exists, because mItems was just replaced.
        mAdapter.notifyDataSetChanged();
        // A details screen follows the stored account id directly. The main screen loads the list
        // first and starts updates from onDataLoaded through onDataChanged.
        if (requireArguments().getBoolean(IS_DETAILS)) {
            startUpdates(mSharedPrefs.getCurrentAccountId());
        } else {
            accountInteractor.execute(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the starts in onResume and onDataChanged, so no updates run while the screen
        // is hidden.
        stopUpdates();
    }

    @Override
    public void onDataLoaded(List<AccountModel> accounts) {
        // A list arriving after onPause is dropped, so no updates start on a hidden screen and
        // MainActivity is not touched.
        if (!isResumed()) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAccountList(accounts);
        }
        AccountModel current = mSharedPrefs.getCurrentAccount();
        if (current != null) {
            // Reusing onDataChanged starts updates for the stored account; with no stored account
            // none start.
            onDataChanged(current);
        }
    }

    /**
     * A failed list load leaves the bar on its stored values with no updates running.
     */
    @Override
    public void onDataLoadFailed() {
    }

    /**
     * Follows another account: MainActivity calls this after the user picks one in the drawer.
     */
    public void onDataChanged(AccountModel account) {
        // The bar is refreshed even when the fragment is not resumed, but the update stream is
        // switched only while it is resumed.
        updateAccount(account);
        if (isResumed()) {
            // Stopping first ends the previous account's stream before the new one starts;
            // stopUpdates does nothing when none is running.
            stopUpdates();
            startUpdates(account.getAccountId());
        }
    }

    private void startUpdates(String accountId) {
        // A null or empty id means there is no account to follow, and mUpdating stays false so
        // stopUpdates skips the interactor.
        if (accountId == null || accountId.isEmpty()) {
            return;
        }
        // This fragment is passed twice: once as the value listener for account figures and once
        // as the profile listener for bus, margin call and leverage changes.
        accountInteractor.getUpdates(accountId, this, this);
        mUpdating = true;
    }

    private void stopUpdates() {
        if (mUpdating) {
            accountInteractor.stop();
            mUpdating = false;
        }
    }

    @Override
    public void onValueUpdated(AccountModel account) {
        // Updates that arrive after onPause or that carry no account are ignored.
        if (account == null || !isResumed()) {
            return;
        }
        updateAccount(account);
        // MainActivity receives every accepted update too, but only when it is the host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAccount(account);
        }
    }

    /**
     * Shows the figures of this account in the bar.
     */
    public void updateAccount(AccountModel account) {
        // Every shown row gets a fresh value from the same account; items the settings left
        // unchecked are not in mItems and are not touched.
        final PriceUtils priceUtils = PriceUtils.getInstance();
        for (AccountBarItem item : mItems) {
            item.setValue(getValue(item.getNameId(), account, priceUtils));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a row's string resource id to one account figure. Numeric figures go through
     * PriceUtils.roundDoubleDefault, the account name and margin call flag are shown as given, and
     * an unknown id yields an empty string.
     */
    private String getValue(int nameId, AccountModel account, PriceUtils priceUtils) {
        if (nameId == R.string.LbAccountId) {
            return account.getAccountName();
        } else if (nameId == R.string.LbBalance) {
            return priceUtils.roundDoubleDefault(account.getBalance());
        } else if (nameId == R.string.LbEquity) {
            return priceUtils.roundDoubleDefault(account.getEquity());
        } else if (nameId == R.string.LbGrossPL) {
            return priceUtils.roundDoubleDefault(account.getGrossPL());
        } else if (nameId == R.string.LbDayPL) {
            return priceUtils.roundDoubleDefault(account.getDayPL());
        } else if (nameId == R.string.LbAccUsedMargin) {
            return priceUtils.roundDoubleDefault(account.getUsedMargin());
        } else if (nameId == R.string.LbUsableMargin) {
            return priceUtils.roundDoubleDefault(account.getUsableMargin());
        } else if (nameId == R.string.LbAccUsableMarginPerc) {
            return priceUtils.roundDoubleDefault(account.getUsableMarginPercent());
        } else if (nameId == R.string.LbAccMaintMarginUsed) {
            return priceUtils.roundDoubleDefault(account.getUsedMargin3());
        } else if (nameId == R.string.LbAccMaintMarginUsable) {
            return priceUtils.roundDoubleDefault(account.getUsableMaintMargin());
        } else if (nameId == R.string.LbAccMaintMarginUsablePerc) {
            return priceUtils.roundDoubleDefault(account.getUsableMaintPercent());
        } else if (nameId == R.string.LbMarginCall) {
            return account.getMarginCallFlag();
        }
        return "";
    }

    public void setBusChangeListener(IBusChangeListener listener) {
        mBusChangeListener = listener;
    }

    public void setLeverageProfileChangeListener(ILeverageProfileChangeListener listener) {
        mLeverageProfileChangeListener = listener;
    }

    /**
     * Forwards only when a listener is set; without one the change is dropped.
     */
    @Override
    public void onBusChanged(int balance) {
        if (mBusChangeListener != null) {
            mBusChangeListener.onBusChanged(balance);
        }
    }

    @Override
    public void onMarginCall(AccountModel account) {
        // Shown only when the host is an ABaseActivity, as the LbMarginCall label, then ": ", then
        // the account name.
        if (getActivity() instanceof ABaseActivity) {
            ((ABaseActivity) getActivity()).showError(
                    getString(R.string.LbMarginCall) + ": " + account.getAccountName());
        }
    }

    @Override
    public void onLeverageProfileChanged() {
        if (mLeverageProfileChangeListener != null) {
            mLeverageProfileChangeListener.onLeverageProfileChanged();
        }
    }

    private class AccountBarAdapter extends RecyclerView.Adapter<AccountBarAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account_bar, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Reads mItems directly, so any change to that list must be followed by a notify call,
            // as onResume and updateAccount do.
            final AccountBarItem item = mItems.get(position);
            // The int overload of setText resolves the resource id to the localized label.
            holder.titleTextView.setText(item.getNameId());
            holder.valueTextView.setText(item.getValue());
            final boolean progress = item.getType() == AccountBarItem.AccountBarType.PROGRESS;
            // GONE rather than INVISIBLE, so text rows take no space for the bar, and recycled
            // holders are reset either way.
            holder.progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
            if (progress) {
                // The formatted value is turned back into a number by PriceUtils.getPrice, and the
                // cast drops any fraction: a result of 45.7 gives progress 45.
                holder.progressBar.setProgress((int) PriceUtils.getInstance().getPrice(item.getValue()));
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Looks up the three views once per holder, so binding only sets values.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleTextView;
            private final TextView valueTextView;
            private final ProgressBar progressBar;

            ItemViewHolder(View itemView) {
                super(itemView);
                titleTextView = itemView.findViewById(R.id.account_bar_title_textview);
                valueTextView = itemView.findViewById(R.id.account_bar_value_textview);
                progressBar = itemView.findViewById(R.id.account_bar_progressbar);
            }
        }
    }
}
