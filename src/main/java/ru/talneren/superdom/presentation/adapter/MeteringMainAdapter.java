/*
 * Lists metering categories as cards under group headers. A header is shown only on the first card
 * of each run of equal mainTitle values. Tapping a card sends its position to an optional
 * OnRecyclerViewClickListener through click.
 */
package ru.talneren.superdom.presentation.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.http.items.MeteringMainItem;

public class MeteringMainAdapter extends RecyclerView.Adapter<MeteringMainAdapter.ViewHolder> {
    /**
     * Held by reference; header visibility compares each element with the one before it, so groups
     * need to be next to each other.
     */
    ArrayList<MeteringMainItem> items;
    private OnRecyclerViewClickListener mOnRecyclerViewClickListener;

    public MeteringMainAdapter(ArrayList<MeteringMainItem> items) {
        this.items = items;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void click(int position) {
        if (mOnRecyclerViewClickListener != null) {
            mOnRecyclerViewClickListener.onItemClick(position);
        }
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener listener) {
        this.mOnRecyclerViewClickListener = listener;
    }

    @Override
    public MeteringMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metrics_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final MeteringMainAdapter.ViewHolder holder, final int position) {
        holder.mainTitle.setText(items.get(position).mainTitle);
        holder.title.setText(items.get(position).title);
        holder.subTitle.setText(items.get(position).subTitle);
        holder.label.setText(items.get(position).label);
        Picasso.with(holder.imageView.getContext()).load(items.get(position).image).into(holder.imageView);

        // A label that is empty or the text "null" is hidden instead of shown.
        if (items.get(position).label.isEmpty() || items.get(position).label.equals("null")) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
        }
        // Show the group header only when it differs from the previous item's
        if (position == 0) {
            holder.mainTitle.setVisibility(View.VISIBLE);
        } else {
            // Example: mainTitles A, A, B show headers only at positions 0 and 2. If an unsorted
            // list gave A, B, A, a header would appear on all three cards.
            if (items.get(position).mainTitle.equals(items.get(position - 1).mainTitle)) {
                holder.mainTitle.setVisibility(View.GONE);
            } else {
                holder.mainTitle.setVisibility(View.VISIBLE);
            }
        }


        // Every icon is tinted, white in night mode and black otherwise. The mode is read again on
        // each bind.
        if (MyApplication.getInstance().isNightModeEnabled()) {
            holder.imageView.setColorFilter(Color.WHITE);
        } else {
            holder.imageView.setColorFilter(Color.BLACK);
        }
        // The position is captured at bind time, so it is only correct until the list changes
        // without a rebind.
        holder.card.setOnClickListener(view -> {
            click(position);

        });
    }

    /**
     * Field names do not match the layout ids: subTitle comes from beforeText and mainTitle from
     * desc.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView label, subTitle, title, mainTitle;
        ImageView imageView;
        CardView card;

        public ViewHolder(View inflate) {
            super(inflate);
            label = inflate.findViewById(R.id.label);
            subTitle = inflate.findViewById(R.id.beforeText);
            title = inflate.findViewById(R.id.title);
            mainTitle = inflate.findViewById(R.id.desc);
            imageView = inflate.findViewById(R.id.icon);
            card = inflate.findViewById(R.id.card);
        }
    }

    public interface OnRecyclerViewClickListener {
        void onItemClick(int position);
    }
}
