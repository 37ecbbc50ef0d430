/*
 * Binds the model_checkbox_button layout, whose root is a ConstraintLayout, to a CheckBox, a cost
 * CardView with its TextView, an AppCompatImageView named line, and a second TextView. inflate
 * builds the layout and passes its root to bind. bind resolves five IDs in order and fails with a
 * NullPointerException naming the first one that is absent. The layout field is not looked up; it
 * is the root itself.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

public final class ModelCheckboxButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CardView costCard;

  @NonNull
  public final TextView costText;

  /**
   * Holds the same instance as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView line;

  @NonNull
  public final TextView text;

  private ModelCheckboxButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull CardView costCard, @NonNull TextView costText,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView line, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.costCard = costCard;
    this.costText = costText;
    this.layout = layout;
    this.line = line;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without container layout params.
   */
  @NonNull
  public static ModelCheckboxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params here; addView attaches it afterwards, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ModelCheckboxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_checkbox_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelCheckboxButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id holds the ID currently being searched for; if costCard is missing, the message names it
    // and the remaining three IDs are not searched for.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.costCard;
      CardView costCard = rootView.findViewById(id);
      if (costCard == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = rootView.findViewById(id);
      if (costText == null) {
        break missingId;
      }

      // This cast runs after checkbox, costCard and costText are found, so a root of another type
      // reports any missing one of those IDs first and throws ClassCastException only when all
      // three exist.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.line;
      AppCompatImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ModelCheckboxButtonBinding((ConstraintLayout) rootView, checkbox, costCard,
          costText, layout, line, text);
    }
    // The failing ID's resource name is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
