/*
 * Base RecyclerView adapter whose rows are single TextViews inflated from item_row, while
 * subclasses supply each item's text and click action. The adapter keeps the caller's list object
 * itself, so later changes to that list show up once the adapter is notified.
 */
package app.core.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririfen.aostv.R;

import java.util.List;

abstract class TextRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;

    TextRowAdapter(List<T> items) {
        this.items = items;
    }

    abstract String text(T item);

    abstract void onClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView).setText(text(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified call reaches the adapter's onClick(T), which the listener's own
                // onClick(View) would otherwise shadow.
                TextRowAdapter.this.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
