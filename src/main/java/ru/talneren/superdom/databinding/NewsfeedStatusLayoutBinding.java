/*
 * Binds newsfeed_status_layout, a FrameLayout with nine child views, so each can be reached by
 * field. An instance can come from its own inflate or, as FragmentNewsfeedBinding.bind does, from
 * binding an included view with id statusLayout, so a missing child here also fails that outer
 * bind. bind resolves each id in a fixed order and throws a NullPointerException naming the first
 * one absent.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.NewsfeedErrorView;
import ru.talneren.superdom.presentation.widget.global.NewsfeedUpdateButton;

/**
 * The views of newsfeed_status_layout: progress, error with retry, placeholder.
 */
public final class NewsfeedStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTitle;

  /**
   * The view found under this id must be a NewsfeedErrorView or a subclass; any other class makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NewsfeedErrorView errorView;

  @NonNull
  public final TextView placeholderDescription;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final ProgressBar progressLayout;

  /**
   * Typed NewsfeedUpdateButton; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final NewsfeedUpdateButton updateButton;

  /**
   * Private; only bind builds an instance, with every child already checked non-null.
   */
  private NewsfeedStatusLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText, @NonNull TextView errorTitle,
      @NonNull NewsfeedErrorView errorView, @NonNull TextView placeholderDescription,
      @NonNull LinearLayout placeholderLayout, @NonNull TextView placeholderTitle,
      @NonNull ProgressBar progressLayout, @NonNull NewsfeedUpdateButton updateButton) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.errorView = errorView;
    this.placeholderDescription = placeholderDescription;
    this.placeholderLayout = placeholderLayout;
    this.placeholderTitle = placeholderTitle;
    this.progressLayout = progressLayout;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so layout params come from parent, then adds the root itself when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static NewsfeedStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedStatusLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so after a break the message names the missing one. For
    // example, with placeholderTitle absent, six views are found first and the text names
    // placeholderTitle.
    int id;
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.errorView;
      NewsfeedErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.placeholderDescription;
      TextView placeholderDescription = rootView.findViewById(id);
      if (placeholderDescription == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      LinearLayout placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderTitle;
      TextView placeholderTitle = rootView.findViewById(id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ProgressBar progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.updateButton;
      NewsfeedUpdateButton updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException for any other root type, including
      // when an outer binding passes an included view of another class.
      return new NewsfeedStatusLayoutBinding((FrameLayout) rootView, errorLayout, errorText,
          errorTitle, errorView, placeholderDescription, placeholderLayout, placeholderTitle,
          progressLayout, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
