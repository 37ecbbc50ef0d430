/*
 * Subclasses must implement back handling and a data update that accepts any object, and they may
 * use the close listener taken from the context at attach.
 */
package ru.talneren.superdom.presentation.fragment.publiczone.base;

import android.content.Context;

import androidx.annotation.NonNull;

import moxy.MvpAppCompatFragment;

/** A public-zone screen. Its host activity, when it is an ActionListener, hears its close. */
public abstract class BasePublicZoneFragment extends MvpAppCompatFragment {
    /**
     * Null unless the attached context implements ActionListener, so subclasses must check it
     * before calling.
     */
    protected ActionListener actionListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActionListener) {
            actionListener = (ActionListener) context;
        }
    }

    public abstract void backPressClicked();

    public abstract void updateData(Object data);

    public interface ActionListener {
        void onCloseClicked();
    }
}
