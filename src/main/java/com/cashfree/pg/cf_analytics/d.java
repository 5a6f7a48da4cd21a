/*
 * Runnable that empties the PAYMENT_EVENT, USER_EVENT and USER_EXCEPTION tables through the helper
 * held in the database's field a, then closes the connection.
 */
package com.cashfree.pg.cf_analytics;

import android.database.sqlite.SQLiteDatabase;

import com.cashfree.pg.base.logger.CFLoggerService;

public final class d implements Runnable {
    public final CFAnalyticsDatabase a;

    public d(CFAnalyticsDatabase db) {
        this.a = db;
    }

    @Override
    public final void run() {
        CFAnalyticsDatabase database = this.a;
        // Clears every stored analytics table
        try {
            SQLiteDatabase writableDatabase = database.a.getWritableDatabase();
            // A null where clause with null arguments deletes every row.
            writableDatabase.delete("PAYMENT_EVENT", null, null);
            writableDatabase.delete("USER_EVENT", null, null);
            writableDatabase.delete("USER_EXCEPTION", null, null);
            writableDatabase.close();
        } catch (Exception e) {
            // Any failure is passed with a message prefix and a tag to a_2.n and is not rethrown,
            // so run ends normally.
            CFLoggerService service = CFLoggerService.c();
            kotlin.collections.a_2.n(e, new StringBuilder("Handled Gracefully, message: "), service,
                    "CFAnalyticsDatabase");
        }
    }
}
