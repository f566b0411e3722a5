package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

/**
 * One row per level. The Section for a row is built anew on every call rather than stored.
 */
public class LevelsAdapter extends ArrayAdapter<String> {
    protected LingoazeApp host;

    public LevelsAdapter(LingoazeApp app, Context context) {
        super(context, R.layout.levels_menu_item);
        host = app;
    }

    public Section getLevelEntry(int pos){
        return   Section.buildSection(Section.PageType.Lev , pos);
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        return LevelManager.getLevelCount();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.levels_menu_item,
                    null, false);
        }
        Section ii = getLevelEntry(pos);

        TextView text = (TextView) view.findViewById(R.id.Tv_Levels_Menu_Item);
        if (text != null) {
            // A row is enabled exactly when its section is, the same test isEnabled(pos) uses.
            // Both branches set the style, because a recycled view may carry the other one.
            boolean enabled = ii.isEnabled();
            text.setText(ii.getDisplayLabel());
            text.setEnabled(enabled);
            if (enabled) {
                text.setTextColor(Color.BLACK);
                // Creating a NORMAL typeface drops an italic style left over on a recycled view.
                Typeface tfx = Typeface.create(text.getTypeface(), Typeface.NORMAL);
                text.setTypeface(tfx, Typeface.NORMAL);
                LingoazeApp.logMessage (" ------ setting typeface for pos " + pos + " = NORMAL");
            }
            else {
                Typeface tface = text.getTypeface();
                text.setTypeface(tface, Typeface.ITALIC);
                LingoazeApp.logMessage (" ------ setting typeface for pos " + pos + " = ITALIC");
            }
        }

        ImageView icon = (ImageView) view.findViewById(R.id.Iv_Levels_Menu_Item);

        // Views missing from the layout are skipped rather than failing.
        if (icon != null)
            icon.setImageResource(ii.iconFor(pos));


        return view;
    }

    @Override
    public boolean isEnabled(int pos) {
        Section ii = getLevelEntry(pos);
        return ii.isEnabled();
    }
}
