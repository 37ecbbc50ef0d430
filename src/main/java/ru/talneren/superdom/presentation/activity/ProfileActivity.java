/*
 * Shows the profile loaded through PublicZoneProfileInteractor and handles the interactor's
 * callbacks as its listener. onCreate binds the views, registers itself with the interactor and
 * starts the first load in the progress state. Picking a photo starts a chain: upload, then
 * onUploadFileSuccess sends the returned path as the new avatar, then onUpdateFileSuccess reloads
 * the profile. The PIN rows follow the stored user password and are refreshed whenever the PIN
 * screen returns. Logging out clears the user and restarts at WelcomeActivity in a fresh task.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.InputStream;
import java.util.Collections;

import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;
import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.core.utils.LogExceptionKt;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.data.http.model.request.item.RequestUpdateAvatarProfile;
import ru.talneren.superdom.data.http.model.response.data.CurrentCustomerPlacesData;
import ru.talneren.superdom.data.http.model.response.data.ProfileData;
import ru.talneren.superdom.databinding.ActivityProfileBinding;
import ru.talneren.superdom.domain.interactor.boundary.PublicZoneProfileInteractor;
import ru.talneren.superdom.domain.listener.PublicZoneProfileListener;
import ru.talneren.superdom.presentation.dialog.MyAlertDialog;
import ru.talneren.superdom.presentation.dialog.MyProgressDialog;

/** The profile: data and avatar, a new photo, the PIN, logging out. Autopayment and cars have no screen here: hidden. */
public class ProfileActivity extends AppCompatActivity implements PublicZoneProfileListener {
    /**
     * Request codes that onActivityResult tells apart.
     */
    static final int PICK_PHOTO = 1, SET_PIN = 2;

    ImageView avatarBg, editIcon;
    CircleImageView avatar;
    TextView name, phone, email, birthDateText, setupPassTitle;
    RelativeLayout emailLayout, birthLayout, personalLayout, progressLayout, errorLayout, editPhotoLay, paymentLayout,
            carsLayout, actionsLayout, passwordLayout, setupPass, clearPass;
    ScrollView scrollView;
    Toolbar toolbar;

    private PublicZoneProfileInteractor interactor;
    private ActivityProfileBinding binding;
    private MyProgressDialog progressDialog;
    /**
     * Shared user object, read for the PIN and cleared on logout.
     */
    private final User user = MyApplication.getInstance().getUser();
    /**
     * Empty means no avatar, in which case tapping the avatar opens nothing.
     */
    private String avatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        interactor = MyApplication.getAppComponent().publicZoneProfileInteractor();
        // Must come before update, since loadProfile answers through this listener.
        interactor.setListener(this);
        progressDialog = new MyProgressDialog(this);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        // The actions block starts hidden, and nothing in this class shows it again.
        actionsLayout.setVisibility(View.GONE);
        initPassword();
        update();
    }

    private void show(View state) {
        for (View view : new View[]{scrollView, progressLayout, errorLayout}) {
            view.setVisibility(view == state ? View.VISIBLE : View.GONE);
        }
    }

    void update() {
        show(progressLayout);
        interactor.loadProfile();
    }

    private static int visibleIf(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    @Override
    public void onProfileLoadSuccess(ProfileData result) {
        name.setText(result.getName());
        phone.setText(result.getPhone());
        email.setText(result.getEmail());
        birthDateText.setText(result.getBirthDate());
        // The values are read back from the views, so a null field set as text counts as empty.
        boolean hasEmail = email.length() > 0, hasBirthDate = birthDateText.length() > 0;
        emailLayout.setVisibility(visibleIf(hasEmail));
        birthLayout.setVisibility(visibleIf(hasBirthDate));
        // The personal block hides only when both email and birth date are missing.
        personalLayout.setVisibility(visibleIf(hasEmail || hasBirthDate));
        avatarUrl = result.getAvatar() == null ? "" : result.getAvatar();
        // Picasso shows the placeholder until the image arrives; with no URL the avatar view keeps
        // what it had.
        if (!avatarUrl.isEmpty()) Picasso.with(this).load(avatarUrl).placeholder(R.drawable.profile_avatar).into(avatar);
        show(scrollView);
    }

    @Override
    public void onLoadingError(String title, String message) {
        // A showing progress dialog means a photo upload was under way, so its error goes to a
        // dialog and the loaded profile stays visible. Otherwise the error replaces the screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setTitle(title);
            dialog.setBody(message);
            dialog.show();
        } else {
            binding.errorText.setText(message);
            show(errorLayout);
        }
    }

    void avatarClick() {
        if (!avatarUrl.isEmpty()) new ImageViewer.Builder<>(this, Collections.singletonList(avatarUrl)).show();
    }

    void editPhotoLayClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PIN rows are refreshed for any result of the PIN screen, including a cancel.
        if (requestCode == SET_PIN) initPassword();
        // Any other request, a cancelled pick or a result without a URI stops here.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String type = getContentResolver().getType(data.getData());
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The whole image is read into memory, and an unknown content type is sent as
            // image/jpeg. The part is named avatar.jpg whatever the real type.
            RequestBody photo = RequestBody.create(Okio.buffer(Okio.source(in)).readByteArray(), MediaType.get(type != null ? type : "image/jpeg"));
            progressDialog.setMessage("Загрузка фото");
            progressDialog.show();
            interactor.uploadAvatarPhoto(API.getBaseUrl() + "profile/avatar/upload", MultipartBody.Part.createFormData("file", "avatar.jpg", photo));
        } catch (Exception e) {
            // A failure while reading is only logged; at that point the progress dialog has not
            // been shown yet.
            LogExceptionKt.logException(this, e);
        }
    }

    @Override
    public void onUploadFileSuccess(String path) {
        // Second step of the avatar change: the uploaded path becomes the profile's avatar, and
        // the progress dialog stays up until onUpdateFileSuccess.
        interactor.updateCustomerAvatar(new RequestUpdateAvatarProfile(path));
    }

    @Override
    public void onUpdateFileSuccess() {
        progressDialog.dismiss();
        // Reloads without switching to the progress state, so the old profile stays visible until
        // the new one arrives.
        interactor.loadProfile();
    }

    @Override
    public void onCurrentCustomerPlacesData(CurrentCustomerPlacesData currentCustomerData) {}

    @Override
    public void onUpdateUnauthTokenSuccess(String token) {}

    private void initPassword() {
        // An empty stored password means no PIN is set, and only then is the clear row hidden.
        boolean hasPin = !user.getPassword().isEmpty();
        setupPassTitle.setText(hasPin ? "Изменить PIN-код" : "Установить PIN-код");
        clearPass.setVisibility(visibleIf(hasPin));
    }

    void goSetupPassword() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        startActivityForResult(intent.putExtra("fromProfile", true).putExtra("allowGoBack", true), SET_PIN);
    }

    void removePassword() {
        user.savePassword("");
        initPassword();
    }

    void goAutopayment() {}

    void goCars() {}

    void goLogOut() {
        user.clearUser();
        // NEW_TASK with CLEAR_TASK drops every earlier screen, so back cannot return to the
        // profile.
        startActivity(new Intent(this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
