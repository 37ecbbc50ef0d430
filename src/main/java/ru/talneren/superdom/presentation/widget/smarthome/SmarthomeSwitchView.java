/*
 * Reuses the checkbox logic with a SwitchCompat as the control.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** On ("1") or off ("0"); each change is sent. */
public class SmarthomeSwitchView extends SmarthomeCheckboxView {
    public SmarthomeSwitchView(Context context, SignalItem signalItem) {
        // false means not a settings form, so every change is sent.
        super(context, signalItem, false);
    }

    @Override
    protected CompoundButton button() {
        return new SwitchCompat(context);
    }
}
