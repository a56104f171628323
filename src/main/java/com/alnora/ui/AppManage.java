/*
 * Sends a translation request built from an AppRequestInfo through the shared NetworkEngine and
 * keeps the outcome for later reading. translationAction copies the request fields into a
 * Parameter and submits a GET message with appManageHandle as its callback. That handle parses the
 * response stream with JsonUpdateAppAPI and, in onFinish, stores either the failure reason or the
 * parsed result. Callers read getErrorResult first and then getmTranslationResult, as
 * MainActivity.refreshUI does.
 */
package com.alnora.ui;

import android.content.Context;

import java.io.InputStream;

import net.galrario.framework.network.DoRequestHandle;
import net.galrario.framework.network.NetworkData;
import net.galrario.framework.network.NetworkEngine;
import net.galrario.framework.network.NetworkRequestMsg;
import net.galrario.framework.network.Parameter;
import net.galrario.framework.util.InputStreamTools;

public class AppManage implements AppMgrAction {

    /**
     * Holds failReason from the last finish that did not yield a TranslationResult, and is reset
     * to null on success.
     */
    private String errorResult;

    private TranslationResult myTranslationResult;

    private DoRequestHandle appManageHandle = new DoRequestHandle() {

        @Override
        public void afterUpdateData() {

        }

        @Override
        public void onFinish(String failReason, NetworkData data) {
            if (failReason != null || data == null
                    || !(data instanceof TranslationResult)) {
                errorResult = failReason;
            } else {
                errorResult = null;
                // Only replaced on success, so a failed request leaves the previous result in
                // place.
                myTranslationResult = (TranslationResult) data;
            }
        }

        @Override
        public void onUpdateData(NetworkData data) {

        }

        @Override
        public NetworkData handleInputStream(InputStream is) {
            // Reads the whole body into one string before parsing it.
            return JsonUpdateAppAPI.getInstance().getTranslationResult(
                    InputStreamTools.Stream2String(is));
        }

    };

    public String getErrorResult() {
        return errorResult;
    }

    @Override
    public void translationAction(Context context, AppRequestInfo appInfo) {

        Parameter param = new Parameter();

        try {

            param.addParam("client", appInfo.getClient());
            param.addParam("text", appInfo.getTextcontent());
            param.addParam("hl", appInfo.getHl());
            param.addParam("sl", appInfo.getSl());
            param.addParam("tl", appInfo.getTl());
            param.addParam("multires", appInfo.getMultires());
            param.addParam("otf", appInfo.getOtf());
            param.addParam("sc", appInfo.getSc());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any type other than POST takes NetworkCore's GET path, which appends each parameter to
        // the URL.
        NetworkRequestMsg msg = new NetworkRequestMsg(
                appInfo.getRequestURL(), "GET", param, false, null, 0);

        NetworkEngine.getInstance().parseNetworkRequest(context, msg,
                appManageHandle);
    }

    public TranslationResult getmTranslationResult() {
        return myTranslationResult;
    }

}
