package com.app.videoeditor.videoallinone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A plain text view of the app.
 */
public class VideoAllInOneTextView extends AppCompatTextView {
    public VideoAllInOneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
