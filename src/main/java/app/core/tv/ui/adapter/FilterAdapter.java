package app.core.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririfen.aostv.R;
import com.bririfen.aostv.tv.activity.HomeActivity;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<String> categoryNames;
    private final HomeActivity activity;

    public FilterAdapter(ArrayList<String> categoryNames, HomeActivity activity) {
        this.categoryNames = categoryNames;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String categoryName = categoryNames.get(position);
        ((TextView) holder.itemView).setText(categoryName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectCategory(categoryName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryNames.size();
    }
}
