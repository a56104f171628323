package net.galrario.framework.util;

/**
 * Process-wide reply settings: the charset replies are decoded with and whether GET requests carry
 * the browser User-Agent header.
 */
public class CodedFormat {

    private static CodedFormat instance;

    private String coded = "utf-8";

    private boolean ishead;

    public static CodedFormat getInstance() {
        if (instance == null) {
            instance = new CodedFormat();
        }
        return instance;
    }

    public String getCoded() {
        return coded;
    }

    public void setCoded(String coded) {
        this.coded = coded;
    }

    public boolean isIshead() {
        return ishead;
    }

    public void setIshead(boolean ishead) {
        this.ishead = ishead;
    }

}
