/*
 * Prepares a start screen from the current application user and the launch bundle. It reports
 * through a listener whether the user has a token and a password, and it fetches the showcase
 * bootstrap JSON through another listener. It turns notification extras into navigation objects
 * and a saved SIP payload. Setters write straight into the shared User object, so their changes
 * are seen by everything else holding that user.
 */
package ru.talneren.superdom.presentation.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.core.http.SimpleRequest;
import ru.talneren.superdom.data.api.API;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;

import static ru.talneren.superdom.core.page.PushHelperKt.getExtrasData;

public class WelcomeModel {
    /**
     * Launch or notification bundle. Every extras getter reads its keys from here until
     * clearNotificationFromExtras replaces it with null.
     */
    private Bundle extras;
    private User user;
    private OnCheckPubliczoneCompleteListener onCheckPubliczoneCompleteListener;
    private OnUserResultListener onUserResultListener;

    public WelcomeModel(Bundle extras) {
        this.extras = extras;
        this.user = MyApplication.getInstance().getUser();
    }

    public void checkUserExists() {
        // A non-empty token counts as an existing user, and the result then also says whether a
        // password is stored. With no listener set, the check has no visible effect.
        if (!user.getToken().isEmpty()) {
            if (onUserResultListener != null)
                onUserResultListener.onResult(hasPassword());
        } else {
            if (onUserResultListener != null)
                onUserResultListener.onUserNotExists();
        }
    }

    public void checkPubliczone() {
        SimpleRequest request = new SimpleRequest();
        request.load(API.getBaseUrl() + "showcase/bootstrap");
        request.execute();
        // The handler is attached after execute(), and it reads the listener field only when it
        // runs, so whichever listener is set at that moment gets the result.
        request.setOnPostExecute(response -> {
            // A null response and a body that is not valid JSON both end in onError, so only a
            // parsed object ever reaches onComplete.
            if (response != null) {
                try {
                    JSONObject result = new JSONObject(response.getResult());
                    if (onCheckPubliczoneCompleteListener != null)
                        onCheckPubliczoneCompleteListener.onComplete(result);
                } catch (JSONException e) {
                    if (onCheckPubliczoneCompleteListener != null)
                        onCheckPubliczoneCompleteListener.onError();
                    e.printStackTrace();
                }
            } else {
                if (onCheckPubliczoneCompleteListener != null)
                    onCheckPubliczoneCompleteListener.onError();
            }
        });
    }

    public void clearNotificationFromExtras() {
        extras = null;
    }

    public void setOnCheckPubliczoneCompleteListener(OnCheckPubliczoneCompleteListener onCheckPubliczoneCompleteListener) {
        this.onCheckPubliczoneCompleteListener = onCheckPubliczoneCompleteListener;
    }

    private boolean hasPassword() {
        return !user.getPassword().isEmpty();
    }

    public void setUserBuildingId(String buildingId) {
        // An empty id leaves the current building unchanged, so a notification without one keeps
        // the earlier choice.
        if (!buildingId.isEmpty())
            user.setCurrentBuilding(buildingId);
    }

    public void setUserPlaceId(String placeId) {
        // Same rule as for buildings: an empty place id keeps the current place.
        if (!placeId.isEmpty())
            user.setCurrentPlace(placeId);
    }

    public String getTargetType() {
        return getExtrasData(extras, "targetType");
    }

    public String getTargetId() {
        return getExtrasData(extras, "targetId");
    }

    public String getScopeTypeId() {
        return getExtrasData(extras, "targetScopeTypeId");
    }

    public String getBuildingId() {
        return getExtrasData(extras, "buildingId");
    }

    public String getPlaceId() {
        return getExtrasData(extras, "placeId");
    }

    public String getPayload() {
        // Example: payload {"a":1} with title "T" becomes
        // {"a":1,"title":"T","body":…,"targetId":…,"placeId":…,"buildingId":…}. That string is
        // saved with flag false and returned. Text that does not parse is saved and returned
        // unchanged, and an empty payload returns "" without saving anything.
        if (!TextUtils.isEmpty(getExtrasData(extras, "payload"))) {
            try {
                JSONObject payloadObj = new JSONObject(getExtrasData(extras, "payload"));
                payloadObj.put("title", getExtrasData(extras, "title"));
                payloadObj.put("body", getExtrasData(extras, "body"));
                payloadObj.put("targetId", getTargetId());
                payloadObj.put("placeId", getPlaceId());
                payloadObj.put("buildingId", getBuildingId());

                Log.i("SUPERSIP-PL", "saving payload: " + payloadObj.toString());
                MyApplication.getInstance().setSipPayload(payloadObj.toString(), false);
                return payloadObj.toString();
            } catch (JSONException e) {
                Log.i("SUPERSIP-PL", "catching payload: " + getExtrasData(extras, "payload"));
                MyApplication.getInstance().setSipPayload(getExtrasData(extras, "payload"), false);
                e.printStackTrace();
                return getExtrasData(extras, "payload");
            }
        } else {
            Log.i("SUPERSIP-PL", "payload is null");
            return "";
        }
    }

    public OpenNewsFeedPZ getOpenNewsFeedPZ() {
        // The third argument is true only when targetType is exactly "promotion". The last
        // argument is always false here.
        return new OpenNewsFeedPZ(getTargetId(), getExtrasData(extras, "url"), getTargetType().equals("promotion"), false);
    }

    public OpenDealPZ getOpenDealPZ() {
        // The deal stage comes from the "subTargetId" extra, while the deal itself is the target
        // id.
        return new OpenDealPZ(getTargetId(), getDealStageId());
    }

    private String getDealStageId() {
        return getExtrasData(extras, "subTargetId");
    }

    public void setUnauthorizedToken(String token) {
        user.setUnauthorizedToken(token);
    }

    public void setNeedAuthOnFavorites(boolean isNeedAuthOnFavorites) { user.setNeedAuthOnFavorites(isNeedAuthOnFavorites); }

    public Boolean isNeedStartPubliczone() {
        return user.isNeedStartPubliczone();
    }

    public void setIsNeedStartPubliczone(boolean isNeedStartPubliczone) {
        user.setNeedStartPubliczone(isNeedStartPubliczone);
    }

    public Boolean isAvailablePubliczone() {
        return user.isAvailablePubliczone();
    }

    public void setIsAvailablePubliczone(boolean isAvailablePubliczone) {
        user.setAvailablePubliczone(isAvailablePubliczone);
    }

    public void setOnUserResultListener(OnUserResultListener onUserResultListener) {
        this.onUserResultListener = onUserResultListener;
    }

    /**
     * Gets exactly one call per checkUserExists, and only when a listener is set.
     */
    public interface OnUserResultListener {
        void onResult(boolean hasPassword);
        void onUserNotExists();
    }

    /**
     * Gets exactly one call per checkPubliczone response, either onComplete with the parsed body
     * or onError.
     */
    public interface OnCheckPubliczoneCompleteListener {
        void onComplete(JSONObject response);
        void onError();
    }
}
