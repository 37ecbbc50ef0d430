/*
 * Binds the metrics_input_item layout, a CustomCardView root holding an EditText and several
 * labels, icons and containers, to typed view references. inflate inflates and optionally attaches
 * the layout before delegating to bind. bind collects nine descendants by ID plus the root itself.
 * It stops at the first ID that resolves to no view and throws a NullPointerException carrying
 * that ID's resource name.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

public final class MetricsInputItemBinding implements ViewBinding {
  /**
   * Holds the same instance as card, because bind uses the cast root for both.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomCardView card;

  @NonNull
  public final TextView dateCheck;

  @NonNull
  public final TextView deviceNumber;

  /**
   * Declared as EditText, so the view with ID editName must be an EditText or subclass; any other
   * class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView editNameButton;

  @NonNull
  public final RelativeLayout editNameLayout;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView title;

  private MetricsInputItemBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView card,
      @NonNull TextView dateCheck, @NonNull TextView deviceNumber, @NonNull EditText editName,
      @NonNull TextView editNameButton, @NonNull RelativeLayout editNameLayout,
      @NonNull LinearLayout editTextLayout, @NonNull ImageView icon, @NonNull ImageView infoIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.dateCheck = dateCheck;
    this.deviceNumber = deviceNumber;
    this.editName = editName;
    this.editNameButton = editNameButton;
    this.editNameLayout = editNameLayout;
    this.editTextLayout = editTextLayout;
    this.icon = icon;
    this.infoIcon = infoIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no container-specific layout
   * params.
   */
  @NonNull
  public static MetricsInputItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; addView attaches the root when asked,
   * so a null parent with attachToParent true fails there.
   */
  @NonNull
  public static MetricsInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metrics_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetricsInputItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each of the nine lookups so that a break leaves the failing ID
    // behind; for example, if editNameButton is missing, id holds R.id.editNameButton and the five
    // lookups after it are skipped.
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any child is
      // looked up.
      CustomCardView card = (CustomCardView) rootView;

      id = R.id.dateCheck;
      TextView dateCheck = rootView.findViewById(id);
      if (dateCheck == null) {
        break missingId;
      }

      id = R.id.deviceNumber;
      TextView deviceNumber = rootView.findViewById(id);
      if (deviceNumber == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.editNameButton;
      TextView editNameButton = rootView.findViewById(id);
      if (editNameButton == null) {
        break missingId;
      }

      id = R.id.editNameLayout;
      RelativeLayout editNameLayout = rootView.findViewById(id);
      if (editNameLayout == null) {
        break missingId;
      }

      id = R.id.editTextLayout;
      LinearLayout editTextLayout = rootView.findViewById(id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      // The title ID comes from butterknife.R rather than this package's R; the lookup succeeds
      // only when that constant matches the ID the layout gives to title.
      id = butterknife.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new MetricsInputItemBinding((CustomCardView) rootView, card, dateCheck, deviceNumber,
          editName, editNameButton, editNameLayout, editTextLayout, icon, infoIcon, title);
    }
    // The resource name, not the integer, goes into the message so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
