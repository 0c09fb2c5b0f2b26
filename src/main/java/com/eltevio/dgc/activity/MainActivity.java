/*
 * Hosts the hot tabs home page and the me page in one container, showing one and hiding the other
 * when a bottom tab is clicked; a third tab starts HuashuoMainActivity. Both fragments are looked
 * up by tag first, so a recreated activity reuses those the fragment manager restored instead of
 * adding new copies. onCreate also starts FriendService unless it is already running, binds
 * AppNotficationBindService until onDestroy, and asks LoginManager to restore the device user.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.eltevio.dgc.fragment.HotTabsFragment;
import com.eltevio.dgc.fragment.MeFragment;
import com.eltevio.dgc.service.AppNotficationBindService;
import com.eltevio.dgc.service.FriendService;
import com.eltevio.dgc.util.account.LoginManager;

import selnotia.tourism.HuashuoMainActivity;
import selnotia.tourism.R;

/**
 * The launcher: the home page and the "me" page, switched by the two tabs at the bottom, and a
 * third entry that opens the huashuo main screen. It starts the friend service, binds the
 * notification service and, when nobody is the current user, brings back the device's own.
 */
public class MainActivity extends Activity {

    HotTabsFragment hotTabsFragment;
    MeFragment meFragment;

    /**
     * Kept in a final field because unbindService in onDestroy must get the same connection object
     * that bindService was given.
     */
    final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the service's own LocalBinder is cast and used; any other binder is ignored.
            if (binder instanceof AppNotficationBindService.LocalBinder) {
                ((AppNotficationBindService.LocalBinder) binder).getService().logMyMethod();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hotTabsFragment = (HotTabsFragment) getFragmentManager().findFragmentByTag("hot_tabs");
        meFragment = (MeFragment) getFragmentManager().findFragmentByTag("me");
        // Only the missing fragments are added, in one transaction, so each ends up in
        // main_content exactly once under its tag.
        if (hotTabsFragment == null || meFragment == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (hotTabsFragment == null) {
                hotTabsFragment = new HotTabsFragment();
                transaction.add(R.id.main_content, hotTabsFragment, "hot_tabs");
            }
            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.main_content, meFragment, "me");
            }
            transaction.commit();
        }
        findViewById(R.id.main_tab_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPage(hotTabsFragment);
            }
        });
        findViewById(R.id.main_tab_me).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPage(meFragment);
            }
        });
        findViewById(R.id.main_tab_huashuo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HuashuoMainActivity.class));
            }
        });
        // The home page is shown first; because showPage hides the other fragment, the me page
        // starts hidden.
        showPage(hotTabsFragment);
        // Checked by class name, so relaunching the activity does not start the service a second
        // time.
        if (!FriendService.isServiceRunning(this, FriendService.class.getName())) {
            startService(new Intent(this, FriendService.class));
        }
        bindService(new Intent(this, AppNotficationBindService.class), connection, BIND_AUTO_CREATE);
        LoginManager.getInstance().restoreDeviceUser(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate, using the same connection object.
        unbindService(connection);
        super.onDestroy();
    }

    /** Shows page and hides the other one. */
    void showPage(Fragment page) {
        // Any page other than hotTabsFragment counts as the me page: passing meFragment hides
        // hotTabsFragment, and passing hotTabsFragment hides meFragment.
        Fragment other = page == hotTabsFragment ? meFragment : hotTabsFragment;
        getFragmentManager().beginTransaction().show(page).hide(other).commit();
        // Runs the show and hide at once, so the switch has taken effect before the click handler
        // returns.
        getFragmentManager().executePendingTransactions();
    }
}
