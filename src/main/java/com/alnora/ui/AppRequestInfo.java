/*
 * Mutable holder for the base URL and the query values of one translation request. MainActivity
 * fills it, and AppManage copies each value into a request parameter under a short key such as
 * client, text, sl or tl.
 */
package com.alnora.ui;

public class AppRequestInfo {
    
    /**
     * NetworkCore appends the first name=value pair straight after this base with no separator, so
     * MainActivity sets a URL ending in a question mark.
     */
    private String requestURL;

    public String client;

    public String textcontent;

    public String hl;

    public String sl;

    public String multires;

    public String tl;

    public String otf;

    public String sc;

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public void setTextcontent(String textcontent) {
        this.textcontent = textcontent;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getMultires() {
        return multires;
    }

    public void setMultires(String multires) {
        this.multires = multires;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getOtf() {
        return otf;
    }

    public void setOtf(String otf) {
        this.otf = otf;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

   
}
