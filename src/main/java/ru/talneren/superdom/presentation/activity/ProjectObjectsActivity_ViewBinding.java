/*
 * Binds ProjectObjectsActivity's view fields from a view tree and attaches its click handlers, in
 * the form ButterKnife generates. The constructor looks up each view by id, checks its type and
 * stores it in the activity. For four views it also installs debouncing listeners that call
 * openFilters, openSort, goBack and update. Those four views are kept here so unbind can detach
 * their listeners after nulling every activity field, and the binding is single-use: a second
 * unbind throws.
 */
package ru.talneren.superdom.presentation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class ProjectObjectsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ProjectObjectsActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View filtersButtonContainerView;

  private View sortButtonContainerView;

  private View goBackButtonView;

  private View updateButtonView;

  public ProjectObjectsActivity_ViewBinding(ProjectObjectsActivity target) {
    // Uses the window's decor view as the tree, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectObjectsActivity_ViewBinding(final ProjectObjectsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is absent or the view has another
    // type, naming the field from the description string.
    target.objectsRecycler = Utils.findRequiredViewAsType(source, R.id.objectsRecycler, "field 'objectsRecycler'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.navFragmentContainer = Utils.findRequiredViewAsType(source, R.id.navFragmentContainer, "field 'navFragmentContainer'", FrameLayout.class);
    target.paginationProgressBar = Utils.findRequiredViewAsType(source, R.id.paginationProgressBar, "field 'paginationProgressBar'", RelativeLayout.class);
    // A view with both a field and a click method is found once, then cast, stored and given its
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.filtersButtonContainer, "field 'filtersButtonContainer' and method 'openFilters'");
    target.filtersButtonContainer = Utils.castView(view, R.id.filtersButtonContainer, "field 'filtersButtonContainer'", RelativeLayout.class);
    filtersButtonContainerView = view;
    // The debouncing listener drops further clicks until the first has gone back through the main
    // thread, so a double tap calls openFilters once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortButtonContainer, "field 'sortButtonContainer' and method 'openSort'");
    target.sortButtonContainer = Utils.castView(view, R.id.sortButtonContainer, "field 'sortButtonContainer'", RelativeLayout.class);
    sortButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSort();
      }
    });
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    // This id is read from the ru.talneren.cloudnine R class rather than this package's R.
    target.placeholderLayout = Utils.findRequiredViewAsType(source, ru.talneren.cloudnine.R.id.placeholderLayout, "field 'placeholderLayout'", RelativeLayout.class);
    target.placeholderTitle = Utils.findRequiredViewAsType(source, R.id.placeholderTitle, "field 'placeholderTitle'", TextView.class);
    target.placeholderDesc = Utils.findRequiredViewAsType(source, R.id.placeholderDesc, "field 'placeholderDesc'", TextView.class);
    target.placeholderImage = Utils.findRequiredViewAsType(source, R.id.placeholderImage, "field 'placeholderImage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'goBackButton' and method 'goBack'");
    target.goBackButton = Utils.castView(view, R.id.goBackButton, "field 'goBackButton'", ImageView.class);
    goBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.filtersAlert = Utils.findRequiredViewAsType(source, R.id.filtersAlert, "field 'filtersAlert'", ImageView.class);
    target.headShadow = Utils.findRequiredViewAsType(source, R.id.headShadow, "field 'headShadow'", NavigationShadowView.class);
    target.filtersCard = Utils.findRequiredViewAsType(source, R.id.filtersCard, "field 'filtersCard'", CardView.class);
    target.sortCard = Utils.findRequiredViewAsType(source, R.id.sortCard, "field 'sortCard'", CardView.class);
    // The update button is bound for its click only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'update'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectObjectsActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so code that runs later must not touch
    // them.
    target.objectsRecycler = null;
    target.contentLayout = null;
    target.errorLayout = null;
    target.progressLayout = null;
    target.navFragmentContainer = null;
    target.paginationProgressBar = null;
    target.filtersButtonContainer = null;
    target.sortButtonContainer = null;
    target.buttonsLayout = null;
    target.pageTitle = null;
    target.placeholderLayout = null;
    target.placeholderTitle = null;
    target.placeholderDesc = null;
    target.placeholderImage = null;
    target.goBackButton = null;
    target.filtersAlert = null;
    target.headShadow = null;
    target.filtersCard = null;
    target.sortCard = null;

    // Listeners are removed so the views no longer call into the activity.
    filtersButtonContainerView.setOnClickListener(null);
    filtersButtonContainerView = null;
    sortButtonContainerView.setOnClickListener(null);
    sortButtonContainerView = null;
    goBackButtonView.setOnClickListener(null);
    goBackButtonView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
