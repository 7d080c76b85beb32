// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Play billing, which no registry serves and which is not rebuilt. Every purchase
 * answers unpaid; only a test's own call to setPaid changes that.
 */
public class BillingClient {
    private static boolean paid;

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid, String productId, String orderNo);
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void purchase(Activity activity, String productId, String orderNo, String amount,
                                PurchaseListener listener) {
        listener.onPurchaseResult(paid, productId, orderNo);
    }
}
