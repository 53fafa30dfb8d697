// Stand-in for FFmpegKit (ffmpeg-kit, not served; see FFmpegKit): ffmpeg's exit code.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }
}
