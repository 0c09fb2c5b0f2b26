package com.eltevio.dgc.activity;

import android.os.Bundle;

import selnotia.tourism.R;

/**
 * The personal page of the user "user_id": the user's name and posts.
 */
public class PersonalMainActivity extends ListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(R.string.dgc_user_info_url, true, "user_id", getIntent().getStringExtra("user_id"));
    }
}
