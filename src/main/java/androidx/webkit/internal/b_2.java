/*
 * Static one-line wrappers around Android framework calls. Each fixes an argument or reorders
 * arguments so callers pass a shorter or different list. They share no state and can be called in
 * any order.
 */
package androidx.webkit.internal;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.os.Trace;
import android.view.accessibility.AccessibilityManager;

import java.io.FileNotFoundException;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class b_2 {
    /**
     * Flag 3 combines FLAG_CONTENT_ICONS (1) and FLAG_CONTENT_TEXT (2), telling the platform that
     * the timed content holds both icons and text.
     */
    public static int b(AccessibilityManager manager, int baseTimeout) {
        return manager.getRecommendedTimeoutMillis(baseTimeout, 3);
    }

    public static AssetFileDescriptor c(ContentResolver resolver, Uri uri, Bundle bundle)
            throws FileNotFoundException {
        // Restricts the MIME filter to images and passes no cancellation signal, so the open
        // cannot be cancelled once started.
        return resolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void k(long value) {
        Trace.setCounter("RenderWindow", value);
    }

    public static void l(NotificationManager manager) {
        // Pairs with w, which clears the same delegate by passing null.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void r(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static boolean s(Context context, Intent intent,
                            ServiceConnection connection, int flags, Executor executor) {
        // The caller's argument order is remapped: flags goes second and executor third, the order
        // that this executor-taking bindService overload expects.
        return context.bindService(intent, flags, executor, connection);
    }

    public static void w(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }

}
