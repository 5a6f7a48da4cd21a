/*
 * Holds a selector and up to three objects. When run, it forwards the objects to one fixed static
 * method that the selector picks, casting each object to the type that method takes. This lets one
 * Runnable type carry many different deferred calls. Every field is final, so what an instance
 * runs is fixed when it is constructed.
 */
package androidx.webkit;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cashfree.pg.cf_analytics.CFAnalyticsService;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.image_caching.database.ImageCachingDatabase;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.checkout.QuickCheckout;
import com.cashfree.pg.ui.hidden.checkout.dialog.UPIAppsBottomSheetDialog;
import com.belbeno.feature.calling.presentation.viewmodel.CallViewModel;
import com.belbeno.feature.calling.presentation.viewmodel.ChatViewModel;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

import imagecache.ImageLoadCallback;

/**
 * Runs one of several deferred calls; {@code a} selects which one, and
 * {@code b}, {@code c} and {@code d} are passed to it as its arguments.
 */
public final class a_2 implements Runnable {
    /**
     * The selector that run switches on. Values 0 to 12 each name one specific call, and any other
     * value falls to the default branch.
     */
    public final int a;
    /**
     * Passed first to the chosen call. Its required type depends on a: for example, it is a String
     * in case 5 and a Runnable in case 11 rather than an instance of the called class.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes last here but is stored in a. Nothing is checked at construction, so a
     * wrong object type for the chosen selector only fails later, as a ClassCastException when run
     * casts it.
     */
    public a_2(Object target, Object argument1, Object argument2, int opcode) {
        this.a = opcode;
        this.b = target;
        this.c = argument1;
        this.d = argument2;
    }

    @Override
    public final void run() {
        // Each branch returns right after its call, so exactly one method runs per invocation. A
        // selector such as 13 or -1 reaches the default CFAnalyticsService call rather than
        // failing.
        switch (a) {
            case 0: {
                WebViewCompat.b((WebViewStartUpConfig) b, (WebViewCompat.WebViewStartUpCallback) c, (Context) d);
                return;
            }
            case 1: {
                ImageCachingDatabase.a((ImageCachingDatabase) b, (String) c, (ImageLoadCallback) d);
                return;
            }
            case 2: {
                CashfreeNativeCheckoutActivity.n((CashfreeNativeCheckoutActivity) b, (QuickCheckout) c, (OrderDetails) d);
                return;
            }
            case 3: {
                UPIAppsBottomSheetDialog.g((CoordinatorLayout) b, (View) c, (FrameLayout) d);
                return;
            }
            case 4: {
                CallViewModel.sendEndSignalSilently((CallViewModel) b, (String) c, (String) d);
                return;
            }
            case 5: {
                // This is the only branch whose three arguments are all cast to String, with no
                // receiver-like instance among them.
                CallViewModel.markCallCancelledOnExit((String) b, (String) c, (String) d);
                return;
            }
            case 6: {
                ChatViewModel.sendEmergencyEndSignal((ChatViewModel) b, (String) c, (String) d);
                return;
            }
            case 7: {
                // Unlike the other branches, c is passed on without a cast, so any object is
                // accepted for it at this point.
                AsyncEventListener listener = (AsyncEventListener) b;
                FirebaseFirestoreException exception = (FirebaseFirestoreException) d;
                AsyncEventListener.a(listener, c, exception);
                return;
            }
            case 8: {
                FirestoreClient.c((FirestoreClient) b, (BundleReader) c, (LoadBundleTask) d);
                return;
            }
            case 9: {
                FirestoreClient.e((FirestoreClient) b, (List) c, (TaskCompletionSource) d);
                return;
            }
            case 10: {
                FirestoreClient.i((FirestoreClient) b, (String) c, (TaskCompletionSource) d);
                return;
            }
            case 11: {
                // c must be a Throwable array, not a single Throwable, or the cast fails before
                // the call is made.
                AsyncQueue.b((Runnable) b, (Throwable[]) c, (Semaphore) d);
                return;
            }
            case 12: {
                AsyncQueue.c((Callable) b, (Executor) c, (TaskCompletionSource) d);
                return;
            }
            default: {
                // Reached for every value of a outside 0 to 12, not just one reserved selector.
                CFAnalyticsService.c((CFAnalyticsService) b, (String) c, (Map) d);
                return;
            }
        }
    }

}
