/*
 * Declares an abstract base that only stores three lookup tables: two map string keys to reflected
 * methods and one maps string keys to classes. Subclasses supply the four abstract operations.
 */
package d.y;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A versioned parcel: fields are started with an id, closed with their size and found again by id.
 * The three maps are shared with every sub-parcel made by b().
 */
public abstract class a {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readClasses;

    /**
     * Stores the given maps themselves, not copies.
     */
    public a(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readClasses = readClasses;
    }

    public abstract void a();

    public abstract a b();

    public abstract boolean h(int key);

    public abstract void l(int key);
}
