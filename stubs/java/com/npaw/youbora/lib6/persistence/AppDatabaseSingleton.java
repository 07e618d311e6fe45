// Stand-in for the Youbora analytics library's database singleton, called by the app's own
// persistence/EventDataSource.java. The analytics service is not part of this project; the
// "database" is the in-memory event list of dao/EventDAOImpl.
package com.npaw.youbora.lib6.persistence;

import android.content.Context;

import com.npaw.youbora.lib6.persistence.helper.EventDbHelper;

public final class AppDatabaseSingleton {
    private static EventDbHelper instance;

    private AppDatabaseSingleton() {
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new EventDbHelper(context);
        }
    }

    public static synchronized EventDbHelper getInstance() {
        return instance;
    }
}
