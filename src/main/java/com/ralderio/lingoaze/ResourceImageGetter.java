/*
 * Lets Html rendering load inline images by resource name, looking each name up as a drawable in
 * the context's package.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.Html;

public class ResourceImageGetter implements Html.ImageGetter {

    private Context context;

    public ResourceImageGetter(Context context) {
        this.context = context;
    }

    /**
     * An unknown name gives id 0, whose lookup throws NotFoundException; the exception is logged
     * and null is returned. A drawable that is found is sized to its intrinsic bounds.
     */
    @Override
    public android.graphics.drawable.Drawable getDrawable(String source) {

        android.graphics.drawable.Drawable drawable = null;
        int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());

        try {
            drawable = ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        return drawable;
    }
}
