/*
 * Checks that Gson parses MetersCardData with and without the optional subtitleIcon. The shared
 * JSON is left unclosed so each case can append its own tail.
 */
package ru.talneren.superdom.data.http.model.response.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class MetersCardDataTest {
    @Test
    public void parsesWithAndWithoutSubtitleIcon() {
        String json = "{\"image\":\"i.png\",\"title\":\"Water\",\"subtitle\":\"Send by the 25th\",\"isActive\":true";
        MetersCardData withIcon = new Gson().fromJson(json + ",\"subtitleIcon\":\"warn.png\"}", MetersCardData.class);
        // Relies on MetersCardData equality; the argument order is image, subtitleIcon, title,
        // subtitle, isActive.
        assertEquals(new MetersCardData("i.png", "warn.png", "Water", "Send by the 25th", true), withIcon);

        MetersCardData without = new Gson().fromJson(json + "}", MetersCardData.class);
        // An absent key leaves the field null.
        assertNull(without.getSubtitleIcon());
        assertEquals("Water", without.getTitle());
    }
}
