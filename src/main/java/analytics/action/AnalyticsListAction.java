/*
 * Forwards an IAction callback value, cast to List, together with the stored service to one of two
 * static CFAnalyticsService methods chosen by mode.
 */
package analytics.action;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.cf_analytics.CFAnalyticsService;

import java.io.Serializable;
import java.util.List;

public final class AnalyticsListAction implements IAction {

  public final int mode;
  public final CFAnalyticsService service;

  public AnalyticsListAction(CFAnalyticsService service, int mode) {
    this.mode = mode;
    this.service = service;
  }

  @Override
  public final void b(Serializable value) {
    switch (mode) {
      case 0:
        CFAnalyticsService.b(service, (List) value);
        break;
      // Every mode except 0 lands here, so no mode value is rejected.
      default:
        CFAnalyticsService.i(service, (List) value);
        break;
    }
  }
}
