package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.ScrollTabsEntity;

import java.util.List;

/**
 * Reply to the hot tabs request: the tabs in the order they are shown.
 */
public class NaviApi extends ResultApi {
    private List<ScrollTabsEntity> list;

    public List<ScrollTabsEntity> getList() {
        return list;
    }
}
