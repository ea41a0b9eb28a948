/*
 * Shows one gallery page: a title in an asset font above an image decoded from the helper's icon
 * table, then rounded and bordered. The adapter sets index and title before the fragment is added.
 * onSaveInstanceState and onCreate carry both through recreation, so onCreateView reads the right
 * values either way.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import avm.androiddukkan.bsn.MainActivity;
import avm.androiddukkan.bsn.R;

public final class SeslerRowFragment extends Fragment {
    public ImageView imageview;
    public TextView textview;
    public Typeface typeface;
    /**
     * Record id set by the adapter; onCreateView uses it to pick the icon.
     */
    public long index = 0;
    public String title = "???";
    public int cornerRadius = 25;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is built without the adapter's values, so the saved ones are
        // restored here before onCreateView reads them.
        if (savedInstanceState != null) {
            index = savedInstanceState.getLong("index");
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("index", index);
        outState.putString("title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_sesler_row, container, false);
        textview = rootView.findViewById(R.id.txt_picname);
        imageview = rootView.findViewById(R.id.buyukresim);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
        float textsize = getResources().getDimension(R.dimen.textsize);
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textview.setTypeface(typeface);
        textview.setText(title);

        // Ids start at 1: id 1 selects iconIds[0], and id 5 selects iconIds[4].
        bitmap = BitmapFactory.decodeResource(getResources(), MainActivity.helper.iconIds[(int) index - 1]);
        bitmap = MainActivity.helper.roundBitmap(bitmap, cornerRadius);
        // The border uses the same corner radius as the rounding above it, so its curve follows
        // the image's corners.
        bitmap = MainActivity.helper.addBorder(bitmap, cornerRadius, 10, Color.WHITE);
        imageview.setImageBitmap(bitmap);
        return rootView;
    }
}
