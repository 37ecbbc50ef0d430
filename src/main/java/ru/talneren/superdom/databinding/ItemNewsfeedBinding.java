/*
 * Binds item_newsfeed, one row, to six typed views under a LinearLayout root. inflate builds the
 * row and hands it to bind, which finds the six children by id in a fixed order. It throws a
 * NullPointerException naming the first absent one; otherwise the private constructor stores them
 * in final fields.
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
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;

/**
 * The views of item_newsfeed, a row of the news feed.
 */
public final class ItemNewsfeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView descriptionNews;

  /**
   * A plain View, so anything beyond View methods needs a cast at the call site.
   */
  @NonNull
  public final View isViewedBadge;

  @NonNull
  public final ImageView newsfeedImageView;

  @NonNull
  public final TextView titleNews;

  @NonNull
  public final TextView typeNewsfeed;

  /**
   * Private; instances come only from bind.
   */
  private ItemNewsfeedBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView descriptionNews, @NonNull View isViewedBadge,
      @NonNull ImageView newsfeedImageView, @NonNull TextView titleNews,
      @NonNull TextView typeNewsfeed) {
    this.rootView = rootView;
    this.date = date;
    this.descriptionNews = descriptionNews;
    this.isViewedBadge = isViewedBadge;
    this.newsfeedImageView = newsfeedImageView;
    this.titleNews = titleNews;
    this.typeNewsfeed = typeNewsfeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ItemNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true;
   * parent must be non-null then.
   */
  @NonNull
  public static ItemNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_newsfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsfeedBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that returned null, and the exception text is built
    // from it.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descriptionNews;
      TextView descriptionNews = rootView.findViewById(id);
      if (descriptionNews == null) {
        break missingId;
      }

      id = R.id.isViewedBadge;
      View isViewedBadge = rootView.findViewById(id);
      if (isViewedBadge == null) {
        break missingId;
      }

      id = R.id.newsfeedImageView;
      ImageView newsfeedImageView = rootView.findViewById(id);
      if (newsfeedImageView == null) {
        break missingId;
      }

      id = R.id.titleNews;
      TextView titleNews = rootView.findViewById(id);
      if (titleNews == null) {
        break missingId;
      }

      id = R.id.typeNewsfeed;
      TextView typeNewsfeed = rootView.findViewById(id);
      if (typeNewsfeed == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the row's root is another type.
      return new ItemNewsfeedBinding((LinearLayout) rootView, date, descriptionNews, isViewedBadge,
          newsfeedImageView, titleNews, typeNewsfeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
