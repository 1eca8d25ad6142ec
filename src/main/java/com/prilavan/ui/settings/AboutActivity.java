/*
 * Sets up a light, rounded toolbar titled from about_title and fills one text view with the
 * version from VersionUtil.
 */
package com.prilavan.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.util.VersionUtil;

/**
 * Settings → About: the application's name and version.
 */
public class AboutActivity extends ABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar(getString(R.string.about_title), true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        TextView versionTextView = findViewById(R.id.about_version_textview);
        // The version string is put into the about_version_format resource, whose placeholders
        // decide the text shown.
        versionTextView.setText(getString(R.string.about_version_format, VersionUtil.getVersion()));
    }
}
