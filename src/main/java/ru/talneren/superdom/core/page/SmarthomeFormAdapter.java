/*
 * Builds a form of smart-home controls from a list of SignalItem objects, one widget per
 * recognised item type, and collects their current values back into DynamicResultFormItem objects.
 * init fills a LinearLayout and keeps the widgets it creates. setItems rebuilds the same container
 * once init has run. getFormData and updateButtonItem work on the widgets from the last init.
 * Every widget forwards value changes and clicks to one ActionListener, which may be set before or
 * after the widgets are built, because the callbacks read the field only when they fire.
 */
package ru.talneren.superdom.core.page;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ru.talneren.superdom.data.http.model.request.item.DynamicResultFormItem;
import ru.talneren.superdom.data.http.model.response.item.SignalItem;
import ru.talneren.superdom.presentation.widget.smarthome.BaseSmartHomeView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeButtonView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeCheckboxView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeColorView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeIrGroupItem;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeJalousieView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeManualItem;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeRadioView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeSeekbarView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeSwitchView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeTextView;
import ru.talneren.superdom.presentation.widget.smarthome.SmarthomeTimeView;

public class SmarthomeFormAdapter {

    private final AppCompatActivity context;
    private ArrayList<SignalItem> items;
    /**
     * Widgets created by the last init, in item order. Items with an unknown type have no entry
     * here, so indexes need not match items.
     */
    private ArrayList<BaseSmartHomeView> views;
    /**
     * Remembered by init so setItems can redraw; null until init is first called.
     */
    private LinearLayout container;
    /**
     * Optional text shown as an extra widget after all signals. It is not added to views, so it
     * never appears in getFormData.
     */
    private String manual;
    /**
     * Passed only to radio and checkbox widgets.
     */
    private boolean isSettingsForm = false;

    private ActionListener actionListener;

    /**
     * The widget list starts empty, and nothing is drawn until init is called with a container.
     */
    public SmarthomeFormAdapter(AppCompatActivity context, ArrayList<SignalItem> items) {
        views = new ArrayList<>();
        this.context = context;
        this.items = items;
    }

    /**
     * Read only while widgets are created, so it must be set before init or setItems to take
     * effect.
     */
    public void setIsSettingsForm(boolean isSettingsForm) {
        this.isSettingsForm = isSettingsForm;
    }

    /**
     * Read only during init, so a later change shows after the next redraw.
     */
    public void setManual(String manual) {
        this.manual = manual;
    }

    /**
     * Before init has supplied a container, the new items are only stored and are drawn by the
     * later init call.
     */
    public void setItems(ArrayList<SignalItem> items) {
        this.items = items;
        if (container != null) {
            init(this.container);
        }
    }

    /**
     * Clears both the container and the widget list first, so repeated calls redraw instead of
     * adding duplicates. A null items list would throw in the loop.
     */
    public void init(LinearLayout container) {
        this.container = container;
        container.removeAllViews();
        views.clear();
        for (SignalItem item : items) {
            BaseSmartHomeView view = getViewByType(item);
            if (view != null) {
                container.addView(view.getView());
                views.add(view);
            }
        }
        // The manual widget is added last, and only when the manual text is non-empty.
        if (!TextUtils.isEmpty(manual)) {
            SignalItem manualItem = new SignalItem();
            manualItem.setValue(manual);
            SmarthomeManualItem manualView = new SmarthomeManualItem(context, manualItem);
            container.addView(manualView.getView());
        }
    }

    /**
     * Picks the widget class from item.getType(). An unknown type returns null, and init skips
     * that item. A null type would throw from the string switch.
     */
    private BaseSmartHomeView getViewByType(SignalItem item) {
        String type = item.getType();
        BaseSmartHomeView view;
        switch (type) {
            case "switch":
                view = new SmarthomeSwitchView(context, item);
                break;
            case "radio":
                view = new SmarthomeRadioView(context, item, isSettingsForm);
                break;
            case "checkbox":
                view = new SmarthomeCheckboxView(context, item, isSettingsForm);
                break;
            case "jalousie":
                view = new SmarthomeJalousieView(context, item);
                break;
            case "seekbar":
                view = new SmarthomeSeekbarView(context, item);
                break;
            case "button":
                view = new SmarthomeButtonView(context, item);
                break;
            case "time":
                view = new SmarthomeTimeView(context, item);
                break;
            case "text":
                view = new SmarthomeTextView(context, item);
                break;
            case "color":
                view = new SmarthomeColorView(context, item);
                break;
            case "ir-group":
                view = new SmarthomeIrGroupItem(context, item);
                break;
            default:
                view = null;
        }
        // Each created widget gets margins and listener wrappers that check actionListener when
        // they are called. A listener set after init still receives events, and with no listener
        // they are dropped silently.
        if (view != null) {
            view.setAddMargins(true);
            view.setActionListener((signalItem, value) -> {
                if (actionListener != null) {
                    actionListener.onValueChanged(signalItem, value);
                }
            });
            view.setOnButtonsClickListener(new BaseSmartHomeView.OnButtonsClickListener() {
                @Override
                public void onEditClicked(SignalItem signalItem) {
                    if (actionListener != null) {
                        actionListener.onEditSignalClicked(signalItem);
                    }
                }

                @Override
                public void onChartClicked(SignalItem signalItem) {
                    if (actionListener != null) {
                        actionListener.onChartSignalClicked(signalItem);
                    }
                }

                @Override
                public void onControlsClicked(SignalItem signalItem) {
                    if (actionListener != null) {
                        actionListener.onControlsSignalClicked(signalItem);
                    }
                }
            });
            view.setOnIrClickListener(signalItem -> {
                if (actionListener != null) {
                    actionListener.onIRClicked(signalItem);
                }
            });
        }
        return view;
    }

    /**
     * Only button widgets react. Matching is by signal id, so if several buttons share an id, all
     * of them have their progress dismissed.
     */
    public void updateButtonItem(int id) {
        for (BaseSmartHomeView view : views) {
            if (view.getSignalItem().getId() == id) {
                if (view instanceof SmarthomeButtonView) {
                    ((SmarthomeButtonView) view).dismissProgress();
                }
            }
        }
    }

    /**
     * One entry per widget from the last init, in display order, pairing the signal id with the
     * widget's current value. The list is empty before init.
     */
    public ArrayList<DynamicResultFormItem> getFormData() {
        ArrayList<DynamicResultFormItem> formItems = new ArrayList<>();
        for (BaseSmartHomeView view : views) {
            formItems.add(new DynamicResultFormItem(view.getSignalItem().getId(), view.getValue()));
        }
        return formItems;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks raised by the form's widgets through the wrappers set up in getViewByType.
     */
    public interface ActionListener {
        void onValueChanged(SignalItem signalItem, String value);
        void onEditSignalClicked(SignalItem signalItem);
        void onChartSignalClicked(SignalItem signalItem);
        void onControlsSignalClicked(SignalItem signalItem);
        void onIRClicked(SignalItem signalItem);
    }
}
