/*
 * Window-insets listener for a ViewPager. It lets the pager apply the insets first, then
 * dispatches that result to every child. It reports back, on each side, only what every child left
 * unconsumed. The padding Rect is reused across calls as scratch space, so calls must not overlap.
 */
package d.z.a;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class b implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    public final Rect padding;

    public b(ViewPager pager) {
        this.pager = pager;
        this.padding = new Rect();
    }

    /**
     * Passes the insets on to every child of the pager and keeps the smallest
     * value seen on each side.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        final WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
        // Once the pager itself has consumed everything, the children receive nothing.
        if (applied.isConsumed()) {
            return applied;
        }

        // Starting from the pager's own result means the minimum can only shrink as children are
        // visited.
        padding.left = applied.getSystemWindowInsetLeft();
        padding.top = applied.getSystemWindowInsetTop();
        padding.right = applied.getSystemWindowInsetRight();
        padding.bottom = applied.getSystemWindowInsetBottom();

        final int size = this.pager.getChildCount();
        for (int i = 0; i < size; i++) {
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);

            // Example: with a top inset of 48, children returning 0 and 48 leave 0, so the pager
            // reports a top inset of 0.
            padding.left = Math.min(childInsets.getSystemWindowInsetLeft(), padding.left);
            padding.top = Math.min(childInsets.getSystemWindowInsetTop(), padding.top);
            padding.right = Math.min(childInsets.getSystemWindowInsetRight(), padding.right);
            padding.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), padding.bottom);
        }

        return applied.replaceSystemWindowInsets(padding.left, padding.top,
                padding.right, padding.bottom);
    }
}
