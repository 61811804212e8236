package com.qualelio.taohomework.model;

import java.util.Vector;

/**
 * Holds a name and a vector of items. The setters store the given references as they are.
 */
public final class ItemGroup {

    private Vector items;

    private String name;

    public final void setName(String name2) {
        this.name = name2;
    }

    public final void setItems(Vector items2) {
        this.items = items2;
    }
}
