/*
 * Builds one SpawnEntry from a JSON object and a decode context, and may throw JSONException.
 */
package app.settings;

import app.decoding.DecodeContext;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDecoder {
    SpawnEntry decode(DecodeContext data, JSONObject json) throws JSONException;
}
