/*
 * Connects ProfileActivity's fields and click handlers to the views of its layout, and undoes that
 * link on demand. The two-argument constructor looks up each view by resource id inside a root
 * view and casts it to the field's type. It stores each view on the activity, and gives clickable
 * views a listener that forwards to an activity method. Views carrying a listener are also kept
 * here, so unbind can detach those listeners after clearing the activity's fields and its own
 * target. unbind is meant to run once per binding, after the constructor; a second call throws.
 */
package ru.talneren.superdom.presentation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.talneren.superdom.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; null means the binding has already been
   * cleared.
   */
  private ProfileActivity target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener; updateButton
   * and logOutLayout have no activity field, so these references are the only handle on them.
   */
  private View avatarView;

  private View editPhotoLayView;

  private View paymentLayoutView;

  private View carsLayoutView;

  private View setupPassView;

  private View clearPassView;

  private View updateButtonView;

  private View logOutLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * activity's window hierarchy, and the lookups fail unless the layout is already in place.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes the required-view lookup throw, naming the field or method from the
   * description string, so a layout edit that drops or renames one of these ids fails here at
   * binding time rather than later. A view of the wrong class fails the cast the same way.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.avatarBg = Utils.findRequiredViewAsType(source, R.id.avatarBg, "field 'avatarBg'", ImageView.class);
    // avatar is both a field and a click target, so the view is found once, cast for the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'avatarClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind removes it; the debouncing base class drops quick repeat clicks before they reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'email'", TextView.class);
    target.birthDateText = Utils.findRequiredViewAsType(source, R.id.birthDateText, "field 'birthDateText'", TextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", RelativeLayout.class);
    target.birthLayout = Utils.findRequiredViewAsType(source, R.id.birthLayout, "field 'birthLayout'", RelativeLayout.class);
    target.personalLayout = Utils.findRequiredViewAsType(source, R.id.personalLayout, "field 'personalLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.editPhotoLay, "field 'editPhotoLay' and method 'editPhotoLayClick'");
    target.editPhotoLay = Utils.castView(view, R.id.editPhotoLay, "field 'editPhotoLay'", RelativeLayout.class);
    editPhotoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhotoLayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.goAutoPaymentLayout, "field 'paymentLayout' and method 'goAutopayment'");
    target.paymentLayout = Utils.castView(view, R.id.goAutoPaymentLayout, "field 'paymentLayout'", RelativeLayout.class);
    paymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAutopayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.carsLayout, "field 'carsLayout' and method 'goCars'");
    target.carsLayout = Utils.castView(view, R.id.carsLayout, "field 'carsLayout'", RelativeLayout.class);
    carsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCars();
      }
    });
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.editIcon, "field 'editIcon'", ImageView.class);
    target.actionsLayout = Utils.findRequiredViewAsType(source, R.id.actionsLayout, "field 'actionsLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setupPass, "field 'setupPass' and method 'goSetupPassword'");
    target.setupPass = Utils.castView(view, R.id.setupPass, "field 'setupPass'", RelativeLayout.class);
    setupPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetupPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearPass, "field 'clearPass' and method 'removePassword'");
    target.clearPass = Utils.castView(view, R.id.clearPass, "field 'clearPass'", RelativeLayout.class);
    clearPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePassword();
      }
    });
    target.setupPassTitle = Utils.findRequiredViewAsType(source, R.id.setupPassTitle, "field 'setupPassTitle'", TextView.class);
    // updateButton only triggers update and nothing is stored on the activity, so it is looked up
    // without a cast.
    view = Utils.findRequiredView(source, R.id.updateButton, "method 'update'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.logOutLayout, "method 'goLogOut'");
    logOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogOut();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind fail on the
    // check below instead of clearing everything twice.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // lives on; code that reads these fields after unbind will see null.
    target.avatarBg = null;
    target.avatar = null;
    target.name = null;
    target.phone = null;
    target.email = null;
    target.birthDateText = null;
    target.emailLayout = null;
    target.birthLayout = null;
    target.personalLayout = null;
    target.scrollView = null;
    target.progressLayout = null;
    target.errorLayout = null;
    target.editPhotoLay = null;
    target.paymentLayout = null;
    target.carsLayout = null;
    target.editIcon = null;
    target.actionsLayout = null;
    target.toolbar = null;
    target.passwordLayout = null;
    target.setupPass = null;
    target.clearPass = null;
    target.setupPassTitle = null;

    // Detaching each listener breaks the view-to-activity link held by the anonymous classes; the
    // view references are then dropped so this binding holds nothing either.
    avatarView.setOnClickListener(null);
    avatarView = null;
    editPhotoLayView.setOnClickListener(null);
    editPhotoLayView = null;
    paymentLayoutView.setOnClickListener(null);
    paymentLayoutView = null;
    carsLayoutView.setOnClickListener(null);
    carsLayoutView = null;
    setupPassView.setOnClickListener(null);
    setupPassView = null;
    clearPassView.setOnClickListener(null);
    clearPassView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    logOutLayoutView.setOnClickListener(null);
    logOutLayoutView = null;
  }
}
