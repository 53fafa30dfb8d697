// Stand-in for FFmpegKit (ffmpeg-kit, not served): runs the arguments with the machine's own
// ffmpeg program (Debian's /usr/bin/ffmpeg, package ffmpeg) in a separate process, on a background
// thread, and hands the callback a session holding ffmpeg's real exit code and output.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    static final String FFMPEG = "/usr/bin/ffmpeg";

    /**
     * FFmpegKit runs async sessions on a pool of ten threads by default, but this cached pool
     * starts every submitted run at once, with no limit.
     */
    private static final ExecutorService asyncExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpegkit-async");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
            FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(arguments);
        asyncExecutor.submit(() -> {
            run(session);
            // As FFmpegKit does, an exception thrown by the callback is logged, not rethrown.
            try {
                if (completeCallback != null) completeCallback.apply(session);
            } catch (Exception e) {
                android.util.Log.e("ffmpeg-kit", "Exception thrown inside session complete callback.", e);
            }
        });
        return session;
    }

    private static void run(FFmpegSession session) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.addAll(Arrays.asList(session.getArguments()));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .start();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            int exitCode = process.waitFor();
            session.complete(new ReturnCode(exitCode), output.toString());
        } catch (Exception e) {
            session.complete(null, output + "Cannot run " + FFMPEG + ": " + e);
        }
    }
}
