package e.a.ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {
    /**
     * The constructor argument is not kept, and errors passed to onErrorResponse are dropped.
     */
    public ErrorResponseListener(AppUtils ignored) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
