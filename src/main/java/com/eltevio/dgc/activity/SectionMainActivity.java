package com.eltevio.dgc.activity;

import android.os.Bundle;

import selnotia.tourism.R;

/**
 * A channel's section page: the channel "kind_name" (id "kind_id") and its posts.
 */
public class SectionMainActivity extends ListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(getIntent().getStringExtra("kind_name"));
        load(R.string.dgc_section_posts_url, false, "kind_id", getIntent().getStringExtra("kind_id"));
    }
}
