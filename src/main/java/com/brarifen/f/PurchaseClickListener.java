/*
 * Handles the purchase dialog's Buy button by checking that the shared PurchaseManager has
 * finished billing setup, then passing the product id and the manager's context to the billing
 * processor.
 */
package com.brarifen.f;

import android.app.Activity;
import android.content.DialogInterface;

class PurchaseClickListener implements DialogInterface.OnClickListener {
    final PurchaseManager manager;

    PurchaseClickListener(PurchaseManager purchaseManager) {
        this.manager = purchaseManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Until the processor has called back b(), a click only shows a toast and starts nothing.
        if (!this.manager.initialized) {
            this.manager.showToast("Billing not initialized.");
        } else if (this.manager.billingProcessor.d()) {
            // The cast requires the manager to have been built with an Activity context; any other
            // Context throws ClassCastException here.
            this.manager.billingProcessor.a((Activity) this.manager.context, "the.hexcoders.whatsdeletf.purchased");
        }
    }
}
