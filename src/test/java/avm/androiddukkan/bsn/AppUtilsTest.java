/*
 * Calls AppUtils directly on a plain AppCompatActivity. It pins down when checkVersion shows the
 * update dialog, which SharedPreferences flags it sets and when it calls System.exit. It also
 * checks how much addBorder enlarges a bitmap.
 */
package avm.androiddukkan.bsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import e.a.ads.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** The rules the version check and the pictures rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * The same preferences file the app uses for these flags; mode 0 is MODE_PRIVATE.
     */
    final SharedPreferences flags = activity.getSharedPreferences("AVM.util", 0);

    /** Turns the app's System.exit into a SecurityException, which checkVersion's catch takes. */
    static class NoExit extends SecurityManager {
        int exits;

        /**
         * Allowing every other check is what lets the finally block set the security manager back
         * to null.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            exits++;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void updateDialogOnlyWhenTheVersionNameDiffers() {
        // The test takes 1.0 as the installed version name: the same name shows no dialog, and
        // another name shows old_ver with its asterisk replaced by that name.
        AppUtils.checkVersion(activity, "1.0", "0", "0", "Yeni kuşlar");
        assertNull(ShadowDialog.getLatestDialog());
        AppUtils.checkVersion(activity, "0.9", "0", "0", "");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.old_ver).replace("*", "0.9"), message.getText().toString());
    }

    @Test
    public void belowTheMinimumSdkOrVersionCodeSetsItsFlagAndExits() {
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            // Arguments are version name, version code, minimum SDK and message. A minimum SDK of
            // 99 is above the runtime's level, so set_sdk is written and exit is called once.
            AppUtils.checkVersion(activity, "1.0", "0", "99", "");
            assertTrue(flags.getBoolean("set_sdk", false));
            assertEquals(1, noExit.exits);
            AppUtils.checkVersion(activity, "1.0", "2", "21", "");
            assertFalse(flags.getBoolean("set_sdk", true));
            assertTrue(flags.getBoolean("set_exp_ver", false));
            assertEquals(2, noExit.exits);
            // Code 1 and a non-numeric SDK clear set_exp_ver without another exit, so the count
            // stays at 2.
            AppUtils.checkVersion(activity, "1.0", "1", "x", "");
            assertFalse(flags.getBoolean("set_exp_ver", true));
            assertEquals(2, noExit.exits);
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void addBorderGrowsTheBitmapOnEverySide() {
        // A 5 px border on every side turns 100 x 80 into 100 + 2·5 by 80 + 2·5, that is 110 x 90.
        Bitmap bordered = new AppUtils().addBorder(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888), 25, 5, -1);
        assertEquals(110, bordered.getWidth());
        assertEquals(90, bordered.getHeight());
    }
}
