package d.y;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class b extends a {
    public final Parcel e;
    public final SparseIntArray d = new SparseIntArray();
    public final int g;
    public final int f_4;
    public int i = -1;
    public int j = 0;
    public int k = -1;
    public final String h;

    public b(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b(Parcel parcel, int start, int size, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.e = parcel;
        this.f_4 = start;
        this.g = size;
        this.j = start;
        this.h = indent;
    }

    @Override 
    public a b() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        int i = this.j;
        if (i == this.f_4) {
            i = this.g;
        }
        return new b(parcel, dataPosition, i, this.h + "  ", this.a_4, this.b, this.c);
    }

    // Skips forward field by field until the given id is reached or passed
    @Override 
    public boolean h(int key) {
        while (true) {
            int i = this.j;
            if (i >= this.g) {
                return this.k == key;
            } else if (this.k == key) {
                return true;
            } else {
                if (this.k > key) {
                    return false;
                }
                this.e.setDataPosition(this.j);
                int readSize = this.e.readInt();
                this.k = this.e.readInt();
                this.j = readSize + this.j;
            }
        }
    }

    // Writes a size placeholder followed by the field id
    @Override 
    public void l(int key) {
        a();
        this.i = key;
        this.d.put(this.i, this.e.dataPosition());
        this.e.writeInt(0);
        this.e.writeInt(key);
    }

    // Fills in the size of the field that was last started
    @Override 
    public void a() {
        int i = this.i;
        if (i >= 0) {
            int position = this.d.get(i);
            int end = this.e.dataPosition();
            this.e.setDataPosition(position);
            this.e.writeInt(end - position);
            this.e.setDataPosition(end);
        }
    }
}
