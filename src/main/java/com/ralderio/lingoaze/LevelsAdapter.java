package com.ralderio.lingoaze;

import android.content.Context;

/**
 * One row per category, as LevelsAdapter2 has one per level.
 */
public class LevelsAdapter extends LevelsAdapter2 {

    public LevelsAdapter(LingoazeApp object, Context context) {
        super(object, context);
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
