/*
 * Carries the translated text of one reply as a NetworkData, the type a DoRequestHandle returns
 * after parsing a reply.
 */
package com.alnora.ui;

import net.galrario.framework.network.NetworkData;

/**
 * The translated text of one reply.
 */
public class TranslationResult implements NetworkData {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
