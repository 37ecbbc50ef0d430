/*
 * Decides which screen opens at start: it asks whether the public zone is available, then whether
 * a user is stored, then opens one screen and finishes itself. The two model listeners chain these
 * steps. The public-zone check ends in checkUserExists whether it succeeds or fails, and the user
 * result picks the target. Both listeners are set before checkPubliczone starts the chain.
 */
package ru.talneren.superdom.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import ru.talneren.superdom.R;
import ru.talneren.superdom.presentation.model.WelcomeModel;

/** The launcher: reads the public zone's bootstrap and the stored user, then opens the right zone. */
public class WelcomeActivity extends AppCompatActivity {
    private WelcomeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();
        model = new WelcomeModel(getIntent().getExtras());
        model.getPayload();
        // The place and building that the model holds become the user's before any check starts.
        model.setUserPlaceId(model.getPlaceId());
        model.setUserBuildingId(model.getBuildingId());
        model.setOnCheckPubliczoneCompleteListener(new WelcomeModel.OnCheckPubliczoneCompleteListener() {
            @Override
            public void onComplete(JSONObject response) {
                // Without a data object this answer sets none of the three public-zone fields, and
                // the flow goes on to the user step anyway.
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    model.setIsAvailablePubliczone(data.optBoolean("available"));
                    model.setUnauthorizedToken(data.optString("unauthorizedToken"));
                    model.setNeedAuthOnFavorites(data.optBoolean("needAuthOnFavorites"));
                }
                model.checkUserExists();
            }

            @Override
            public void onError() {
                // A failed public-zone check still leads to the user step, with availability not
                // set by this answer.
                model.checkUserExists();
            }
        });
        model.setOnUserResultListener(new WelcomeModel.OnUserResultListener() {
            @Override
            public void onResult(boolean hasPassword) {
                // A stored user goes to the public zone only when the model asks to start there
                // and the zone is available. Otherwise MainActivity opens on the model's target,
                // type, id and scope.
                if (model.isNeedStartPubliczone() && model.isAvailablePubliczone()) openPubliczone();
                else open(MainActivity.Companion.getActivityIntent(WelcomeActivity.this, model.getTargetType(), model.getTargetId(), model.getScopeTypeId(), true));
            }

            @Override
            public void onUserNotExists() {
                // Without a stored user, an available public zone is chosen over registration.
                if (model.isAvailablePubliczone()) openPubliczone();
                else open(new Intent(WelcomeActivity.this, RegistrationActivity.class));
            }
        });
        model.checkPubliczone();
    }

    private void openPubliczone() {
        Intent intent = new Intent(this, PublicZoneActivity.class);
        intent.putExtra("allowGoBack", false);
        // Notification extras are passed on only when a target type is set. An empty string means
        // there is no target.
        if (!model.getTargetType().isEmpty()) {
            intent.putExtra("open_publiczone_data", model.getOpenNewsFeedPZ());
            intent.putExtra("open_deal_pz_from_notification", model.getOpenDealPZ());
            intent.putExtra("public_zone_type_notification", model.getTargetType());
        }
        open(intent);
    }

    private void open(Intent intent) {
        // The notification is cleared from the extras before the next screen starts. finish
        // removes this screen, so Back does not return to it.
        model.clearNotificationFromExtras();
        startActivity(intent);
        finish();
    }
}
