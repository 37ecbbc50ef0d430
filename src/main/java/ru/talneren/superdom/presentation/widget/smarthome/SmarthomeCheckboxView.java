/*
 * A two-state widget whose control comes from button(): checked stores "1" and unchecked stores
 * "0". In a settings form the value is only stored in the item; otherwise it is also sent to the
 * listener.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** Checked ("1") or not ("0"); a change is sent at once except in a settings form. */
public class SmarthomeCheckboxView extends BaseSmartHomeView {
    private final boolean isSettingsForm;

    public SmarthomeCheckboxView(Context context, SignalItem signalItem, boolean isSettingsForm) {
        super(context, signalItem);
        this.isSettingsForm = isSettingsForm;
    }

    /**
     * The hook for subclasses; SmarthomeSwitchView returns a SwitchCompat here.
     */
    protected CompoundButton button() {
        return new CheckBox(context);
    }

    @Override
    public View getView() {
        CompoundButton button = button();
        // Any value other than "1", null included, starts unchecked.
        button.setChecked("1".equals(signalItem.getValue()));
        // The listener is attached after the initial setChecked, so showing the current value
        // sends nothing.
        button.setOnCheckedChangeListener((view, checked) -> valueChanged(checked ? "1" : "0", !isSettingsForm));
        return block(button);
    }
}
