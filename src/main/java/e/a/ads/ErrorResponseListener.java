package e.a.ads;

import f.a.b.p;
import f.a.b.t;

public class ErrorResponseListener implements p.a {
    /**
     * The constructor argument is not kept, and errors passed to a are dropped.
     */
    public ErrorResponseListener(AppUtils ignored) {
    }

    @Override
    public void a(t error) {
    }
}
