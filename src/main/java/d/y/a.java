package d.y;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A versioned parcel: fields are started with an id, closed with their size and found again by id.
 * The three maps are shared with every sub-parcel made by b().
 */
public abstract class a {
    public final ArrayMap<String, Method> a_4;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        this.a_4 = readMethods;
        this.b = writeMethods;
        this.c = readClasses;
    }

    public abstract void a();

    public abstract a b();

    public abstract boolean h(int key);

    public abstract void l(int key);
}
