package com.eltevio.dgc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import selnotia.tourism.R;

/**
 * The launcher: the home page and the "me" page, switched by the two tabs at the bottom.
 */
public class MainActivity extends Activity {

    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        content = (FrameLayout) findViewById(R.id.main_content);
        findViewById(R.id.main_tab_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPage(R.string.main_tab_home);
            }
        });
        findViewById(R.id.main_tab_me).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPage(R.string.main_tab_me);
            }
        });
        showPage(R.string.main_tab_home);
    }

    /** Holds the place of the page's fragment until the fragments exist. */
    void showPage(int titleRes) {
        content.removeAllViews();
        TextView page = new TextView(this);
        page.setText(titleRes);
        content.addView(page);
    }
}
