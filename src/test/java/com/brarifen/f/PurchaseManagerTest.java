/*
 * Checks that PurchaseManager records a purchase only for its own product, whether it is found
 * owned at connect time or bought. The billing processor c_2 connects 100 ms after construction
 * and answers every purchase with an error. The tests therefore advance the clock with idle() and
 * reach success through c_2's private handler.
 */
package com.brarifen.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import c.c.a.a.a.c_2;
import c.c.a.a.a.h;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private static final String PRODUCT = "the.hexcoders.whatsdeletf.purchased";
    private static final String BROADCAST = "the.hexcoders.whatsdeletf_action_menu.purchasing_check";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Null until something stores the purchase flag, so assertNull means no purchase was recorded.
     */
    private String saved() {
        return activity.getSharedPreferences("check_Purchased", 0).getString("Value", null);
    }

    private boolean broadcastSent() {
        return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> BROADCAST.equals(intent.getAction()));
    }

    /**
     * Advances the main looper clock by one second, well past the 100 ms connect delay, and runs
     * every delayed task that falls due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startSavesOnlyTheOwnedPurchaseProduct() {
        PurchaseManager unpaid = new PurchaseManager(activity);
        assertFalse(unpaid.getBillingProcessor().d());
        idle();
        assertTrue(unpaid.getBillingProcessor().d());
        assertNull(saved());

        // The product is added before idle(), so the list is non-empty when the connect task runs
        // and the owned-products callback fires. An unrelated product must still record nothing.
        new PurchaseManager(activity).getBillingProcessor().e().add("other.product");
        idle();
        assertNull(saved());
        assertFalse(broadcastSent());

        new PurchaseManager(activity).getBillingProcessor().e().add(PRODUCT);
        idle();
        assertEquals("Purchased", saved());
        assertTrue(broadcastSent());
    }

    @Test
    public void buyNeedsTheStoreAndSavesOnlyAPurchase() throws Exception {
        PurchaseManager manager = new PurchaseManager(activity);
        manager.showPurchaseDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Plain idle() runs only tasks that are due now, not the 100 ms connect, so the click
        // arrives before billing is ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        idle();
        manager.showPurchaseDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // c_2 answers any purchase request with an error, so a click after connecting must leave
        // nothing saved.
        idle();
        assertNull(saved());

        manager.showPurchaseDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(saved());

        // c_2 never reports a successful purchase by itself, so the test fetches its private
        // handler and calls the purchased callback directly.
        Field handler = c_2.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((c_2.c_3) handler.get(manager.getBillingProcessor())).a(PRODUCT, new h());
        assertEquals("Purchased", saved());
        assertTrue(broadcastSent());
    }

    @Test
    public void releaseDisconnectsTheBillingProcessor() {
        PurchaseManager manager = new PurchaseManager(activity);
        idle();
        manager.release();
        assertFalse(manager.getBillingProcessor().d());
    }
}
