/*
 * Lists phone numbers from a string array resource and, when one is tapped, opens the phone dialer
 * with that number filled in.
 */
package com.prilavan.ui.settings.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.SimpleListAdapter;

import java.util.Arrays;
import java.util.List;

public class CallActivity extends ABaseActivity implements SimpleListAdapter.ItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        initToolbar(getString(R.string.LbCallUs), true, ToolbarAction.NONE, null);
        RecyclerView callRecyclerview = findViewById(R.id.call_recyclerview);
        List<String> phoneList = Arrays.asList(getResources().getStringArray(R.array.phone_number_array));
        SimpleListAdapter adapter = new SimpleListAdapter(phoneList, this);
        callRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        callRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(String item) {
        // ACTION_DIAL only opens the dialer. The user still has to place the call, so no call
        // permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Keeps the text after the first colon, trimmed: "Desk: 12345" gives "12345". With no
        // colon, indexOf returns -1, so the whole string is used.
        String number = item.substring(item.indexOf(":") + 1).trim();
        callIntent.setData(Uri.parse("tel:" + number));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

}
