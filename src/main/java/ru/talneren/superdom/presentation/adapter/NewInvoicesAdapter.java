/*
 * Shows new invoices, one row each, with an image, a title, a value text and two optional badges:
 * done and autopay. Tapping a row sends its position through click to an optional
 * OnRecyclerViewClickListener. The Context given to the constructor is used only for loading
 * images.
 */
package ru.talneren.superdom.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import ru.talneren.superdom.R;
import ru.talneren.superdom.data.http.items.NewInvoiceItem;

public class NewInvoicesAdapter extends RecyclerView.Adapter<NewInvoicesAdapter.ViewHolder> {
    /**
     * Held by reference; the row count and every bind read this list directly.
     */
    ArrayList<NewInvoiceItem> items;
    Context context;

    private OnRecyclerViewClickListener mOnRecyclerViewClickListener;

    public NewInvoicesAdapter(ArrayList<NewInvoiceItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Does nothing when no listener is set, so taps before setOnRecyclerViewClickListener are
     * lost.
     */
    public void click(int position) {
        if (mOnRecyclerViewClickListener != null) {
            mOnRecyclerViewClickListener.onItemClick(position);
        }
    }

    public void setOnRecyclerViewClickListener(NewInvoicesAdapter.OnRecyclerViewClickListener listener) {
        this.mOnRecyclerViewClickListener = listener;
    }

    @Override
    public NewInvoicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_invoice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final NewInvoicesAdapter.ViewHolder holder, final int position) {
        Picasso.with(context).load(items.get(position).image).into(holder.image);
        holder.title.setText(items.get(position).title);
        holder.desc.setText(items.get(position).valueTitle);

        // Both badges are set on every bind, so a recycled row never keeps an earlier item's
        // badge.
        holder.doneIndicator.setVisibility(items.get(position).hasSuccessBadge ? View.VISIBLE : View.GONE);
        holder.autopayIcon.setVisibility(items.get(position).hasAutoPaymentBadge ? View.VISIBLE : View.GONE);

        // The captured position is the one from this bind; it goes stale if items move without a
        // rebind.
        holder.layout.setOnClickListener(view -> {
            click(position);

        });

    }

    /**
     * Looks up the row's views once, so each bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout;

        TextView title, desc;
        CircleImageView image;
        ImageView doneIndicator;
        ImageView autopayIcon;

        public ViewHolder(View inflate) {
            super(inflate);
            layout = inflate.findViewById(R.id.layout);
            title = inflate.findViewById(R.id.title);
            desc = inflate.findViewById(R.id.desc);
            image = inflate.findViewById(R.id.image);

            doneIndicator = inflate.findViewById(R.id.doneIndicator);
            autopayIcon = inflate.findViewById(R.id.autopayIcon);
        }
    }

    public interface OnRecyclerViewClickListener {
        void onItemClick(int position);
    }
}
