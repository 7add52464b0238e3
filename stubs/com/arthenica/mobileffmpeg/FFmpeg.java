/*
 * Replacement for the FFmpeg library, whose native libraries can't load here: it runs the
 * system's ffmpeg program with the given arguments on a worker thread and reports its exit code
 * on the main thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIds = new AtomicLong(3000);

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(arguments);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    private static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            return new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
