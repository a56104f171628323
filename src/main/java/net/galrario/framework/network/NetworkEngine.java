package net.galrario.framework.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

/**
 * Entry point of the framework: starts requests and keeps the listeners that refresh after each
 * request ends.
 */
public class NetworkEngine {

    public interface EventListener {

        void refreshUI();

    }

    private static NetworkEngine instance;

    private List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static NetworkEngine getInstance() {
        if (instance == null) {
            instance = new NetworkEngine();
        }
        return instance;
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the request on a thread of its own; the handle and the listeners hear of its outcome
     * on the main thread.
     */
    public void parseNetworkRequest(Context context, NetworkRequestMsg msg,
            DoRequestHandle handle) {
        new Thread(new DoRequestRunnable(msg, handle)).start();
    }

    void refreshListeners() {
        for (EventListener listener : listeners) {
            listener.refreshUI();
        }
    }

}
