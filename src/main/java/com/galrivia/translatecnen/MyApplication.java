/*
 * Keeps the application Context in a static field for code that has none. At startup it also
 * registers a purchase listener that marks the remove-ads product as paid in the "data"
 * preferences.
 */
package com.galrivia.translatecnen;

import android.app.Application;
import android.content.Context;

import com.galrivia.translatecnen.tools.SharedPreferencesHelper;
import com.tjhello.easy.billing.java.BillingEasy;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getContext called earlier returns null.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Recorded where ToolsHelper.canOpenAD reads it.
        BillingEasy.setPurchaseListener(new BillingEasy.PurchaseListener() {
            @Override
            public void onPurchase(String sku, boolean paid) {
                // Unpaid reports write nothing, so an earlier "paid" is never cleared here.
                if (paid && sku.equals("en_vi_removeid")) {
                    new SharedPreferencesHelper(context, "data").put("en_vi_removeid", "paid");
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
