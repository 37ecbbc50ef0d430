/*
 * Binds the model_radio_button layout, whose root is a ConstraintLayout, to a cost CardView with
 * its TextView, an AppCompatImageView named line, a RadioButton and a second TextView. inflate
 * creates the layout, optionally attaches it, and then delegates to bind. bind checks five IDs in
 * order and throws a NullPointerException naming the first one that is not found. The layout field
 * is the root itself, not a looked-up child.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

public final class ModelRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView costCard;

  @NonNull
  public final TextView costText;

  /**
   * Holds the same instance as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView line;

  /**
   * The view with ID radioButton must be a RadioButton or subclass, or its assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView text;

  private ModelRadioButtonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView costCard,
      @NonNull TextView costText, @NonNull ConstraintLayout layout, @NonNull AppCompatImageView line,
      @NonNull RadioButton radioButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.costCard = costCard;
    this.costText = costText;
    this.layout = layout;
    this.line = line;
    this.radioButton = radioButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent-derived layout
   * params.
   */
  @NonNull
  public static ModelRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only while attachToParent is false; otherwise addView dereferences
   * it.
   */
  @NonNull
  public static ModelRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelRadioButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its ID in id; for example, a missing line makes the message name
    // R.id.line, and radioButton and text are never searched for.
    missingId: {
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

      // Because the cast follows the costCard and costText lookups, a missing one of those is
      // reported before a wrong root type causes ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.line;
      AppCompatImageView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ModelRadioButtonBinding((ConstraintLayout) rootView, costCard, costText, layout,
          line, radioButton, text);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
