/*
 * Shows the stored time as 20 sp text; a tap opens a 24-hour TimePickerDialog starting at that
 * time. A picked time is written back as zero-padded "HH:mm", then stored and sent.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A time of day "HH:mm", picked in a dialog and sent. */
public class SmarthomeTimeView extends BaseSmartHomeView {
    public SmarthomeTimeView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        TextView time = new TextView(context);
        time.setTextSize(20);
        time.setText(signalItem.getValue());
        time.setOnClickListener(view -> {
            // Appending ":0" guarantees a second part: "07:30" gives 7 and 30, "8" gives 8 and 0,
            // and null gives "null:0", so 0 and 0.
            String[] parts = (signalItem.getValue() + ":0").split(":");
            // The last argument true selects the 24-hour picker.
            new TimePickerDialog(context, (picker, hour, minute) -> {
                // Locale.ROOT keeps ASCII digits, so 9 and 5 format as "09:05" whatever the device
                // locale.
                time.setText(String.format(Locale.ROOT, "%02d:%02d", hour, minute));
                valueChanged(time.getText().toString(), true);
            }, parts[0].matches("\\d+") ? Integer.parseInt(parts[0]) : 0, parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : 0, true).show();
        });
        return block(time);
    }
}
