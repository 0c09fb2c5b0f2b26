package com.eltevio.dgc.entity;

/**
 * One item of a menu; its name is what the menu shows and what the click handler matches.
 */
public class ItemEntity {
    private String itemName;

    public ItemEntity(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}
