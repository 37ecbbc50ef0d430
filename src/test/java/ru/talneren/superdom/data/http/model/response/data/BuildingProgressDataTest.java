/*
 * Checks the colour mapping and progress text of BuildingProgressData. It runs under Robolectric
 * because Color.parseColor is an Android call.
 */
package ru.talneren.superdom.data.http.model.response.data;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildingProgressDataTest {
    @Test
    public void namedColoursMapToTheirShadesAndAnythingElseToWhite() {
        // The match is case-sensitive: "Red" falls through to white, just like the unknown name
        // "blue".
        String[][] colours = {{"red", "#FF3B30"}, {"yellow", "#FFCC00"}, {"green", "#34C759"}, {"grey", "#808080"},
                {"orange", "#FF9500"}, {"Red", "#FFFFFF"}, {"blue", "#FFFFFF"}};
        // The colour name is the assertion message, so a failing row names itself.
        for (String[] c : colours) assertEquals(c[0], Color.parseColor(c[1]), new BuildingProgressData(c[0], "", 0).getColor());
    }

    @Test
    public void progressTextIsTheRawValueWithAPercentSign() {
        assertEquals("75%", new BuildingProgressData("green", "", 75).getConstructionProgressText());
        // The value is not clamped: 120 prints as "120%".
        assertEquals("120%", new BuildingProgressData("green", "", 120).getConstructionProgressText());
    }
}
