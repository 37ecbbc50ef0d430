package ru.talneren.superdom.presentation.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.talneren.superdom.R;
import ru.talneren.superdom.domain.model.OpenDealPZ;
import ru.talneren.superdom.domain.model.OpenNewsFeedPZ;

/** The public zone. */
public class PublicZoneActivity extends AppCompatActivity {
    OpenNewsFeedPZ openNewsFeedPZ;
    OpenDealPZ openDealPZ;
    boolean allowGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_zone);
        allowGoBack = getIntent().getBooleanExtra("allowGoBack", false);
        openNewsFeedPZ = (OpenNewsFeedPZ) getIntent().getSerializableExtra("open_publiczone_data");
        openDealPZ = (OpenDealPZ) getIntent().getSerializableExtra("open_deal_pz_from_notification");
    }
}
