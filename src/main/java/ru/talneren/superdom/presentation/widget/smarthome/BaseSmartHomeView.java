/*
 * Base for the smart-home signal widgets. Each subclass builds its widget in getView, usually
 * wrapped by block, which puts the signal's title above it. User changes go through valueChanged,
 * which writes the value into the shared SignalItem, so getValue reflects it, and forwards it to
 * the ActionListener when asked to send. Listeners and the margin flag are set through setters and
 * read when getView or a change runs, so setAddMargins must be called before getView to take
 * effect.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.talneren.superdom.data.http.model.response.item.SignalItem;

/** The view of one smart-home signal; views keep signalItem's value current for getValue. */
public abstract class BaseSmartHomeView {
    protected Context context;
    /**
     * Changed in place by valueChanged, so every holder of this item sees the new value.
     */
    protected SignalItem signalItem;
    /**
     * Null until block runs, so calling setTitle before that, or on a widget that never calls
     * block, throws a NullPointerException.
     */
    protected TextView title;
    protected OnIrClickListener onIrClickListener;
    private boolean addMargins;
    private ActionListener actionListener;
    private OnButtonsClickListener onButtonsClickListener;

    public BaseSmartHomeView(Context context, SignalItem signalItem) {
        this.context = context;
        this.signalItem = signalItem;
    }

    public abstract View getView();

    public String getValue() {
        return signalItem.getValue();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public SignalItem getSignalItem() {
        return signalItem;
    }

    public void setAddMargins(boolean addMargins) {
        this.addMargins = addMargins;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        this.onButtonsClickListener = onButtonsClickListener;
    }

    public void setOnIrClickListener(OnIrClickListener onIrClickListener) {
        this.onIrClickListener = onIrClickListener;
    }

    /** Keeps the new value and, when send is true, hands it to the listener. */
    protected void valueChanged(String value, boolean send) {
        signalItem.setValue(value);
        // With no listener, or with send false, the value is still stored locally.
        if (send && actionListener != null) {
            actionListener.onValueChanged(signalItem, value);
        }
    }

    /** The signal's title above the given view. */
    protected LinearLayout block(View view) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each block call makes a new title view, and the field keeps the latest one.
        title = new TextView(context);
        setTitle(signalItem.getTitle());
        layout.addView(title);
        layout.addView(view);
        if (addMargins) {
            int margin = dp(16);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // For example, 16 dp on the sides and 8 dp above and below.
            params.setMargins(margin, margin / 2, margin, margin / 2);
            layout.setLayoutParams(params);
        }
        return layout;
    }

    protected int dp(int dp) {
        // Truncates toward zero: at density 2.625, dp(16) gives 42.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Receives the changed signal with its new value as a string.
     */
    public interface ActionListener {
        void onValueChanged(SignalItem signalItem, String value);
    }

    public interface OnButtonsClickListener {
        void onEditClicked(SignalItem signalItem);

        void onChartClicked(SignalItem signalItem);

        void onControlsClicked(SignalItem signalItem);
    }

    /**
     * Receives the command that was tapped, not the group.
     */
    public interface OnIrClickListener {
        void onIrClicked(SignalItem signalItem);
    }
}
