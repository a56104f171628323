package net.galrario.framework.network;

import java.io.InputStream;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one request off the main thread, then reports its outcome on the main thread: first to the
 * request's handle, then to every registered NetworkEngine listener.
 */
public class DoRequestRunnable implements Runnable {

    private NetworkRequestMsg mNetworkRequestMsg;

    private DoRequestHandle mDoRequestHandle;

    private NetworkData mNetworkData;

    public DoRequestRunnable(NetworkRequestMsg networkRequestMsg,
            DoRequestHandle doRequestHandle) {
        mNetworkRequestMsg = networkRequestMsg;
        mDoRequestHandle = doRequestHandle;
    }

    public NetworkRequestMsg getmNetworkRequestMsg() {
        return mNetworkRequestMsg;
    }

    public void doHandleStream(InputStream is) {
        mNetworkData = mDoRequestHandle.handleInputStream(is);
        mDoRequestHandle.onUpdateData(mNetworkData);
        mDoRequestHandle.afterUpdateData();
    }

    @Override
    public void run() {
        final String failReason = NetworkCore.Instance().perform(this);

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                mDoRequestHandle.onFinish(failReason, mNetworkData);
                NetworkEngine.getInstance().refreshListeners();
            }
        });
    }

}
