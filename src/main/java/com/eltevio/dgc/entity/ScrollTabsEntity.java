package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * One tab of the home's hot tabs, as the server lists it.
 */
public class ScrollTabsEntity implements Serializable {
    private String tab_name;

    public String getTab_name() {
        return tab_name;
    }
}
