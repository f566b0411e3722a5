package com.ralderio.lingoaze;

import android.content.Context;

/**
 * One row per category, as LevelsAdapter has one per level.
 */
public class CategoriesAdapter extends LevelsAdapter {

    public CategoriesAdapter(LingoazeApp app, Context context) {
        super(app, context);
    }

    @Override
    public Section getLevelEntry(int pos) {
        return Section.buildSection(Section.PageType.Cat, pos);
    }

    @Override
    public int getCount() {
        return Section.countItems(Section.PageType.Cat);
    }
}
