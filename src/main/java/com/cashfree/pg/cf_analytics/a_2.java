/*
 * Runnable that, depending on the type passed last to its constructor, calls CFAnalyticsDatabase.c
 * for type 0 or CFAnalyticsDatabase.b for any other type, with the stored database and action.
 */
package com.cashfree.pg.cf_analytics;

import com.cashfree.pg.base.IAction;

public final class a_2 implements Runnable {
  public final int a;
  public final CFAnalyticsDatabase b;
  public final IAction c;

  public a_2(CFAnalyticsDatabase db, IAction action,int type) {
    this.a=type;
    this.b = db;
    this.c = action;
  }

  @Override
  public final void run() {
    switch (a) {
      case 0:
        CFAnalyticsDatabase.c(this.b, this.c);
        break;
      default:
        CFAnalyticsDatabase.b(this.b, this.c);
        break;
    }
  }
}
