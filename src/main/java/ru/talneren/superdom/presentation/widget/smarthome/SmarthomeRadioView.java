/*
 * A RadioGroup with one button per child SignalItem, titled by the child, with the button checked
 * whose child value equals the signal's value. Choosing a button stores that child's value;
 * outside a settings form it is also sent.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** One of the options (signalItems); a choice is sent at once except in a settings form. */
public class SmarthomeRadioView extends BaseSmartHomeView {
    private final boolean isSettingsForm;

    public SmarthomeRadioView(Context context, SignalItem signalItem, boolean isSettingsForm) {
        super(context, signalItem);
        this.isSettingsForm = isSettingsForm;
    }

    @Override
    public View getView() {
        RadioGroup group = new RadioGroup(context);
        for (SignalItem option : signalItem.getSignalItems()) {
            RadioButton button = new RadioButton(context);
            // RadioGroup keeps a single choice by view id, so each button needs its own id.
            button.setId(View.generateViewId());
            button.setText(option.getTitle());
            // A child with a null value is never shown as checked.
            button.setChecked(option.getValue() != null && option.getValue().equals(signalItem.getValue()));
            // A click listener, so tapping the button that is already chosen stores and sends its
            // value again.
            button.setOnClickListener(view -> valueChanged(option.getValue(), !isSettingsForm));
            group.addView(button);
        }
        return block(group);
    }
}
