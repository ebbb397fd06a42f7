/*
 * Fills each grid cell by looking up a drawable whose name is the prefix mName, then "_", then the
 * cell position, and decoding it through MyUtils.decodeSampledBitmapFromResource. Taps report that
 * same name, so a listener can load the tapped picture again by name. The cell count comes from
 * MyUtils.imageCounts at mIndex.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Grid of drawables named "<mName>_<position>", from 0 to MyUtils.imageCounts[mIndex] - 1.
 */
public class DetailViewAdapter extends RecyclerView.Adapter<DetailViewAdapter.MyViewHolder>  {
    private RecyclerViewClickListener mListener;
    private int mIndex;
    private String mName;
    private final Context mContext;

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        MyViewHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            // MyViewHolder is an inner class, so this writes the adapter's own mListener with the
            // value onCreateViewHolder already took from it.
            mListener = listener;
            view.setOnClickListener(this);
            imageView = view.findViewById(R.id.push_title);
        }

        @Override
        public void onClick(View v) {
            // For example, mName "cat" and position 2 give "cat_2", the same name onBindViewHolder
            // loaded for that cell.
            mListener.onClick(v, mName + "_" + getAdapterPosition(), getAdapterPosition());
        }
    }

    /**
     * Leaves mIndex at 0 and mName null, so the count comes from MyUtils.imageCounts[0] and string
     * concatenation turns every built name into "null_<position>".
     */
    DetailViewAdapter(final Context context, final RecyclerViewClickListener listener) {
        mListener = listener;
        mContext = context;
    }

    DetailViewAdapter(final Context context, int index, String name, RecyclerViewClickListener listener) {
        mContext = context;
        mIndex = index;
        mName = name;
        mListener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
        return new MyViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Resources res = mContext.getResources();
        final String drawableName = mName +"_"+ position;
        // getIdentifier returns 0 when this package has no drawable of that name.
        final int resId = res.getIdentifier(drawableName, "drawable", mContext.getPackageName());
        // The picture is decoded again on every bind, with a requested size of 72 by 72 passed to
        // the helper.
        Bitmap bitmap = MyUtils.decodeSampledBitmapFromResource(res, resId, 72, 72);
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // mIndex must be a valid index into MyUtils.imageCounts, and the value there must not
        // exceed the number of "<mName>_<n>" drawables.
        return MyUtils.imageCounts[mIndex];
    }

    public interface RecyclerViewClickListener {
        void onClick(View view, String text, int position);
    }
}
