/*
 * A Volley success listener that parses the response body as JSON and passes its version, code,
 * sdk and message strings to AppUtils.checkVersion.
 */
package e.a.ads;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResponseHandler implements Response.Listener<String> {
    public final AppUtils utils;
    public final Context context;

    public StringResponseHandler(AppUtils utils, Context context) {
        this.utils = utils;
        this.context = context;
    }

    /**
     * The answer is a JSON object of four strings; one that does not parse is dropped.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject release = new JSONObject(response);
            // getString throws JSONException when any of the four keys is missing, so the whole
            // check is skipped rather than run with partial values.
            AppUtils.checkVersion(context, release.getString("version"), release.getString("code"),
                    release.getString("sdk"), release.getString("message"));
        } catch (JSONException e) {
        }
    }
}
