/*
 * Wraps the billing processor for one purchasable product and records ownership of it in shared
 * preferences. The constructor creates the processor at once and passes it an anonymous listener.
 * That listener's b() sets initialized, which PurchaseClickListener checks before any purchase
 * starts. Whenever a listener method reports the product id, savePurchased stores a flag and sends
 * a broadcast. release() uses the processor directly, so it relies on the constructor having run
 * initBilling.
 */
package com.brarifen.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import c.c.a.a.a.c_2;
import c.c.a.a.a.h;

import the.hexcoders.whatsdeletf.R;

public class PurchaseManager {
    /**
     * Always null; it is passed as the third argument of the processor's constructor.
     */
    private static final String developerPayload = null;
    private static final String licenseKey = String.valueOf(R.string.license_key);
    c_2 billingProcessor;
    Context context;
    /**
     * Stays false until the listener's b() runs, so purchase clicks made before then are refused.
     */
    boolean initialized = false;

    public PurchaseManager(Context context) {
        this.context = context;
        initBilling();
    }

    final void showToast(String text) {
        Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
    }

    public void release() {
        this.billingProcessor.c();
    }

    public void showPurchaseDialog() {
        new AlertDialog.Builder(this.context)
                .setPositiveButton("Buy", new PurchaseClickListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .show();
    }

    public c_2 getBillingProcessor() {
        return this.billingProcessor;
    }

    private void initBilling() {
        // When this check fails, the user is only warned; the processor is still created below.
        if (!c_2.a(this.context)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        this.billingProcessor = new c_2(this.context, licenseKey, developerPayload, new c_2.c_3() {
            public void a(String productId, h details) {
                // Only this product id writes the flag; any other id is ignored.
                if ("the.hexcoders.whatsdeletf.purchased".equals(productId)) {
                    PurchaseManager.this.savePurchased();
                }
            }

            public void a(int errorCode, Throwable error) {
            }

            // Marks setup as done first, then scans every id returned by e(), so a match found
            // here writes the flag again each time setup completes.
            public void b() {
                PurchaseManager.this.initialized = true;
                for (String productId : PurchaseManager.this.billingProcessor.e()) {
                    // Only the owned purchase product counts as the purchase.
                    if (productId.equals("the.hexcoders.whatsdeletf.purchased")) {
                        PurchaseManager.this.savePurchased();
                    }
                }
            }

            // Repeats the same scan as b() but leaves initialized unchanged.
            public void a() {
                for (String productId : PurchaseManager.this.billingProcessor.e()) {
                    // Only the owned purchase product counts as the purchase.
                    if (productId.equals("the.hexcoders.whatsdeletf.purchased")) {
                        PurchaseManager.this.savePurchased();
                    }
                }
            }
        });
    }

    private void sendPurchasingBroadcast() {
        Log.e("BC_", "SENT");
        this.context.sendBroadcast(new Intent("the.hexcoders.whatsdeletf_action_menu.purchasing_check"));
    }

    private void savePurchased() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can open the check_Purchased file.
        SharedPreferences.Editor edit = this.context.getSharedPreferences("check_Purchased", 0).edit();
        edit.putString("Value", "Purchased");
        // apply() writes to disk asynchronously, so the broadcast below can go out before the
        // write finishes, although the in-memory preferences already hold the value.
        edit.apply();
        sendPurchasingBroadcast();
    }
}
