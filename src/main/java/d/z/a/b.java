package d.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import d.h.l.k;
import d.h.l.o;
import d.h.l.x;

public class b implements k {
    public final ViewPager b;
    public final Rect a;

    public b(ViewPager pager) {
        this.b = pager;
        this.a = new Rect();
    }

    /**
     * Passes the insets on to every child of the pager and keeps the smallest
     * value seen on each side.
     */
    @Override
    public x a(View v, x originalInsets) {
        final x applied = o.O(v, originalInsets);
        if (applied.h()) {
            return applied;
        }

        final Rect padding = this.a;
        padding.left = applied.c();
        padding.top = applied.e();
        padding.right = applied.d();
        padding.bottom = applied.b();

        final int size = this.b.getChildCount();
        for (int i = 0; i < size; i++) {
            final x childInsets = o.e(b.getChildAt(i), applied);

            padding.left = Math.min(childInsets.c(), padding.left);
            padding.top = Math.min(childInsets.e(), padding.top);
            padding.right = Math.min(childInsets.d(), padding.right);
            padding.bottom = Math.min(childInsets.b(), padding.bottom);
        }

        return applied.i(padding.left, padding.top,
                padding.right, padding.bottom);
    }
}
