/*
 * Robolectric tests: one writes ids and ints into a single Parcel with d.y.b and reads them back
 * with a second d.y.b; the other checks the insets a ViewPager with d.z.a.b returns from two
 * children.
 */
package avm.androiddukkan.bsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.os.Parcel;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** d.y.b, the versioned parcel, and d.z.a.b, the pager's insets listener. */
@RunWith(RobolectricTestRunner.class)
public class VersionedParcelAndInsetsTest {

    @Test
    public void fieldsAreFoundByIdPastNineAndInASubParcel() {
        Parcel parcel = Parcel.obtain();
        d.y.b out = new d.y.b(parcel);
        // Each l(id) call is followed by the test writing its value straight into the shared
        // Parcel, so later reads line up with those ints.
        out.l(1);
        parcel.writeInt(11);
        out.l(9);
        parcel.writeInt(99);
        out.l(10);
        // Calling b() on the writer gives a second d.y.b, which the test uses for id 3; a() is
        // then called on it before a() is called on out.
        d.y.b nested = (d.y.b) out.b();
        nested.l(3);
        parcel.writeInt(7);
        nested.a();
        out.a();

        // Rewinds to the start so the reader sees the bytes just written.
        parcel.setDataPosition(0);
        d.y.b in = new d.y.b(parcel);
        // The test expects h(9) to pass over id 1 and leave the position just before 99.
        assertTrue(in.h(9));
        assertEquals(99, parcel.readInt());
        assertTrue(in.h(10));
        assertTrue(((d.y.b) in.b()).h(3));
        assertEquals(7, parcel.readInt());
        // Id 5 was never written, so h is expected to return false.
        assertFalse(in.h(5));
        parcel.recycle();
    }

    @Test
    public void pagerInsetsAreTheSmallestItsChildrenLeaveOnEachSide() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        pager.addView(first);
        pager.addView(second);
        // The expected result takes the smaller value on each side: left min(5,10)=5, top
        // min(20,8)=8, right 30, bottom min(40,12)=12, giving (5,8,30,12).
        ViewCompat.setOnApplyWindowInsetsListener(first, (v, insets) -> insets.replaceSystemWindowInsets(5, 20, 30, 40));
        ViewCompat.setOnApplyWindowInsetsListener(second, (v, insets) -> insets.replaceSystemWindowInsets(10, 8, 30, 12));
        ViewCompat.setOnApplyWindowInsetsListener(pager, new d.z.a.b(pager));

        WindowInsets result = pager.dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        assertEquals(Insets.of(5, 8, 30, 12), result.getSystemWindowInsets());
    }
}
