/*
 * Sets up the host side and launches MainActivity for the other test classes. launch points the
 * version URL at a local server, fixes MediaPlayer timing, registers the media provider and waits
 * until the sound pages exist. idleUntil advances the main looper in small steps with real sleeps,
 * so background work can finish. The start test prints the first screen's state and draws the
 * decor view into a PNG. snackbarText reads the static coordinator root that MainActivity fills.
 */
package avm.androiddukkan.bsn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import avm.androiddukkan.fragment.SeslerFragment;

import e.a.ads.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.VersionServer;

/**
 * The start (not a test of its own): does the host's part, launches MainActivity as a user does,
 * prints what the first screen shows and saves it as target/screen.png.
 * Run it with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Starts the version server stand-in, tells MediaPlayer the sounds' length, gives the device's
     * media store, launches MainActivity and waits for its pages.
     */
    public static MainActivity launch(File releaseFile) throws Exception {
        // Must run before the activity is built, because onCreate reads AppUtils.baseUrl when it
        // queues the version request.
        AppUtils.baseUrl = new VersionServer(releaseFile).url();
        // Every source reports a 500 ms duration and no preparation delay, so waiting 600 ms lets
        // any sound finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Registered under the media authority, so the MediaStore URIs the app uses resolve to
        // DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> SeslerFragment.viewPager.getAdapter() != null);
        return activity;
    }

    /**
     * Runs the main looper, its clock going on, until done holds while background work (AsyncTask,
     * Volley) goes on; then 200 ms more for the delayed tab select and the next frame.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s of wall
        // time. If done never holds, the loop just ends and the caller's own assertions fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Runs even when done already holds, which is why idleUntil(() -> true) serves as a plain
        // settle step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(new File("stubs/server/version.json"));
        print(activity);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/screen.png");
    }

    /** Prints what the screen shows: title, counter, the shown bird, tabs, menu, dialog, snackbar. */
    static void print(MainActivity activity) {
        SeslerFragment sounds = (SeslerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sesler);
        int page = SeslerFragment.viewPager.getCurrentItem();
        Fragment row = (Fragment) SeslerFragment.viewPager.getAdapter().instantiateItem(SeslerFragment.viewPager, page);
        System.out.println("action bar: " + activity.getSupportActionBar().getTitle());
        System.out.println("counter: " + SeslerFragment.pageCounter.getText());
        System.out.println("bird: " + ((TextView) row.getView().findViewById(R.id.txt_picname)).getText());
        System.out.println("tabs: " + sounds.tabLayout.getTabCount());
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The options menu may not exist yet, and a null menu prints nothing.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        // The latest dialog may already be dismissed, so only a showing one is printed; one
        // without android.R.id.message prints an empty line.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            System.out.println("dialog: " + (message == null ? "" : message.getText()));
        }
        if (snackbarText() != null) {
            System.out.println("snackbar: " + snackbarText());
        }
    }

    /** The text of the newest snackbar shown in MainActivity.coordinatorRoot, or null. */
    public static String snackbarText() {
        String text = null;
        // Keeps overwriting text, so the last child holding a snackbar_text view wins, since
        // children are appended in the order they are added.
        for (int i = 0; i < MainActivity.coordinatorRoot.getChildCount(); i++) {
            TextView snack = MainActivity.coordinatorRoot.getChildAt(i).findViewById(R.id.snackbar_text);
            if (snack != null) {
                text = snack.getText().toString();
            }
        }
        return text;
    }
}
