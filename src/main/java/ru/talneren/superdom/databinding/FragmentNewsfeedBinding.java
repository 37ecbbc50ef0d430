/*
 * Binds fragment_newsfeed to typed fields: sixteen child views found by id, plus a nested
 * NewsfeedStatusLayoutBinding built from the seventeenth. inflate creates the tree and passes the
 * root to bind. bind looks each id up in order and, on reaching statusLayout, delegates that
 * subtree to NewsfeedStatusLayoutBinding.bind before continuing. Any absent view, at either level,
 * ends binding with a NullPointerException that names it, so a binding exists only when the whole
 * tree is complete.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.CustomPageHeaderView;

/**
 * The views of fragment_newsfeed; statusLayout binds the included newsfeed_status_layout.
 */
public final class FragmentNewsfeedBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final RecyclerView filterRecyclerView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * other selector and badge fields.
   */
  @NonNull
  public final View generalBadge;

  @NonNull
  public final RecyclerView generalRecyclerView;

  @NonNull
  public final View generalSelector;

  @NonNull
  public final FrameLayout generalTabContainer;

  @NonNull
  public final TextView generalTitle;

  @NonNull
  public final ProgressBar newPageLoading;

  @NonNull
  public final Button optionsFAB;

  @NonNull
  public final CustomPageHeaderView pageHeaderView;

  @NonNull
  public final RecyclerView serviceRecyclerView;

  @NonNull
  public final View servicesBadge;

  @NonNull
  public final View servicesSelector;

  @NonNull
  public final FrameLayout servicesTabContainer;

  @NonNull
  public final TextView servicesTitle;

  /**
   * A binding rather than a view: its fields reach the status views, and statusLayout.getRoot()
   * gives the included root itself.
   */
  @NonNull
  public final NewsfeedStatusLayoutBinding statusLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; reached only from bind after every lookup and the nested bind have succeeded.
   */
  private FragmentNewsfeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentLayout, @NonNull RecyclerView filterRecyclerView,
      @NonNull View generalBadge, @NonNull RecyclerView generalRecyclerView,
      @NonNull View generalSelector, @NonNull FrameLayout generalTabContainer,
      @NonNull TextView generalTitle, @NonNull ProgressBar newPageLoading,
      @NonNull Button optionsFAB, @NonNull CustomPageHeaderView pageHeaderView,
      @NonNull RecyclerView serviceRecyclerView, @NonNull View servicesBadge,
      @NonNull View servicesSelector, @NonNull FrameLayout servicesTabContainer,
      @NonNull TextView servicesTitle, @NonNull NewsfeedStatusLayoutBinding statusLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.generalBadge = generalBadge;
    this.generalRecyclerView = generalRecyclerView;
    this.generalSelector = generalSelector;
    this.generalTabContainer = generalTabContainer;
    this.generalTitle = generalTitle;
    this.newPageLoading = newPageLoading;
    this.optionsFAB = optionsFAB;
    this.pageHeaderView = pageHeaderView;
    this.serviceRecyclerView = serviceRecyclerView;
    this.servicesBadge = servicesBadge;
    this.servicesSelector = servicesSelector;
    this.servicesTabContainer = servicesTabContainer;
    this.servicesTitle = servicesTitle;
    this.statusLayout = statusLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null because it receives the root; inflation
   * itself never attaches, so the view is added only once.
   */
  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newsfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsfeedBinding bind(@NonNull View rootView) {
    // Holds the id currently searched; the message reports it after a break.
    int id;
    // Runs the lookups in a fixed order, and the first null stops the rest. For example, with
    // newPageLoading absent, the seven views before it are found and the exception names
    // newPageLoading, whatever else is missing later.
    missingId: {
      id = R.id.contentLayout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = rootView.findViewById(id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.generalBadge;
      View generalBadge = rootView.findViewById(id);
      if (generalBadge == null) {
        break missingId;
      }

      id = R.id.generalRecyclerView;
      RecyclerView generalRecyclerView = rootView.findViewById(id);
      if (generalRecyclerView == null) {
        break missingId;
      }

      id = R.id.generalSelector;
      View generalSelector = rootView.findViewById(id);
      if (generalSelector == null) {
        break missingId;
      }

      id = R.id.generalTabContainer;
      FrameLayout generalTabContainer = rootView.findViewById(id);
      if (generalTabContainer == null) {
        break missingId;
      }

      id = R.id.generalTitle;
      TextView generalTitle = rootView.findViewById(id);
      if (generalTitle == null) {
        break missingId;
      }

      id = R.id.newPageLoading;
      ProgressBar newPageLoading = rootView.findViewById(id);
      if (newPageLoading == null) {
        break missingId;
      }

      id = R.id.optionsFAB;
      Button optionsFAB = rootView.findViewById(id);
      if (optionsFAB == null) {
        break missingId;
      }

      id = R.id.pageHeaderView;
      CustomPageHeaderView pageHeaderView = rootView.findViewById(id);
      if (pageHeaderView == null) {
        break missingId;
      }

      id = R.id.serviceRecyclerView;
      RecyclerView serviceRecyclerView = rootView.findViewById(id);
      if (serviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.servicesBadge;
      View servicesBadge = rootView.findViewById(id);
      if (servicesBadge == null) {
        break missingId;
      }

      id = R.id.servicesSelector;
      View servicesSelector = rootView.findViewById(id);
      if (servicesSelector == null) {
        break missingId;
      }

      id = R.id.servicesTabContainer;
      FrameLayout servicesTabContainer = rootView.findViewById(id);
      if (servicesTabContainer == null) {
        break missingId;
      }

      id = R.id.servicesTitle;
      TextView servicesTitle = rootView.findViewById(id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      // Fetched as a plain View because only its presence is checked here; the nested binding does
      // the typed work.
      View statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }
      // NewsfeedStatusLayoutBinding.bind casts this view to FrameLayout and checks its nine
      // children, throwing its own NullPointerException for a missing one. That happens before
      // swipeRefreshLayout is checked, so a gap inside the status layout is reported first.
      NewsfeedStatusLayoutBinding binding_statusLayout = NewsfeedStatusLayoutBinding.bind(statusLayout);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // rootView is not type-checked before this cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentNewsfeedBinding((ConstraintLayout) rootView, contentLayout,
          filterRecyclerView, generalBadge, generalRecyclerView, generalSelector,
          generalTabContainer, generalTitle, newPageLoading, optionsFAB, pageHeaderView,
          serviceRecyclerView, servicesBadge, servicesSelector, servicesTabContainer, servicesTitle,
          binding_statusLayout, swipeRefreshLayout);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
