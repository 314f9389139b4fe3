/*
 * Records one clip's start and end time and position within a source audio, whether it is the main
 * audio, and its original and destination paths; clips sort by start time.
 */
package app.audio;

import java.io.Serializable;

/** 音频片段 */
public class AudioClip implements Serializable, Comparable<AudioClip>
{
    // 音频片段相对于源音频的起止时间
    public long startTime, endTime;
    // 音频片段相对于源音频的起止位置
    public long startIdx, endIdx;
    // 是否主音频
    public boolean isMain;
    // 原路径
    public String origPath;
    // 新路径
    public String destPath;

    public AudioClip(long start, long end)
    {
        startTime = start;
        endTime = end;
    }

    @Override
    public int compareTo(AudioClip o)
    {
        return (int)(startTime - o.startTime);
    }
}
