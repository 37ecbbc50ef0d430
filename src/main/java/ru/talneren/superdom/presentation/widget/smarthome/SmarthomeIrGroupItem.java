/*
 * Builds a row with one button per child SignalItem, each titled by its child; a tap passes that
 * child to the IR listener, and does nothing when no listener is set. The group's own value is not
 * changed and no ActionListener is called.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A remote control: one button per IR command (signalItems), handed to the IR listener. */
public class SmarthomeIrGroupItem extends BaseSmartHomeView {
    public SmarthomeIrGroupItem(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        LinearLayout row = new LinearLayout(context);
        for (SignalItem command : signalItem.getSignalItems()) {
            Button button = new Button(context);
            button.setText(command.getTitle());
            button.setOnClickListener(view -> {
                // The listener is read at tap time, so it may be set after getView.
                if (onIrClickListener != null) {
                    onIrClickListener.onIrClicked(command);
                }
            });
            row.addView(button);
        }
        return block(row);
    }
}
