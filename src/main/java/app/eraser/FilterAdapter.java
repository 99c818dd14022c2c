/*
 * Binds a list of filter thumbnails and names to a RecyclerView row. Each view holder listens for
 * taps on its own item view and reports the tapped position to the adapter's context. The context
 * therefore has to be the screen that applies filters, and it receives only an index into the same
 * list.
 */
package app.eraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.mansixpackeditors.R;

import java.util.ArrayList;

/** The row of filter thumbnails; a tap applies the filter at that position. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * Implemented by the context given to the adapter; the index is a position in items.
     */
    public interface OnFilterSelectedListener {
        void applyFilter(int index);
    }

    public final Context context;
    /**
     * The adapter keeps the caller's list itself, so later changes to it show only after a notify
     * call.
     */
    public final ArrayList<FilterItem> items;

    // The context is the screen that applies the filters.
    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the row take its layout parameters, and
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.thumb.setImageResource(item.drawable);
        holder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumb;
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.filter_thumb);
            name = view.findViewById(R.id.filter_name);
            view.setOnClickListener(this);
        }

        /**
         * The cast throws ClassCastException unless the adapter's context implements
         * OnFilterSelectedListener.
         */
        @Override
        public void onClick(View v) {
            ((OnFilterSelectedListener) context).applyFilter(getAdapterPosition());
        }
    }
}
