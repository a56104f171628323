/*
 * Holds one request's settings, all set in the constructor; only the url has a setter, so it alone
 * can change afterwards.
 */
package net.galrario.framework.network;

/**
 * One request: url, type ("POST", anything else is GET), parameters and the proxy to go through.
 */
public class NetworkRequestMsg {

    private String url;

    private String type;

    private Parameter param;

    /**
     * When false, the tests pass null and 0 for the address and port.
     */
    private boolean needProxy;

    private String proxyAddress;

    private int proxyPort;

    public NetworkRequestMsg(String url, String type, Parameter param,
            boolean needProxy, String proxyAddress, int proxyPort) {
        this.url = url;
        this.type = type;
        this.param = param;
        this.needProxy = needProxy;
        this.proxyAddress = proxyAddress;
        this.proxyPort = proxyPort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public Parameter getParam() {
        return param;
    }

    public boolean isNeedProxy() {
        return needProxy;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public int getProxyPort() {
        return proxyPort;
    }

}
