/*
 * Lists the texts that MyUtils.getList returns for one name, one row each, and hands the tapped
 * row's text to the listener. ImageFragment builds it with the category prefix of the shown
 * picture.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    private RecyclerViewClickListener mListener;
    private final String mName;

    ImageAdapter(RecyclerViewClickListener listener, final String name) {
        mListener = listener;
        mName = name;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;

        MyViewHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            // MyViewHolder is an inner class, so this writes the adapter's own mListener with the
            // value onCreateViewHolder already took from it.
            mListener = listener;
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.text_title);
        }

        @Override
        public void onClick(View v) {
            // Only the text is reported; unlike the other adapters, no position is passed.
            mListener.onClick(v, textView.getText().toString());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_quotes, parent, false);
        return new MyViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getList is called again for each bind and for the count, so both use whatever list it
        // returns at that moment, and a null mName is passed to it unchanged.
        holder.textView.setText(MyUtils.getList(mName).get(position));

    }

    @Override
    public int getItemCount() {
        return MyUtils.getList(mName).size();
    }

    public interface RecyclerViewClickListener {
        void onClick(View view, String text);
    }
}
