/*
 * A plain View used as a horizontal rule: it fills with the given colour, spans its parent's width
 * and takes the given height in pixels.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

    public class Divider extends View {
        public Divider (Context context, int color, int height) {
            super(context);
            this.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, height);
            this.setLayoutParams (params);
        }
    }
