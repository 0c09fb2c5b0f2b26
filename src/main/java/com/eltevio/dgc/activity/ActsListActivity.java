/*
 * Loads the list screen from the acts list address for the user id passed in the intent.
 */
package com.eltevio.dgc.activity;

import android.os.Bundle;

import selnotia.tourism.R;

/**
 * The activities of the user "user_id".
 */
public class ActsListActivity extends ListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的活动");
        load(R.string.dgc_acts_list_url, false, "user_id", getIntent().getStringExtra("user_id"));
    }
}
