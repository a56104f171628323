package net.galrario.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class InputStreamTools {

    /**
     * Reads the whole stream and decodes it with CodedFormat's charset. A read error is only
     * printed; what was read before it is still returned.
     */
    public static String Stream2String(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(out.toByteArray(),
                Charset.forName(CodedFormat.getInstance().getCoded()));
    }

}
