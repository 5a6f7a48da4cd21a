/*
 * Wraps one object and a selector. When called, it passes the object to one of four static methods
 * chosen by the selector and returns that method's result unchanged. There is no other state, so
 * an instance gives the same dispatch each time it is called.
 */
package androidx.webkit.internal;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

/**
 * Runs one of several deferred calls on {@code b}; {@code a} selects which one.
 */
public final class c_2 implements Callable {
    public final Object b;
    /**
     * Values 0, 1 and 2 pick explicit branches, and every other value goes to the default
     * FirebaseInstallations call.
     */
    public final int a;

    /**
     * The selector arrives last but is stored in a. The type of target is not checked until call
     * casts it, where a mismatch throws ClassCastException.
     */
    public c_2(Object target, int opcode) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final Object call() {
        switch (a) {
            case 0: {
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) b);
            }
            case 1: {
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) b);
            }
            case 2: {
                return CrashlyticsCore.b((CrashlyticsCore) b);
            }
            default: {
                return FirebaseInstallations.a((FirebaseInstallations) b);
            }
        }
    }

}
