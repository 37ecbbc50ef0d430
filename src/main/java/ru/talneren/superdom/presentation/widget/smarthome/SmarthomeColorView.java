/*
 * A row of five 40 dp swatches under the signal's title. Tapping one stores and sends its
 * "#RRGGBB" string, then mark makes the swatch matching the stored value opaque and dims the rest.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A colour "#RRGGBB" chosen from a row of swatches (the chosen one opaque) and sent. */
public class SmarthomeColorView extends BaseSmartHomeView {
    /**
     * Swatch order follows this array, and mark relies on that by matching child index to array
     * index.
     */
    private static final String[] COLORS = {"#FFFFFF", "#FFD54F", "#E53935", "#43A047", "#1E88E5"};

    public SmarthomeColorView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        LinearLayout row = new LinearLayout(context);
        for (String color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(view -> {
                valueChanged(color, true);
                // Re-marks after storing, so the tapped swatch becomes the opaque one.
                mark(row);
            });
            row.addView(swatch, dp(40), dp(40));
        }
        // A stored value that is not in the palette leaves every swatch dimmed.
        mark(row);
        return block(row);
    }

    private void mark(LinearLayout row) {
        for (int i = 0; i < COLORS.length; i++) {
            // The match ignores case, so "#ffd54f" marks the second swatch.
            row.getChildAt(i).setAlpha(COLORS[i].equalsIgnoreCase(signalItem.getValue()) ? 1f : 0.3f);
        }
    }
}
