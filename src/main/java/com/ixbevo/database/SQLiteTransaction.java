package com.ixbevo.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Work run inside one transaction, committed only when performTransaction returns true.
 */
public abstract class SQLiteTransaction {

    protected abstract boolean performTransaction(SQLiteDatabase db);

    void run(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            if (performTransaction(db)) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }
}
