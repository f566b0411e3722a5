/*
 * Spinner adapter listing every Section type by page id instead of the ArrayAdapter's own item
 * list: getCount and each row come from Section. Disabled sections stay visible in the dropdown in
 * italics and refuse selection through isEnabled, while the closed spinner shows the chosen title
 * in bold.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ModeAdapter extends ArrayAdapter<String> {
    protected LingoazeApp host;

    public ModeAdapter(LingoazeApp object, Context context) {
        super(context,  LingoazeApp.spinnerLayout() );
        host = object;
    }

    public Section getModeEntry (int pos){
        return Section.forPageId(pos);
    }

    @Override
    public boolean areAllItemsEnabled(){ return false; }

    public boolean isModeEntryEnabled(int pos) {
        Section ii = getModeEntry (pos);
        return ii.isEnabled();
    }

    @Override
    public int getCount() {
        return Section.countAllTypes();
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        // Recycled rows keep their old typeface, so each branch below sets it again.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = (TextView) LayoutInflater.from(getContext()).inflate(
                    LingoazeApp.activatedListLayout(), null, false);
            text.setSingleLine(false);
        }
        Section ii = getModeEntry (pos);
        boolean enabled = ii.isEnabled();
        text.setText(ii.getDisplayTitle());
        text.setEnabled(enabled);
        if (enabled) {
            Typeface tface = text.getTypeface();
            // Typeface.create with NORMAL strips an italic style left over from a recycled
            // disabled row.
            text.setTypeface(Typeface.create(tface, Typeface.NORMAL));
        } else {
            Typeface tface = text.getTypeface();
            text.setTypeface(tface, Typeface.ITALIC);
        }
        return text;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            // Bold is applied only when a view is inflated; recycled views already carry it.
            view = (TextView) LayoutInflater.from(getContext()).inflate(
                    LingoazeApp.spinnerLayout(), null, false);
            Typeface tface = view.getTypeface();
            view.setTypeface(tface, Typeface.BOLD);
        }
        Section ii = getModeEntry (pos);
        view.setText(ii.getDisplayTitle());
        return view;
    }

    @Override
    public boolean isEnabled(int pos) {
        return isModeEntryEnabled (pos);
    }
}
