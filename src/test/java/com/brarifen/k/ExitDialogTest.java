/*
 * Shows the exit dialog on a Robolectric activity and presses each of its three buttons. Rate
 * opens the store page, no only closes the dialog, and yes closes it and finishes the activity.
 */
package com.brarifen.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import the.hexcoders.whatsdeletf.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Dialog show() {
        ExitDialog.showExitDialog(activity);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateOpensTheStorePageAndCloses() {
        Dialog dialog = show();
        // The ad container is expected to hold exactly one view right after the dialog appears.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.my_template)).getChildCount());
        dialog.findViewById(R.id.tv_rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page address is built from the activity's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noClosesAfterItsDelayAndYesFinishes() {
        Dialog dialog = show();
        dialog.findViewById(R.id.tv_no).performClick();
        // The dialog is still showing straight after the click because the close waits on a
        // delayed task, which the 250 ms advance runs.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = show();
        dialog.findViewById(R.id.tv_yes).performClick();
        // Yes needs no looper advance: the dialog is gone and finishing is set as soon as the
        // click returns.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
