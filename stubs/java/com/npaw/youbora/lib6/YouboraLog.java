// Stand-in for the Youbora analytics library's YouboraLog. The analytics service is not part of
// this project, so the library is replaced by plain classes that record and send nothing; the
// app's own persistence/EventDataSource logs its errors through this.
package com.npaw.youbora.lib6;

import android.util.Log;

public final class YouboraLog {
    private YouboraLog() {
    }

    public static void error(String message) {
        Log.e("Youbora", message);
    }
}
