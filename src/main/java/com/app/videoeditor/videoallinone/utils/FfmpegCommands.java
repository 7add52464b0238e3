package com.app.videoeditor.videoallinone.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Argument lists for the ffmpeg runs of the editing jobs.
 */
public class FfmpegCommands {
    /** Side of the square that a collage is laid out on, in pixels. */
    public static final int JOIN_SIZE = 480;

    /**
     * Shifts each row sideways along a sine wave; the same filter serves an image and a video,
     * whose sound is copied.
     */
    public static String[] waveEffectCommand(String input, String output) {
        String shift = "(X+8*sin(2*PI*Y/32),Y)";
        return new String[]{"-y", "-i", input,
                "-vf", "geq=r='r" + shift + "':g='g" + shift + "':b='b" + shift + "',format=yuv420p",
                "-c:a", "copy", output};
    }

    /**
     * Fades picture and sound in from 0 to fadeInEnd and out from fadeOutStart to the end, all in
     * milliseconds; a video without sound is faded the same.
     */
    public static String[] fadeCommand(String input, String output, long fadeInEnd, long fadeOutStart, long duration) {
        String fades = String.format(Locale.US, "fade=t=in:st=0:d=%.3f,fade=t=out:st=%.3f:d=%.3f",
                fadeInEnd / 1000.0, fadeOutStart / 1000.0, (duration - fadeOutStart) / 1000.0);
        return new String[]{"-y", "-i", input, "-vf", fades, "-af", fades.replace("fade=", "afade="), output};
    }

    /**
     * Lays the videos out on a square, each stretched into its slot ({x, y, width, height} as
     * shares of the side), as long as the shortest, with the first video's sound where it has one.
     */
    public static String[] joinCommand(List<String> inputs, float[][] slots, String output) {
        List<String> command = new ArrayList<>(Arrays.asList("-y"));
        StringBuilder graph = new StringBuilder("color=c=black:s=" + JOIN_SIZE + "x" + JOIN_SIZE + "[b0]");
        for (int i = 0; i < slots.length; i++) {
            command.add("-i");
            command.add(inputs.get(i));
            graph.append(String.format(Locale.US, ";[%d:v]scale=%d:%d,setsar=1[v%d];[b%d][v%d]overlay=%d:%d:shortest=1",
                    i, px(slots[i][2]), px(slots[i][3]), i, i, i, px(slots[i][0]), px(slots[i][1])));
            graph.append(i == slots.length - 1 ? ",format=yuv420p[out]" : "[b" + (i + 1) + "]");
        }
        command.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[out]", "-map", "0:a?", "-shortest", output));
        return command.toArray(new String[0]);
    }

    private static int px(float share) {
        return Math.round(share * JOIN_SIZE);
    }
}
