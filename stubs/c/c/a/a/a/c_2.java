/* Stand-in for the store's billing processor: no store here, so it owns nothing and charges nothing (answers unpaid). */
package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public interface c_3 {
        void a(String productId, h details);

        void a(int errorCode, Throwable error);

        void b();

        void a();
    }

    private final List<String> ownedProducts = new ArrayList<>();
    private final c_3 handler;
    private boolean connected = false;

    /** Is the billing service there: the stand-in always is. */
    public static boolean a(Context context) {
        return true;
    }

    public c_2(Context context, String licenseKey, String developerPayload, c_3 handler) {
        this.handler = handler;
        // Connects a moment later, as a service binding does.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                c_2.this.connected = true;
                if (!c_2.this.ownedProducts.isEmpty()) {
                    c_2.this.handler.a();
                }
                c_2.this.handler.b();
            }
        }, 100);
    }

    public boolean d() {
        return this.connected;
    }

    public List<String> e() {
        return this.ownedProducts;
    }

    public void a(Activity activity, String productId) {
        this.handler.a(1, new IllegalStateException("Not purchased: " + productId));
    }

    /** Releases the connection. */
    public void c() {
        this.connected = false;
    }
}
