// Stand-in for FFmpegKit (ffmpeg-kit, not served; see FFmpegKit): one run of ffmpeg, with its exit
// code and everything it printed.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String[] arguments;
    private volatile ReturnCode returnCode;
    private volatile String logs = "";

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    String[] getArguments() {
        return arguments;
    }

    void complete(ReturnCode returnCode, String logs) {
        this.returnCode = returnCode;
        // Logs appear only when the run ends, whereas FFmpegKit gathers them while ffmpeg runs.
        this.logs = logs;
    }

    /** Null until ffmpeg has ended, and when it could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getAllLogsAsString() {
        return logs;
    }
}
