/*
 * Builds the smart-home card for a jalousie signal. getView inflates a container layout and adds
 * one row per child signal item, each row showing that child's title. The binding field is
 * replaced on every getView call, so each call produces a fresh view tree.
 */
package ru.talneren.superdom.presentation.widget.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.talneren.superdom.R;
import ru.talneren.superdom.data.http.model.response.item.SignalItem;
import ru.talneren.superdom.databinding.SmarthomeJalousieViewBinding;
import ru.talneren.superdom.presentation.widget.global.CustomCardView;

public class SmarthomeJalousieView extends BaseSmartHomeView {
    SmarthomeJalousieViewBinding binding;

    public SmarthomeJalousieView(Context context, SignalItem signalItem) {
        super(context, signalItem);
    }

    @Override
    public View getView() {
        // Inflated with a null parent, so the layout's root does not get its XML layout params
        // here.
        binding = SmarthomeJalousieViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.smarthome_jalousie_view, null));
        // An empty child list leaves buttonsContainer with no rows.
        for (SignalItem signalItem : signalItem.getSignalItems()) {
            View jalousieView = LayoutInflater.from(context).inflate(R.layout.jalousie_item, null);
            RelativeLayout relativeLayout = jalousieView.findViewById(R.id.rootLayout);
            CustomCardView customCardView = jalousieView.findViewById(R.id.cardView);
            TextView tvTitle = jalousieView.findViewById(R.id.title);
            ImageView ivIcon = jalousieView.findViewById(R.id.icon);
            tvTitle.setText(signalItem.getTitle());
            customCardView.setOnClickListener(view -> {
            });
            // These are LinearLayout params with weight 1, so equal weights give the rows equal
            // shares of any spare space.
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1
            ));
            binding.buttonsContainer.addView(jalousieView);
        }
        return binding.getRoot();
    }

    @Override
    public String getValue() {
        // Callers reading this card's value always get null.
        return null;
    }

    @Override
    public void setTitle(String text) {

    }
}
