/*
 * Lists the saved connections by name and lets the user add or edit one through
 * ConnectionPropertiesActivity, or open proxy settings. Connection results come back through
 * onActivityResult, which updates mConnectionTypes, rebuilds the adapter's names and writes the
 * list to shared prefs. The proxy label is read from shared prefs on create and again after the
 * proxy screen returns. Throughout, a connection's id is its index in the list.
 */
package com.prilavan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.base.SimpleListAdapter;
import com.prilavan.ui.proxy.ConfigureProxyActivity;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsActivity extends ABasePreloginActivity implements SimpleListAdapter.ItemClickListener {
    /**
     * Request codes tell onActivityResult which screen returned; add and edit are handled alike,
     * and only proxy differs.
     */
    private static final int ADD_REQUEST_CODE = 0;
    private static final int EDIT_REQUEST_CODE = 1;
    private static final int CONFIGURE_PROXY = 2;
    private SimpleListAdapter mAdapter;
    private List<ConnectionType> mConnectionTypes;
    private TextView arrowLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connections);
        initToolbar(getString(R.string.connections), true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        RecyclerView recyclerView = findViewById(R.id.connections_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mConnectionTypes = mSharedPrefs.getConnections();

        List<String> connections = new ArrayList<>();
        for (ConnectionType type : mConnectionTypes) {
            connections.add(type.getName());
        }
        mAdapter = new SimpleListAdapter(connections, this);
        mAdapter.setDisabledDefaults();
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.add_connection_button).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConnectionPropertiesActivity.class);
            startActivityForResult(intent, ADD_REQUEST_CODE);
        });

        findViewById(R.id.proxy_button).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConfigureProxyActivity.class);
            // Opens the proxy screen with this flag false, and the label is refreshed from prefs
            // after it returns.
            intent.putExtra("proxy_enabled", false);
            startActivityForResult(intent, CONFIGURE_PROXY);
        });

        arrowLabel = findViewById(R.id.arrow_label);
        ProxySettings proxySettings = mSharedPrefs.getProxySettings();
        boolean proxyEnable = false;
        if (proxySettings != null)  {
            proxyEnable = proxySettings.getProxyEnabled();
        }
        arrowLabel.setText(getString(proxyEnable ? R.string.on : R.string.off));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONFIGURE_PROXY) {
            ProxySettings proxySettings = mSharedPrefs.getProxySettings();
            boolean proxyEnable = false;
            if (proxySettings != null)  {
                proxyEnable = proxySettings.getProxyEnabled();
            }
            arrowLabel.setText(getString(proxyEnable ? R.string.on : R.string.off));
        } else {
            if (resultCode == RESULT_OK) {
                ConnectionType resultType = data.getParcelableExtra(ConnectionPropertiesActivity.ITEM);

                // A returned id at or past the end means a new connection, which is appended; for
                // example, with three entries, id 3 is appended and id 1 replaces index 1.
                if (resultType.getId() >= mConnectionTypes.size()) {
                    mConnectionTypes.add(resultType);
                } else {
                    mConnectionTypes.set(resultType.getId(), resultType);
                }
            } else {
                // A cancel may follow a delete that ConnectionPropertiesActivity already saved, so
                // the list is reloaded from prefs instead of reading any returned item.
                mConnectionTypes = mSharedPrefs.getConnections();
            }
            List<String> connections = new ArrayList<>();
            for (ConnectionType type : mConnectionTypes) {
                connections.add(type.getName());
            }
            // Names are rebuilt from the updated list so row order matches ids, and then the list
            // is saved again.
            mAdapter.setItemList(connections);
            mAdapter.notifyDataSetChanged();
            mSharedPrefs.setConnections(mConnectionTypes);
        }
    }

    @Override
    public void onItemClicked(String item) {
        Intent intent = new Intent(this, ConnectionPropertiesActivity.class);
        intent.putExtra(ConnectionPropertiesActivity.ITEM, item);
        startActivityForResult(intent, EDIT_REQUEST_CODE);
    }
}
