/*
 * Binds the metrics_main_item layout, whose root is a RelativeLayout, to six descendant views
 * found by ID. The CustomCardView here is a child located with R.id.card, not the root itself.
 * inflate delegates to bind after an optional attach. bind throws a NullPointerException naming
 * the first ID with no matching view.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

public final class MetricsMainItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); unlike the other fields it is not found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beforeText;

  /**
   * Found by ID among the root's descendants, so it is a separate object from rootView.
   */
  @NonNull
  public final CustomCardView card;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private MetricsMainItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView beforeText,
      @NonNull CustomCardView card, @NonNull TextView desc, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView title) {
    this.rootView = rootView;
    this.beforeText = beforeText;
    this.card = card;
    this.desc = desc;
    this.icon = icon;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent-derived layout params.
   */
  @NonNull
  public static MetricsMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation; attaching happens through addView
   * afterwards, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static MetricsMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metrics_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetricsMainItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The last assigned id names the lookup that failed; for example, a missing desc reports
    // R.id.desc, and icon, label and title are not searched for.
    missingId: {
      id = R.id.beforeText;
      TextView beforeText = rootView.findViewById(id);
      if (beforeText == null) {
        break missingId;
      }

      id = R.id.card;
      CustomCardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // title uses the ID constant from butterknife.R, so the lookup succeeds only if that value
      // equals the ID set in the layout.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only here, after all six lookups succeed, so a root of
      // another type fails with ClassCastException only when every child is present.
      return new MetricsMainItemBinding((RelativeLayout) rootView, beforeText, card, desc, icon,
          label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
