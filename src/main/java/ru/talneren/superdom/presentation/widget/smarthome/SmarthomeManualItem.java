/*
 * Shows the signal's value as text with 16 dp padding, returned without block, so there is no
 * title row and the title field stays null.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** The device's manual: its text is the item's value. */
public class SmarthomeManualItem extends BaseSmartHomeView {
    public SmarthomeManualItem(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        TextView text = new TextView(context);
        text.setPadding(dp(16), dp(16), dp(16), dp(16));
        text.setText(signalItem.getValue());
        return text;
    }
}
