/*
 * Shows account bar entries as switches and saves their checked state to shared preferences when
 * the user leaves with Back. Items are loaded from mSharedPrefs in onCreate and held by a
 * SimpleCheckedAdapter, and its getCheckedItemList result is what gets saved. The toolbar button
 * asks for confirmation and then applies a default checked pattern, which is only stored on the
 * next Back.
 */
package com.prilavan.ui.settings.account_bar;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.account.AccountBarItem;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;
import com.prilavan.ui.dialog.PopupDialogFragment;

import java.util.List;

public class AccountBarActivity extends ABaseActivity implements ABaseActivity.ToolbarActionListener {

    /**
     * Reassigned by resetToDefaults, so onBackPressed reads whichever adapter is current.
     */
    private SimpleCheckedAdapter mAdapter;
    private RecyclerView accountBarRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);
        initToolbar(getString(R.string.LbAccountBar), true, ToolbarAction.DEFAULT, this);
        accountBarRecyclerview = findViewById(R.id.recyclerview);
        List<AccountBarItem> items = mSharedPrefs.getAccountBarItems();
        mAdapter = new SimpleCheckedAdapter(this, items, null, SimpleCheckedAdapter.Style.SWITCH);
        accountBarRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        accountBarRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        List items = mAdapter.getCheckedItemList();
        mSharedPrefs.setAccountBarItems(items);
    }

    @Override
    public void onToolbarButtonClicked() {
        showDialog(getString(R.string.MsgRestoreDefaults), new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onPositiveButtonClick(PopupDialogFragment dialog) {
                resetToDefaults();
            }

            @Override
            public void onNegativeButtonClick(PopupDialogFragment dialog) {
            }
        });
    }

    private void resetToDefaults() {
        final List items = mAdapter.getCheckedItemList();
        // Each item in the returned list is checked except the one at index 1. With four items,
        // indexes 0, 2 and 3 end up on and index 1 off.
        for (int i = 0; i < items.size(); i++) {
            AccountBarItem item = (AccountBarItem) items.get(i);
            item.setChecked((i != 1));
        }
        // A new adapter is set so the rows rebind with the changed flags.
        mAdapter = new SimpleCheckedAdapter(this, items, null, SimpleCheckedAdapter.Style.SWITCH);
        accountBarRecyclerview.setAdapter(mAdapter);
    }
}
