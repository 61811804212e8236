/*
 * Mutable holder for a result code, a name and a Vector of items. Its fields are package-private
 * and also reachable through plain getters and setters.
 */
package com.qualelio.taohomework.model;

import java.util.Vector;

public final class ApiResult {

    int code;

    Vector items;

    String name;

    public final Vector getItems() {
        return this.items;
    }

    public final void setItems(Vector items) {
        this.items = items;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
