// Stand-in for the Youbora analytics library's Plugin. The analytics service is not part of this
// project, so nothing is sent: the plugin keeps the options, activity and player adapter
// media/Player.kt gives it and appends each fired event's name to a list.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;

import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
    private final Options options;
    private final List<String> firedEvents = new ArrayList<>();
    private Activity activity;
    private Exoplayer2Adapter adapter;

    public Plugin(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Exoplayer2Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Exoplayer2Adapter adapter) {
        this.adapter = adapter;
    }

    public void removeAdapter() {
        adapter = null;
    }

    public void fireStop() {
        firedEvents.add("stop");
    }

    /** The names of the events fired so far, oldest first. */
    public List<String> getFiredEvents() {
        return firedEvents;
    }
}
