/*
 * Routes a tapped push notification to the screen it refers to, and finishes itself on every path.
 * It reads "direction", "push_eventId" and the scope, place and building ids from the launching
 * intent, and may first switch the user's current place and building. It then decides between the
 * public zone and the account zone. The public zone gets a new PublicZoneActivity. An account zone
 * not yet started gets MainActivity with the push data. An account zone already running is told
 * through EventBus events chosen by direction.
 */
package ru.talneren.superdom.core.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import ru.talneren.superdom.core.ExtensionsKt;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.db.User;
import ru.talneren.superdom.domain.entity.AnalyticsEvent;
import ru.talneren.superdom.domain.events.BusEvent;
import ru.talneren.superdom.domain.events.BusEventType;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;
import ru.talneren.superdom.presentation.activity.MainActivity;
import ru.talneren.superdom.presentation.activity.PublicZoneActivity;
import ru.talneren.superdom.presentation.activity.WelcomeActivity;

public class PushHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = MyApplication.getInstance().getUser();
        String direction = getIntent().getStringExtra("direction");
        String eventId = getIntent().getStringExtra("push_eventId");
        String scopeTypeId = getIntent().getStringExtra("push_scopeTypeId");
        String placeId = getIntent().getStringExtra("push_placeId");
        String buildingId = getIntent().getStringExtra("push_buildingId");
        // A notification without a direction or an event id has nowhere to go, so the activity
        // closes without opening anything.
        if (direction == null || eventId == null) {
            finish();
            return;
        }
        // Defaults to the public zone and stays so when no place id is sent or when
        // PushHelperKt.checkNotificationPlaceId accepts it; otherwise the user's current place is
        // switched to placeId first and the flag becomes whatever the same check then returns.
        boolean isPublicZone = true;
        if (placeId != null && !placeId.isEmpty()) {
            if (!PushHelperKt.checkNotificationPlaceId(placeId)) {
                user.setCurrentPlace(placeId);
                isPublicZone = PushHelperKt.checkNotificationPlaceId(placeId);
            }
        }
        // The current building is replaced only when a non-empty building id fails
        // PushHelperKt.checkNotificationBuildingId.
        if (buildingId != null && !buildingId.isEmpty() && !PushHelperKt.checkNotificationBuildingId(buildingId)) {
            user.setCurrentBuilding(buildingId);
        }
        // Exploitation chat always goes to the account zone, whatever the place check decided.
        if (direction.equals("chat-exploitation")) isPublicZone = false;
        // A public-zone push for a user without public-zone access is dropped, not rerouted.
        if (isPublicZone && !user.isAvailablePubliczone()) {
            finish();
            return;
        }
        // Recorded on the user for every push that gets this far, including those handled below in
        // the account zone.
        user.setNeedStartPubliczone(isPublicZone);
        // Construction chat is kept out of this branch even in the public zone and falls through
        // to the account-zone checks below.
        if (isPublicZone && !direction.equals("chat-construction")) {
            // makeUrl turns the direction into the path passed on, so "poll" becomes "polls". The
            // raw direction is passed as well, so the promotion flag and the notification type
            // still see the original value.
            openPubliczone(eventId, PushHelperKt.getExtrasData(getIntent().getExtras(), "subTargetId"), makeUrl(direction), direction);
            finish();
            return;
        }
        // When the account zone has not been started, MainActivity is launched with the push data.
        // Otherwise the running zone is reached through the EventBus events below.
        if (user.isLKZoneNotStarted()) {
            openLKZone(direction, eventId, scopeTypeId);
            finish();
            return;
        }
        BusEvent busEvent;
        // Each direction maps to one bus event carrying the event id as "orderId" or "targetId",
        // and in most cases the scope type as well. Directions not listed post nothing, and the
        // activity just closes.
        switch (direction) {
            case "customerNotification":
            case "communication":
            case "news":
            case "poll":
                parseData(direction, eventId, placeId);
                break;
            case "chat":
                ExtensionsKt.reportAnalyticsEvent(this, AnalyticsEvent.SERVICE_MESSAGE_IN_CHAT_RECEIVED);
                busEvent = new BusEvent(BusEventType.OPEN_CHAT);
                busEvent.addValue("orderId", eventId);
                busEvent.addValue("scopeTypeId", scopeTypeId);
                EventBus.getDefault().post(busEvent);
                break;
            case "order":
            case "event":
                busEvent = new BusEvent(BusEventType.OPEN_EVENT_DIALOG);
                busEvent.addValue("targetId", eventId);
                busEvent.addValue("scopeTypeId", scopeTypeId);
                EventBus.getDefault().post(busEvent);
                break;
            case "invoice":
            case "bill":
                busEvent = new BusEvent(BusEventType.OPEN_INVOICES);
                busEvent.addValue("targetId", eventId);
                busEvent.addValue("scopeTypeId", scopeTypeId);
                EventBus.getDefault().post(busEvent);
                break;
            case "pass":
            case "permanentpass":
                EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_PASS_PAGE));
                break;
            case "advert":
                busEvent = new BusEvent(BusEventType.OPEN_ADVERTS);
                busEvent.addValue("targetId", eventId);
                busEvent.addValue("scopeTypeId", scopeTypeId);
                EventBus.getDefault().post(busEvent);
                break;
            case "autopayment":
                EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_AUTOPAYMENT));
                break;
            case "promotion":
                showPromotion(direction, eventId);
                break;
            // Besides notifying the running account zone, construction chat also starts
            // WelcomeActivity with the "chat-construction" target type.
            case "chat-construction":
                EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_COMMON_CHAT));
                publicZoneChat();
                break;
            case "chat-exploitation":
                busEvent = new BusEvent(BusEventType.OPEN_EXPLOITATION_CHAT);
                EventBus.getDefault().post(busEvent);
                break;
            case "metric":
                EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_METRICS));
                break;
            case "smartHomeAlert":
                EventBus.getDefault().post(new BusEvent(BusEventType.OPEN_SMARTHOME));
                break;
        }
        finish();
    }

    /**
     * direction here is the makeUrl result and pushDirection the raw push direction. The promotion
     * flag in OpenNewsFeedPZ is computed from the raw one. The news-feed extra and the deal extra
     * both carry the same eventId.
     */
    private void openPubliczone(String eventId, String subTargetId, String direction, String pushDirection) {
        Intent intent = new Intent(this, PublicZoneActivity.class);
        intent.putExtra("data", "");
        intent.putExtra("allowGoBack", false);
        intent.putExtra("open_publiczone_data", new OpenNewsFeedPZ(eventId, direction, pushDirection.equals("promotion"), false));
        intent.putExtra("open_deal_pz_from_notification", new OpenDealPZ(eventId, subTargetId));
        intent.putExtra("public_zone_type_notification", pushDirection);
        // The no-animation flag together with overridePendingTransition(0, 0) keeps the hop
        // through this activity free of transition animations.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void openLKZone(String direction, String eventId, String scopeTypeId) {
        Intent lkZoneIntent = MainActivity.Companion.getActivityIntent(this, direction, eventId, scopeTypeId, false);
        lkZoneIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(lkZoneIntent);
    }

    /**
     * The "url" field here is the raw direction, not a makeUrl result, and the title is a fixed
     * string.
     */
    private void showPromotion(String direction, String eventId) {
        BusEvent busEvent = new BusEvent(BusEventType.OPEN_PROMOTION);
        busEvent.addValue("url", direction);
        busEvent.addValue("targetId", eventId);
        busEvent.addValue("title", "Акция");
        EventBus.getDefault().post(busEvent);
    }

    /**
     * The title depends on the direction: "poll" and "customerNotification" each get their own,
     * and every other direction, "communication" included, gets the news title. The url is made
     * plural for poll, customerNotification and communication, so "news" stays "news".
     */
    private void parseData(String direction, String eventId, String placeId) {
        String type = direction.equals("poll") ? "Опрос" : direction.equals("customerNotification") ? "Уведомление" : "Новость";
        if (direction.equals("promotion")) {
            type = "Акция";
        }
        BusEvent busEvent = new BusEvent(BusEventType.OPEN_NEWS);
        busEvent.addValue("url", makeUrl(direction));
        busEvent.addValue("targetId", eventId);
        busEvent.addValue("placeId", placeId);
        busEvent.addValue("title", type);
        EventBus.getDefault().post(busEvent);
    }

    /**
     * Appends "s" for three directions only, so "communication" becomes "communications" while
     * "news" or "chat" come back unchanged.
     */
    private String makeUrl(String direction) {
        if (direction.equals("poll") || direction.equals("customerNotification") || direction.equals("communication")) {
            direction += "s";
        }
        return direction;
    }

    private void publicZoneChat() {
        Intent intent = new Intent(this, WelcomeActivity.class).putExtra("targetType", "chat-construction");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
}
