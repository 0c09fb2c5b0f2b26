package com.eltevio.dgc;

import android.app.Application;

import com.eltevio.dgc.util.prefs.UserPrefs;
import com.eltevio.dgc.util.settings.UserSettings;

import selnotia.cs.CsPageLink;

/**
 * The application: opens the user's stored state before any screen or service runs.
 */
public class DgcApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserPrefs.init(this);
        UserSettings.init(this);
        CsPageLink.init();
    }
}
