/*
 * Holds a name and a Vector of items; it offers setters but no getters.
 */
package com.qualelio.taohomework.model;

import java.util.Vector;

public final class ItemGroup {

    private Vector items;

    private String name;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setItems(Vector items) {
        this.items = items;
    }
}
