/*
 * Parses a nested JSON array response into a TranslationResult and is reached through a lazily
 * created shared instance.
 */
package com.alnora.ui;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUpdateAppAPI {
	
	private static JsonUpdateAppAPI instance;

	public TranslationResult getTranslationResult(String result) {

		TranslationResult myTranslationResult = new TranslationResult();

		try {
			// Takes the first element of the top-level array; for example, [[["a","x"],["b","y"]]]
			// gives two segments whose first strings join to "ab".
			JSONArray segments = (new JSONArray(result)).getJSONArray(0);
			
			StringBuffer temp = new StringBuffer();
			for(int i = 0; i < segments.length(); i++){
				JSONArray segment = segments.getJSONArray(i);
				temp.append(segment.getString(0));
			}
			myTranslationResult.setResult(temp.toString());
		} catch (JSONException e) {
			// On a parse error, the TranslationResult is still returned, but setResult may not
			// have been called on it.
			e.printStackTrace();
		}

		return myTranslationResult;
	}
	
    public static JsonUpdateAppAPI getInstance() {
        if (instance == null) {
            instance = new JsonUpdateAppAPI();
        }
        return instance;

    }

}
