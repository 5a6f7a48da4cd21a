/*
 * Runnable that hands a stored event to CFAnalyticsDatabase: type 0 casts it to PaymentEvent for
 * a, and any other type casts it to CFDbEvent for e.
 */
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.cf_analytics.database.CFDbEvent;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;

public final class b_2 implements Runnable {
  public final int a;
  public final CFAnalyticsDatabase b;
  public final Object c;

  public b_2(CFAnalyticsDatabase db,Object event,int type) {
    this.a=type;
    this.b = db;
    this.c = event;
  }

  @Override
  public final void run() {
    switch (a) {
     case 0:
      CFAnalyticsDatabase.a(this.b, (PaymentEvent) this.c);
      break;
      default:
      CFAnalyticsDatabase.e(this.b, (CFDbEvent) this.c);
      break;
    }
  }
}
