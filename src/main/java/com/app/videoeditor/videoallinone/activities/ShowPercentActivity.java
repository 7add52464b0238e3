/*
 * Runs a timed percentage counter on a circular seek bar, then swaps the progress layout for a
 * completion layout. onCreate inflates the layout, finds the views, sets up the banner ad, starts
 * a PercentTask and wires the click listeners. The task publishes 1 through 100 with a 250 ms
 * sleep per step, about 25 seconds in all, and sets completed when it ends. The completed flag
 * decides whether back returns RESULT_OK or asks whether to stop. Confirming the stop cancels the
 * task, and its onCancelled finishes the activity.
 */
package com.app.videoeditor.videoallinone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.CircularSeekBar;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.google.android.gms.ads.AdView;

public class ShowPercentActivity extends AppCompatActivity {


    ImageView backArrow;
    AdView adView;
    CircularSeekBar seekBar;
    /**
     * Next percent to publish. startProgress resets it to 1 on the main thread, and the background
     * loop increments it with no synchronization.
     */
    int progressValue;
    PercentTask progressTask;
    VideoAllInOneTextView progressText;
    LinearLayout progressLayout, completeLayout;
    VideoAllInOneTextView okText;
    /**
     * Set only from the task result in onPostExecute. onBackPressed reads it to choose between
     * returning a result and showing the stop prompt.
     */
    Boolean completed = false;

    /*
     * Add the banner ad to the layout, or hide the ad container
     */
    private void setupAd() {
        adLayout = (FrameLayout) findViewById(R.id.addlayout);

        // The ad container is hidden when there is no network or when no banner could be created,
        // so no empty space is left.
        if (VideoAllInOneApplication.isNetworkConnected(ShowPercentActivity.this)) {
            adView = VideoAllInOneApplication.createBannerAd(this);
            if (adView != null) {
                adLayout.removeAllViews();
                adLayout.addView(adView);
            } else {
                findViewById(R.id.add_linear).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.add_linear).setVisibility(View.GONE);
        }
    }

    private void findViews() {
        VideoAllInOneTextView title = (VideoAllInOneTextView) findViewById(R.id.toolbar_title);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        seekBar = (CircularSeekBar) findViewById(R.id.seekbar);
        progressText = (VideoAllInOneTextView) findViewById(R.id.progress_text);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        completeLayout = (LinearLayout) findViewById(R.id.complete_layout);
        okText = (VideoAllInOneTextView) findViewById(R.id.ok_text);

        setupAd();
    }

    /*
    * Click Listeners for Click events
    * */
    private void setClickListeners() {

        okText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that the completed check decides the outcome, not
                // this button.
                onBackPressed();
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    /*
     * Show Alert for given message & confirm for Stop scanning
     */

    public void showAlert(String strMessage) {
        //Instantiate dialog

        final Dialog dialog = new Dialog(ShowPercentActivity.this, R.style.Dialog);
        dialog.setContentView(R.layout.permission_alert);
        dialog.setCanceledOnTouchOutside(false);
        // The window size is set after setContentView so that the dialog spans the full screen
        // width.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        VideoAllInOneTextView message_text = (VideoAllInOneTextView) dialog.findViewById(R.id.message_text);

        VideoAllInOneTextView ok_buttn = (VideoAllInOneTextView) dialog.findViewById(R.id.ok_text);

        VideoAllInOneTextView cancel_buttn = (VideoAllInOneTextView) dialog.findViewById(R.id.cancel_text);

        ImageView cancel_image = (ImageView) dialog.findViewById(R.id.cancel_image);

        ok_buttn.setText(getResources().getString(R.string.yes));

        cancel_buttn.setText(getResources().getString(R.string.no));

        cancel_buttn.setVisibility(View.VISIBLE);

        //Set the message to be displayed
        message_text.setText(strMessage);
        cancel_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        cancel_buttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //Dismiss the dialog
                dialog.dismiss();
            }
        });
        // Yes cancels the task with interruption. AsyncTask then calls onCancelled instead of
        // onPostExecute, and onCancelled closes the activity.
        ok_buttn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel async task
                if (progressTask != null)
                    progressTask.cancel(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
    * method to start async task
    * */
    public void startProgress() {
        seekBar.setMax(100);
        // Starting at 1 makes the first published value 1%, while the bar starts at 0.
        progressValue = 1;
        seekBar.setProgress(0);
        progressTask = new PercentTask();
        // The argument 100 is the inclusive upper bound that doInBackground reads as min[0].
        progressTask.execute(100);
    }

    @Override
    public void onBackPressed() {

        if (completed) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else
            showAlert(getResources().getString(R.string.scan_alert));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_refresh_percent);
        findViews();
        startProgress();
        setClickListeners();
    }

    class PercentTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Integer... min) {
            // Each pass through this loop advances the value by one, so it runs from 1 to 100
            // inclusive and exits at 101. After cancellation the sleep and publish are skipped,
            // but the counter still advances, which lets the loop end quickly.
            while (progressValue <= min[0]) {
                if (!isCancelled())
                    try {
                        Thread.sleep(250);
                        publishProgress(progressValue);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                progressValue++;
            }
            // This true reaches onPostExecute only when the task was not cancelled.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
            // The result is always true here, so reaching onPostExecute marks the work as done.
            completed = result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Example: a published value of 42 shows "42%" and sets the bar to 42 of its max of
            // 100.
            progressText.setText(progress[0] + "%");
            seekBar.setProgress(progress[0]);
        }

        /**
         * Actions to be performed after cancelling the task.
         */

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The activity finishes whenever the task was cancelled, including when onDestroy
            // triggers the cancel.
            if (isCancelled()){
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before the activity is torn down.
            adView.destroy();
        }
        // A task still running would otherwise keep this destroyed activity and its views.
        if (progressTask != null)
            progressTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    FrameLayout adLayout;

}
