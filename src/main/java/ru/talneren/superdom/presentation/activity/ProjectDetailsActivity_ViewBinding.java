/*
 * Connects a ProjectDetailsActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It also attaches click handlers that forward to
 * closeMap, showMap and update, and loads the two map animations. unbind reverses this: it nulls
 * the same view fields and detaches the three click listeners, and it may be called only once per
 * binding.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.ExpandView;
import ru.talneren.superdom.presentation.widget.publiczone.CircleProgressBar;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It also acts as the bound flag: unbind clears it and
   * refuses to run when it is already null.
   */
  private ProjectDetailsActivity target;

  /**
   * Kept only so unbind can remove the close-map listener. The other two click views are held for
   * the same reason.
   */
  private View closeMapClickView;

  private View addressesCardClickView;

  private View updateButtonClickView;

  /**
   * Searches the whole window, so every id below must be reachable from the decor view. The layout
   * must already be set as content.
   */
  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws, naming the field in its message, when the id is
   * absent or the view has another class. So a layout change that drops or retypes one of these
   * views fails at bind time instead of leaving a null field.
   */
  public ProjectDetailsActivity_ViewBinding(final ProjectDetailsActivity target, View source) {
    this.target = target;

    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.metroLay = Utils.findRequiredViewAsType(source, R.id.metroLay, "field 'metroLay'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.undergroundText = Utils.findRequiredViewAsType(source, R.id.undergroundText, "field 'undergroundText'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.bigMapView = Utils.findRequiredViewAsType(source, R.id.bigMapView, "field 'bigMapView'", MapView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.callButton, "field 'callButton'", Button.class);
    // This view is looked up once and used twice: it is cast into the CardView field and given the
    // click handler. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.closeMapButton, "field 'closeMapButton' and method 'closeMap'");
    target.closeMapButton = Utils.castView(view, R.id.closeMapButton, "field 'closeMapButton'", CardView.class);
    closeMapClickView = view;
    // The debouncing listener ignores a rapid repeat tap, so one double tap does not run closeMap
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.closeMap();
      }
    });
    target.descWebView = Utils.findRequiredViewAsType(source, R.id.descWebView, "field 'descWebView'", WebView.class);
    target.imagesRecycler = Utils.findRequiredViewAsType(source, R.id.imagesRecycler, "field 'imagesRecycler'", RecyclerView.class);
    target.imagePlaceholder = Utils.findRequiredViewAsType(source, R.id.imagePlaceholder, "field 'imagePlaceholder'", ImageView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tagsContainer, "field 'tagsContainer'", LinearLayout.class);
    target.tileContainer = Utils.findRequiredViewAsType(source, R.id.tileContainer, "field 'tileContainer'", LinearLayout.class);
    target.rvOfficeSales = Utils.findRequiredViewAsType(source, R.id.officeSales, "field 'rvOfficeSales'", RecyclerView.class);
    target.charactersOption = Utils.findRequiredViewAsType(source, R.id.charactersOption, "field 'charactersOption'", ExpandView.class);
    target.documentsOption = Utils.findRequiredViewAsType(source, R.id.documentsOption, "field 'documentsOption'", ExpandView.class);
    target.officeOption = Utils.findRequiredViewAsType(source, R.id.officeOption, "field 'officeOption'", ExpandView.class);
    target.charactersContainer = Utils.findRequiredViewAsType(source, R.id.charactersContainer, "field 'charactersContainer'", LinearLayout.class);
    target.documentsContainer = Utils.findRequiredViewAsType(source, R.id.documentsContainer, "field 'documentsContainer'", LinearLayout.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.buildingProgressCircle, "field 'circleProgressBar'", CircleProgressBar.class);
    target.buildingProgressContainer = Utils.findRequiredViewAsType(source, R.id.buildingProgressContainer, "field 'buildingProgressContainer'", LinearLayout.class);
    target.releaseText = Utils.findRequiredViewAsType(source, R.id.releaseText, "field 'releaseText'", TextView.class);
    target.progressPercentText = Utils.findRequiredViewAsType(source, R.id.progressPercentText, "field 'progressPercentText'", TextView.class);
    target.loadingDocumentProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingDocumentProgressBar, "field 'loadingDocumentProgressBar'", RelativeLayout.class);
    // The addresses card and update button are bound only for clicks, with no activity field. That
    // is why the binding keeps the views itself.
    view = Utils.findRequiredView(source, R.id.addressesCardClick, "method 'showMap'");
    addressesCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.showMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'update'");
    updateButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.update();
      }
    });
    // The animations use the source view's context. unbind leaves mapInAnim and mapOutAnim on the
    // activity, since they are not views.
    Context context = source.getContext();
    target.mapInAnim = AnimationUtils.loadAnimation(context, R.anim.open_file_page);
    target.mapOutAnim = AnimationUtils.loadAnimation(context, R.anim.close_file_page);
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else. A second call therefore hits the null check and
    // throws instead of detaching listeners twice.
    ProjectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapLayout = null;
    target.metroLay = null;
    target.contentLayout = null;
    target.progressLayout = null;
    target.errorLayout = null;
    target.titleText = null;
    target.addressText = null;
    target.undergroundText = null;
    target.mapView = null;
    target.bigMapView = null;
    target.toolbar = null;
    target.callButton = null;
    target.closeMapButton = null;
    target.descWebView = null;
    target.imagesRecycler = null;
    target.imagePlaceholder = null;
    target.tagsContainer = null;
    target.tileContainer = null;
    target.rvOfficeSales = null;
    target.charactersOption = null;
    target.documentsOption = null;
    target.officeOption = null;
    target.charactersContainer = null;
    target.documentsContainer = null;
    target.circleProgressBar = null;
    target.buildingProgressContainer = null;
    target.releaseText = null;
    target.progressPercentText = null;
    target.loadingDocumentProgressBar = null;

    // Listeners are removed through the stored views, not the activity fields, which are already
    // null at this point.
    closeMapClickView.setOnClickListener(null);
    closeMapClickView = null;
    addressesCardClickView.setOnClickListener(null);
    addressesCardClickView = null;
    updateButtonClickView.setOnClickListener(null);
    updateButtonClickView = null;
  }
}
