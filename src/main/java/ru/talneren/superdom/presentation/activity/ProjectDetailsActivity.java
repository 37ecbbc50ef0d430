/*
 * Fetches one project's details over HTTP and lays them out, with only one of the progress, error
 * or content layouts visible at a time through show(). onCreate binds the views, sets up the
 * horizontal image strip, the office list and both maps, then calls load(). The reply callback
 * parses the JSON envelope and hands the Gson-parsed data to showProject, or falls back to
 * showError. showProject fills texts, chip rows and lists, hides each section whose data is empty,
 * and centres both maps on the project. Both MapViews get every lifecycle call handed on, and the
 * bindings are released last in onDestroy.
 */
package ru.talneren.superdom.presentation.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import ru.talneren.superdom.R;
import ru.talneren.superdom.core.http.SimpleRequest;
import ru.talneren.superdom.core.list.MarginItemDecoration;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.http.model.response.data.BuildingProgressData;
import ru.talneren.superdom.data.http.model.response.data.ProjectDetailsData;
import ru.talneren.superdom.presentation.adapter.OfficeSalesAdapter;
import ru.talneren.superdom.presentation.adapter.ProjectImagesAdapter;
import ru.talneren.superdom.presentation.widget.global.ExpandView;
import ru.talneren.superdom.presentation.widget.publiczone.CircleProgressBar;

/** One building project (intent extra id), from GET showcase/projects/{id}. */
public class ProjectDetailsActivity extends AppCompatActivity {
  // Bound by ProjectDetailsActivity_ViewBinding (ButterKnife.bind).
  RelativeLayout mapLayout, metroLay, contentLayout, progressLayout, errorLayout, loadingDocumentProgressBar;
  TextView titleText, addressText, undergroundText, releaseText, progressPercentText;
  MapView mapView, bigMapView;
  Toolbar toolbar;
  Button callButton;
  CardView closeMapButton;
  WebView descWebView;
  RecyclerView imagesRecycler, rvOfficeSales;
  ImageView imagePlaceholder;
  LinearLayout tagsContainer, tileContainer, charactersContainer, documentsContainer, buildingProgressContainer;
  ExpandView charactersOption, documentsOption, officeOption;
  CircleProgressBar circleProgressBar;
  Animation mapInAnim, mapOutAnim;

  private Unbinder unbinder;

  /**
   * Starts the hide animation and sets the map layout gone in the same step.
   */
  void closeMap() {
    mapLayout.startAnimation(mapOutAnim);
    mapLayout.setVisibility(GONE);
  }

  /**
   * The layout is made visible before its animation starts, so the entering animation is drawn.
   */
  void showMap() {
    mapLayout.setVisibility(VISIBLE);
    mapLayout.startAnimation(mapInAnim);
  }

  /**
   * Reloads by the same path as the first start, so the progress layout shows again.
   */
  void update() {
    load();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has its own toolbar in place of the theme's action bar.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_project_details);
    unbinder = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(v -> finish());
    imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    MarginItemDecoration decoration = new MarginItemDecoration();
    decoration.setOrientation(MarginItemDecoration.MarginOrientation.HORIZONTAL);
    decoration.setStartMargin(0);
    decoration.setEndMargin(0);
    decoration.setInitTopBottomMargins(false);
    imagesRecycler.addItemDecoration(decoration);
    rvOfficeSales.setLayoutManager(new LinearLayoutManager(this));
    // The maps are created without saved state; their later lifecycle calls come from the
    // overrides at the end of this class.
    mapView.onCreate(null);
    bigMapView.onCreate(null);
    // Runs only after every view is bound and set up, since the reply callback writes into them.
    load();
  }

  private void load() {
    // The progress layout stays up until the callback shows either the content or the error
    // layout.
    show(progressLayout);
    SimpleRequest request = new SimpleRequest();
    request.load(API.getBaseUrl() + "showcase/projects/" + getIntent().getStringExtra("id"));
    request.setOnPostExecute(response -> {
      // The reply can arrive after the activity is gone; onDestroy has unbound the views by then,
      // so touching them would fail.
      if (isDestroyed()) return;
      try {
        JSONObject result = new JSONObject(response.getResult());
        // Both the HTTP status and the body's success flag must be good; a successful HTTP reply
        // with success false still takes the error path below.
        if (response.getHeaders().isSuccessful() && result.optBoolean("success")) {
          showProject(new Gson().fromJson(result.getJSONObject("data").toString(), ProjectDetailsData.class));
          return;
        }
        // The error texts come from the body: userTitle as the title and the first entry of
        // userMessages as the message, each null when missing.
        JSONArray messages = result.optJSONArray("userMessages");
        showError(result.optString("userTitle", null), messages == null ? null : messages.optString(0, null));
      } catch (Exception e) {
        // Any failure ends here with the generic title and no message, including a body that isn't
        // JSON, a missing data object or an exception thrown inside showProject.
        showError(null, null);
      }
    });
    request.execute();
  }

  /**
   * A null title falls back to the connection_error string; a null message leaves the text empty.
   */
  private void showError(String title, String message) {
    ((TextView) findViewById(R.id.errorTitle)).setText(title != null ? title : getString(R.string.connection_error));
    ((TextView) findViewById(R.id.errorText)).setText(message);
    show(errorLayout);
  }

  private void showProject(ProjectDetailsData project) {
    getSupportActionBar().setTitle(project.getTitle());
    titleText.setText(project.getTitle());
    addressText.setText(project.getAddress());
    undergroundText.setText(project.getMetro());
    // The metro row is hidden when the metro name is null or empty.
    metroLay.setVisibility(TextUtils.isEmpty(project.getMetro()) ? GONE : VISIBLE);
    // A null description is loaded as an empty page rather than passed on as null.
    descWebView.loadDataWithBaseURL(null, project.getDescription() == null ? "" : project.getDescription(), "text/html", "utf-8", null);

    // list() turns a null list into an empty one, so a missing images array shows the placeholder
    // instead of the strip.
    List<String> images = list(project.getImages());
    imagesRecycler.setAdapter(new ProjectImagesAdapter(images));
    imagesRecycler.setVisibility(images.isEmpty() ? GONE : VISIBLE);
    imagePlaceholder.setVisibility(images.isEmpty() ? VISIBLE : GONE);

    for (String tag : list(project.getTags())) addText(tagsContainer, tag).setBackgroundResource(R.drawable.project_details_chip);
    // Each tile reads value over title, e.g. value "12" and title "floors" give "12\nfloors".
    for (ProjectDetailsData.Param tile : list(project.getTiles()))
      addText(tileContainer, tile.getValue() + "\n" + tile.getTitle()).setBackgroundResource(R.drawable.project_details_chip);
    for (ProjectDetailsData.Param param : list(project.getCharacteristics())) addText(charactersContainer, param.getTitle() + ": " + param.getValue());
    // The section is hidden by the container's child count, so it goes only when the container
    // holds no rows at all.
    charactersOption.setVisibility(charactersContainer.getChildCount() == 0 ? GONE : VISIBLE);
    for (ProjectDetailsData.Document document : list(project.getDocuments())) {
      TextView view = addText(documentsContainer, document.getTitle());
      view.setTextColor(getResources().getColor(R.color.primary));
      // Tapping a document hands its URL to whatever app handles ACTION_VIEW for it.
      view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl()))));
    }
    documentsOption.setVisibility(documentsContainer.getChildCount() == 0 ? GONE : VISIBLE);
    List<ProjectDetailsData.Office> offices = list(project.getOffices());
    rvOfficeSales.setAdapter(new OfficeSalesAdapter(offices));
    officeOption.setVisibility(offices.isEmpty() ? GONE : VISIBLE);

    // A missing progress object hides the whole block, and its views are filled only when it is
    // present.
    BuildingProgressData progress = project.getBuildingProgress();
    buildingProgressContainer.setVisibility(progress == null ? GONE : VISIBLE);
    if (progress != null) {
      circleProgressBar.setColor(progress.getColor());
      circleProgressBar.setProgress(progress.getConstructionProgress());
      progressPercentText.setText(progress.getConstructionProgressText());
      releaseText.setText(progress.getRelease());
    }

    String phone = project.getPhone();
    callButton.setVisibility(TextUtils.isEmpty(phone) ? GONE : VISIBLE);
    // The dialer gets "tel:" followed by the phone string; the listener is set even when the
    // button is hidden.
    callButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
    // The maps are touched only when both coordinates are present.
    if (project.getLatitude() != null && project.getLongitude() != null) {
      LatLng point = new LatLng(project.getLatitude(), project.getLongitude());
      // The small and the large map get the same marker and camera, each once its map is ready.
      for (MapView map : new MapView[]{mapView, bigMapView}) map.getMapAsync(googleMap -> {
        // Clearing first leaves one marker per map when showProject runs again.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(point));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
      });
    }
    // Content is shown last, after every section has been filled.
    show(contentLayout);
  }

  /**
   * Returns the given list itself or an immutable empty list, so callers only read from it.
   */
  private static <T> List<T> list(List<T> items) {
    return items == null ? Collections.emptyList() : items;
  }

  private TextView addText(LinearLayout parent, String text) {
    // Inflating with attachToRoot false returns the TextView itself; it is then added by hand so
    // the caller can style it.
    TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.project_details_text, parent, false);
    view.setText(text);
    parent.addView(view);
    return view;
  }

  private void show(View view) {
    // Only the given view is made visible; any other argument hides all three.
    for (View layout : new View[]{progressLayout, errorLayout, contentLayout}) layout.setVisibility(layout == view ? VISIBLE : GONE);
  }

  // MapView needs the activity's lifecycle handed on.
  @Override
  protected void onStart() {
    super.onStart();
    mapView.onStart();
    bigMapView.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
    bigMapView.onResume();
  }

  @Override
  protected void onPause() {
    // On the way down the maps are paused, stopped and destroyed before the super call, the
    // reverse of start and resume where super runs first.
    mapView.onPause();
    bigMapView.onPause();
    super.onPause();
  }

  @Override
  protected void onStop() {
    mapView.onStop();
    bigMapView.onStop();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    mapView.onDestroy();
    bigMapView.onDestroy();
    // Unbinding clears the bound fields, so it comes after the map calls that still use them.
    unbinder.unbind();
    super.onDestroy();
  }
}
