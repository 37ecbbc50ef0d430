/*
 * Gives a typed LinearLayout reference to smarthome_jalousie_view; inflate builds the tree, and
 * bind wraps the root without searching for children.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

/** The views of smarthome_jalousie_view; the root is buttonsContainer itself. */
public final class SmarthomeJalousieViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * rootView and buttonsContainer receive the same object from bind.
   */
  private SmarthomeJalousieViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmarthomeJalousieViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is inflated detached, then added.
   */
  @NonNull
  public static SmarthomeJalousieViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smarthome_jalousie_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmarthomeJalousieViewBinding bind(@NonNull View rootView) {
    // No id lookup happens here: the root is cast directly, so this bind never throws the
    // missing-view NullPointerException, only ClassCastException if rootView is not a
    // LinearLayout.
    LinearLayout buttonsContainer = (LinearLayout) rootView;
    return new SmarthomeJalousieViewBinding((LinearLayout) rootView, buttonsContainer);
  }
}
