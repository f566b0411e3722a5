/*
 * A single-line text field that sends its whole text to a QuizAdapter as a filter query after
 * every edit. The constructor hands the adapter to setupView, which stores it, sets the hint and
 * single-line mode, and adds a TextWatcher. That watcher forwards each change to this class's
 * onTextChanged, which passes the text to applyFilter and on to the adapter.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class FilterEditText extends EditText {

    private QuizAdapter adapter;

    public FilterEditText(QuizAdapter adapter, Context context) {
        super(context);

        setupView(adapter);
    }

    private void setAdapter(QuizAdapter adapter) {
        this.adapter = adapter;
    }

    public QuizAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs once from the constructor; the adapter is stored before the watcher is added.
     */
    protected void setupView(QuizAdapter adapter){

        setAdapter(adapter);

        setHint(LingoazeApp.getString(R.string.filter));

        setSingleLine();

        this.addTextChangedListener(new TextWatcher(){

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

                // Sends the watcher's event to this class's own onTextChanged override, so each
                // change becomes a filter query.
                FilterEditText.this.onTextChanged(arg0, arg1, arg2, arg3);
            }
        });
    }

    /**
     * Does nothing while no adapter is set.
     */
    public void applyFilter(String s) {
        if (getAdapter() != null)
            getAdapter().applyFilter(s);
    }

    /**
     * Sends the text now in the field as the query without waiting for an edit.
     */
    public void applyCurrentText() {
        if (getAdapter() != null)
            getAdapter().applyFilter(getText().toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The full text is sent, not the changed range, so start, before and count go unused.
        applyFilter(s.toString());
    }
}
