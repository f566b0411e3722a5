/*
 * Spinner adapter whose rows are the Sections of the category currently chosen in the main view's
 * NewGameDialog, not the ArrayAdapter's own list. Every count, label and enabled check asks
 * Section again for that category, so after the selection changes, refresh makes the spinner show
 * the new rows. Without a host, a main view or the dialog, the category is PageType.None.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralderio.lingoaze.dialog.NewGameDialog;

public class WordListAdapter extends ArrayAdapter<String> {
    protected LingoazeApp host;

    public WordListAdapter(LingoazeApp object, Context context) {
        super(context, LingoazeApp.spinnerLayout());
        host = object;
    }

    public    LingoazeApp   getHost(){ return host;}
    String                  getItemText (int pos) { return getEntryAt(pos).getDisplayLabel(); }

    /**
     * Asks Section.buildSection for the entry on every call, using whichever category is current
     * at that moment.
     */
    public                  Section   getEntryAt (int pos) { return Section.buildSection(getCurrentMode(), pos); }
    public NewGameDialog    getCurrentModel() { return (getMainView() != null) ? getMainView().getLevelHelper() : null; }
    public                  boolean   isEntryEnabled (int pos) { return getEntryAt(pos).isEnabled(); }

    Section.PageType getCurrentMode() {

        return (getCurrentModel() != null) ? getCurrentModel().getSelectedCat() : Section.PageType.None;
    }

    boolean isCurrentModeEnabled() {
        return Section.isStoredList(getCurrentMode());
    }

    /**
     * notifyDataSetChanged makes the spinner call getCount and the row methods again, which picks
     * up a changed category.
     */
    public void refresh() { notifyDataSetChanged(); }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public int getCount() {
        return Section.countItems(getCurrentMode());
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        // Recycled rows may hold an italic typeface, so both branches below set the style again.
        if (text == null) {
            text = (TextView) LayoutInflater.from(getContext()).inflate(
                    LingoazeApp.activatedListLayout(), null, false);
            text.setSingleLine(false);
        }

        text.setText(getItemText(pos));
        boolean enabled = isEntryEnabled(pos);
        text.setEnabled(enabled);
        if (enabled) {
            Typeface tface = text.getTypeface();
            // Typeface.create with NORMAL removes an italic style left from a disabled row.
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
            view = (TextView) LayoutInflater.from(getContext()).inflate(
                    LingoazeApp.spinnerLayout(), null, false);
            Typeface tface = view.getTypeface();
            view.setTypeface(tface, Typeface.NORMAL);
        }

        view.setText(getItemText(pos));
        return view;
    }

    @Override
    public boolean isEnabled(int pos) {
        // No row is selectable while the current mode is a stored list. Otherwise a row is
        // selectable when its entry reports isEnabled().
        return ((!isCurrentModeEnabled()) && isEntryEnabled (pos) );
    }

    public LgViewMain getMainView(){
        // Returns null without a host, which makes getCurrentModel null and the category
        // PageType.None.
        return ((getHost() != null) ? getHost().getMainView() : null);
    }
}
