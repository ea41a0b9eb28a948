/*
 * Launches MainActivity through AppStart.launch and checks four things: the finished first screen,
 * the info dialog's buttons, the update dialog a different server version brings up, and the ad
 * objects created at start. Intents are read back from Robolectric's queue of started activities,
 * dialogs from ShadowDialog and toasts from ShadowToast.
 */
package avm.androiddukkan.bsn;

import static avm.androiddukkan.bsn.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import avm.androiddukkan.fragment.SeslerFragment;

import com.mopub.mobileads.MoPubView;

import e.a.ads.InterstitialLoader;
import e.a.ads.MoPubHolder;
import e.a.ads.MoPubInterstitialListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** What MainActivity shows and starts: the first screen, the info dialog, the version check, the ads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity launch() throws Exception {
        return AppStart.launch(new File("stubs/server/version.json"));
    }

    @Test
    public void startShowsTheFortyFourBirdsUnderTheActionBar() throws Exception {
        MainActivity activity = launch();
        assertTrue(MainActivity.coordinatorRoot instanceof CoordinatorLayout);
        // The coordinator is the layout's root view, the first child of the content frame.
        assertSame(MainActivity.coordinatorRoot, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.getSupportActionBar().isShowing());
        SeslerFragment sounds = (SeslerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sesler);
        // Pager pages and tabs both number 44, one per bird.
        assertEquals(44, SeslerFragment.viewPager.getAdapter().getCount());
        assertEquals(44, sounds.tabLayout.getTabCount());
        for (int i = 0; i < 44; i++) {
            ImageView icon = sounds.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.icon);
            // rounded and given a 10 px border on each side
            assertEquals(120 + 20, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        }
        // The counter is one-based: page 0 shows 1/44.
        assertEquals("1/44", SeslerFragment.pageCounter.getText().toString());
        // The header progress view is hidden once the pages are loaded.
        assertEquals(View.GONE, sounds.headerProgress.getVisibility());
    }

    @Test
    public void infoDialogButtonsEachDoTheirJob() throws Exception {
        MainActivity activity = launch();
        // clickMenuItem goes through onOptionsItemSelected, which shows the dialog for menu_info.
        shadowOf(activity).clickMenuItem(R.id.menu_info);
        assertTrue(activity.infoDialog.isShowing());
        activity.infoDialog.findViewById(R.id.info_close).performClick();
        assertFalse(activity.infoDialog.isShowing());

        activity.infoDialog.show();
        activity.infoDialog.findViewById(R.id.info_rate).performClick();
        // The rate button also dismisses the dialog before starting the market intent.
        assertFalse(activity.infoDialog.isShowing());
        // getNextStartedActivity removes the intent from the queue, so the next call sees only
        // later starts.
        assertEquals("market://details?id=avm.androiddukkan.bsn", shadowOf(activity).getNextStartedActivity().getDataString());

        // performClick works on the dismissed dialog's views, since they still exist.
        activity.infoDialog.findViewById(R.id.info_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("[Kuş Sesleri Geri Bildirim]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With no app for the intent, each says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), an intent no activity matches fails to start, and the
        // feedback and market listeners then toast intent_mesaj and marketmesaj.
        activity.infoDialog.findViewById(R.id.info_feedback).performClick();
        assertEquals(activity.getString(R.string.intent_mesaj), ShadowToast.getTextOfLatestToast());
        activity.infoDialog.findViewById(R.id.info_market).performClick();
        assertEquals(activity.getString(R.string.marketmesaj), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        File release = folder.newFile("version.json");
        // Only the version name differs from the app. Code 1 and SDK 21 pass the minimum checks
        // that AppUtilsTest covers, so the update dialog follows rather than an exit.
        Files.write(release.toPath(), "{\"version\": \"2.0\", \"code\": \"1\", \"sdk\": \"21\", \"message\": \"Yeni kuşlar\"}".getBytes("UTF-8"));
        MainActivity activity = AppStart.launch(release);
        // The Volley answer arrives off the main thread, so the looper is advanced until the
        // dialog exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server's message follows the filled old_ver text after one blank line.
        String expected = activity.getString(R.string.old_ver).replace("*", "2.0") + "\n\nYeni kuşlar";
        assertEquals(expected, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button leads to the market page, which is checked after the looper settles.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        assertEquals("market://details?id=avm.androiddukkan.bsn", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsLoadAndShowThroughTheStandIns() throws Exception {
        MainActivity activity = launch();
        assertFalse(InterstitialLoader.interstitialAd.shown);
        // Three seconds of looper time run the delayed show of the interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(InterstitialLoader.interstitialAd.shown);
        MoPubView banner = MoPubHolder.bannerView;
        // The banner view sits inside the R.id.banner container and is loaded at HEIGHT_50.
        assertSame(activity.findViewById(R.id.banner), banner.getParent());
        assertEquals(MoPubView.MoPubAdSize.HEIGHT_50, banner.loadedSize);
        assertNotNull(MoPubHolder.config);
        assertTrue(MoPubInterstitialListener.interstitial.shown);
    }
}
