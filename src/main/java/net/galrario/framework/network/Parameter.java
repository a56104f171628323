package net.galrario.framework.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named request parameters in the order added, and a raw body for POST requests that have none.
 */
public class Parameter {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    private String body;

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public Set<String> getParamNames() {
        return params.keySet();
    }

    public String getParamValue(String name) {
        return params.get(name);
    }

    /**
     * Drops the named parameters; the body stays.
     */
    public void clearCache() {
        params.clear();
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
