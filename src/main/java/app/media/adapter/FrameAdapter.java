package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.listener.ProgressListener;

import com.app.videoeditor.videoallinone.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of image files, one path an item; a tap reports the item's position to the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final ArrayList<String> framePaths;
    private final Context context;
    private ProgressListener progressListener;

    /**
     * The list is kept, not copied, so the owner's edits show after a notify call. The source
     * tag names the screen that shows the grid.
     */
    public FrameAdapter(ArrayList<String> framePaths, Context context, String sourceTag) {
        this.framePaths = framePaths;
        this.context = context;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameHolder holder, int position) {
        Glide.with(context).load(framePaths.get(position)).into(holder.frameImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressListener != null) {
                    progressListener.onProgress(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return framePaths.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView frameImage;

        FrameHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.frame_image);
        }
    }
}
