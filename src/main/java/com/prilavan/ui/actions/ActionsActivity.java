/*
 * Shows the in-memory action log from the ActionsManager singleton as a list, newest first, with a
 * button that empties it. onCreate injects dependencies, hands the manager's list to an
 * ActionsAdapter and shows the empty layout when there are no entries. onResume gives the adapter
 * the date format setting used for each row. Clearing empties the adapter, the manager and the
 * list held here, then shows the empty layout.
 */
package com.prilavan.ui.actions;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Action;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;

import java.util.List;

import javax.inject.Inject;

public class ActionsActivity extends ABaseActivity implements View.OnClickListener {
    private RecyclerView actionsRecyclerView;
    private ActionsAdapter mActionsAdapter;
    private List<Action> mActionList;
    private AppCompatButton clearActionsButton;
    private View emptyLayout;
    private ActionsManager mActionsManager;

    @Inject void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
    }
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when base-class
        // setup runs.
        FXCMApp.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actions);

        String title = getString(R.string.action_log);

        initToolbar(title, true, ToolbarAction.NONE, null);

        mActionsManager = ActionsManager.getInstance();
        mActionList = mActionsManager.getActionList();
        // The adapter reads the same list object the manager holds, so actions logged into it show
        // up once the adapter is notified.
        mActionsAdapter = new ActionsAdapter(this, mActionList);

        actionsRecyclerView = findViewById(R.id.actions_recyclerview);
        actionsRecyclerView.setAdapter(mActionsAdapter);

        clearActionsButton = findViewById(R.id.clear_actions_button);
        clearActionsButton.setOnClickListener(this);

        updateTabTitle();

        emptyLayout = findViewById(R.id.empty_layout);
        // emptyLayout must be looked up before this check, because hideButton makes it visible.
        if (mActionList.size() == 0) {
            hideButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Setting dateTimeSetting = mSharedPrefs.findSettingById("general_settings",
                R.string.OLdateViewFormat);
        mActionsAdapter.setTimeZoneSetting(dateTimeSetting);
    }

    private void updateTabTitle() {
    }

    private void hideButton() {
        actionsRecyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        clearActionsButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The adapter and the manager each swap in a new empty list, so the old list object still
        // held here has to be cleared separately.
        mActionsAdapter.clearAll();
        mActionsManager.clearAllActions();
        mActionList.clear();
        updateTabTitle();

        hideButton();
    }

    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.ACTION_LOG.getValue());
    }
}
