// Stand-in for the Youbora analytics library's event DAO, called by the app's own
// persistence/EventDataSource.java from background threads. The analytics service is not part of
// this project; the events are kept in an in-memory list and never sent.
package com.npaw.youbora.lib6.persistence.dao;

import com.npaw.youbora.lib6.persistence.entity.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventDAOImpl {
    private static final EventDAOImpl INSTANCE = new EventDAOImpl();

    private final List<Event> events = new ArrayList<>();
    private int nextUid = 1;

    private EventDAOImpl() {
    }

    public static EventDAOImpl getInstance() {
        return INSTANCE;
    }

    /** Stores the event and returns its new id. */
    public synchronized long insertNewEvent(Event event) {
        event.setUid(nextUid++);
        events.add(event);
        return event.getUid();
    }

    public synchronized List<Event> getAll() {
        return new ArrayList<>(events);
    }

    /** The highest id stored, 0 when none is. */
    public synchronized int getLastId() {
        int last = 0;
        for (Event e : events) {
            last = Math.max(last, e.getUid());
        }
        return last;
    }

    /** The lowest id stored, 0 when none is. */
    public synchronized int getFirstId() {
        int first = 0;
        for (Event e : events) {
            first = first == 0 ? e.getUid() : Math.min(first, e.getUid());
        }
        return first;
    }

    public synchronized List<Event> getByOfflineId(int offlineId) {
        List<Event> found = new ArrayList<>();
        for (Event e : events) {
            if (e.getOfflineId() == offlineId) {
                found.add(e);
            }
        }
        return found;
    }

    public synchronized void deleteEvents(int offlineId) {
        for (Iterator<Event> it = events.iterator(); it.hasNext(); ) {
            if (it.next().getOfflineId() == offlineId) {
                it.remove();
            }
        }
    }
}
