/*
 * Checks how getTranslationResult turns a reply's JSON text into a TranslationResult.
 */
package com.alnora.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonUpdateAppAPITest {

    @Test
    public void joinsFirstStringOfEachSegmentAndLeavesOtherShapesNull() {
        // The segments ["ab","x"] and ["cd","y"] give "ab" and "cd", joined as "abcd".
        assertEquals("abcd", JsonUpdateAppAPI.getInstance()
                .getTranslationResult("[[[\"ab\",\"x\"],[\"cd\",\"y\"]]]").getResult());
        // An object instead of nested arrays still yields a result, whose text is null.
        assertNull(JsonUpdateAppAPI.getInstance().getTranslationResult("{\"a\":1}").getResult());
    }
}
