/*
 * Shows the signal's value as 20 sp text under its title, read once in getView, so a later value
 * change shows only in a new view.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A value to read, such as a sensor's. */
public class SmarthomeTextView extends BaseSmartHomeView {
    public SmarthomeTextView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        TextView value = new TextView(context);
        value.setTextSize(20);
        value.setText(signalItem.getValue());
        return block(value);
    }
}
