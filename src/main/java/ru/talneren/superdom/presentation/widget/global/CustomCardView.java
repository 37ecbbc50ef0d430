/*
 * A CardView that, when built in code without attributes, gets a 12 dp corner radius and a 2 dp
 * elevation; when inflated from XML it keeps whatever its attributes set.
 */
package ru.talneren.superdom.presentation.widget.global;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The app's card: rounded, raised a little. */
public class CustomCardView extends CardView {
    public CustomCardView(Context context) {
        this(context, null);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            // Converts dp to pixels by density: at density 3 this gives a 36 px radius.
            setRadius(getResources().getDisplayMetrics().density * 12);
            setCardElevation(getResources().getDisplayMetrics().density * 2);
        }
    }
}
