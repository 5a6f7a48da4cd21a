/*
 * Passes an IAction callback value, cast to Boolean, with the service and PaymentEvent captured at
 * construction to one of three static CFAnalyticsService methods chosen by mode.
 */
package analytics.action;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.cf_analytics.CFAnalyticsService;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;

import java.io.Serializable;

public final class PaymentEventFlagAction implements IAction {

  public final int mode;
  public final CFAnalyticsService service;
  public final PaymentEvent event;

  public PaymentEventFlagAction(CFAnalyticsService service, PaymentEvent event, int mode) {
    this.mode = mode;
    this.service = service;
    this.event = event;
  }

  @Override
  public final void b(Serializable value) {
    switch (mode) {
      case 0:
        CFAnalyticsService.d(service, event, (Boolean) value);
        break;
      case 1:
        CFAnalyticsService.e(service, event, (Boolean) value);
        break;
      // Every mode besides 0 and 1 lands here, so no mode value is rejected.
      default:
        CFAnalyticsService.g(service, event, (Boolean) value);
        break;
    }
  }
}
