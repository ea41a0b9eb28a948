package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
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
    public static TextView textview;
    public Typeface typeface;
    public long index = 0;
    public String title = "???";
    public int blurRadius = 25;
    public Bitmap bitmap;

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_sesler_row, container, false);
        textview = rootView.findViewById(R.id.txt_picname);
        imageview = rootView.findViewById(R.id.buyukresim);

        typeface = Typeface.createFromAsset(g().getAssets(), "fonts/font.ttf");
        float textsize = s().getDimension(R.dimen.textsize);
        textview.setTextSize(0, textsize);
        textview.setTypeface(typeface);
        textview.setText(title);

        bitmap = BitmapFactory.decodeResource(s(), MainActivity.utils.iconIds[(int) index - 1]);
        bitmap = MainActivity.utils.roundBitmap(bitmap, blurRadius);
        bitmap = MainActivity.utils.addBorder(bitmap, blurRadius, 10, -1);
        imageview.setImageBitmap(bitmap);
        return rootView;
    }
}
