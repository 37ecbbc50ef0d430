/*
 * Binds custom_edit_text_layout: its LinearLayout root, a TextView clearButton and an EditText
 * editField. inflate creates the tree and hands the root to bind, which resolves both children by
 * id before constructing the binding.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

/**
 * Holds typed references to the views of custom_edit_text_layout. The root is a LinearLayout.
 */
public final class CustomEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final EditText editField;

  /**
   * Private, so instances come only from bind, with both views found.
   */
  private CustomEditTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView clearButton,
      @NonNull EditText editField) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.editField = editField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root to parent only if attachToParent
   * is true; parent must not be null in that case.
   */
  @NonNull
  public static CustomEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_edit_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run clearButton, then editField; a null breaks out with id still set to the missing
    // one, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.clearButton;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.editField;
      EditText editField = rootView.findViewById(id);
      if (editField == null) {
        break missingId;
      }

      return new CustomEditTextLayoutBinding((LinearLayout) rootView, clearButton, editField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
