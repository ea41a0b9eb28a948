/*
 * Frames Parcel fields as a size int, an id int and then the payload, where the size counts from
 * the size int to the field's end. Writers call l(key) for each field, which first closes the
 * previous field through a(). a() then patches that field's size in place. h(key) reads by walking
 * the frames in ascending id order, and b() opens a nested instance at the current position.
 */
package d.y;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class b extends a {
    public final Parcel parcel;
    public final SparseIntArray positionLookup = new SparseIntArray();
    public final int end;
    public final int start;
    public int currentField = -1;
    public int nextRead = 0;
    public int fieldId = -1;
    public final String indent;

    public b(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b(Parcel parcel, int start, int end, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.nextRead = start;
        this.indent = indent;
    }

    @Override 
    public a b() {
        // A nested instance ends where the next frame starts; if no frame has been read yet, it
        // shares this one's end.
        int subEnd = this.nextRead;
        if (subEnd == this.start) {
            subEnd = this.end;
        }
        return new b(this.parcel, this.parcel.dataPosition(), subEnd, this.indent + "  ", this.readMethods, this.writeMethods, this.readClasses);
    }

    // Skips forward field by field until the given id is reached or passed
    @Override 
    public boolean h(int key) {
        while (true) {
            if (this.nextRead >= this.end) {
                return this.fieldId == key;
            } else if (this.fieldId == key) {
                return true;
            } else {
                // Frames are assumed sorted by id, so a larger id means the key is absent. That
                // frame stays current, so a later, larger key can still match it.
                if (this.fieldId > key) {
                    return false;
                }
                this.parcel.setDataPosition(this.nextRead);
                int readSize = this.parcel.readInt();
                this.fieldId = this.parcel.readInt();
                // Example: a frame at 100 with size 24 puts the next header at 124, while the
                // parcel is left at 108, just after the id.
                this.nextRead = readSize + this.nextRead;
            }
        }
    }

    // Writes a size placeholder followed by the field id
    @Override 
    public void l(int key) {
        a();
        this.currentField = key;
        this.positionLookup.put(this.currentField, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(key);
    }

    // Fills in the size of the field that was last started
    @Override 
    public void a() {
        if (this.currentField >= 0) {
            int position = this.positionLookup.get(this.currentField);
            int fieldEnd = this.parcel.dataPosition();
            this.parcel.setDataPosition(position);
            // Example: a header at 40 and a current position of 72 write 32, and the position
            // returns to 72.
            this.parcel.writeInt(fieldEnd - position);
            this.parcel.setDataPosition(fieldEnd);
        }
    }
}
