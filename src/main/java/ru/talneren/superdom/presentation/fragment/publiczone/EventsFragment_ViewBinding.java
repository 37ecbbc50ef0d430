/*
 * Connects EventsFragment's bound fields and its update click handler to views found by id in the
 * inflated layout, and disconnects them in unbind. The constructor fills every field and attaches
 * a debouncing click listener to the update button. unbind nulls the same fields, detaches that
 * listener and can succeed only once per instance.
 */
package ru.talneren.superdom.presentation.fragment.publiczone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.widget.global.NavigationShadowView;

public class EventsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private EventsFragment target;

  /**
   * Holds the update button so that unbind can remove its click listener.
   */
  private View view7f0908ac;

  @UiThread
  public EventsFragment_ViewBinding(final EventsFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired* calls throw when the id is not found in source; the quoted text names the
    // field or method in that error.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    // Uses the ru.talneren.cloudnine id, the same one the fragment's annotation names.
    target.placeholderLayout = Utils.findRequiredViewAsType(source, ru.talneren.cloudnine.R.id.placeholderLayout, "field 'placeholderLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.spLoading = Utils.findRequiredViewAsType(source, R.id.spLoading, "field 'spLoading'", RelativeLayout.class);
    target.placeholderEmoji = Utils.findRequiredViewAsType(source, R.id.placeholderEmoji, "field 'placeholderEmoji'", TextView.class);
    target.placeholderTitle = Utils.findRequiredViewAsType(source, R.id.placeholderTitle, "field 'placeholderTitle'", TextView.class);
    target.placeholderDesc = Utils.findRequiredViewAsType(source, R.id.placeholderDesc, "field 'placeholderDesc'", TextView.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'shadowView'", NavigationShadowView.class);
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'update'");
    view7f0908ac = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, then calls update on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    // The target is copied to a local and the field nulled first, so a repeated unbind fails here
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.errorLayout = null;
    target.progressLayout = null;
    target.headLayout = null;
    target.placeholderLayout = null;
    target.recyclerView = null;
    target.spLoading = null;
    target.placeholderEmoji = null;
    target.placeholderTitle = null;
    target.placeholderDesc = null;
    target.shadowView = null;

    // Removing the listener drops the button's reference back to the fragment.
    view7f0908ac.setOnClickListener(null);
    view7f0908ac = null;
  }
}
