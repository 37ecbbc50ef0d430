/*
 * Binds the defect_item layout, whose root is a CustomCardView, to eight typed child views.
 * inflate builds the tree, and bind looks up each child by id in alphabetical order, stopping at
 * the first absent one with a NullPointerException that names its resource. Only when all are
 * found does the private constructor run.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

/**
 * Fields are final and set once, so the binding stays tied to the views it was built from.
 */
public final class DefectItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView imagesRecycler;

  @NonNull
  public final ImageView statucIndicator;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView titleText;

  private DefectItemBinding(@NonNull CustomCardView rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView categoryTitle,
      @NonNull TextView deadlineText, @NonNull TextView descriptionText,
      @NonNull RecyclerView imagesRecycler, @NonNull ImageView statucIndicator,
      @NonNull TextView statusTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.categoryTitle = categoryTitle;
    this.deadlineText = deadlineText;
    this.descriptionText = descriptionText;
    this.imagesRecycler = imagesRecycler;
    this.statucIndicator = statucIndicator;
    this.statusTitle = statusTitle;
    this.titleText = titleText;
  }

  /**
   * Returns the root typed as CustomCardView, narrowing ViewBinding's View.
   */
  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static DefectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is inflated detached and added
   * afterwards.
   */
  @NonNull
  public static DefectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.defect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefectItemBinding bind(@NonNull View rootView) {
    // id records the current lookup, so the code after the block can name the view that broke it.
    int id;
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.deadlineText;
      TextView deadlineText = rootView.findViewById(id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.imagesRecycler;
      RecyclerView imagesRecycler = rootView.findViewById(id);
      if (imagesRecycler == null) {
        break missingId;
      }

      // R.id.statucIndicator must exist under this exact name or the class does not compile.
      id = R.id.statucIndicator;
      ImageView statucIndicator = rootView.findViewById(id);
      if (statucIndicator == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = rootView.findViewById(id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Casting to CustomCardView throws ClassCastException when the layout root is any other
      // type, even with every child found.
      return new DefectItemBinding((CustomCardView) rootView, buttonsContainer, categoryTitle,
          deadlineText, descriptionText, imagesRecycler, statucIndicator, statusTitle, titleText);
    }
    // Builds the message from the resource name of the id that was null; for example, it ends in
    // id/deadlineText if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
