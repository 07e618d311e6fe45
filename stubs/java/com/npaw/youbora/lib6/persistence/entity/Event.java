// Stand-in for the Youbora analytics library's stored event, passed through the app's own
// persistence/EventDataSource.java. The analytics service is not part of this project: an event
// is its JSON text and the offline session id it belongs to; the id is given when stored.
package com.npaw.youbora.lib6.persistence.entity;

public class Event {
    private int uid;
    private final String jsonEvents;
    private final int offlineId;

    public Event(String jsonEvents, int offlineId) {
        this.jsonEvents = jsonEvents;
        this.offlineId = offlineId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getJsonEvents() {
        return jsonEvents;
    }

    public int getOfflineId() {
        return offlineId;
    }
}
