/*
 * Builds the home page from a list of tabs. loadTabs first reads the JSON stored under key in a
 * local DbHelper store and asks the server only when nothing is stored. A list given to setTabs is
 * saved before showTabs displays it. showTabs copies the list into tabs, sets tabCount and
 * refreshes the ViewPager. Its TabPagerAdapter makes one ListView per tab and fetches that tab's
 * hot posts when the page is created. A PindaoListEvent carrying "pin_dao_refresh" reloads the
 * tabs from the server; the fragment is on EventBus from onCreate to onDestroy.
 */
package com.eltevio.dgc.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.dgc.UrlUtil;
import com.eltevio.dgc.activity.ListLoadCallback;
import com.eltevio.dgc.entity.HotInfo;
import com.eltevio.dgc.entity.ScrollTabsEntity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.http.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.waychel.tools.db.DbHelper;
import com.waychel.tools.exception.DbException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.http.client.HttpRequest;
import com.waychel.tools.widget.ScrollingTabs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.tourism.R;

/**
 * The home page: the hot tabs loaded from the server (kept in a local store until cleared), one
 * page of hot posts per tab (a tapped post opens), and a popup that lists every tab and clears
 * the store.
 */
public class HotTabsFragment extends Fragment {
    /**
     * Version handed to DbHelper.create; upgrades of the store go to DbUpgradeListener.
     */
    static final int DB_VERSION = 1;

    DbHelper store;
    /**
     * Key of the stored tab JSON; loadTabs reads and setTabs writes this same entry.
     */
    String key = "hot_tabs";
    List<ScrollTabsEntity> tabs = new ArrayList<ScrollTabsEntity>();
    /**
     * The pager counts from this copy rather than tabs.size(), so its count changes only when
     * showTabs updates it together with notifyDataSetChanged.
     */
    int tabCount;
    ImageView popupArrow;
    View popupView;
    TextView popupTabs;
    ScrollingTabs scrollingTabs;
    ViewPager pager;
    TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is opened here, before onCreateView calls loadTabs, which reads it.
        store = DbHelper.create(getActivity(), "dgc_hot.db", DB_VERSION, new DbUpgradeListener(this));
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hot_tabs, container, false);
        popupArrow = (ImageView) root.findViewById(R.id.hot_popup_arrow);
        popupView = root.findViewById(R.id.hot_popup);
        popupTabs = (TextView) root.findViewById(R.id.hot_popup_tabs);
        pager = (ViewPager) root.findViewById(R.id.hot_pager);
        pagerAdapter = new TabPagerAdapter();
        pager.setAdapter(pagerAdapter);
        scrollingTabs = new ScrollingTabs(getActivity());
        ((FrameLayout) root.findViewById(R.id.hot_tabs_area)).addView(scrollingTabs);
        scrollingTabs.setTabAdapter(new TabViewFactory(this));
        scrollingTabs.setOnTabSelectedListener(new TabSelectedListener(this));
        popupArrow.setOnClickListener(new PopupToggleListener(this));
        root.findViewById(R.id.hot_popup_clear).setOnClickListener(new ClearClickListener(this));
        // Runs after every view field is set, because stored tabs go straight to showTabs, which
        // uses the pager, tab row and popup.
        loadTabs();
        return root;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    Activity getHostActivity() {
        return getActivity();
    }

    /** Shows the stored tabs; without any, asks the server. */
    void loadTabs() {
        String cached = null;
        try {
            // A read error is only logged and leaves cached null, so it falls back to the server
            // just like an empty store.
            cached = store.get(key);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cached == null) {
            reloadTabs();
        } else {
            // The TypeToken gives Gson the generic list type, so each element becomes a
            // ScrollTabsEntity rather than a plain map.
            showTabs(new Gson().<List<ScrollTabsEntity>>fromJson(cached, new TypeToken<List<ScrollTabsEntity>>() {}.getType()));
        }
    }

    void reloadTabs() {
        // Always goes to the server, bypassing the store; the reply is handled by
        // TabsRequestCallback, which is given this fragment.
        new ApiClient().send(HttpRequest.HttpMethod.GET, UrlUtil.getUrl(getActivity().getApplication(), R.string.dgc_hot_tabs_url),
                new RequestParams(), new TabsRequestCallback(this));
    }

    /** The server's tabs: kept in the store, then shown. */
    void setTabs(List<ScrollTabsEntity> list) {
        try {
            // Saving first lets the next loadTabs find these tabs without a request; a failed save
            // is only logged, and the tabs are still shown.
            store.save(key, new Gson().toJson(list));
        } catch (DbException e) {
            e.printStackTrace();
        }
        showTabs(list);
    }

    /** Shows list as the tabs; a page no longer shown only keeps them. */
    void showTabs(List<ScrollTabsEntity> list) {
        tabs.clear();
        tabs.addAll(list);
        // Without the fragment added, only tabs is updated; tabCount and the pager keep their old
        // state.
        if (!isAdded()) {
            return;
        }
        tabCount = tabs.size();
        pagerAdapter.notifyDataSetChanged();
        // ScrollingTabs is bound to the pager again so its row of tabs follows the new count.
        scrollingTabs.setViewPager(pager);
        // An open popup is refilled at once so it lists the new tabs.
        if (isPopupShowing()) {
            onPopupOpened();
        }
    }

    boolean isPopupShowing() {
        return popupView.getVisibility() == View.VISIBLE;
    }

    void hidePopup() {
        popupArrow.setBackgroundResource(R.drawable.home_tab_pop_jt);
        popupView.setVisibility(View.GONE);
    }

    /** The open popup lists every tab. */
    void onPopupOpened() {
        StringBuilder names = new StringBuilder();
        for (ScrollTabsEntity tab : tabs) {
            // Names are joined with two spaces and nothing before the first; e.g. tabs A, B and C
            // give "A  B  C".
            names.append(names.length() > 0 ? "  " : "").append(tab.getTab_name());
        }
        popupTabs.setText(names);
    }

    /** A refreshed channel list reloads the tabs from the server. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPindaoListEvent(PindaoListEvent event) {
        // popupView is null until onCreateView has run, so an event arriving before the views
        // exist triggers no reload.
        if ("pin_dao_refresh".equals(event.getMsg()) && popupView != null) {
            reloadTabs();
        }
    }

    /** One page per tab: the tab's hot posts, loaded from the server when the page is made. */
    class TabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so each page
            // loads its tab's posts again after the tabs change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ListView itself, since instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ListView list = new ListView(getActivity());
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
            list.setAdapter(adapter);
            // One list shared by the callback, which fills it, and the click listener, which reads
            // it by row position.
            List<HotInfo> posts = new ArrayList<HotInfo>();
            list.setOnItemClickListener(new HotPostClickListener(posts));
            container.addView(list);
            RequestParams params = new RequestParams();
            // The page's tab is looked up by position, so position must be below tabs.size();
            // getCount keeps it within tabCount.
            params.add("tab_name", tabs.get(position).getTab_name());
            new ApiClient().send(HttpRequest.HttpMethod.GET, UrlUtil.getUrl(getActivity().getApplication(), R.string.dgc_hot_posts_url),
                    params, new HotPostsCallback(adapter, posts));
            return list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the ListView discards the page and its posts; remaking the page fetches
            // them again.
            container.removeView((View) object);
        }
    }

    /** A tab's hot posts: the subjects fill the page, each row is kept as a HotInfo for its tap. */
    class HotPostsCallback extends ListLoadCallback {
        final List<HotInfo> posts;

        HotPostsCallback(ArrayAdapter<String> adapter, List<HotInfo> posts) {
            // Passes null for the title view, as ListScreen does when the reply should not set a
            // title.
            super(getActivity(), adapter, null);
            this.posts = posts;
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            // The parent fills the adapter first; posts is then filled from the same reply, so row
            // i and posts.get(i) describe the same post.
            super.onSuccess(response);
            try {
                JSONObject result = new JSONObject(response.result);
                // A reply with ret false adds nothing to posts, and a JSON error leaves posts as
                // it was.
                if (result.optBoolean("ret")) {
                    posts.addAll(new Gson().<List<HotInfo>>fromJson(result.getJSONArray("list").toString(),
                            new TypeToken<List<HotInfo>>() {}.getType()));
                }
            } catch (JSONException e) {
                // the list callback has shown it
            }
        }
    }

    /** A tapped row opens its post. */
    class HotPostClickListener implements AdapterView.OnItemClickListener {
        final List<HotInfo> posts;

        HotPostClickListener(List<HotInfo> posts) {
            this.posts = posts;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes posts directly, relying on the row and list order matching.
            HotInfo post = posts.get(position);
            Intent intent = new Intent(getActivity(), LbbsPostViewActivity.class);
            intent.putExtra("post_id", post.getPost_id());
            intent.putExtra("kind_id", post.getKind_id());
            intent.putExtra("uid", post.getUid());
            intent.putExtra("subject", post.getSubject());
            intent.putExtra("create_time", post.getCreate_time());
            startActivity(intent);
        }
    }
}
