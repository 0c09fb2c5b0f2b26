/*
 * Sets the list screen's title to the app name and its info line to the installed version name
 * read from the package manager.
 */
package com.eltevio.dgc.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import selnotia.tourism.R;

/**
 * About the app: its name and the installed version.
 */
public class AboutAppActivity extends ListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.app_name);
        try {
            infoView.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            infoView.setText("");
        }
    }
}
