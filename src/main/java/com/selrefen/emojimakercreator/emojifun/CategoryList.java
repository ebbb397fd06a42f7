/*
 * Adapter that shows the names in MyUtils.myCategories, one row per entry in list order, and
 * reports each tap to the listener given to the constructor, with the row's text and adapter
 * position.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CategoryList extends RecyclerView.Adapter<CategoryList.MyViewHolder> {
    private RecyclerViewClickListener mListener;

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;

        MyViewHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            // MyViewHolder is an inner class, so this writes the adapter's own mListener;
            // onCreateViewHolder passes that same field, so the value stays the same.
            mListener = listener;
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.push_title);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the holder has no
            // current position, and that value is passed on as is.
            mListener.onClick(v, textView.getText().toString(), getAdapterPosition());
        }
    }

    CategoryList(RecyclerViewClickListener listener) {
        mListener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new MyViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Row text and item count both read MyUtils.myCategories at call time, so changes to that
        // list must be reported to the adapter before the next layout.
        holder.textView.setText(MyUtils.myCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return MyUtils.myCategories.size();
    }

    public interface RecyclerViewClickListener {
        void onClick(View view, String text, int position);
    }
}
