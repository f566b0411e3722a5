/*
 * Builds a dialog body offering two translation directions as vertical radio buttons labelled with
 * the owner's source and target labels, one preselected by the constructor flag; isFirstChecked
 * reads the choice back. With a null owner nothing is built inside the frame.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class DirectionChoiceView extends FrameLayout {
    private RadioGroup group;
    private RadioButton firstButton;
    private RadioButton secondButton;

    LanguagePairManager owner;

    DirectionChoiceView(LanguagePairManager msg, Context context, boolean isFirstChecked) {
        super(context);

        owner = msg;
        if (owner != null) {
            group = new RadioGroup(context);
            group.setOrientation(RadioGroup.VERTICAL);
            group.setPadding (50, 50, 10, 50);
            addView(group);
            // button 1
            firstButton = new RadioButton (context);
            firstButton.setText(owner.getSourceLabel());
            group.addView(firstButton);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams (context, null);
            // extra bottom margin
            params.bottomMargin = 20 + params.bottomMargin;
            firstButton.setLayoutParams(params);

            // button 2
            secondButton = new RadioButton(context);
            secondButton.setText(owner.getTargetLabel());
            group.addView(secondButton);
            if (isFirstChecked)
                firstButton.setChecked(true);
            else
                secondButton.setChecked(true);
        }
    }

    // The first button is checked
    boolean isFirstChecked()
    {
        // Works only on a view constructed with a non-null owner, since the group and buttons
        // exist only then.
        return (group.getCheckedRadioButtonId() == firstButton.getId());
    }
}
