/*
 * Maps each quality level to an ffmpeg-style video bitrate argument pair.
 */
package com.peltemex.app.viewpager.video

enum class VideoQuality (val command: Array<String>){
    LOW(arrayOf("-b:v", "500k")),
    MEDIUM(arrayOf("-b:v", "1000k")),
    HIGH(arrayOf("-b:v", "2500k"))
}
