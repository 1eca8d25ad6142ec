/*
 * Shows the search layout under a toolbar titled with the search label and no extra toolbar
 * action.
 */
package com.prilavan.ui.discover;

import android.os.Bundle;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;

public class DiscoverSearchActivity extends ABaseActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_search);
		initToolbar(getString(R.string.search_label), true, ToolbarAction.NONE, null);
	}
}
