/*
 * Builds the main screen and starts what it needs at launch. It keeps the coordinator layout in a
 * static field for later snackbars and prepares the info dialog with its four buttons. It sends
 * the version request through Volley, with handlers that share the static helper. It then starts
 * the interstitial loader, initializes the MoPub SDK with the banner container and loads the MoPub
 * interstitial. The static fields outlive the activity and each onCreate overwrites them, so after
 * a recreate they point at the new views.
 */
package avm.androiddukkan.bsn;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.menu.DismissClickListener;
import app.menu.FeedbackClickListener;
import app.menu.MarketClickListener;
import app.menu.RateClickListener;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import e.a.ads.AppUtils;
import e.a.ads.ErrorResponseListener;
import e.a.ads.InterstitialLoader;
import e.a.ads.MoPubBannerInitListener;
import e.a.ads.MoPubHolder;
import e.a.ads.MoPubInterstitialListener;
import e.a.ads.MoPubInterstitialLoader;
import e.a.ads.StringResponseHandler;

public class MainActivity extends AppCompatActivity {
    public static AppUtils helper = new AppUtils();
    public static CoordinatorLayout coordinatorRoot;
    public Dialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, since findViewById searches the layout just set and
        // returns null before it.
        coordinatorRoot = findViewById(R.id.coordinator);

        infoDialog = new Dialog(this);
        infoDialog.setContentView(R.layout.dialog_info);
        infoDialog.findViewById(R.id.info_close).setOnClickListener(new DismissClickListener(this));
        infoDialog.findViewById(R.id.info_feedback).setOnClickListener(new FeedbackClickListener(this));
        infoDialog.findViewById(R.id.info_market).setOnClickListener(new MarketClickListener(this));
        infoDialog.findViewById(R.id.info_rate).setOnClickListener(new RateClickListener(this));

        // Version check: the answer goes to AppUtils.checkVersion, errors are dropped.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, AppUtils.baseUrl,
                new StringResponseHandler(helper, this), new ErrorResponseListener(helper)));

        new InterstitialLoader(this).loadInterstitial();
        new MoPubHolder(this);
        MoPubHolder.config = new SdkConfiguration.Builder("YOUR_MOPUB_BANNER_AD_UNIT_ID").build();
        MoPub.initializeSdk(this, MoPubHolder.config,
                new MoPubBannerInitListener(findViewById(R.id.banner)));
        new MoPubInterstitialLoader(new MoPubInterstitialListener(this)).run();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here. Any other item goes to super, and a false result
        // there leaves the item to the fragments' own menu handlers.
        if (item.getItemId() == R.id.menu_info) {
            infoDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
