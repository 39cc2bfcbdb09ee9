/*
 * Static helpers for building share text, toggling an empty-state label, showing a simple alert
 * and deleting files off the main thread. deleteFiles runs an AsyncTask: onPreExecute shows a
 * progress dialog, doInBackground deletes files one by one, onProgressUpdate turns counts into a
 * percentage, and onPostExecute reports one combined success flag to the DeleteCallback. Each
 * deleted file is passed to the media scanner so the media store is rescanned for its path.
 */
package com.brarifen.k;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.brarifen.g.DeleteCallback;

import java.io.File;
import java.util.ArrayList;

public class AppUtils {
    public static String getShareText() {
        StringBuilder sb = new StringBuilder();
        sb.append("WhatsDelete: Recover Deleted Messages of WhatsApp");
        sb.append("\n");
        sb.append("https://play.google.com/store/apps/details?id=com.example.messagerecovery");
        return sb.toString();
    }

    public static void setViewVisible(int count, TextView textView) {
        // Shows the label only when count is zero; for example, count 0 gives VISIBLE and count 3
        // gives GONE.
        textView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public static void showDialog(Context context, String title, String message, String positiveText, String negativeText, boolean showNegative, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // One listener serves both buttons and has to tell them apart by the which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setPositiveButton(positiveText, onClickListener);
        if (showNegative) {
            builder.setNegativeButton(negativeText, onClickListener);
        }
        builder.setCancelable(cancelable);
        builder.show();
    }

    public static void deleteFiles(final Context context, final ArrayList<File> files, final DeleteCallback deleteCallback) {
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
            ProgressDialog progressDialog;
            String prefix = "Deleted ";
            // Read once when the task is created, so the list must keep at least this many entries
            // until the loop ends, or files.get throws.
            int total = files.size();
            // Starts true and is ANDed with each delete result, so one failed delete makes the
            // whole run report failure. Files that no longer exist are skipped and do not count as
            // failures.
            boolean deleted = true;

            protected Void doInBackground(Void... params) {
                for (int i = 0; i < this.total; i++) {
                    File file = files.get(i);
                    if (file.exists()) {
                        this.deleted &= file.delete();
                        AppUtils.scanMediaFile(context, file);
                    }
                    // Progress is published for every index, including skipped files, so the last
                    // update always equals total. With an empty list, no update is sent and the
                    // callback still reports success.
                    publishProgress(i + 1);
                }
                return null;
            }

            protected void onPreExecute() {
                super.onPreExecute();
                this.progressDialog = new ProgressDialog(context);
                this.progressDialog.setTitle("Deleting..");
                // The bar stays indeterminate until the first progress update switches it to a 0
                // to 100 scale.
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }

            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                int done = values[0];
                // Progress is sent only from inside the loop, so total is at least 1 here. For
                // example, 2 of 3 files gives round(66.67) = 67.
                int percent = (int) Math.round((double) done / this.total * 100);
                this.progressDialog.setMessage(this.prefix + done + "/" + this.total);
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setMax(100);
                this.progressDialog.setProgress(percent);
            }

            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                this.progressDialog.dismiss();
                // The message is chosen from the same combined flag that is passed as the first
                // argument.
                deleteCallback.onComplete(this.deleted, this.deleted ? "Files Deleted Successfully!" : "Some Files Could Not Be Deleted!");
            }
        };
        task.execute();
    }

    private static void scanMediaFile(Context context, File file) {
        // The completion listener is empty, so nothing waits for the scan to finish.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }
}
