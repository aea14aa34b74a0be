/*
 * Creates a DbHelper for the application on construction and keeps it in a private field.
 */
package org.talvetra.healthdoctor.data.database;

import android.app.Application;

public final class DbHolderDao {

    private DbHelper dbHelper;

    public DbHolderDao(Application application) {
        if (this.dbHelper == null) {
            this.dbHelper = new DbHelper(application);
        }
    }
}
