// Stand-in for FFmpegKit (ffmpeg-kit, not served; see FFmpegKit): called once ffmpeg has ended.
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
