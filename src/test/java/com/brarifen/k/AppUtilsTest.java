/*
 * Exercises the AppUtils helpers on a Robolectric activity and checks what they leave behind
 * through shadows: the latest dialog, view visibility, files on disk, paths sent to the media
 * scanner and the callback's text.
 */
package com.brarifen.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarifen.g.DeleteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shareTextHasTheStoreLink() {
        // Only the ending is fixed: a newline and then the store page link.
        assertTrue(AppUtils.getShareText().endsWith("\nhttps://play.google.com/store/apps/details?id=com.example.messagerecovery"));
    }

    @Test
    public void emptyLabelShowsOnlyAtCountZero() {
        TextView label = new TextView(activity);
        // Count 0 shows the label; count 3 hides it with GONE rather than INVISIBLE, so it takes
        // no space.
        AppUtils.setViewVisible(0, label);
        assertEquals(View.VISIBLE, label.getVisibility());
        AppUtils.setViewVisible(3, label);
        assertEquals(View.GONE, label.getVisibility());
    }

    @Test
    public void dialogShowsNegativeButtonOnlyWhenAskedAndReportsThePress() {
        // A one-element array, so the lambda can record which button was pressed.
        int[] pressed = {0};
        DialogInterface.OnClickListener listener = (dialog, which) -> pressed[0] = which;
        // With the first boolean false, the negative button exists but is GONE; with it true, the
        // button shows the given label.
        AppUtils.showDialog(activity, "Title", "Message", "OK", "No", false, true, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers the click as a message on the main looper, so the looper is drained
        // before pressed is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed[0]);

        AppUtils.showDialog(activity, "Title", "Message", "OK", "No", true, true, listener);
        assertEquals("No", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void deleteFilesDeletesAndScansExistingFilesThenReports() throws Exception {
        File first = new File(activity.getCacheDir(), "a.jpg");
        File second = new File(activity.getCacheDir(), "b.jpg");
        File missing = new File(activity.getCacheDir(), "missing.jpg");
        assertTrue(first.createNewFile() && second.createNewFile());
        // Runs each AsyncTask's background work at once on the calling thread, so deletion is done
        // before the looper is idled for the steps that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String[] result = {null};
        DeleteCallback callback = (success, message) -> result[0] = success + " " + message;
        // The missing file sits between two real ones and is expected to be skipped, which is why
        // only two paths reach the media scanner.
        AppUtils.deleteFiles(activity, new ArrayList<>(Arrays.asList(first, missing, second)), callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.exists() || second.exists());
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(second.getAbsolutePath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress ends at 100 and the dialog is dismissed once the job finishes.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("true Files Deleted Successfully!", result[0]);

        File full = new File(activity.getCacheDir(), "full");
        // A directory that still holds a file is expected to fail, which gives false and the
        // failure message.
        assertTrue(full.mkdir() && new File(full, "c.jpg").createNewFile());
        AppUtils.deleteFiles(activity, new ArrayList<>(Arrays.asList(full)), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false Some Files Could Not Be Deleted!", result[0]);
    }
}
