/*
 * Binds the mortgage_type_picker_item layout, a ConstraintLayout root, to four descendants: two
 * plain Views, an ImageView and a TextView. The container field is the root itself rather than a
 * lookup. inflate inflates, optionally attaches and then delegates to bind. bind throws a
 * NullPointerException naming the first of bottomSpace, divider, pickButton and title that cannot
 * be found.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

public final class MortgageTypePickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for bottomSpace, and likewise for
   * divider.
   */
  @NonNull
  public final View bottomSpace;

  /**
   * Holds the same instance as rootView, because bind casts the root once for container and again
   * for rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView pickButton;

  @NonNull
  public final TextView title;

  private MortgageTypePickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSpace, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull ImageView pickButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.container = container;
    this.divider = divider;
    this.pickButton = pickButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and has no container-specific layout
   * params.
   */
  @NonNull
  public static MortgageTypePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; addView then attaches the root, which
   * fails on a null parent when attachToParent is true.
   */
  @NonNull
  public static MortgageTypePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mortgage_type_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MortgageTypePickerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The latest id marks the lookup in progress; for example, if divider is absent, the message
    // names R.id.divider and pickButton and title are skipped.
    missingId: {
      id = R.id.bottomSpace;
      View bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The cast runs after the bottomSpace lookup, so a missing bottomSpace is reported before a
      // wrong root type can throw ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // This ID comes from ru.talneren.cloudnine.R, and it must equal the layout's ID for
      // pickButton to be found.
      id = ru.talneren.cloudnine.R.id.pickButton;
      ImageView pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      // title's ID is taken from butterknife.R, so the layout's title view is found only when that
      // constant matches its ID.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new MortgageTypePickerItemBinding((ConstraintLayout) rootView, bottomSpace, container,
          divider, pickButton, title);
    }
    // The failing lookup's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
