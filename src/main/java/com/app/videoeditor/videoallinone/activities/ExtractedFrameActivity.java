/*
 * Shows the frames saved in one folder as a two-column grid, reading the folder's file list on a
 * background task and then filling a FrameAdapter, or showing an empty-state layout when nothing
 * is found. The list, the two layouts and the adapter are static so the static removeFrame can
 * delete an entry and switch between grid and empty state from outside this instance. Tapping a
 * frame reaches onProgress through the ProgressListener, which opens FramePreviewActivity with the
 * folder path, source and position. onCreate must inflate the layout and call initViews before
 * starting LoadFramesTask, because onPostExecute uses the layouts that initViews looks up.
 */
package com.app.videoeditor.videoallinone.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.FrameAdapter;
import app.media.listener.ProgressListener;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ExtractedFrameActivity extends AppCompatActivity implements ProgressListener {

    /**
     * These views and the adapter are static so the static removeFrame can reach them. They always
     * point at the objects from the most recently created instance, until it is destroyed.
     */
    private static LinearLayout noDataLayout;
    private static LinearLayout contentLayout;
    private VideoAllInOneTextView noDataText;
    private ImageView backArrow;
    /**
     * Holds absolute paths of the frame files; LoadFramesTask replaces the whole list object
     * rather than filling the old one, and setupRecycler passes that new object to the adapter.
     */
    private static ArrayList<String> framePaths = new ArrayList<>();
    private RecyclerView framesRecycler;
    private static FrameAdapter frameAdapter;
    private String sourcePath;
    private String savePath;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Removes a frame by adapter position. The index must be within framePaths. Any exception is
     * swallowed. If this runs before setupRecycler or after the activity is destroyed,
     * frameAdapter is null: the entry is still removed, but the views are not updated.
     */
    public static void removeFrame(int position) {
        try {
            if (framePaths != null) {

                framePaths.remove(position);
                frameAdapter.notifyItemRemoved(position);
                frameAdapter.notifyItemRangeChanged(position, framePaths.size());

                // Example: with three paths, removing position 1 leaves two, so the grid stays
                // visible; removing the only remaining path leaves zero and the empty-state layout
                // is shown instead.
                if (framePaths.size()!= 0) {
                    noDataLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Puts a banner in the ad container only when the network is reachable and createBannerAd
     * returns one; in both other cases the whole ad row is hidden and adView stays null, which the
     * lifecycle methods check for.
     */
    private void initAdView() {
        adContainer = (FrameLayout) findViewById(R.id.addlayout);

        // check if internet is available then show banner ad
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            if ((adView = VideoAllInOneApplication.createBannerAd(this)) != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                findViewById(R.id.add_linear).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.add_linear).setVisibility(View.GONE);
        }
    }

    /**
     * Lists the regular files directly inside savePath, skipping subfolders and any file named
     * .nomedia in any letter case, in the unsorted order listFiles gives. A null savePath makes
     * the File constructor throw, and a missing or unreadable folder makes listFiles return null;
     * both end in an empty list. Runs on the background thread of LoadFramesTask.
     */
    public ArrayList<String> listFrameFiles() {
        ArrayList<String> files = new ArrayList<>();
        try {
            File directory = new File(savePath);
            File[] listFiles = directory.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile() && !listFiles[i].getName().equalsIgnoreCase(".nomedia")) {
                        files.add(listFiles[i].getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {

        }
        return files;
    }

    public void initViews() {
        framesRecycler = (RecyclerView) findViewById(R.id.frame_recycle);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        contentLayout = (LinearLayout) findViewById(R.id.main_content_layout);
        noDataText = (VideoAllInOneTextView) findViewById(R.id.no_data_text);
        noDataText.setText(getResources().getString(R.string.no_data_extracted_frame));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initAdView();
    }

    public void setBackListener() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new adapter over the current framePaths, passing this activity and registering it
     * as progress listener so taps come back to onProgress. Called only from onPostExecute when
     * the list is non-empty; until then frameAdapter stays null.
     */
    public void setupRecycler() {
        GridLayoutManager framesLayoutManager = new GridLayoutManager(this, 2);
        framesRecycler.setLayoutManager(framesLayoutManager);
        framesRecycler.setHasFixedSize(true);
        frameAdapter = new FrameAdapter(framePaths, this, SourceTags.EXTRACTED_FRAME);
        frameAdapter.setProgressListener(this);
        framesRecycler.setAdapter(frameAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // show 2nd interstitial
        VideoAllInOneApplication.showSecondInterstitial(this);

        setContentView(R.layout.activity_show_extracted_frame);

        // Both extras stay null when the intent has none; a null savePath then yields an empty
        // frame list.
        if (getIntent().getExtras() != null) {
            sourcePath = getIntent().getStringExtra(SourceTags.EXTRA_SOURCE);
            savePath = getIntent().getStringExtra("save_file_path");
        }

        initViews();
        setBackListener();
        // The string argument is not read by the task.
        new LoadFramesTask().execute("");

        // load interstitial when come on this activity
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            VideoAllInOneApplication.loadSecondInterstitial(this);
        }
    }

    /**
     * doInBackground fills framePaths off the main thread; onPostExecute runs on the main thread
     * and chooses the view. A non-empty list gets the recycler set up; an empty or null list shows
     * the empty-state layout and leaves the adapter unset.
     */
    private class LoadFramesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            framePaths = listFrameFiles();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            if (framePaths != null) {

                if (framePaths.size() > 0) {
                    setupRecycler();
                    noDataLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }

            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.other_menu, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
        // Drops this instance's views and adapter, so the destroyed activity can be freed.
        if (contentLayout == findViewById(R.id.main_content_layout)) {
            noDataLayout = null;
            contentLayout = null;
            frameAdapter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is consumed with no action, share and rate go to the application helpers, and any
        // other item falls through to the superclass.
        switch (id) {
            case android.R.id.home:
                return true;
            case R.id.action_share:
                VideoAllInOneApplication.shareApp(ExtractedFrameActivity.this);
                return true;
            case R.id.action_rate:
                VideoAllInOneApplication.rateApp(ExtractedFrameActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onProgress(int pos) {
        // pos is the adapter position of the tapped frame; the preview receives the folder path
        // and that position rather than a file path, and the flag under "frome_save_file_fragment"
        // is the string "false", not a boolean.
        Intent frameIntent = new Intent(this, FramePreviewActivity.class);
        frameIntent.putExtra("save_path", savePath);
        frameIntent.putExtra("frome_save_file_fragment", "false");
        frameIntent.putExtra("position", pos);
        frameIntent.putExtra(SourceTags.EXTRA_SOURCE, sourcePath);
        startActivity(frameIntent);
    }
}
