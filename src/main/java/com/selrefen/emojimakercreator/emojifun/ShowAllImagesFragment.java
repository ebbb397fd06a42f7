/*
 * Shows, in a grid, the PNG files in the MEmoji folder of external storage as it stands when the
 * view is created. The file list is read once in onViewCreated and captured by an anonymous
 * adapter, so pictures saved later appear only after the view is built again. A missing folder
 * gives an empty grid.
 */
package com.selrefen.emojimakercreator.emojifun;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Grid of the PNG files that ImageFragment saved to the MEmoji folder of external storage.
 */
public class ShowAllImagesFragment extends Fragment {

    /**
     * Empty public constructor, which the framework needs to re-create the fragment from saved
     * state.
     */
    public ShowAllImagesFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The filter matches the suffix only and is case-sensitive, so a name ending in .PNG is
        // skipped; listFiles promises no order, so grid positions follow whatever order the file
        // system returns.
        File[] found = new File(Environment.getExternalStorageDirectory(), "MEmoji").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        });
        // A missing folder lists null.
        final File[] files = found == null ? new File[0] : found;
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // findViewById also matches the view it is called on, so this finds push_title
                // whether it is the item root or a child.
                ImageView imageView = holder.itemView.findViewById(R.id.push_title);
                imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath()));
            }

            @Override
            public int getItemCount() {
                return files.length;
            }
        });
    }
}
