/*
 * Pages through every file in the folder passed as "save_path", starting at the "position" extra,
 * and lets the user share or delete the page in view. onCreate reads the extras, binds views and
 * listeners, and then starts LoadFramesTask. That task lists the folder off the main thread into
 * framePaths and, back on the main thread, either builds the ViewPager or shows the empty-state
 * layout. framePaths is the shared list that the adapter, the share and delete buttons and the
 * delete dialog all index by pager position. After a delete, the same index is also removed from a
 * static list in ExtractedFrameActivity or SaveFileFragment, chosen by the
 * "frome_save_file_fragment" extra.
 */
package com.app.videoeditor.videoallinone.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.app.editor.core.adapter.FramePagerAdapter;
import com.app.editor.core.fragment.SaveFileFragment;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.Constants;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class FramePreviewActivity extends AppCompatActivity {
    private FrameLayout adContainer;
    private AdView adView;
    private FramePagerAdapter framePagerAdapter;
    /**
     * Null until LoadFramesTask's doInBackground assigns it; after that, its indices match the
     * pager pages.
     */
    private ArrayList<String> framePaths;
    /**
     * Holds the "frome_save_file_fragment" extra. The strings "false" and "true" pick which
     * caller's list is trimmed on delete, and any other value trims neither.
     */
    private String fromSaveFileFragment = "";
    private ImageView backArrow;
    private RelativeLayout leftArrow;
    private LinearLayout mainContentLayout;
    private LinearLayout noDataLayout;
    private ViewPager pager;
    private RelativeLayout rightArrow;
    private RelativeLayout shareLayout;
    private RelativeLayout deleteLayout;
    private String savePath;
    /**
     * First page requested by the caller; ViewPager clamps it into range when it is applied.
     */
    private int startPosition;

    /**
     * Returns the absolute paths of the regular files directly inside savePath, skipping
     * subfolders and any file named .nomedia in any letter case. listFiles yields null when the
     * path is not a readable directory, which gives an empty list. File does not specify an order,
     * so page order follows whatever listFiles returns.
     */
    private ArrayList<String> loadFramePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(this.savePath).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && !files[i].getName().equalsIgnoreCase(".nomedia")) {
                    paths.add(files[i].getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private void loadFramesAsync() {
        // The single empty-string argument is never read by doInBackground.
        new LoadFramesTask().execute(new String[]{""});
    }

    private void initViews() {
        this.rightArrow = (RelativeLayout) findViewById(R.id.right_arrow);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.leftArrow = (RelativeLayout) findViewById(R.id.left_arrow);
        this.noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        this.mainContentLayout = (LinearLayout) findViewById(R.id.main_content_layout);
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
        this.shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        VideoAllInOneTextView title = (VideoAllInOneTextView) findViewById(R.id.title);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupAdView();
    }

    /**
     * Uses the same rule as the other screens: the banner is placed only when online and created,
     * otherwise the add_linear row is hidden.
     */
    private void setupAdView() {
        this.adContainer = (FrameLayout) findViewById(R.id.addlayout);
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            this.adView = VideoAllInOneApplication.createBannerAd(this);
            if (this.adView != null) {
                this.adContainer.removeAllViews();
                this.adContainer.addView(this.adView);
                return;
            }
            findViewById(R.id.add_linear).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.add_linear).setVisibility(View.GONE);
    }

    private void setClickListeners() {
        // All three callbacks are empty, so page changes trigger nothing beyond the pager's own
        // scrolling.
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the file on the current page, looked up in framePaths by the pager's
                // index.
                CommonUtils.shareFile(FramePreviewActivity.this, framePaths.get(pager.getCurrentItem()));
            }
        });
        this.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = framePaths.get(pager.getCurrentItem());
                // The dialog shows only the part after the last slash, so
                // "/storage/frames/f_7.png" becomes "f_7.png".
                showDeleteDialog(path.substring(path.lastIndexOf("/") + 1), pager.getCurrentItem());
            }
        });
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the index, so tapping right on the last page stays on that
                // page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        this.leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0 this asks for -1, which the pager clamps back to 0.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
    }

    /**
     * Called only from onPostExecute once framePaths is non-empty. The adapter gets the same list
     * object that a delete later edits and passes back through updateFrames.
     */
    private void setupViewPager() {
        this.framePagerAdapter = new FramePagerAdapter(this, this.framePaths);
        this.pager.setAdapter(this.framePagerAdapter);
        this.pager.setCurrentItem(this.startPosition);
    }

    /**
     * The extras are read before loadFramesAsync because the background listing uses savePath and
     * the later pager setup uses startPosition.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoAllInOneApplication.showSecondInterstitial(this);
        setContentView(R.layout.activity_show_frame_preview);
        if (getIntent().getExtras() != null) {
            this.savePath = getIntent().getStringExtra("save_path");
            this.startPosition = getIntent().getIntExtra("position", 0);
            getIntent().getStringExtra(Constants.EXTRA_FROM);
            this.fromSaveFileFragment = getIntent().getStringExtra("frome_save_file_fragment");
        }
        initViews();
        setClickListeners();
        loadFramesAsync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.action_rate) {
                if (itemId != R.id.action_share) {
                    return super.onOptionsItemSelected(menuItem);
                }
                VideoAllInOneApplication.shareApp(this);
                return true;
            }
            VideoAllInOneApplication.rateApp(this);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Reuses the permission_alert layout as a confirmation dialog. The OK label becomes the delete
     * string, the cancel label is made visible, and both the cancel text and the close image only
     * dismiss the dialog. Touches outside it do not close it.
     */
    private void showDeleteDialog(String fileName, int position) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.permission_alert);
        dialog.setCanceledOnTouchOutside(false);
        // Stretches the dialog to the full screen width, with a height that fits its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView messageText = (VideoAllInOneTextView) dialog.findViewById(R.id.message_text);
        TextView okText = (VideoAllInOneTextView) dialog.findViewById(R.id.ok_text);
        okText.setText(getResources().getString(R.string.delete));
        TextView cancelText = (VideoAllInOneTextView) dialog.findViewById(R.id.cancel_text);
        ImageView cancelImage = (ImageView) dialog.findViewById(R.id.cancel_image);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelText.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(R.string.sure_to_delete) + " " + fileName + " ?");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The index is captured when the dialog opens, so confirming deletes the page that was
        // current at that moment.
        final int deletePosition = position;
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Any exception from the deletion or the list updates is caught and dropped, and
                // the dialog stays closed with whatever state had been reached.
                try {
                    // The lists change only when deleteFile reports success; a false result leaves
                    // the file list and the pager as they were.
                    if (CommonUtils.deleteFile(FramePreviewActivity.this, framePaths.get(deletePosition))) {
                        // matches takes a regex, but these patterns contain no special characters,
                        // so each one works as an exact whole-string comparison.
                        if (fromSaveFileFragment.matches("false")) {
                            ExtractedFrameActivity.removeFrame(deletePosition);
                        } else if (fromSaveFileFragment.matches("true")) {
                            SaveFileFragment.removeSavedFrame(deletePosition);
                        }
                        // The same index is removed from the caller's list and from framePaths, so
                        // the two stay aligned only if both held the files in the same order.
                        framePaths.remove(deletePosition);
                        framePagerAdapter.updateFrames(framePaths);
                        // When the last file is deleted the empty-state view replaces the pager.
                        if (framePaths.size() != 0) {
                            mainContentLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            return;
                        }
                        mainContentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs the folder listing off the main thread; onPostExecute does not use the returned
     * "Executed" string.
     */
    private class LoadFramesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            framePaths = loadFramePaths();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // A null list and an empty list both show noDataLayout; only a non-empty list builds
            // the pager.
            if (framePaths != null) {
                if (framePaths.size() != 0) {
                    setupViewPager();
                    mainContentLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    return;
                }
                mainContentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }
            mainContentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
