/*
 * Wraps the profile screen's inflated layout in an object that holds a typed, non-null reference
 * to each of its named child views. Callers either inflate the activity_profile layout through one
 * of the two inflate methods or pass an already inflated root to bind. Both paths end in bind,
 * which looks up every view by id in a fixed order and hands them all to the private constructor.
 * If any lookup returns null, bind throws at once with the resource name of that id, so no
 * instance is ever built with a view missing. The root is kept privately and exposed through
 * getRoot, for example for setContentView or adding to a parent.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.talneren.superdom.R;

/**
 * The references held here never change after construction, since every field is final and
 * assigned exactly once in the constructor; the views they point to remain ordinary mutable
 * widgets.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; unlike the child fields, it is not looked up by id
   * but is the very view bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field below, this is filled only from a lookup in bind that has already
   * been checked for null.
   */
  @NonNull
  public final RelativeLayout actionsLayout;

  @NonNull
  public final TextView actionsText;

  @NonNull
  public final ImageView autopayIcon;

  /**
   * Typed as the CircleImageView library class, so the layout must use that class for R.id.avatar;
   * a plain ImageView there would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final TextView birthDateText;

  @NonNull
  public final RelativeLayout birthLayout;

  @NonNull
  public final ImageView carsIcon;

  @NonNull
  public final RelativeLayout carsLayout;

  @NonNull
  public final RelativeLayout clearPass;

  @NonNull
  public final TextView clearPassTitle;

  @NonNull
  public final RelativeLayout contactsLayout;

  @NonNull
  public final TextView contactsText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final RelativeLayout editPhotoLay;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout goAutoPaymentLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final ImageView line3;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView lock2;

  @NonNull
  public final RelativeLayout logOutLayout;

  @NonNull
  public final ImageView logoutIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final RelativeLayout personalLayout;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final RelativeLayout progressLayout;

  /**
   * A separate view found by id inside the root, not the root itself, which is always a
   * RelativeLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout setupPass;

  @NonNull
  public final TextView setupPassTitle;

  @NonNull
  public final ImageView smile;

  @NonNull
  public final TextView title1;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout has to declare
   * the same class or the lookup in bind fails on assignment.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tt1;

  @NonNull
  public final Button updateButton;

  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionsLayout,
      @NonNull TextView actionsText, @NonNull ImageView autopayIcon, @NonNull CircleImageView avatar,
      @NonNull ImageView avatarBg, @NonNull TextView birthDateText,
      @NonNull RelativeLayout birthLayout, @NonNull ImageView carsIcon,
      @NonNull RelativeLayout carsLayout, @NonNull RelativeLayout clearPass,
      @NonNull TextView clearPassTitle, @NonNull RelativeLayout contactsLayout,
      @NonNull TextView contactsText, @NonNull ImageView editIcon,
      @NonNull RelativeLayout editPhotoLay, @NonNull ImageView emailIcon,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailText,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorText,
      @NonNull RelativeLayout goAutoPaymentLayout, @NonNull RelativeLayout header,
      @NonNull TextView infoText, @NonNull ImageView line1, @NonNull ImageView line2,
      @NonNull ImageView line3, @NonNull ImageView lock, @NonNull ImageView lock2,
      @NonNull RelativeLayout logOutLayout, @NonNull ImageView logoutIcon,
      @NonNull TextView name, @NonNull RelativeLayout passwordLayout,
      @NonNull RelativeLayout personalLayout, @NonNull TextView personalText,
      @NonNull ImageView phoneIcon, @NonNull RelativeLayout phoneLayout,
      @NonNull TextView phoneText, @NonNull RelativeLayout progressLayout,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout setupPass,
      @NonNull TextView setupPassTitle, @NonNull ImageView smile, @NonNull TextView title1,
      @NonNull Toolbar toolbar, @NonNull TextView tt1, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.actionsText = actionsText;
    this.autopayIcon = autopayIcon;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.birthDateText = birthDateText;
    this.birthLayout = birthLayout;
    this.carsIcon = carsIcon;
    this.carsLayout = carsLayout;
    this.clearPass = clearPass;
    this.clearPassTitle = clearPassTitle;
    this.contactsLayout = contactsLayout;
    this.contactsText = contactsText;
    this.editIcon = editIcon;
    this.editPhotoLay = editPhotoLay;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.goAutoPaymentLayout = goAutoPaymentLayout;
    this.header = header;
    this.infoText = infoText;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lock = lock;
    this.lock2 = lock2;
    this.logOutLayout = logOutLayout;
    this.logoutIcon = logoutIcon;
    this.name = name;
    this.passwordLayout = passwordLayout;
    this.personalLayout = personalLayout;
    this.personalText = personalText;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.progressLayout = progressLayout;
    this.scrollView = scrollView;
    this.setupPass = setupPass;
    this.setupPassTitle = setupPassTitle;
    this.smile = smile;
    this.title1 = title1;
    this.toolbar = toolbar;
    this.tt1 = tt1;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params derived from a parent and is
    // attached nowhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With a parent given,
    // LayoutInflater uses it only to build the root's layout params and returns the inflated root;
    // with true it would return the parent instead, and bind would then run on the wrong view.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A true flag reaches parent.addView, so it needs a non-null parent; with null the call throws
    // NullPointerException. The view is added before bind runs, so if bind then throws, the
    // inflated view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return, so control falls
    // through to the error path with id still holding the id that failed. Lookups stop at the
    // first miss, so when several views are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.actionsLayout;
      // findViewById searches rootView and all its descendants and returns the first match in tree
      // order. Its generic result is cast to the declared type on assignment, so a view of another
      // class with this id throws ClassCastException instead of reaching the null check.
      RelativeLayout actionsLayout = rootView.findViewById(id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.actionsText;
      TextView actionsText = rootView.findViewById(id);
      if (actionsText == null) {
        break missingId;
      }

      id = R.id.autopayIcon;
      ImageView autopayIcon = rootView.findViewById(id);
      if (autopayIcon == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarBg;
      ImageView avatarBg = rootView.findViewById(id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.birthDateText;
      TextView birthDateText = rootView.findViewById(id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.birthLayout;
      RelativeLayout birthLayout = rootView.findViewById(id);
      if (birthLayout == null) {
        break missingId;
      }

      id = R.id.carsIcon;
      ImageView carsIcon = rootView.findViewById(id);
      if (carsIcon == null) {
        break missingId;
      }

      id = R.id.carsLayout;
      RelativeLayout carsLayout = rootView.findViewById(id);
      if (carsLayout == null) {
        break missingId;
      }

      id = R.id.clearPass;
      RelativeLayout clearPass = rootView.findViewById(id);
      if (clearPass == null) {
        break missingId;
      }

      id = R.id.clearPassTitle;
      TextView clearPassTitle = rootView.findViewById(id);
      if (clearPassTitle == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      RelativeLayout contactsLayout = rootView.findViewById(id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.contactsText;
      TextView contactsText = rootView.findViewById(id);
      if (contactsText == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.editPhotoLay;
      RelativeLayout editPhotoLay = rootView.findViewById(id);
      if (editPhotoLay == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      RelativeLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      // This id comes from ru.talneren.cloudnine.R rather than this package's R. Both the lookup
      // and any missing-view message use that value.
      id = ru.talneren.cloudnine.R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.goAutoPaymentLayout;
      RelativeLayout goAutoPaymentLayout = rootView.findViewById(id);
      if (goAutoPaymentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ImageView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lock2;
      ImageView lock2 = rootView.findViewById(id);
      if (lock2 == null) {
        break missingId;
      }

      id = R.id.logOutLayout;
      RelativeLayout logOutLayout = rootView.findViewById(id);
      if (logOutLayout == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      ImageView logoutIcon = rootView.findViewById(id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.personalLayout;
      RelativeLayout personalLayout = rootView.findViewById(id);
      if (personalLayout == null) {
        break missingId;
      }

      id = R.id.personalText;
      TextView personalText = rootView.findViewById(id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setupPass;
      RelativeLayout setupPass = rootView.findViewById(id);
      if (setupPass == null) {
        break missingId;
      }

      id = R.id.setupPassTitle;
      TextView setupPassTitle = rootView.findViewById(id);
      if (setupPassTitle == null) {
        break missingId;
      }

      id = R.id.smile;
      ImageView smile = rootView.findViewById(id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tt1;
      TextView tt1 = rootView.findViewById(id);
      if (tt1 == null) {
        break missingId;
      }

      // Last of the 46 lookups; it runs only when the 45 before it all found their views.
      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the given
      // root is not a RelativeLayout, even after all children were found. Arguments must stay in
      // the constructor's parameter order, since many neighbours share a type and a swap would
      // still compile.
      return new ActivityProfileBinding((RelativeLayout) rootView, actionsLayout, actionsText,
          autopayIcon, avatar, avatarBg, birthDateText, birthLayout, carsIcon, carsLayout,
          clearPass, clearPassTitle, contactsLayout, contactsText, editIcon, editPhotoLay,
          emailIcon, emailLayout, emailText, errorLayout, errorText, goAutoPaymentLayout, header,
          infoText, line1, line2, line3, lock, lock2, logOutLayout, logoutIcon, name,
          passwordLayout, personalLayout, personalText, phoneIcon, phoneLayout, phoneText,
          progressLayout, scrollView, setupPass, setupPassTitle, smile, title1, toolbar, tt1,
          updateButton);
    }
    // The label and this String share the name missingId, which Java allows because labels and
    // variables live in separate namespaces. getResourceName turns the numeric id into a name of
    // the form package:id/entry; if these Resources do not know the id, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning, so no caller ever receives a partly filled binding. For
    // example, a layout without R.id.lock gives a message that starts with "Missing required view
    // with ID: " and ends with ":id/lock".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
