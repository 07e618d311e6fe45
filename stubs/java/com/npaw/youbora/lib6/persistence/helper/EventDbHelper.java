// Stand-in for the Youbora analytics library's event database helper, which the app's own
// persistence/EventDataSource.java holds once initialised. The analytics service is not part of
// this project; events are kept in memory by dao/EventDAOImpl, so this holds only the context.
package com.npaw.youbora.lib6.persistence.helper;

import android.content.Context;

public class EventDbHelper {
    private final Context context;

    public EventDbHelper(Context context) {
        this.context = context;
    }
}
