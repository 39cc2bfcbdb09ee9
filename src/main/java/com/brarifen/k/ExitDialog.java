/*
 * Exit confirmation dialog with rate, yes and no buttons and a native ad slot. showExitDialog
 * builds and shows the dialog. onCreate then makes the window title-less and transparent, inflates
 * exit_dialog and wires the buttons, and wiring the buttons also starts the ad request. Yes
 * dismisses the dialog and finishes the host activity, while rate and no close the dialog after a
 * short delay. When an ad arrives, it is placed into the layout's template view.
 */
package com.brarifen.k;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import the.hexcoders.whatsdeletf.R;

public class ExitDialog extends Dialog {
    private Activity activity;

    /**
     * Private, so instances come only from showExitDialog. The activity is kept for finishing,
     * rating and ad loading.
     */
    private ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void scheduleDismiss() {
        // Dismissal is posted 250 ms later and rechecks isShowing, because the dialog may already
        // have closed by the time the Runnable runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (ExitDialog.this.isShowing()) {
                    ExitDialog.this.dismiss();
                }
            }
        }, 250);
    }

    public static void showExitDialog(Activity activity) {
        new ExitDialog(activity).show();
    }

    private void setupButtons() {
        findViewById(R.id.tv_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitDialog.this.rateApp();
                // Rating starts the store activity first, then closes the dialog after the delay
                // while the host activity stays open.
                ExitDialog.this.scheduleDismiss();
            }
        });
        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitDialog.this.dismiss();
                // The dialog is dismissed before the activity finishes, so its window is closed
                // before its owner goes away.
                ExitDialog.this.activity.finish();
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitDialog.this.scheduleDismiss();
            }
        });
        // Called from onCreate after setContentView, so the ad request starts only once the layout
        // exists.
        loadAd();
    }

    private void rateApp() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://play.google.com/store/apps/details?id=");
        // Uses the running package name, so the link always matches the installed application id.
        sb.append(this.activity.getPackageName());
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString())));
    }

    private void loadAd() {
        MobileAds.initialize(this.activity, "ca-app-pub-0000000000000000~0000000000");
        AdLoader.Builder builder = new AdLoader.Builder(this.activity, "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                // Assumes exit_dialog contains my_template; findViewById returns null otherwise.
                TemplateView templateView = ExitDialog.this.findViewById(R.id.my_template);
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Has to come before setContentView, because the platform rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog background so that only the inflated layout draws.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.exit_dialog);
        setupButtons();
    }
}
