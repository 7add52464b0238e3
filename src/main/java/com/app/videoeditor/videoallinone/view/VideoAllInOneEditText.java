package com.app.videoeditor.videoallinone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A plain text field of the app.
 */
public class VideoAllInOneEditText extends AppCompatEditText {
    public VideoAllInOneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
