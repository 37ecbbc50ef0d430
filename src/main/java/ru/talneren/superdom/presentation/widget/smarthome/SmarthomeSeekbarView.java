/*
 * A SeekBar under the signal's title, ranging from 0 to the item's max and starting at its stored
 * value. A value is stored and sent only when the user releases the thumb, and nothing is sent
 * while dragging.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A level from 0 to max; sent when the thumb is let go. */
public class SmarthomeSeekbarView extends BaseSmartHomeView {
    public SmarthomeSeekbarView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(signalItem.getMax());
        String value = signalItem.getValue();
        // Only plain digit strings are parsed; null, "12.5" or "-3" start at 0.
        seekBar.setProgress(value != null && value.matches("\\d+") ? Integer.parseInt(value) : 0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Sends the final position on release; the item is not updated during the drag.
                valueChanged(String.valueOf(bar.getProgress()), true);
            }
        });
        return block(seekBar);
    }
}
