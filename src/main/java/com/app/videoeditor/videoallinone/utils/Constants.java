/*
 * String keys and values passed in intents between the collage screens. The FOUR_FRAME_TYPE values
 * are also keys in JoinVideoPreview's slot table.
 */
package com.app.videoeditor.videoallinone.utils;

/**
 * Intent keys and values shared by the collage screens.
 */
public class Constants {
    public static final String EXTRA_FROM = "extra_from";
    public static final String FROM_FRAME_PICKER = "frame_picker";

    public static final String FOUR_FRAME_TYPE_1 = "4_columns";
    public static final String FOUR_FRAME_TYPE_2 = "4_rows";
    public static final String FOUR_FRAME_TYPE_3 = "1_top_3_bottom";
    public static final String FOUR_FRAME_TYPE_4 = "1_left_3_right";
    public static final String FOUR_FRAME_TYPE_5 = "3_top_1_bottom";
}
