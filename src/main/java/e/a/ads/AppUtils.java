/*
 * Static helpers for an app release check, store launch and styled snackbars, plus two instance
 * methods that reshape bitmaps. checkVersion gets the four strings StringResponseHandler parses
 * from a JSON answer. It first checks a minimum SDK and then a minimum version code, recording
 * each result in the "AVM.util" preferences and exiting the process when either is too low. It
 * then compares the installed version name and may show a dialog whose update button calls
 * openStore, which uses startActivitySafely to fall back from one store URI to the next. addBorder
 * and roundBitmap each return a new ARGB_8888 bitmap and recycle their input.
 */
package e.a.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import avm.androiddukkan.bsn.R;

import com.google.android.material.snackbar.Snackbar;

public class AppUtils {
    public String label = "";
    /**
     * Holds 44 drawable ids in order rs_001 to rs_044, so index i holds drawable number i + 1, for
     * example index 0 holds rs_001 and index 43 holds rs_044.
     */
    public final int[] iconIds = {R.drawable.rs_001, R.drawable.rs_002, R.drawable.rs_003, R.drawable.rs_004,
            R.drawable.rs_005, R.drawable.rs_006, R.drawable.rs_007, R.drawable.rs_008, R.drawable.rs_009,
            R.drawable.rs_010, R.drawable.rs_011, R.drawable.rs_012, R.drawable.rs_013, R.drawable.rs_014,
            R.drawable.rs_015, R.drawable.rs_016, R.drawable.rs_017, R.drawable.rs_018, R.drawable.rs_019,
            R.drawable.rs_020, R.drawable.rs_021, R.drawable.rs_022, R.drawable.rs_023, R.drawable.rs_024,
            R.drawable.rs_025, R.drawable.rs_026, R.drawable.rs_027, R.drawable.rs_028, R.drawable.rs_029,
            R.drawable.rs_030, R.drawable.rs_031, R.drawable.rs_032, R.drawable.rs_033, R.drawable.rs_034,
            R.drawable.rs_035, R.drawable.rs_036, R.drawable.rs_037, R.drawable.rs_038, R.drawable.rs_039,
            R.drawable.rs_040, R.drawable.rs_041, R.drawable.rs_042, R.drawable.rs_043, R.drawable.rs_044};
    public static String baseUrl = "http://data.com/";

    public static String lastValue = "";
    public static String pendingValue = "";
    public static String flagA = "1";
    public static String flagB = "1";
    public static String flagC = "1";
    public static String flagD = "1";
    public static String token = "";

    /**
     * Returns false only when no activity can handle the intent, and any other exception reaches
     * the caller; openStore uses this result to decide whether to try its next URI.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * All three numbers arrive as strings. Each gate runs only when its string parses to a value
     * above zero, and a non-numeric string throws NumberFormatException, which the surrounding
     * catch swallows, so that gate is skipped.
     */
    public static void checkVersion(final Context context, String version, String code, String sdk, String message) {
        String resultText;

        // Quit when the device SDK or the installed version code is below the required minimum
        try {
            int minSdk = Integer.parseInt(sdk);
            if (minSdk > 0) {
                // The flag is reset to false and committed first so a true value from an earlier
                // run is cleared. It becomes true and is committed before System.exit only when
                // the device is too old; for example, sdk "21" on API 19 stores true and ends the
                // process.
                SharedPreferences sp = context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("set_sdk", false);
                ed.commit();
                if (Build.VERSION.SDK_INT < minSdk) {
                    ed.putBoolean("set_sdk", true);
                    ed.commit();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
        }

        // The same pattern applies to the version code: for example, code "12" with an installed
        // versionCode of 10 stores set_exp_ver true and exits. If the package lookup fails, pi
        // stays null and the comparison throws, which the outer catch absorbs.
        try {
            int minCode = Integer.parseInt(code);
            if (minCode > 0) {
                SharedPreferences sp = context.getSharedPreferences("AVM.util", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean("set_exp_ver", false);
                ed.commit();
                PackageInfo pi = null;
                try {
                    pi = context.getPackageManager().getPackageInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (pi.versionCode < minCode) {
                    ed.putBoolean("set_exp_ver", true);
                    ed.commit();
                    System.exit(0);
                }
            }
        } catch (Exception e) {
        }

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String appVer = pInfo.versionName;

        // This is exact string equality, not an ordering, so "1.2" against "1.2.0" counts as
        // different and the dialog appears whether the installed version is older or newer.
        if (appVer.equals(version)) {
            return;
        }

        // Installed version name differs: offer an update
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        String title = context.getResources().getString(R.string.dikkat);
        builder.setTitle(title);

        // The "*" in the old_ver text is replaced by the expected version. The server message is
        // appended after a blank line only when it is non-empty.
        if (message.length() > 0) {
            resultText = context.getResources().getString(R.string.old_ver).replace("*", String.valueOf(version)) + "\n\n" + message;
        } else {
            resultText = context.getResources().getString(R.string.old_ver).replace("*", String.valueOf(version));
        }
        builder.setMessage(resultText);

        String okText = context.getResources().getString(R.string.alert_ok);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        String updateText = context.getResources().getString(R.string.alert_update);
        // The negative button carries the update label and opens this app's store page; the
        // positive button only dismisses.
        builder.setNegativeButton(updateText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openStore(context, context.getPackageName());
            }
        });

        final AlertDialog dialog = builder.create();
        // Styling happens in onShow because the dialog's buttons can be fetched only once it is
        // shown; calling getButton before show() would not give the buttons.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);
            }
        });

        dialog.show();
    }

    /**
     * Reads the long "count" from the named preferences file and returns 1 when the key has never
     * been written.
     */
    public static long getCount(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("count", 1);
    }

    /**
     * Tries the market: scheme first and then reuses the same intent with a web store URI. A short
     * toast is shown only when neither opens, and any other exception is swallowed.
     */
    public static void openStore(Context context, String packageName) {
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            if (!startActivitySafely(context, marketIntent)) {
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (!startActivitySafely(context, marketIntent)) {
                    Toast.makeText(context, context.getResources().getString(R.string.marketmesaj), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * bg 0 gives a green background with white text, 1 gives yellow with black, and 2 gives red
     * with white. Any other value keeps the Snackbar's default look but still gets 14sp text with
     * caps turned off.
     */
    public static void showSnackbar(Context context, CoordinatorLayout coordinatorLayout, String message, int bg) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        if (bg == 0) {
            view.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_green));
        } else if (bg == 1) {
            view.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_yellow));
        } else if (bg == 2) {
            view.setBackground(context.getResources().getDrawable(R.drawable.row_snackbar_red));
        }

        TextView text = view.findViewById(R.id.snackbar_text);
        if (bg == 0) {
            text.setTextColor(Color.WHITE);
        } else if (bg == 1) {
            text.setTextColor(Color.BLACK);
        } else if (bg == 2) {
            text.setTextColor(Color.WHITE);
        }

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        text.setAllCaps(false);
        snackbar.show();
    }

    /**
     * The output grows by borderSize on every side. The stroke, 2 × borderSize wide, is centred on
     * a rect inset by borderSize, so its outer half fills the margin and its inner half is covered
     * by the bitmap drawn afterwards. For example, a 100×100 input with border 4 gives 108×108,
     * with the visible border spanning pixels 0–4 on each edge. The input is recycled, so callers
     * must not reuse it.
     */
    public Bitmap addBorder(Bitmap bitmap, int radius, int borderSize, int borderColor) {
        int width = bitmap.getWidth() + borderSize * 2;
        int height = bitmap.getHeight() + borderSize * 2;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize * 2);
        paint.setAntiAlias(true);

        Rect rect = new Rect(borderSize, borderSize, output.getWidth() - borderSize, output.getHeight() - borderSize);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        canvas.drawBitmap(bitmap, borderSize, borderSize, null);
        bitmap.recycle();

        return output;
    }

    /**
     * The order of steps matters. First an opaque rounded-rect mask is drawn with the default
     * paint, then SRC_IN keeps the bitmap's pixels only where that mask exists, so corners outside
     * radius become transparent. The input is recycled after drawing.
     */
    public Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        bitmap.recycle();

        return output;
    }

}
