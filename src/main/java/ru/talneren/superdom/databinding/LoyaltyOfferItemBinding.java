/*
 * Binds the loyalty_offer_item layout to typed view references. Callers either call inflate, which
 * creates the layout and passes its root to bind, or call bind directly on a root that is already
 * inflated. bind requires the root itself to be a CustomCardView and finds nine descendants by ID.
 * It fails with a NullPointerException naming the first ID that has no view. The resulting object
 * only holds references to the views and does not change them.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

public final class LoyaltyOfferItemBinding implements ViewBinding {
  /**
   * Holds the same instance as cardView, because bind passes the root view for both, so getRoot()
   * and cardView return one object.
   */
  @NonNull
  private final CustomCardView rootView;

  /**
   * Not looked up by ID: bind casts the root to CustomCardView, so a layout whose root has another
   * type fails in bind with ClassCastException.
   */
  @NonNull
  public final CustomCardView cardView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final CardView moreCardView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView offerDescriptionText;

  @NonNull
  public final ImageView offerIcon;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private LoyaltyOfferItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardView, @NonNull TextView descriptionTextView,
      @NonNull ImageView image, @NonNull CardView imageCard, @NonNull CardView moreCardView,
      @NonNull TextView moreText, @NonNull TextView offerDescriptionText,
      @NonNull ImageView offerIcon, @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.image = image;
    this.imageCard = imageCard;
    this.moreCardView = moreCardView;
    this.moreText = moreText;
    this.offerDescriptionText = offerDescriptionText;
    this.offerIcon = offerIcon;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LoyaltyOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can generate the root's layout params; attaching is
   * done separately with addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static LoyaltyOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LoyaltyOfferItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the ID that
    // failed; for example, if image is absent, id equals R.id.image and the six lookups after it
    // are never made.
    missingId: {
      // This cast runs before any lookup, so a wrong root type raises ClassCastException rather
      // than the NullPointerException below.
      CustomCardView cardView = (CustomCardView) rootView;

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = rootView.findViewById(id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.moreCardView;
      CardView moreCardView = rootView.findViewById(id);
      if (moreCardView == null) {
        break missingId;
      }

      id = R.id.moreText;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.offerDescriptionText;
      TextView offerDescriptionText = rootView.findViewById(id);
      if (offerDescriptionText == null) {
        break missingId;
      }

      id = R.id.offerIcon;
      ImageView offerIcon = rootView.findViewById(id);
      if (offerIcon == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      // This ID comes from ru.talneren.cloudnine.R, not this package's R, and the lookup matches
      // only if that constant equals the ID the layout assigns.
      id = ru.talneren.cloudnine.R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root is cast again here for the
      // rootView field.
      return new LoyaltyOfferItemBinding((CustomCardView) rootView, cardView, descriptionTextView,
          image, imageCard, moreCardView, moreText, offerDescriptionText, offerIcon, timeTextView,
          titleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
