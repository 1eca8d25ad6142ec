/*
 * Edits one saved connection, with a label, connection name and URL, or creates a new one, and
 * returns the result to the caller. An ITEM extra holding a connection name starts edit mode,
 * which fills the form from the first stored connection with that name and shows a delete button.
 * Submit hands the connection back with RESULT_OK and leaves saving to the caller. Delete writes
 * the shortened list to shared prefs itself and returns RESULT_CANCELED, which tells the caller to
 * reload.
 */
package com.prilavan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;

import java.util.List;

public class ConnectionPropertiesActivity extends ABasePreloginActivity {
    public static final String OPERATION = "operation";
    public static final String ITEM = "item";
    private EditText labelEditText;
    private EditText nameEditText;
    private EditText urlEditText;
    private List<ConnectionType> mConnectionTypes;
    private ConnectionType mCurrentConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_properties);
        initToolbar(getString(R.string.connection_properties), true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        labelEditText = findViewById(R.id.label_edittext);
        nameEditText = findViewById(R.id.conn_edittext);
        urlEditText = findViewById(R.id.url_edittext);
        ((Button) findViewById(R.id.cancel_button)).setVisibility(View.GONE);
        Button submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(v -> submit());

        mConnectionTypes = mSharedPrefs.getConnections();

        Intent intent = getIntent();
        // The ITEM extra is a connection label, not a parcel. If no stored name matches,
        // mCurrentConnection stays null, the form stays empty, and submit creates a new
        // connection.
        String operation = intent.getStringExtra(ITEM);
        if (operation != null) {
            Button midButton = findViewById(R.id.mid_button);
            midButton.setVisibility(View.VISIBLE);
            midButton.setOnClickListener(v -> deleteConnection());
            submitButton.setText(R.string.BtnUpdate);
            for (int i = 0; i < mConnectionTypes.size(); i++) {
                ConnectionType type = mConnectionTypes.get(i);
                if (type.getName().equals(operation)) {
                    mCurrentConnection = type;
                    break;
                }
            }
        } else {
            submitButton.setText(R.string.BtnSave);
        }

        if (mCurrentConnection != null) {
            labelEditText.setText(mCurrentConnection.getName());
            nameEditText.setText(mCurrentConnection.getConnectionName());
            urlEditText.setText(mCurrentConnection.getUrl());
        }

    }

    /**
     * The whole text must match Patterns.WEB_URL, so an empty field fails and shows the invalid
     * URL error.
     */
    private boolean validateUrl() {
        String url = urlEditText.getText().toString();
        return Patterns.WEB_URL.matcher(url).matches();
    }

    private void submit() {
        if (!validateUrl()) {
            showError(getString(R.string.invalid_url));
            return;
        }
        Intent returnIntent = new Intent();

        // In edit mode the matched object is changed in place and returned with its old id, so the
        // caller replaces it at that index.
        if (mCurrentConnection != null) {
            mCurrentConnection.setConnectionName(nameEditText.getText().toString());
            mCurrentConnection.setName(labelEditText.getText().toString());
            mCurrentConnection.setUrl(urlEditText.getText().toString());
            returnIntent.putExtra(ITEM, mCurrentConnection);
        } else {
            // Ids are list positions, so a new connection takes the next index; with three stored
            // entries its id is 3. The final false fills the slot that deleteConnection fills from
            // isChecked.
            int id = mConnectionTypes.size();
            returnIntent.putExtra(ITEM, new ConnectionType(id,
                    labelEditText.getText().toString(),
                    nameEditText.getText().toString(),
                    urlEditText.getText().toString(),
                    false));
        }


        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Ids double as indexes. After removing index id, the loop renumbers the rest; deleting id 1
     * from ids [0,1,2] leaves ids [0,1]. The caller then reloads from prefs.
     */
    private void deleteConnection() {
        if (mCurrentConnection == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int id = mCurrentConnection.getId();
        if (mConnectionTypes != null && mConnectionTypes.size() > id) {
            mConnectionTypes.remove(id);
            for (int i = 0; i < mConnectionTypes.size(); i++) {
                ConnectionType type = mConnectionTypes.get(i);
                mConnectionTypes.set(i, new ConnectionType(i, type.getName(), type.getConnectionName(), type.getUrl(), type.isChecked()));
            }
        }
        mSharedPrefs.setConnections(mConnectionTypes);
        setResult(RESULT_CANCELED);
        finish();
    }
}
