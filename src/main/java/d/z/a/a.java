/*
 * Holds a DataSetObservable. Subclasses must implement c() and override a(), whose default throws,
 * while b() and d() do nothing unless overridden.
 */
package d.z.a;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class a {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int c();

    public void b(ViewGroup container) {
    }

    public void d(ViewGroup container) {
    }

    public void a(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
