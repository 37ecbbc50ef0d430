/*
 * Connects FavoritesFragment to its layout. The constructor finds each required view under source
 * by id, casts it where a type is named and stores it in the fragment's fields. It also puts
 * debouncing click listeners on the back and update buttons, which call goBack and update. unbind
 * undoes all of this once: it nulls every bound field and removes both listeners, and a second
 * call throws.
 */
package ru.talneren.superdom.presentation.fragment.publiczone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class FavoritesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what makes a repeated unbind fail.
   */
  private FavoritesFragment target;

  /**
   * Held only so that unbind can remove the back button's listener.
   */
  private View view7f0902a1;

  /**
   * Held only so that unbind can remove the update button's listener.
   */
  private View view7f0908ac;

  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    // The last argument names the field and method in the error raised when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'goBackButton' and method 'goBack'");
    target.goBackButton = Utils.castView(view, R.id.goBackButton, "field 'goBackButton'", ImageView.class);
    view7f0902a1 = view;
    // The debouncing listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.noFavLayout = Utils.findRequiredViewAsType(source, R.id.noFavLayout, "field 'noFavLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.navigateShadowView = Utils.findRequiredViewAsType(source, R.id.headShadow, "field 'navigateShadowView'", NavigationShadowView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    target.placeholderEmoji = Utils.findRequiredViewAsType(source, R.id.placeholderEmoji, "field 'placeholderEmoji'", TextView.class);
    target.placeholderTitle = Utils.findRequiredViewAsType(source, R.id.placeholderTitle, "field 'placeholderTitle'", TextView.class);
    target.placeholderDesc = Utils.findRequiredViewAsType(source, R.id.placeholderDesc, "field 'placeholderDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The update button gets only a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'update'");
    view7f0908ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBackButton = null;
    target.noFavLayout = null;
    target.contentLayout = null;
    target.progressLayout = null;
    target.errorLayout = null;
    target.navigateShadowView = null;
    target.headLayout = null;
    target.placeholderEmoji = null;
    target.placeholderTitle = null;
    target.placeholderDesc = null;
    target.recyclerView = null;

    // Removing the listeners drops the hold that the anonymous listener classes have on the
    // fragment through these views.
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f0908ac.setOnClickListener(null);
    view7f0908ac = null;
  }
}
