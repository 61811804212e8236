package com.qualelio.taohomework.model;

import java.util.Vector;

/**
 * Static vector shared across the process. It stays null until assigned.
 */
public final class SharedLists {
    public static Vector sharedList;
}
