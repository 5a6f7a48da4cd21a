/*
 * Deletes, from the same three analytics tables, the rows whose _id equals the event's b field, in
 * one synchronous call instead of as a Runnable.
 */
package com.cashfree.pg.cf_analytics;

import android.database.sqlite.SQLiteDatabase;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.cf_analytics.database.PaymentEvent;

public final class e_2 {
    public final CFAnalyticsDatabase a;

    public e_2(CFAnalyticsDatabase db) {
        this.a = db;
    }

    public final void a(PaymentEvent event) {
        CFAnalyticsDatabase database = this.a;
        // Removes the rows with the event's id from every analytics table
        try {
            SQLiteDatabase writableDatabase = database.a.getWritableDatabase();
            // All three deletes reuse one bound argument array, and binding keeps the value out of
            // the SQL text.
            String[] ids = {event.b};
            writableDatabase.delete("PAYMENT_EVENT", "_id = ?", ids);
            writableDatabase.delete("USER_EVENT", "_id = ?", ids);
            writableDatabase.delete("USER_EXCEPTION", "_id = ?", ids);
            writableDatabase.close();
        } catch (Exception e) {
            // Errors are swallowed after being passed to a_2.n, so callers see no exception.
            CFLoggerService service = CFLoggerService.c();
            kotlin.collections.a_2.n(e, new StringBuilder("Handled Gracefully, message: "), service,
                    "CFAnalyticsDatabase");
        }
    }
}
