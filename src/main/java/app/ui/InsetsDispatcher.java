/*
 * Adapts one stored owner and argument to two callbacks. As a synchronization critical section,
 * a() forwards owner, arg and index to Uploader.f and ignores type. As a window insets listener,
 * type picks the activity helper that receives owner, arg, index and the incoming view and insets,
 * and that helper's result becomes the returned insets.
 */
package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.cashfree.pg.core.api.ui.CashfreeSubscriptionCheckoutActivity;
import com.cashfree.pg.core.api.ui.CoreBaseActivity;
import com.cashfree.pg.ui.hidden.activity.base.BaseActivity;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class InsetsDispatcher
  implements OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection
{
  public final int type;
  public final Object owner;
  public final Object arg;
  public final int index;

  /**
   * Arguments come as index then type, unlike the field order, so swapping them quietly routes
   * calls to the wrong branch.
   */
  public InsetsDispatcher(int index , int type, Object owner, Object arg) {
    this.type = type;
    this.owner = owner;
    this.arg = arg;
    this.index = index;
  }

  @Override
  public Object a() {
    // Works only where owner is an Uploader and arg a TransportContext; any other instance throws
    // ClassCastException here.
    return Uploader.f((Uploader) this.owner, (TransportContext) this.arg, this.index);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View paramView, WindowInsetsCompat paramWindowInsetsCompat)
  {
    // Though listed first, default catches only values other than 0 and 1, so a type of 2 reaches
    // CoreBaseActivity.h.
    switch (this.type) {
      default:
        CoreBaseActivity coreBaseActivity = (CoreBaseActivity) this.owner;
        View standardToolbar = (View) this.arg;
        return CoreBaseActivity.h(coreBaseActivity, standardToolbar, this.index, paramView, paramWindowInsetsCompat);
      case 0:
        CashfreeNativeCheckoutActivity nativeCheckoutActivity = (CashfreeNativeCheckoutActivity) this.owner;
        View infoLayout = (View) this.arg;
        return BaseActivity.i(nativeCheckoutActivity, infoLayout, this.index, paramView, paramWindowInsetsCompat);
      case 1:
        CashfreeSubscriptionCheckoutActivity subscriptionCheckoutActivity = (CashfreeSubscriptionCheckoutActivity) this.owner;
        View clickListener = (View) this.arg;
        return CashfreeSubscriptionCheckoutActivity.i(subscriptionCheckoutActivity, clickListener, this.index, paramView, paramWindowInsetsCompat);
    }
  }
}
