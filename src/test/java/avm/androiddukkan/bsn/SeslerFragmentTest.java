/*
 * Drives the sounds fragment through MainActivity's menu and views and checks what results. That
 * covers the page counter and the page saved under Genel, the MediaPlayer the fragment keeps and
 * the loop setting in AVM.util. It also covers the tone files written to SOUNDS with their media
 * rows and default URIs, the wallpaper resource, and the chain of permission snackbars and
 * settings screens. Each test launches afresh through AppStart.launch. Helpers click a menu item,
 * confirm the save dialog and read the next for-result intent, and the After method deletes the
 * tone files.
 */
package avm.androiddukkan.bsn;

import static avm.androiddukkan.bsn.AppStart.idleUntil;
import static avm.androiddukkan.bsn.AppStart.snackbarText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import avm.androiddukkan.fragment.SeslerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The sounds screen, driven from MainActivity: browse, listen, loop, tones, wallpaper, permissions. */
@RunWith(RobolectricTestRunner.class)
public class SeslerFragmentTest {
    /**
     * Tone files go here: tmpkus01 for the ringtone, tmpkus02 for notifications and tmpkus03 for
     * the alarm.
     */
    static final File SOUNDS = new File("/sdcard/android/data/sounds/");
    MainActivity activity;
    SeslerFragment sounds;

    void launch() throws Exception {
        activity = AppStart.launch(new File("stubs/server/version.json"));
        sounds = (SeslerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sesler);
    }

    void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    void menu(int id) throws Exception {
        shadowOf(activity).clickMenuItem(id);
        // Settles the looper so the click's work has run before the test looks.
        idleUntil(() -> true);
    }

    void confirm() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tones, delete and wallpaper all ask with the same save_mesaj text; the check fails if
        // another dialog is the latest.
        assertEquals(activity.getString(R.string.save_mesaj), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
    }

    @After
    public void removeTones() {
        for (int i = 1; i <= 3; i++) {
            // File.delete returns false for a missing file, so tests that wrote fewer tones need
            // no care here.
            new File(SOUNDS, "tmpkus0" + i + ".mp3").delete();
        }
    }

    @Test
    public void browseSelectsSavesAndPlaysEachPage() throws Exception {
        launch();
        SeslerFragment.viewPager.setCurrentItem(3);
        idleUntil(() -> true);
        // Page index 3 shows 4/44 and is stored under key Genel in the Genel preferences.
        assertEquals("4/44", SeslerFragment.pageCounter.getText().toString());
        assertEquals(3, activity.getSharedPreferences("Genel", Context.MODE_PRIVATE).getInt("Genel", -1));
        // Selecting a page plays its sound.
        assertTrue(sounds.mediaPlayer.isPlaying());
        SeslerFragment.viewPager.setCurrentItem(4);
        idleUntil(() -> true);
        assertTrue(sounds.mediaPlayer.isPlaying());
        // The tab row follows the pager.
        assertEquals(4, sounds.tabLayout.getSelectedTabPosition());
        Fragment row = (Fragment) SeslerFragment.viewPager.getAdapter().instantiateItem(SeslerFragment.viewPager, 4);
        TextView name = row.getView().findViewById(R.id.txt_picname);
        assertEquals(activity.getResources().getStringArray(R.array.hayvanlar)[4], name.getText().toString());
        // The name view is given a typeface.
        assertNotNull(name.getTypeface());
    }

    @Test
    public void savedPageIsRestoredWithItsTabAndNoSound() throws Exception {
        // commit writes synchronously, so the page is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Genel", Context.MODE_PRIVATE).edit().putInt("Genel", 7).commit();
        launch();
        assertEquals(7, SeslerFragment.viewPager.getCurrentItem());
        assertEquals("8/44", SeslerFragment.pageCounter.getText().toString());
        assertEquals(7, sounds.tabLayout.getSelectedTabPosition());
        // A restored page is shown without creating a player, unlike a page the user selects.
        assertNull(sounds.mediaPlayer);
    }

    @Test
    public void rotationKeepsEachPagesBirdAndLeavingReleasesTheLoopingPlayer() throws Exception {
        // Looping is on, so the player would never finish by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("loop", true).commit();
        launch();
        SeslerFragment.viewPager.setCurrentItem(4);
        idleUntil(() -> true);
        MediaPlayer player = sounds.mediaPlayer;
        // Destroying the old activity must release its looping player, leaving it in END.
        activity.recreate();
        idleUntil(() -> SeslerFragment.viewPager.getAdapter() != null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        Fragment row = (Fragment) SeslerFragment.viewPager.getAdapter().instantiateItem(SeslerFragment.viewPager, 4);
        TextView name = row.getView().findViewById(R.id.txt_picname);
        // The recreated pager still shows page 4's bird.
        assertEquals(activity.getResources().getStringArray(R.array.hayvanlar)[4], name.getText().toString());
    }

    @Test
    public void listenPlaysTheSavedPageAndTogglesUntilTheSoundEnds() throws Exception {
        launch();
        // The first click plays and renames the item to menu_durdur; the second stops and drops
        // the player.
        menu(R.id.menu_dinle);
        assertTrue(sounds.mediaPlayer.isPlaying());
        assertEquals(activity.getString(R.string.menu_durdur), SeslerFragment.listenMenuItem.getTitle().toString());
        menu(R.id.menu_dinle);
        assertNull(sounds.mediaPlayer);
        assertEquals(activity.getString(R.string.menu_dinle), SeslerFragment.listenMenuItem.getTitle().toString());
        menu(R.id.menu_dinle);
        // 600 ms passes the 500 ms duration AppStart gives every sound, so completion drops the
        // player and restores the title.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(sounds.mediaPlayer);
        assertEquals(activity.getString(R.string.menu_dinle), SeslerFragment.listenMenuItem.getTitle().toString());
    }

    @Test
    public void loopButtonFlipsTheStoredSettingAndNewPlayersLoop() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit().putBoolean("loop", true).commit();
        launch();
        // loopEnabled is read from AVM.util at launch.
        assertTrue(sounds.loopEnabled);
        // Each click flips the stored value: true, then false, then true.
        sounds.loopButton.performClick();
        assertFalse(activity.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("loop", true));
        sounds.loopButton.performClick();
        assertTrue(activity.getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("loop", false));
        // Back on, the button shows ic_baseline_loop_mor_24.
        assertEquals(R.drawable.ic_baseline_loop_mor_24, shadowOf(sounds.loopButton.getDrawable()).getCreatedFromResId());
        menu(R.id.menu_dinle);
        // A player made after the flip loops.
        assertTrue(sounds.mediaPlayer.isLooping());
    }

    @Test
    public void tonesAreWrittenWithTheirMediaRowAndSetAsDefaults() throws Exception {
        launch();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test expects page 2's sound to be R.raw.albatross.
        SeslerFragment.viewPager.setCurrentItem(2);
        int[] menus = {R.id.menu_zil, R.id.menu_sms, R.id.menu_alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        int[] messages = {R.string.zil_mesaj, R.string.mesaj_mesaj, R.string.alarm_mesaj};
        byte[] sound;
        try (InputStream in = activity.getResources().openRawResource(R.raw.albatross)) {
            sound = in.readAllBytes();
        }
        // For ringtone, notification and alarm in turn, three things must hold. The written file
        // matches the raw bytes, and the default URI leads to a row whose _data is that file's
        // path. Only the matching type flag is 1.
        for (int t = 0; t < 3; t++) {
            menu(menus[t]);
            confirm();
            File tone = new File(SOUNDS, "tmpkus0" + (t + 1) + ".mp3");
            assertArrayEquals(sound, Files.readAllBytes(tone.toPath()));
            // The row lookup goes to DeviceMediaStore, which finds it by the id at the end of this
            // URI.
            Uri set = RingtoneManager.getActualDefaultRingtoneUri(activity, types[t]);
            try (Cursor row = activity.getContentResolver().query(set, null, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(tone.getAbsolutePath(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
                for (int f = 0; f < 3; f++) {
                    assertEquals(f == t ? 1 : 0, row.getInt(row.getColumnIndex(flags[f])));
                }
            }
            assertEquals(activity.getString(messages[t]), snackbarText());
        }
    }

    @Test
    public void deleteRemovesTheThreeTonesAndTheirRows() throws Exception {
        launch();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A ringtone is written first, so the delete has a file and a row to remove.
        menu(R.id.menu_zil);
        confirm();
        assertTrue(new File(SOUNDS, "tmpkus01.mp3").exists());
        // menu_sessil asks for the same confirmation before removing the tones.
        menu(R.id.menu_sessil);
        confirm();
        assertFalse(new File(SOUNDS, "tmpkus01.mp3").exists());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = activity.getContentResolver().query(ringtone, null, null, null, null)) {
            // The default ringtone URI still names the deleted row, so the query by its id finds
            // nothing.
            assertEquals(0, row.getCount());
        }
        assertEquals(activity.getString(R.string.sil_mesaj), snackbarText());
    }

    @Test
    public void wallpaperSetsThePagesPicture() throws Exception {
        launch();
        SeslerFragment.viewPager.setCurrentItem(5);
        menu(R.id.menu_duvarkag);
        confirm();
        // The result snackbar may come after the confirm settles, so the looper runs until it
        // shows.
        idleUntil(() -> activity.getString(R.string.duvar_sonuc).equals(snackbarText()));
        // DeviceWallpaper recorded the resource, which is page 5's icon.
        assertEquals(MainActivity.helper.iconIds[5], DeviceWallpaper.resource);
        assertEquals(activity.getString(R.string.duvar_sonuc), snackbarText());
    }

    void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op for this app, which decides whether it may write system
        // settings.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), mode);
    }

    ShadowActivity.IntentForResult nextStarted(String action, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // Only the low 16 bits carry the code the fragment passed; the activity adds its own high
        // bits to requests started through a fragment.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started;
    }

    @Test
    public void refusedStorageShowsRetrySnackbarAndAGrantGoesOnToWriteSettings() throws Exception {
        launch();
        // Write-settings is refused and storage is not granted at launch, so the tone menu goes
        // down the permission path.
        writeSettings(AppOpsManager.MODE_ERRORED);
        menu(R.id.menu_zil);
        assertEquals(activity.getString(R.string.storage_per), snackbarText());
        assertTrue(SeslerFragment.snackbar.isShown());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The fragment asked for storage with code 85.
        assertEquals(85, asked.requestCode & 0xffff);
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission dialog

        // Granted in the permission dialog (85): the snackbar goes, on to the write-settings screen (200).
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> true);
        // The grant dismisses the retry snackbar.
        assertFalse(SeslerFragment.snackbar.isShownOrQueued());
        nextStarted(Settings.ACTION_MANAGE_WRITE_SETTINGS, 200);
        // A write_per snackbar comes with the settings screen.
        assertEquals(activity.getString(R.string.write_per), snackbarText());

        // Refused again: the retry action opens this app's settings (86); granted there, on to 200.
        menu(R.id.menu_alarm);
        // Pops the system permission dialog raised by the new request.
        shadowOf(activity).getNextStartedActivityForResult();
        TextView action = SeslerFragment.snackbar.getView().findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.storage_retry), action.getText().toString());
        // The retry action opens the app-details screen, as RetryClickListener does.
        action.performClick();
        ShadowActivity.IntentForResult settings = nextStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 86);
        assertEquals("package:avm.androiddukkan.bsn", settings.intent.getDataString());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result code 0 still leads on, so the fragment goes by the granted permission, not by the
        // result code.
        shadowOf(activity).callOnActivityResult(settings.requestCode, 0, null);
        ShadowActivity.IntentForResult write = nextStarted(Settings.ACTION_MANAGE_WRITE_SETTINGS, 200);

        // Write-settings granted (200): the confirm dialog for the chosen tone.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // The same holds for 200: the app-op, not the result code, lets the save go ahead.
        shadowOf(activity).callOnActivityResult(write.requestCode, 0, null);
        confirm();
        // menu_alarm was the pending choice, so the alarm file tmpkus03 is written.
        assertTrue(new File(SOUNDS, "tmpkus03.mp3").exists());
    }

    @Test
    public void tappingTheSnackbarTextDismissesIt() throws Exception {
        launch();
        // Without the storage grant, the alarm menu shows the permission snackbar.
        menu(R.id.menu_alarm);
        assertTrue(SeslerFragment.snackbar.isShown());
        // Tapping the message text, not the action, dismisses it.
        SeslerFragment.snackbar.getView().findViewById(R.id.snackbar_text).performClick();
        idleUntil(() -> true);
        assertFalse(SeslerFragment.snackbar.isShownOrQueued());
    }
}
