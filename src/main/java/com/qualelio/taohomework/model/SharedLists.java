package com.qualelio.taohomework.model;

import java.util.Vector;

/**
 * Static vector shared across the process: the province list, filled once at start by
 * DUtils.loadRegionDataFromFile from the Region.dat asset.
 */
public final class SharedLists {
    public static Vector<Province> sharedList;
}
