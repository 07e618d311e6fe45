/*
 * Runs queries on the offline event store on background threads and passes each result to a
 * listener given with that call. A caller first runs one of the initDatabase overloads, which
 * fills databaseInstance from AppDatabaseSingleton. Each query method checks that field; while it
 * is null the method returns at once, starts no thread and never calls its listener. The queries
 * go through EventDAOImpl.getInstance(), so databaseInstance acts only as the readiness check.
 * Each call starts its own thread, so results arrive on that thread and not the caller's, and
 * calls made one after another have no fixed order of completion.
 */
package com.npaw.youbora.lib6.persistence;

import android.content.Context;

import com.npaw.youbora.lib6.YouboraLog;
import com.npaw.youbora.lib6.persistence.dao.EventDAOImpl;
import com.npaw.youbora.lib6.persistence.entity.Event;
import com.npaw.youbora.lib6.persistence.helper.EventDbHelper;

import java.util.ArrayList;
import java.util.List;

public class EventDataSource {

    /**
     * Set by initDatabase from the shared singleton. While it is null, every query method does
     * nothing.
     */
    private EventDbHelper databaseInstance;
    /**
     * Only the no-argument initDatabase reads this field. It stays null when the no-argument
     * constructor is used.
     */
    private Context context;
    /**
     * Filled and emptied only by addOnSuccessListener and removeOnSuccessListener. The query
     * methods use the listener passed to them, not these lists.
     */
    private List<QuerySuccessListener> successListenerList = new ArrayList<>(1);
    private List<QueryUnsuccessListener> errorListenerList = new ArrayList<>(1);

    public EventDataSource(){
    }
    public EventDataSource(Context context){
        this.context = context;
    }

    /**
     * Prefers an existing singleton; otherwise creates one from the stored context. If the
     * singleton is absent and databaseInstance is already set, the field keeps its old value. With
     * neither a singleton nor a context, it only logs, and queries stay no-ops.
     */
    public void initDatabase () {
        if (AppDatabaseSingleton.getInstance() != null) {
            databaseInstance = AppDatabaseSingleton.getInstance();
        }
        else if (context != null && databaseInstance == null) {
            AppDatabaseSingleton.init(context);
            databaseInstance = AppDatabaseSingleton.getInstance();
        }
        else if (context == null && databaseInstance == null) {
            YouboraLog.error("Null context or AppDatabaseSingleton not initiated");
        }
    }

    /**
     * Calls AppDatabaseSingleton.init with the given context whether or not the singleton already
     * exists, then reads its instance.
     */
    public void initDatabase(Context context) {
        AppDatabaseSingleton.init(context);
        databaseInstance = AppDatabaseSingleton.getInstance();
    }

    public void insertNewElement (Event event, QuerySuccessListener listener){
        if (databaseInstance != null) {
            final Event finalEvent = event;
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    // The row id comes back as a long, so the listener receives a Long.
                    long id = EventDAOImpl.getInstance().insertNewEvent(finalEvent);
                    if (finalListener != null) {
                        finalListener.onQueryResolved(id);
                    }
                }
            }).start();
        }
    }
    public void getAllEvents(QuerySuccessListener listener) {
        if (databaseInstance != null) {
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    // The listener receives the List<Event> as a plain Object and must cast it
                    // back.
                    List<Event> allEvents = EventDAOImpl.getInstance().getAll();
                    if (finalListener != null) {
                        finalListener.onQueryResolved(allEvents);
                    }
                }
            }).start();
        }
    }

    public void getLastId(QuerySuccessListener listener) {
        if (databaseInstance != null) {
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    // Passed to the listener boxed as an Integer.
                    int lastId = EventDAOImpl.getInstance().getLastId();
                    if (finalListener != null) {
                        finalListener.onQueryResolved(lastId);
                    }
                }
            }).start();
        }
    }

    public void getByOfflineId(int offlineId, QuerySuccessListener listener) {
        if (databaseInstance != null) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final int finalOfflineId = offlineId;
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    List<Event> resultList = EventDAOImpl.getInstance().getByOfflineId(finalOfflineId);
                    if (finalListener != null) {
                        finalListener.onQueryResolved(resultList);
                    }
                }
            }).start();
        }
    }
    public void getFirstId(QuerySuccessListener listener) {
        if (databaseInstance != null) {
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    int firstId = EventDAOImpl.getInstance().getFirstId();
                    if (finalListener != null) {
                        finalListener.onQueryResolved(firstId);
                    }
                }
            }).start();
        }
    }
    /**
     * Deletion of the events under offlineId happens on a background thread; the listener then
     * receives the offline id as an Integer.
     */
    public void deleteEvents(int offlineId, QuerySuccessListener listener) {
        if (databaseInstance != null) {
            final int finalOfflineId = offlineId;
            final QuerySuccessListener finalListener = listener;
            new Thread(new Runnable() {
                public void run() {
                    EventDAOImpl.getInstance().deleteEvents(finalOfflineId);
                    EventDAOImpl.getInstance().deleteEvents(finalOfflineId);
                    if (finalListener != null) {
                        finalListener.onQueryResolved(finalOfflineId);
                    }
                }
            }).start();
        }
    }
    public void addOnSuccessListener(QuerySuccessListener listener) {
        this.successListenerList.add(listener);
    }

    /**
     * Removes the first equal entry and reports whether one was found. Adding the same listener
     * twice is allowed, so one removal can leave a copy behind.
     */
    public boolean removeOnSuccessListener(QuerySuccessListener listener) {
        return this.successListenerList.remove(listener);
    }

    public void addOnErrorListener(QueryUnsuccessListener listener) {
        this.errorListenerList.add(listener);
    }

    public boolean removeOnErrorListener(QueryUnsuccessListener listener) {
        return this.errorListenerList.remove(listener);
    }

    public interface QueryUnsuccessListener {
        public void onQueryUnresolved(Exception error);
    }
    /**
     * One callback type serves every query, so the result's type depends on the call: Long from
     * insertNewElement, List<Event> from getAllEvents and getByOfflineId, and Integer from
     * getLastId, getFirstId and deleteEvents.
     */
    public interface QuerySuccessListener {
        void onQueryResolved(Object object);
    }



}
