/*
 * Binds the loyalty_parter_item layout, whose root must be a CustomCardView, to typed references
 * for five of its descendants. inflate creates the layout, optionally attaches it, then hands the
 * root to bind; bind can also be called directly on a root that is already inflated. A lookup that
 * finds nothing ends bind with a NullPointerException naming that ID, and the later IDs are not
 * checked.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

public final class LoyaltyParterItemBinding implements ViewBinding {
  /**
   * Holds the same instance as cardView, since bind uses the root view for both.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomCardView cardView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as the hdodenhof CircleImageView, so the view with ID imageView must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView offerDescriptionText;

  @NonNull
  public final AppCompatImageView offerIcon;

  @NonNull
  public final TextView titleTextView;

  private LoyaltyParterItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardView, @NonNull TextView descriptionTextView,
      @NonNull CircleImageView imageView, @NonNull TextView offerDescriptionText,
      @NonNull AppCompatImageView offerIcon, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.offerDescriptionText = offerDescriptionText;
    this.offerIcon = offerIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static LoyaltyParterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in a NullPointerException at addView, because the
   * parent is dereferenced before bind.
   */
  @NonNull
  public static LoyaltyParterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_parter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyParterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id tracks the ID being looked up; for example, if offerDescriptionText is missing, the
    // message names it and offerIcon and titleTextView are never searched for.
    missingId: {
      // The root is cast before the lookups, so a non-CustomCardView root throws
      // ClassCastException before any ID is checked.
      CustomCardView cardView = (CustomCardView) rootView;

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      CircleImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.offerDescriptionText;
      TextView offerDescriptionText = rootView.findViewById(id);
      if (offerDescriptionText == null) {
        break missingId;
      }

      id = R.id.offerIcon;
      AppCompatImageView offerIcon = rootView.findViewById(id);
      if (offerIcon == null) {
        break missingId;
      }

      // The ID constant is taken from ru.talneren.cloudnine.R, and it must equal the ID used in
      // the layout for the lookup to succeed.
      id = ru.talneren.cloudnine.R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new LoyaltyParterItemBinding((CustomCardView) rootView, cardView, descriptionTextView,
          imageView, offerDescriptionText, offerIcon, titleTextView);
    }
    // Builds the message from the resource entry name instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
