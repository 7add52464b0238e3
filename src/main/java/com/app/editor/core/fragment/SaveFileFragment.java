/*
 * Lists the files in the frames folder as a two-column grid and opens FramePreviewActivity at a
 * tapped position. The list, adapter and empty text are static and are replaced on each
 * onCreateView. That lets removeSavedFrame edit the grid of the last created view. It only updates
 * the views once onCreateView has set them.
 */
package com.app.editor.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.FrameAdapter;
import app.media.listener.ProgressListener;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.activities.FramePreviewActivity;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.SourceTags;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the saved frames; a tap opens the preview from this list.
 */
public class SaveFileFragment extends Fragment implements ProgressListener {
    /**
     * Static so that the preview screen's delete can reach the list shown last.
     */
    private static ArrayList<String> savedFrames = new ArrayList<>();
    /**
     * Null until the first onCreateView; removeSavedFrame touches the views only when the adapter
     * is set.
     */
    private static FrameAdapter frameAdapter;
    private static View emptyText;

    /**
     * Removes the frame at the position from the list and the grid; the empty text shows after
     * the last one.
     */
    public static void removeSavedFrame(int position) {
        // Out-of-range positions are ignored rather than thrown, e.g. position 3 in a list of 3.
        if (position < 0 || position >= savedFrames.size()) {
            return;
        }
        savedFrames.remove(position);
        if (frameAdapter != null) {
            frameAdapter.notifyItemRemoved(position);
            // Every item after the removed one moves down by one, so from that position on the
            // items are rebound with their new positions.
            frameAdapter.notifyItemRangeChanged(position, savedFrames.size());
            emptyText.setVisibility(savedFrames.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_file, container, false);
        // A new list on each view. The adapter built below shares it with the static reference, so
        // later removals edit what this grid shows.
        savedFrames = new ArrayList<>();
        File[] files = new File(CommonUtils.FRAMES_FOLDER_PATH).listFiles();
        // listFiles gives null when the folder is missing or can't be read, and the grid is then
        // empty.
        if (files != null) {
            for (File file : files) {
                // Only plain files count as frames; subfolders and the .nomedia marker are
                // skipped.
                if (file.isFile() && !file.getName().equalsIgnoreCase(".nomedia")) {
                    savedFrames.add(file.getAbsolutePath());
                }
            }
        }
        emptyText = view.findViewById(R.id.no_saved_frames_text);
        emptyText.setVisibility(savedFrames.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recycler = view.findViewById(R.id.saved_frames_recycle);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        frameAdapter = new FrameAdapter(savedFrames, getContext(), SourceTags.EXTRACTED_FRAME);
        frameAdapter.setProgressListener(this);
        recycler.setAdapter(frameAdapter);
        return view;
    }

    @Override
    public void onProgress(int position) {
        Intent intent = new Intent(getContext(), FramePreviewActivity.class);
        intent.putExtra("save_path", CommonUtils.FRAMES_FOLDER_PATH);
        intent.putExtra("position", position);
        intent.putExtra("frome_save_file_fragment", "true");
        startActivity(intent);
    }
}
