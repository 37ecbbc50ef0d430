/*
 * Maps the views of the activity_customer layout to typed fields. A caller gets an instance only
 * through inflate or bind: inflate builds the view tree and hands its root to bind, which finds
 * each of the twenty child views by id in a fixed order and passes them to the private
 * constructor. The fields are final, so a binding keeps pointing at the same views for its whole
 * life, and a new tree needs a new binding.
 */
package ru.talneren.superdom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.talneren.superdom.R;

/** Holds typed references to the views of activity_customer. */
public final class ActivityCustomerBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;
  @NonNull
  public final ImageView bgImage;
  @NonNull
  public final LinearLayout contactsLayout;
  @NonNull
  public final ScrollView contentLayout;
  @NonNull
  public final TextView dateCreated;
  @NonNull
  public final ImageView editIcon;
  @NonNull
  public final RelativeLayout emailLayout;
  @NonNull
  public final TextView emailText;
  @NonNull
  public final RelativeLayout errorLayout;
  @NonNull
  public final TextView name;
  @NonNull
  public final TextView paymentDate;
  @NonNull
  public final RelativeLayout paymentDateLayout;
  @NonNull
  public final RelativeLayout phoneLayout;
  @NonNull
  public final TextView phoneText;
  @NonNull
  public final RelativeLayout progressLayout;
  @NonNull
  public final RelativeLayout removeLayout;
  @NonNull
  public final RelativeLayout shareLayout;
  @NonNull
  public final TextView status;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final Button updateButton;
  /**
   * Private, so only bind creates instances, and it does so only after every lookup has succeeded;
   * no field is ever null.
   */
  private ActivityCustomerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView bgImage,
      @NonNull LinearLayout contactsLayout, @NonNull ScrollView contentLayout,
      @NonNull TextView dateCreated, @NonNull ImageView editIcon,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailText,
      @NonNull RelativeLayout errorLayout, @NonNull TextView name, @NonNull TextView paymentDate,
      @NonNull RelativeLayout paymentDateLayout, @NonNull RelativeLayout phoneLayout,
      @NonNull TextView phoneText, @NonNull RelativeLayout progressLayout,
      @NonNull RelativeLayout removeLayout, @NonNull RelativeLayout shareLayout,
      @NonNull TextView status, @NonNull Toolbar toolbar, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bgImage = bgImage;
    this.contactsLayout = contactsLayout;
    this.contentLayout = contentLayout;
    this.dateCreated = dateCreated;
    this.editIcon = editIcon;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.errorLayout = errorLayout;
    this.name = name;
    this.paymentDate = paymentDate;
    this.paymentDateLayout = paymentDateLayout;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.progressLayout = progressLayout;
    this.removeLayout = removeLayout;
    this.shareLayout = shareLayout;
    this.status = status;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the view.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so the inflater can build layout params for that parent without
    // adding the view; the add happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id it cannot find, and ClassCastException if
   * rootView is not a RelativeLayout.
   */
  @NonNull
  public static ActivityCustomerBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view.
    int id;
    // Each break leaves this block early, and the block itself can only end normally by returning.
    // For example, if editIcon is absent, avatar through dateCreated are found, id is
    // R.id.editIcon at the break, and the message names that resource.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) break missingId;
      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) break missingId;
      id = R.id.contactsLayout;
      LinearLayout contactsLayout = rootView.findViewById(id);
      if (contactsLayout == null) break missingId;
      id = R.id.contentLayout;
      ScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) break missingId;
      id = R.id.dateCreated;
      TextView dateCreated = rootView.findViewById(id);
      if (dateCreated == null) break missingId;
      id = R.id.editIcon;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) break missingId;
      id = R.id.emailLayout;
      RelativeLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) break missingId;
      id = R.id.emailText;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) break missingId;
      id = R.id.errorLayout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) break missingId;
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) break missingId;
      id = R.id.paymentDate;
      TextView paymentDate = rootView.findViewById(id);
      if (paymentDate == null) break missingId;
      id = R.id.paymentDateLayout;
      RelativeLayout paymentDateLayout = rootView.findViewById(id);
      if (paymentDateLayout == null) break missingId;
      id = R.id.phoneLayout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) break missingId;
      id = R.id.phoneText;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) break missingId;
      id = R.id.progressLayout;
      RelativeLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) break missingId;
      id = R.id.removeLayout;
      RelativeLayout removeLayout = rootView.findViewById(id);
      if (removeLayout == null) break missingId;
      id = R.id.shareLayout;
      RelativeLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) break missingId;
      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) break missingId;
      id = R.id.updateButton;
      Button updateButton = rootView.findViewById(id);
      if (updateButton == null) break missingId;
      // rootView is not type-checked before this cast; a root of another type throws
      // ClassCastException here even when all twenty children were found.
      return new ActivityCustomerBinding((RelativeLayout) rootView, avatar, bgImage,
          contactsLayout, contentLayout, dateCreated, editIcon, emailLayout, emailText,
          errorLayout, name, paymentDate, paymentDateLayout, phoneLayout, phoneText,
          progressLayout, removeLayout, shareLayout, status, toolbar, updateButton);
    }
    // getResourceName turns the numeric id into its full name in the package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
