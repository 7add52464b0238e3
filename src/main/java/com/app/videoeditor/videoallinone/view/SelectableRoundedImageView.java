/*
 * Adds only a constructor to the AppCompat image view, so layouts can inflate it.
 */
package com.app.videoeditor.videoallinone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The app's image view for previews.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
