/*
 * Holds a list of purchases that IabHelper fills during an inventory query.
 */
package com.caltabex.android.iap.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases that the user owns, as the last inventory query found them.
 */
public class Inventory {
    List<Purchase> mPurchases = new ArrayList<Purchase>();

    public List<Purchase> getAllPurchases() {
        // Returns a copy, so callers cannot change the inventory through it.
        return new ArrayList<Purchase>(mPurchases);
    }

    void addPurchase(Purchase p) {
        mPurchases.add(p);
    }
}
