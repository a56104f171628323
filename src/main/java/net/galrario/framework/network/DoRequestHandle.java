package net.galrario.framework.network;

import java.io.InputStream;

/**
 * A caller's part of one request: parses the reply and hears how the request ended.
 */
public interface DoRequestHandle {

    /**
     * Runs off the main thread; the stream is closed after this returns.
     */
    NetworkData handleInputStream(InputStream is);

    void onUpdateData(NetworkData data);

    void afterUpdateData();

    /**
     * Runs on the main thread. failReason is null when the request succeeded; data is what
     * handleInputStream returned, or null when no reply was parsed.
     */
    void onFinish(String failReason, NetworkData data);

}
