/*
 * Lays out a button beside a progress spinner inside a titled block. A press disables the button,
 * shows the spinner and sends "1" through valueChanged. The owner calls dismissProgress to
 * re-enable the button once the press is handled.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ru.talneren.superdom.R;
import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** A press sends "1" and shows progress until dismissProgress. */
public class SmarthomeButtonView extends BaseSmartHomeView {
    private Button button;
    private ProgressBar progress;

    public SmarthomeButtonView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        LinearLayout row = new LinearLayout(context);
        button = new Button(context);
        button.setText(R.string.smarthome_press);
        progress = new ProgressBar(context);
        // Starts idle, with the button enabled and the spinner hidden.
        dismissProgress();
        button.setOnClickListener(view -> {
            button.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            valueChanged("1", true);
        });
        row.addView(button);
        row.addView(progress);
        return block(row);
    }

    /**
     * Needs getView to have run first, since that is where the button and the spinner are created.
     */
    public void dismissProgress() {
        button.setEnabled(true);
        progress.setVisibility(View.GONE);
    }
}
