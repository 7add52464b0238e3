/*
 * Builds the collage preview from the arrangement named by the video_type extra. It looks that
 * arrangement up in SLOTS and places one ImageView per slot inside the square container. Tapping a
 * slot lets the user pick a video through CommonUtils.chooseVideo and stores it in chosenVideos at
 * the slot's index. The done action checks that every slot is filled, then asks for a file name.
 * It hands the paths, in slot order, together with the type to ProgressActivity, which looks the
 * same slots up again through slotsFor to build the join.
 */
package com.app.videoeditor.videoallinone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.listener.VideoListener;
import app.media.model.VideoModel;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.Constants;
import com.app.videoeditor.videoallinone.utils.SourceTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the slots of the collage named by "video_type"; a tap on a slot chooses its video, and
 * done saves the collage through ProgressActivity once every slot has one.
 */
public class JoinVideoPreview extends AppCompatActivity {
    /**
     * Each arrangement's slots as {x, y, width, height}, shares of the square's side; the preview
     * and the join both lay the videos out from here.
     */
    private static final Map<String, float[][]> SLOTS = new HashMap<>();

    static {
        // Halves, thirds and quarters of the side. For example, in "4" the bottom-right slot
        // starts at (1/2, 1/2) and spans 1/2 each way.
        float h = 1 / 2f, t = 1 / 3f, q = 1 / 4f;
        SLOTS.put("4", new float[][]{{0, 0, h, h}, {h, 0, h, h}, {0, h, h, h}, {h, h, h, h}});
        SLOTS.put("3", new float[][]{{0, 0, t, 1}, {t, 0, t, 1}, {2 * t, 0, t, 1}});
        SLOTS.put("2horizontal", new float[][]{{0, 0, h, 1}, {h, 0, h, 1}});
        SLOTS.put("2vertical", new float[][]{{0, 0, 1, h}, {0, h, 1, h}});
        SLOTS.put("2_top_1_bottom", new float[][]{{0, 0, h, h}, {h, 0, h, h}, {0, h, 1, h}});
        // Slot order is the order videos are stored and passed on in, so for 1_left_2_right, slot
        // 0 is the tall left one.
        SLOTS.put("1_left_2_right", new float[][]{{0, 0, h, 1}, {h, 0, h, h}, {h, h, h, h}});
        SLOTS.put("2_left_1_right", new float[][]{{0, 0, h, h}, {0, h, h, h}, {h, 0, h, 1}});
        SLOTS.put(Constants.FOUR_FRAME_TYPE_1, new float[][]{{0, 0, q, 1}, {q, 0, q, 1}, {2 * q, 0, q, 1}, {3 * q, 0, q, 1}});
        SLOTS.put(Constants.FOUR_FRAME_TYPE_2, new float[][]{{0, 0, 1, q}, {0, q, 1, q}, {0, 2 * q, 1, q}, {0, 3 * q, 1, q}});
        // Mixed splits: here the top slot takes the full width and half the height, and the bottom
        // half is cut into three thirds.
        SLOTS.put(Constants.FOUR_FRAME_TYPE_3, new float[][]{{0, 0, 1, h}, {0, h, t, h}, {t, h, t, h}, {2 * t, h, t, h}});
        SLOTS.put(Constants.FOUR_FRAME_TYPE_4, new float[][]{{0, 0, h, 1}, {h, 0, h, t}, {h, t, h, t}, {h, 2 * t, h, t}});
        SLOTS.put(Constants.FOUR_FRAME_TYPE_5, new float[][]{{0, 0, t, h}, {t, 0, t, h}, {2 * t, 0, t, h}, {0, h, 1, h}});
    }

    private String videoType;
    /**
     * One entry per slot, at the same index as its slot; each stays null until that slot gets a
     * video.
     */
    private VideoModel[] chosenVideos;

    /**
     * The slots of an arrangement; none for a type the table doesn't know.
     */
    public static float[][] slotsFor(String videoType) {
        float[][] slots = SLOTS.get(videoType);
        // Returns an empty array, not null, so callers can loop over it and size arrays from it.
        // An unknown type then gives a screen with no slots, where done does nothing.
        return slots != null ? slots : new float[0][];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_video_preview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A missing extra gives null. HashMap looks null up like any other key, so this also
        // yields no slots.
        videoType = getIntent().getStringExtra("video_type");
        float[][] slots = slotsFor(videoType);
        chosenVideos = new VideoModel[slots.length];
        FrameLayout container = (FrameLayout) findViewById(R.id.frame_container);
        // The container's layout width is taken as the square's side in pixels. The layout must
        // therefore give it a fixed width, because MATCH_PARENT or WRAP_CONTENT would read as -1
        // or -2.
        int side = container.getLayoutParams().width;
        for (int i = 0; i < slots.length; i++) {
            // Final copies of the index and the view for the click callbacks to capture.
            final int slot = i;
            final ImageView slotView = new ImageView(this);
            slotView.setBackgroundResource(R.color.placeholder);
            slotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each slot is shrunk by 4 px and shifted by 2 px, leaving a 2 px gap on every side.
            // For example, with a 600 px side, the "4" slot {h, 0, h, h} becomes a 296 by 296 view
            // at left 302, top 2.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(slots[i][2] * side) - 4, Math.round(slots[i][3] * side) - 4);
            params.leftMargin = Math.round(slots[i][0] * side) + 2;
            params.topMargin = Math.round(slots[i][1] * side) + 2;
            container.addView(slotView, params);
            slotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.chooseVideo(JoinVideoPreview.this, new VideoListener() {
                        @Override
                        public void onVideo(VideoModel videoModel) {
                            // A later pick for the same slot replaces the earlier video and its
                            // thumbnail.
                            chosenVideos[slot] = videoModel;
                            slotView.setImageBitmap(WaveVideoActivity.getVideoThumbnail(videoModel.getVideopath()));
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_effect_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the done item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        // Any empty slot stops the save with a toast, and the item still counts as handled.
        for (VideoModel video : chosenVideos) {
            if (video == null) {
                CommonUtils.showToast(this, getString(R.string.fill_all_slots));
                return true;
            }
        }
        // With no slots, the loop above passes trivially. This check keeps the dialog, which reads
        // chosenVideos[0], from opening.
        if (chosenVideos.length > 0) {
            showSaveDialog();
        }
        return true;
    }

    private void showSaveDialog() {
        final Dialog saveDialog = new Dialog(this, R.style.Dialog);
        saveDialog.setContentView(R.layout.save_file_new_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall as
        // its content.
        saveDialog.getWindow().setLayout(-1, -2);
        final EditText fileNameEdit = (EditText) saveDialog.findViewById(R.id.file_name);
        final TextView errorMessageText = (TextView) saveDialog.findViewById(R.id.error_message_text);
        // Suggests the first slot's title as the name, with characters that file names can't hold
        // replaced by "_".
        fileNameEdit.setText(CommonUtils.toSafeFileName(chosenVideos[0].getVideotitle()));
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        };
        saveDialog.findViewById(R.id.cancel_image).setOnClickListener(dismiss);
        saveDialog.findViewById(R.id.cancel_btn).setOnClickListener(dismiss);
        saveDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = fileNameEdit.getText().toString();
                // An empty name keeps the dialog open and shows the error text.
                if (name.isEmpty()) {
                    errorMessageText.setVisibility(View.VISIBLE);
                    CommonUtils.showError(fileNameEdit, errorMessageText);
                    return;
                }
                saveDialog.dismiss();
                // Paths stay in slot order, so the join pairs input i with slot i of the same
                // type.
                ArrayList<String> paths = new ArrayList<>();
                for (VideoModel video : chosenVideos) {
                    paths.add(video.getVideopath());
                }
                // The source extra FROM_FRAME_PICKER is what makes ProgressActivity build a join
                // command.
                startActivity(new Intent(JoinVideoPreview.this, ProgressActivity.class)
                        .putExtra(SourceTags.EXTRA_SOURCE, Constants.FROM_FRAME_PICKER)
                        .putExtra("file_name", name)
                        .putExtra("video_type", videoType)
                        .putStringArrayListExtra("video_paths", paths));
            }
        });
        saveDialog.show();
    }
}
