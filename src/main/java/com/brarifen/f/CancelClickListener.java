/*
 * Click listener for a dialog button that ignores its PurchaseManager argument and does nothing
 * when clicked.
 */
package com.brarifen.f;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(PurchaseManager purchaseManager) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
