// Stand-in for the EasyBilling library, which is not served here: there is no store, so every
// purchase answers unpaid. Only a test may set paid (through reflection).
package com.tjhello.easy.billing.java;

import android.app.Activity;

public class BillingEasy {

    public interface PurchaseListener {
        void onPurchase(String sku, boolean paid);
    }

    private static boolean paid = false;
    private static PurchaseListener listener;

    public static void setPurchaseListener(PurchaseListener purchaseListener) {
        listener = purchaseListener;
    }

    public static void purchase(Activity activity, String sku) {
        if (listener != null) {
            listener.onPurchase(sku, paid);
        }
    }
}
