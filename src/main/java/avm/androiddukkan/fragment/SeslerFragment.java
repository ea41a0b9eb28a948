/*
 * Shows a swipeable pager of animal entries with icon tabs, plays the selected entry's raw audio
 * clip, and can copy that clip to external storage as the ringtone, notification or alarm sound,
 * delete those copies, or set a matching image as wallpaper. onCreateView finds the views, wires
 * the loop toggle and page listener, then starts AnimalLoadTask, which fills the static animals
 * list off the UI thread and builds the adapter, tabs and counter when done. The selected page
 * index is stored in SharedPreferences, and the menu actions read it back to choose their clip or
 * image. Tone actions pass through checkStoragePermission, checkWriteSettings and
 * showConfirmDialogOrWarn, with soundType carrying the chosen action across permission callbacks
 * until the confirm dialog calls saveSound. Playback state lives in mediaPlayer and
 * listenMenuItem, which startPlayer and stopPlayback keep in step.
 */
package avm.androiddukkan.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import avm.androiddukkan.bsn.MainActivity;
import avm.androiddukkan.bsn.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.gallery.SeslerPagerAdapter;

import e.a.model.CacheRecord;

import e.a.ui.FragmentClickListener;
import e.a.ui.RetryClickListener;
import e.a.ui.TabLoadRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SeslerFragment extends Fragment  {

    /**
     * Serves as both the SharedPreferences file name and the int key inside it; onCreateView
     * writes the value 1 under it each time the view is created.
     */
    public String prefsName = "UnderLine.TAB";
    /**
     * Used both as the preferences file name and as the int key holding the selected page index,
     * written by saveSelectedPage and read by getSavedPage.
     */
    public String sectionKey = "Genel";

    /**
     * Lets the page listener skip playback on the first page change after loading, which is the
     * restore of the saved page, so only user swipes play a clip.
     */
    public boolean firstPageSeen = false;
    /**
     * Shows "current/total" with a 1-based current page; AnimalLoadTask sets it to "1/N" and
     * onPageSelected rewrites it on each page change.
     */
    public static TextView pageCounter;
    /**
     * Replaced as a whole by loadAnimals rather than filled in place; its size is the total shown
     * in pageCounter.
     */
    public static ArrayList<CacheRecord> animals = new ArrayList<>();
    public static ViewPager viewPager;
    public SeslerPagerAdapter animalAdapter;
    public TabLayout tabLayout;

    /**
     * Captured in onPrepareOptionsMenu; startPlayer and stopPlayback switch its icon and title
     * between pause/stop and play/listen, so both assume the menu has already been prepared.
     */
    public static MenuItem listenMenuItem;
    /**
     * Set to this in onCreateView; the permission check and request run through it.
     */
    public Fragment parentFragment;
    public RelativeLayout headerProgress;

    /**
     * Holds the clip that is playing; it is set to null after release, so a non-null value means a
     * player is still held.
     */
    public MediaPlayer mediaPlayer=null;
    /**
     * Static slot for the storage-permission snackbar, kept so dismissSnackbar can close it once
     * the permission is granted.
     */
    public static Snackbar snackbar;
    /**
     * Written by WallpaperTask on the background thread and read in its onPostExecute; an empty or
     * blank value means the wallpaper was set.
     */
    public String wallpaperError="";
    /**
     * Uses the same codes as saveSound: 0 ringtone, 1 notification, 2 alarm, 3 delete the saved
     * copies.
     */
    public int soundType=0;
    /**
     * True only after checkWriteSettings or the write-settings result confirms the app may change
     * system settings; showConfirmDialogOrWarn opens the dialog only when it is true.
     */
    public boolean writePermitted = false;

    public ImageView loopButton;
    /**
     * Mirrors the "loop" flag in the "AVM.util" preferences; it is applied to each new player in
     * startPlayer.
     */
    public boolean loopEnabled = false;

    //////////////////////////////////////////////////////////////
    //////////////Ziller Bölümü Başlangıcı////////////////////////
    /////////////////////////////////////////////////////////////
    public boolean saveSound(int type, int position) {
        // The type picks a fixed file name and the tone role (0 ringtone, 1 notification, 2
        // alarm), and position picks the raw clip to copy. Each role always writes to the same
        // file name, so a new save for that role overwrites the previous copy. Type 3 ignores
        // position and removes all three copies instead.
        String SOUND_NAME = "";
        if (type==0) SOUND_NAME = "tmpkus01.mp3";
        else if (type==1) SOUND_NAME = "tmpkus02.mp3";
        else if (type==2) SOUND_NAME = "tmpkus03.mp3";
        // For each of the three names, the media-store row matching that path is removed first,
        // then the file itself, so the system no longer lists the tone. One success snackbar
        // follows all three, any exception shows its message instead, and true is returned either
        // way.
        if (type==3) {
            //silme//
            try {
                File file;
                Uri uri;
                ContentResolver mCr;

                file = new File("/sdcard/android/data/sounds/", "tmpkus01.mp3");
                uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                mCr = getActivity().getContentResolver();
                // The where clause wraps the absolute path in double quotes so that it matches the
                // _data column exactly.
                mCr.delete(uri, "_data=\"" + file.getAbsolutePath() + "\"", null);
                if (new File("/sdcard/android/data/sounds//tmpkus01.mp3").exists()) {
                    new File("/sdcard/android/data/sounds//tmpkus01.mp3").delete();
                }

                file = new File("/sdcard/android/data/sounds/", "tmpkus02.mp3");
                uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                mCr = getActivity().getContentResolver();
                mCr.delete(uri, "_data=\"" + file.getAbsolutePath() + "\"", null);
                if (new File("/sdcard/android/data/sounds//tmpkus02.mp3").exists()) {
                    new File("/sdcard/android/data/sounds//tmpkus02.mp3").delete();
                }

                file = new File("/sdcard/android/data/sounds/", "tmpkus03.mp3");
                uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                mCr = getActivity().getContentResolver();
                mCr.delete(uri, "_data=\"" + file.getAbsolutePath() + "\"", null);
                if (new File("/sdcard/android/data/sounds//tmpkus03.mp3").exists()) {
                    new File("/sdcard/android/data/sounds//tmpkus03.mp3").delete();
                }
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot,getActivity().getResources().getString(R.string.sil_mesaj), 0);
            } catch (Exception e) {
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, e.getMessage(), 2);
            }
            return true;
        }

        InputStream inS=null;
        try {

            // Positions 0 to 43 map one to one onto raw clips in the same order as the chain in
            // startPlayer; both chains must change together when a clip is added or moved.
            if (position==0) inS = getResources().openRawResource(R.raw.agackakan);
            else if (position==1) inS = getResources().openRawResource(R.raw.alaycikus);
            else if (position==2) inS = getResources().openRawResource(R.raw.albatross);
            else if (position==3) inS = getResources().openRawResource(R.raw.altinkartal);
            else if (position==4) inS = getResources().openRawResource(R.raw.atmaca);
            else if (position==5) inS = getResources().openRawResource(R.raw.balikkartali);
            else if (position==6) inS = getResources().openRawResource(R.raw.baykus);
            else if (position==7) inS = getResources().openRawResource(R.raw.beneklisinekkapan);
            else if (position==8) inS = getResources().openRawResource(R.raw.bulbul);
            else if (position==9) inS = getResources().openRawResource(R.raw.buyukakbalikcil);
            else if (position==10) inS = getResources().openRawResource(R.raw.buyukmavibalikcil);
            else if (position==11) inS = getResources().openRawResource(R.raw.caprazgaga);
            else if (position==12) inS = getResources().openRawResource(R.raw.cigdeci);
            else if (position==13) inS = getResources().openRawResource(R.raw.culluk);
            else if (position==14) inS = getResources().openRawResource(R.raw.dogan);
            else if (position==15) inS = getResources().openRawResource(R.raw.flamingo);
            else if (position==16) inS = getResources().openRawResource(R.raw.gugukkusu);
            else if (position==17) inS = getResources().openRawResource(R.raw.guvercin);
            else if (position==18) inS = getResources().openRawResource(R.raw.iskete);
            else if (position==19) inS = getResources().openRawResource(R.raw.kanarya1);
            else if (position==20) inS = getResources().openRawResource(R.raw.kanarya2);
            else if (position==21) inS = getResources().openRawResource(R.raw.karatavuk);
            else if (position==22) inS = getResources().openRawResource(R.raw.karbaykusu);
            else if (position==23) inS = getResources().openRawResource(R.raw.karga);
            else if (position==24) inS = getResources().openRawResource(R.raw.kartal);
            else if (position==25) inS = getResources().openRawResource(R.raw.keklik);
            else if (position==26) inS = getResources().openRawResource(R.raw.kelaynak);
            else if (position==27) inS = getResources().openRawResource(R.raw.kelkartal);
            else if (position==28) inS = getResources().openRawResource(R.raw.kirlangic);
            else if (position==29) inS = getResources().openRawResource(R.raw.kirmiziayaklikus);
            else if (position==30) inS = getResources().openRawResource(R.raw.korsanmarti);
            else if (position==31) inS = getResources().openRawResource(R.raw.kus);
            else if (position==32) inS = getResources().openRawResource(R.raw.kuzgun);
            else if (position==33) inS = getResources().openRawResource(R.raw.marti);
            else if (position==34) inS = getResources().openRawResource(R.raw.mavialakarga);
            else if (position==35) inS = getResources().openRawResource(R.raw.mavikus);
            else if (position==36) inS = getResources().openRawResource(R.raw.muhabbet);
            else if (position==37) inS = getResources().openRawResource(R.raw.neseliturna);
            else if (position==38) inS = getResources().openRawResource(R.raw.papagan);
            else if (position==39) inS = getResources().openRawResource(R.raw.pelikan);
            else if (position==40) inS = getResources().openRawResource(R.raw.saka);
            else if (position==41) inS = getResources().openRawResource(R.raw.sariasmakus);
            else if (position==42) inS = getResources().openRawResource(R.raw.tarlakusu);
            else if (position==43) inS = getResources().openRawResource(R.raw.uzunkuyruklupapgan);

            // The app name becomes the TITLE of the media-store row inserted below.
            String title=getResources().getString(R.string.app_name);
            byte[] buffer=null;

            try
            {
                // The buffer is sized by available() and filled with a single read. An IOException
                // here returns false without showing a message.
                buffer = new byte[inS.available()];
                inS.read(buffer);
                inS.close();
            }
            catch (IOException e)
            {
                return false;
            }

            // Creates the whole directory tree when it is missing; the mkdirs result is not
            // checked, so a failure shows up as a FileNotFoundException when opening the stream
            // below.
            File sdCardDizini = new File("/sdcard/android/data/sounds/");
            if(!sdCardDizini.exists()) {
                sdCardDizini.mkdirs();
            }

            // Try-with-resources closes the stream on every path. Any write failure shows the
            // storage message and returns false before the media store is touched.
            try (FileOutputStream fs=new FileOutputStream("/sdcard/android/data/sounds/"+SOUND_NAME)) {
                fs.write(buffer);
                fs.flush();
            } catch (FileNotFoundException e) {
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.sdkart_dosyamesaj), 2);
                return false;
            } catch (IOException e) {
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.sdkart_dosyamesaj), 2);
                return false;
            } catch (Exception ex) {
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.sdkart_dosyamesaj), 2);
                return false;
            }

            // Asks the media scanner to index the new file through a file URI built from the same
            // path.
            getActivity().sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file:///sdcard/android/data/sounds/" + SOUND_NAME)));

            // The row records the path, title, MIME type and artist. Exactly one of the ringtone,
            // notification and alarm flags is true, matching type, and IS_MUSIC is false for all
            // three roles.
            File file = new File("/sdcard/android/data/sounds/", SOUND_NAME);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST,"cssounds ");
            if (type==0) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
            }
            else if (type==1) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
            }
            else if (type==2) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Picks the audio content URI for the storage volume that the path lives on; the
            // delete and insert below both use it.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Delete the track in case it already exists in the media table
            ContentResolver mCr = getActivity().getContentResolver();
            mCr.delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

            // SDCard'a kaydedilen dosyanýn uri'sini aldýk.
            Uri toneUri = getActivity().getContentResolver().insert(uri, values);

            // The URI of the newly inserted row becomes the system default for the matching role.
            // This writes system settings, which checkWriteSettings ensures before the confirm
            // dialog can run.
            if (type==0) {
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, toneUri);
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.zil_mesaj), 0);
            }
            else if (type==1) {
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, toneUri);
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot,getActivity().getResources().getString(R.string.mesaj_mesaj), 0);
            }
            else if (type==2) {
                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, toneUri);
                MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.alarm_mesaj), 0);
            }
            return true;
        } catch (Exception e) {
            MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, e.getMessage(), 2);
            return true;
        }
    }
    //////////////////////////////////////////////////////////////
    //////////////Ziller Bölümü Bitişi////////////////////////////
    //////////////////////////////////////////////////////////////

    public static void saveSelectedPage(SeslerFragment frg, int pos) {
        // Called from the page listener on every selection. commit() writes synchronously, so a
        // getSavedPage call right after sees the new index.
        SharedPreferences _sp = frg.getActivity().getSharedPreferences(frg.sectionKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor= _sp.edit();
        _editor.putInt(frg.sectionKey, pos);
        _editor.commit();
    }

    /**
     * Returns 0 when nothing is stored, so on a first launch the menu actions act on the first
     * page.
     */
    public final int getSavedPage() {
        SharedPreferences _sp = getActivity().getSharedPreferences(sectionKey,Context.MODE_PRIVATE);
        return _sp.getInt(sectionKey, 0);
    }

    /**
     * Asks for confirmation and then runs the action for type: 0 to 3 call saveSound with value
     * parsed as the page position, and 4 starts WallpaperTask with value as its index string.
     * Callers pass the saved page as a decimal string, for example "4". Any other type makes the
     * OK button do nothing, and Cancel only closes the dialog.
     */
    public final void showConfirmDialog(int type,String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
        String title=getActivity().getResources().getString(R.string.dikkat);
        builder.setTitle(title);
        String mesaj = getActivity().getResources().getString(R.string.save_mesaj);
        builder.setMessage(mesaj);
        String buttonText = getActivity().getResources().getString(R.string.alert_ok);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (type==0) {
                    saveSound(0,Integer.parseInt(value));
                }
                else if (type==1) {
                    saveSound(1,Integer.parseInt(value));
                }
                else if (type==2) {
                    saveSound(2,Integer.parseInt(value));
                }
                else if (type==3) {
                    saveSound(3,Integer.parseInt(value));
                }
                else if (type==4) {
                    WallpaperTask task = new WallpaperTask();
                    task.execute(new String[]{value});
                }
            }
        };
        builder.setPositiveButton(buttonText, okListener);
        String cancelTitle = getActivity().getResources().getString(R.string.cancel_button);
        builder.setNegativeButton(cancelTitle, null);
        final AlertDialog dialog = builder.create();

        // The dialog buttons can only be reached once the dialog is shown, so they are made bold
        // from the show listener rather than right after create().
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTypeface(null, Typeface.BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTypeface(null, Typeface.BOLD);
            }
        });
        dialog.show();
    }
    /////////////////////////////////////////////////////////////////////////
    ///////////Dynamic Load Hayvanlar Bölümü Başlangıcı//////////////////////
    /////////////////////////////////////////////////////////////////////////
    public static void loadAnimals(SeslerFragment frg) {
        // Builds a fresh list and swaps it in with one assignment, so readers never see a
        // half-filled list. Ids are 1-based, so the name at array index 0 gets id 1. It runs from
        // AnimalLoadTask.doInBackground.
        ArrayList<CacheRecord> items = new ArrayList<CacheRecord>();
        for (int i=0; i<frg.getResources().getStringArray(R.array.hayvanlar).length; i++) {
            CacheRecord n = new CacheRecord();
            n.id = i+1;
            n.name = frg.getResources().getStringArray(R.array.hayvanlar)[i];
            items.add(n);
        }
        animals=items;
    }

    /**
     * doInBackground fills animals off the UI thread. onPostExecute then runs on the UI thread to
     * build the adapter and tabs, set the counter, restore the saved page and hide the progress
     * header.
     */
    public class AnimalLoadTask extends AsyncTask {
        public final SeslerFragment fragment = SeslerFragment.this;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground( Object[] voids) {
            // Exceptions from loading are swallowed, so onPostExecute still runs and builds the
            // pager from whatever animals holds.
            try {
                loadAnimals(SeslerFragment.this);
            } catch (Exception e) {}
            return null;
        }

        @Override
        public void onPostExecute( Object arg) {
            // A new adapter is built on each load. setupWithViewPager then creates one tab per
            // adapter page.
            animalAdapter = new SeslerPagerAdapter(getActivity().getSupportFragmentManager());
            viewPager.setAdapter(animalAdapter);

            tabLayout.setupWithViewPager(viewPager);

            // Each icon is decoded, rounded, bordered in white and set as the custom view of tab
            // i. Tab i must exist, so the adapter needs at least as many pages as iconIds has
            // entries.
            for (int i=0;i<MainActivity.helper.iconIds.length; i++) {
                View tabView = getLayoutInflater().inflate(R.layout.custom_image, null);
                ImageView iconView = tabView.findViewById(R.id.icon);
                Bitmap imgIcon = BitmapFactory.decodeResource(getResources(), MainActivity.helper.iconIds[i]);
                imgIcon = MainActivity.helper.roundBitmap(imgIcon, 25);
                imgIcon = MainActivity.helper.addBorder(imgIcon, 25, 10, Color.WHITE);
                iconView.setImageBitmap(imgIcon);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(tabView);
            }

            // Starts at page 1, for example "1/44" for 44 entries; onPageSelected overwrites it
            // when the restore moves to another page.
            pageCounter.setText("1/"+animals.size());
            try {
                // The stored page is restored before the delayed task. The listener's first call
                // only sets firstPageSeen, so restoring a page does not play a sound; a page that
                // is already shown fires no call, so the flag is set here.
                int savedPage = getSavedPage();
                firstPageSeen = savedPage == viewPager.getCurrentItem();
                viewPager.setCurrentItem(savedPage);

                // delayed tab update for the saved page
                Handler handler = new Handler();
                // TabLoadRunnable receives this task and the saved page and runs 100 ms later on
                // this thread's looper, which here is the UI thread.
                handler.postDelayed(new TabLoadRunnable(this, savedPage), 100);
            } catch (Exception e) {
            }
            // Hidden after the try block, so the progress header goes away even if restoring the
            // page threw.
            headerProgress.setVisibility(View.GONE);
        }
    }
    /////////////////////////////////////////////////////////////////////////
    ///////////Dynamic Load Hayvanlar Bölümü Bitiþi//////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        // Clearing first keeps items from any earlier inflation from being shown twice.
        menu.clear();
        mi.inflate(R.menu.menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Refreshes the reference to the play item each time the menu is prepared; startPlayer and
        // stopPlayback change this item.
        listenMenuItem=menu.findItem(R.id.menu_dinle);
    }

    /**
     * Static wrappers that let listeners holding only a fragment reference call the instance
     * methods; the completion listener in startPlayer uses stopPlayback.
     */
    public static void stopPlayback(SeslerFragment frg) {
        frg.stopPlayback();
    }
    public static void dismissSnackbar(SeslerFragment frg) {
        frg.dismissSnackbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The listen item toggles between stopping the current clip and playing the saved page.
        // The wallpaper item skips the permission chain and opens the confirm dialog directly with
        // type 4. Every branch falls through to return false, so the event is also offered to
        // other handlers.
        switch (item.getItemId()) {
            case R.id.menu_dinle:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                } else {
                    playSound(getSavedPage());
                }
                break;
            case R.id.menu_zil:
                // soundType is kept for later: the permission steps end in showConfirmDialogOrWarn,
                // which passes it to showConfirmDialog.
                soundType=0;
                checkStoragePermission();
                break;
            case R.id.menu_sms:
                soundType=1;
                checkStoragePermission();
                break;
            case R.id.menu_alarm:
                soundType=2;
                checkStoragePermission();
                break;
            case R.id.menu_sessil:
                soundType=3;
                checkStoragePermission();
                break;
            case R.id.menu_duvarkag:
                showConfirmDialog(4,String.valueOf(getSavedPage()));
                break;

        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 86 re-checks the storage permission after returning from another screen and, if it
        // was granted, moves on to the write-settings step. Code 200 is the system write-settings
        // screen started by checkWriteSettings.
        switch (requestCode) {
            case 86: {
                // check if PERMISSION_REQUEST_CODE is granted by user or not
                boolean permGranted=false;
                try {
                    // An exception during the check counts as not granted.
                    if (ContextCompat.checkSelfPermission(parentFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        permGranted=true;
                    }
                } catch (Exception e) {}
                if (permGranted==true) {
                    dismissSnackbar();
                    checkWriteSettings();
                }
                break;
            }
            case 200:
                // The result code is ignored; canWrite is queried again instead. When access is
                // still missing, nothing is shown here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getActivity())) {
                        writePermitted=true;
                        showConfirmDialogOrWarn();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 85 matches the request made in checkStoragePermission. Only one permission is
            // requested, so only the first result is examined.
            case 85: {
                // check if PERMISSION_REQUEST_CODE is granted by user or not
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dismissSnackbar();
                    checkWriteSettings();
                }
                break;
            }
        }

    }

    /**
     * From API 21 on, a granted permission goes straight to checkWriteSettings. Otherwise the
     * permission is requested with code 85 and an indefinite red snackbar with a retry action is
     * shown, and the method returns. The chain then resumes in onRequestPermissionsResult. Below
     * API 21 it goes directly to checkWriteSettings.
     */
    public final void checkStoragePermission() {
        boolean permGranted=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (ContextCompat.checkSelfPermission(parentFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    permGranted=true;
                }
                else {
                    parentFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 85);
                    permGranted=false;
                }
            } catch (Exception e) {
                permGranted=false;
            }

            if (permGranted==false) {
                String title = getActivity().getResources().getString(R.string.storage_per);
                // LENGTH_INDEFINITE keeps the bar visible until dismissSnackbar or another
                // dismissal closes it.
                Snackbar bar = Snackbar.make(MainActivity.coordinatorRoot, title, Snackbar.LENGTH_INDEFINITE);
                String yeniden = getActivity().getResources().getString(R.string.storage_retry);
                RetryClickListener retryListener = new RetryClickListener(this);
                // retry action button, shown only when its label is not empty
                bar.setAction(yeniden, retryListener);
                snackbar = bar;
                View snackView = bar.getView();
                // The cast holds when the snackbar is placed inside a CoordinatorLayout; both
                // gravities center the bar vertically.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackView.getLayoutParams();
                params.anchorGravity = Gravity.CENTER_VERTICAL;
                params.gravity = Gravity.CENTER_VERTICAL;
                snackView.setLayoutParams(params);
                snackView.setBackground(getActivity().getResources().getDrawable(R.drawable.row_snackbar_red));
                TextView textView = snackView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                textView.setAllCaps(false);
                // Places a close icon to the left of the message; a tap on the text goes to
                // FragmentClickListener.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_white_24dp, 0, 0, 0);
                textView.setOnClickListener(new FragmentClickListener(this));
                Button actionButton = snackView.findViewById(R.id.snackbar_action);
                actionButton.setTextColor(Color.WHITE);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                actionButton.setAllCaps(false);
                snackbar.show();
                return;
            }
        }
        checkWriteSettings();
    }

    /**
     * Resets the flag on each check. From API 23 on, granted access proceeds at once; otherwise
     * the system screen for this package opens with request code 200 and the chain resumes in
     * onActivityResult. Older versions need no grant.
     */
    public final void checkWriteSettings() {
        writePermitted=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                writePermitted=true;
            }
            else {
                Intent intent =
                        new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 200);

            }
        }
        else {
            writePermitted=true;
        }
        // When the settings screen was just launched the flag is still false, so the warning
        // appears while the user is on that screen.
        if (writePermitted==false) {
            MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.write_per), 2);
        }
        else {
            showConfirmDialogOrWarn();
        }
    }
    /**
     * Last gate before any tone dialog; it is reached from checkWriteSettings and from the code
     * 200 result.
     */
    public final void showConfirmDialogOrWarn() {
        if (writePermitted==false) {
            MainActivity.helper.showSnackbar(getActivity(),MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.write_per), 2);
        }
        else {
            // The confirm dialog for the current soundType and the stored page.
            showConfirmDialog(soundType,String.valueOf(getSavedPage()));
        }
    }
    /**
     * A player that is still playing is released before startPlayer replaces it. Any exception
     * from starting is swallowed, so a failure just leaves no sound.
     */
    public final void playSound(int position) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            startPlayer(position);

        } catch (Exception e) {}
    }
    @Override
    public void onDestroy() {
        // Leaving the screen releases a player that is still kept, looping or not.
        if (mediaPlayer != null) {
            stopPlayback();
        }
        super.onDestroy();
    }
    /**
     * Does nothing when no snackbar was created, and ignores exceptions from dismissing it.
     */
    public final void dismissSnackbar() {
        try {
            if (snackbar!=null) {
                snackbar.dismiss();
            }
        } catch (Exception e) {}
    }
    /**
     * Requires a non-null mediaPlayer and a prepared listenMenuItem. Callers check mediaPlayer
     * first, or call this from the player's own completion listener. The menu item goes back to
     * play and listen.
     */
    public final void stopPlayback() {
        mediaPlayer.release();
        mediaPlayer = null;
        listenMenuItem.setIcon(R.drawable.ic_baseline_play_arrow_24);
        listenMenuItem.setTitle(R.string.menu_dinle);
    }
    /**
     * Started with the page index as a string. onPreExecute shows a blocking progress dialog on
     * the UI thread. doInBackground sets the wallpaper from the iconIds image at that index and
     * records any error. onPostExecute reports the outcome and closes the dialog.
     */
    public class WallpaperTask extends AsyncTask {

        public int imageIndex;
        public Dialog progressDialog=null;

        @Override
        public void onPreExecute() {
            progressDialog = new Dialog(getActivity(), R.style.TransparentProgressDialog);
            // requestFeature must run before setContentView, or the window rejects the feature
            // request.
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progressbar_handler);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }

        @Override
        public Long doInBackground( Object[] voids) {
            // A value that cannot be parsed falls back to index 0.
            String idStr=String.valueOf(voids[0]);
            int imgindex=0;
            try {
                imgindex = Integer.parseInt(idStr);
            } catch (Exception e) {}
            imageIndex=imgindex;
            // Cleared before each run so an earlier failure does not carry over into this result.
            wallpaperError="";
            WallpaperManager mgr = WallpaperManager.getInstance(getActivity());
            // The desired size can be 0 or less when the launcher has not reported one. In that
            // case the resource is set as is; otherwise it is decoded and scaled to exactly that
            // size (for example 1080 by 1920), which may change its aspect ratio.
            int idealWidth = mgr.getDesiredMinimumWidth();
            int idealHeight = mgr.getDesiredMinimumHeight();


            try {
                if (idealWidth <= 0 || idealHeight <= 0) {
                    mgr.setResource(MainActivity.helper.iconIds[imgindex]);
                } else {
                    Bitmap loaded = BitmapFactory.decodeResource(getResources(), MainActivity.helper.iconIds[imgindex]);
                    Bitmap scaled = Bitmap.createScaledBitmap(loaded, idealWidth, idealHeight, true);
                    loaded.recycle();
                    mgr.setBitmap(scaled);
                }
            } catch (Exception ex) {
                wallpaperError= ex.getMessage();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);

            // A blank error counts as success. Across this fragment, showSnackbar gets 0 with
            // success messages and 2 with failures.
            if (wallpaperError.trim().length() == 0) {
                MainActivity.helper.showSnackbar(getActivity(), MainActivity.coordinatorRoot, getActivity().getResources().getString(R.string.duvar_sonuc), 0);
            } else {
                MainActivity.helper.showSnackbar(getActivity(), MainActivity.coordinatorRoot, wallpaperError, 2);
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Switches the menu item to pause before the player exists, then creates the player for
     * position from the same 0 to 43 mapping that saveSound uses.
     */
    public final void startPlayer(int position) {
        mediaPlayer = null;
        listenMenuItem.setIcon(R.drawable.ic_baseline_pause_24);
        listenMenuItem.setTitle(R.string.menu_durdur);
        if (position==0) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.agackakan);
        else if (position==1) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.alaycikus);
        else if (position==2) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.albatross);
        else if (position==3) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.altinkartal);
        else if (position==4) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.atmaca);
        else if (position==5) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.balikkartali);
        else if (position==6) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.baykus);
        else if (position==7) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beneklisinekkapan);
        else if (position==8) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.bulbul);
        else if (position==9) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.buyukakbalikcil);
        else if (position==10) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.buyukmavibalikcil);
        else if (position==11) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.caprazgaga);
        else if (position==12) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.cigdeci);
        else if (position==13) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.culluk);
        else if (position==14) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.dogan);
        else if (position==15) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.flamingo);
        else if (position==16) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.gugukkusu);
        else if (position==17) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.guvercin);
        else if (position==18) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.iskete);
        else if (position==19) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kanarya1);
        else if (position==20) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kanarya2);
        else if (position==21) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.karatavuk);
        else if (position==22) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.karbaykusu);
        else if (position==23) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.karga);
        else if (position==24) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kartal);
        else if (position==25) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.keklik);
        else if (position==26) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kelaynak);
        else if (position==27) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kelkartal);
        else if (position==28) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kirlangic);
        else if (position==29) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kirmiziayaklikus);
        else if (position==30) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.korsanmarti);
        else if (position==31) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kus);
        else if (position==32) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.kuzgun);
        else if (position==33) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marti);
        else if (position==34) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.mavialakarga);
        else if (position==35) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.mavikus);
        else if (position==36) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.muhabbet);
        else if (position==37) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.neseliturna);
        else if (position==38) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.papagan);
        else if (position==39) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.pelikan);
        else if (position==40) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.saka);
        else if (position==41) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.sariasmakus);
        else if (position==42) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.tarlakusu);
        else if (position==43) mediaPlayer = MediaPlayer.create(getActivity(), R.raw.uzunkuyruklupapgan);

        mediaPlayer.start();
        // When the clip ends, the player is released and the menu item goes back to play. While
        // looping, this listener does not fire, so the clip repeats until stopped from the menu,
        // replaced by another page, or released in onDestroy.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { //STOP MEDIA
            public void onCompletion(MediaPlayer mp) {

                stopPlayback(SeslerFragment.this);
            }
        });

        // The loop flag is read only here, so toggling it during playback affects the next clip
        // and not the current one.
        mediaPlayer.setLooping(loopEnabled);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_sesler, container, false);

        SharedPreferences _sp = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _sp.edit();
        // Stores the value 1 under prefsName each time the view is created.
        _editor.putInt(this.prefsName, 0+1);
        _editor.commit();

        writePermitted = false;
        parentFragment = this;
        // turn on the options menu and refresh it when already shown
        setHasOptionsMenu(true);

        // Reset so that the first page change after loading, which is the restore of the saved
        // page, stays silent.
        firstPageSeen=false;
        pageCounter=rootView.findViewById(R.id.txt_toplam);
        headerProgress=rootView.findViewById(R.id.header_prog);
        viewPager = rootView.findViewById(R.id.pager);

        tabLayout = rootView.findViewById(R.id.indicator);

        //Loop button
        loopButton = rootView.findViewById(R.id.img_loop);
        // Loop state defaults to off; the purple icon marks it on and the black icon marks it off.
        loopEnabled=getActivity().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("loop", false);
        if (loopEnabled==true) {
            loopButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_loop_mor_24));
        }
        else {
            loopButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_loop_black_24));
        }
        loopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toggle flips the stored value rather than the field, commits it, then
                // updates both the field and the icon.
                boolean enabled=getActivity().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).getBoolean("loop", false);

                if (enabled) {
                    loopEnabled = false;
                    SharedPreferences.Editor loopEditor = getActivity().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit();
                    loopEditor.putBoolean("loop", loopEnabled);
                    loopEditor.commit();
                    loopButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_loop_black_24));
                }
                else {
                    loopEnabled = true;
                    SharedPreferences.Editor loopEditor = getActivity().getSharedPreferences("AVM.util", Context.MODE_PRIVATE).edit();
                    loopEditor.putBoolean("loop", loopEnabled);
                    loopEditor.commit();
                    loopButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_loop_mor_24));
                }
            }
        });

        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored on every selection, so the menu actions and the next load both use the
                // page last shown.
                saveSelectedPage(SeslerFragment.this, i);
                // For example, selecting index 4 of 44 entries shows "5/44".
                pageCounter.setText((i+1)+"/"+animals.size());
                // The restore's page change only sets the flag; later changes play the selected
                // animal's sound.
                if (firstPageSeen==false) {
                    firstPageSeen = true;
                }
                else {
                    playSound(i);
                }
            }
        };
        // Added before the load task runs, so the setCurrentItem call in onPostExecute reaches
        // this listener.
        viewPager.addOnPageChangeListener(pageListener);
        // Started last, once every view it touches (pager, tabs, counter, header) has been found.
        AnimalLoadTask task = new AnimalLoadTask();
        task.execute();

        return rootView;
    }
}
