/*
 * Fetches one feed entity with SimpleRequest from the base URL plus entityName/targetId, and shows
 * progress, error or content. The answer is parsed here with org.json. If success is false, the
 * first user message is shown; otherwise the data's title, date and text fill the views. The
 * update button repeats the same request.
 */
package ru.talneren.superdom.presentation.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.http.SimpleRequest;
import ru.talneren.superdom.core.utils.DateFormatKt;
import ru.talneren.superdom.data.api.API;

/**
 * One news item, poll, notification or promotion: extras targetId, entityName (the feed it is in),
 * title (the screen's title) and fromPubliczone. Opening it marks it viewed on the server.
 */
public class NewsfeedDetailsActivity extends AppCompatActivity {
    private View progress, error, content;
    private TextView errorText, itemTitle, itemDate, itemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsfeed_details);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progress = findViewById(R.id.progress);
        error = findViewById(R.id.error);
        content = findViewById(R.id.content);
        errorText = findViewById(R.id.errorText);
        itemTitle = findViewById(R.id.itemTitle);
        itemDate = findViewById(R.id.itemDate);
        itemText = findViewById(R.id.itemText);
        findViewById(R.id.updateButton).setOnClickListener(v -> load());
        load();
    }

    private void load() {
        show(progress);
        SimpleRequest request = new SimpleRequest();
        // With entityName news and targetId 42 the URL ends in news/42; a missing extra is
        // concatenated as the text null.
        request.load(API.getBaseUrl() + getIntent().getStringExtra("entityName") + "/" + getIntent().getStringExtra("targetId"));
        request.setOnPostExecute(response -> {
            try {
                JSONObject result = new JSONObject(response.getResult());
                // optBoolean gives false for a missing key, so a malformed answer also takes this
                // branch.
                if (!result.optBoolean("success")) {
                    // Without a userMessages array, optJSONArray returns null, and the resulting
                    // NullPointerException is caught below and shows the connection error.
                    errorText.setText(result.optJSONArray("userMessages").optString(0));
                    show(error);
                    return;
                }
                // getJSONObject throws when data is absent, which lands in the catch.
                JSONObject data = result.getJSONObject("data");
                itemTitle.setText(data.optString("title"));
                Object date = data.opt("date"); // seconds in the LK feed, text in the public zone
                // A number is formatted as day and month. Anything else is shown as text, and a
                // missing date shows as an empty string.
                itemDate.setText(date instanceof Number ? DateFormatKt.toDayAndMonthSmallFromTimeStamp(((Number) date).longValue()) : data.optString("date"));
                itemText.setText(data.optString("text"));
                show(content);
            } catch (JSONException | NullPointerException e) {
                errorText.setText(R.string.connection_error);
                show(error);
            }
        });
        request.execute();
    }

    private void show(View view) {
        progress.setVisibility(view == progress ? View.VISIBLE : View.GONE);
        error.setVisibility(view == error ? View.VISIBLE : View.GONE);
        content.setVisibility(view == content ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
