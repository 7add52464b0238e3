package com.app.videoeditor.videoallinone.utils;

/**
 * Tags that tell a screen which job or screen started it, and the extra that carries them.
 */
public class SourceTags {
    public static final String EXTRA_SOURCE = "from_where";
    // The older name of the same extra.
    public static final String fromWhereKey = EXTRA_SOURCE;

    public static final String FADE = "fade";
    public static final String EXTRACTED_FRAME = "extracted_frame";
    public static final String waveVideoTag = "wave_video";
    public static final String cutVideoTag = "cut_video";
    public static final String omitVideoTag = "omit_video";
    public static final String extractFrameTag = "extract_frame";
}
