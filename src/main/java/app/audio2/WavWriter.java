/*
 * Turns a raw PCM file into a WAV file by building the standard header in memory and streaming the
 * PCM after it. writeWav sizes the header from the PCM file's length and lets WavHeader derive the
 * RIFF, byte-rate and block-align fields. It joins the header fields with PcmUtils and copies the
 * data in 2048-byte blocks. Errors while opening or copying are swallowed, so the caller gets no
 * sign of failure.
 */
package app.audio2;

import app.audio2.PcmUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a 44-byte WAV header plus the raw PCM from file to wavPath, then deletes the raw file
 * only when the copy succeeded.
 */
public class WavWriter {
    public static void writeWav(File file,int channels,int sampleRate,int bitsPerSample,String wavPath) {
        // The length is cast to int, so the header sizes hold only for files below 2^31 bytes.
        int dataSize = (int) file.length();
        WavHeader wavHeader = new WavHeader(dataSize,channels,sampleRate,bitsPerSample);

        // The header is built from the innermost call outwards: RIFF and the chunk size, WAVE, the
        // fmt tag with a 16-byte fmt body, the format tag, channels, sample rate, byte rate, block
        // align, bits per sample, then data and its size. That totals 4+4+4+4+4+2+2+4+4+2+2+4+4 =
        // 44 bytes.
        byte[] h = PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(
                PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(PcmUtils.concat(
                        "RIFF".getBytes(), PcmUtils.intToBytes(wavHeader.chunkSize)),
                        "WAVE".getBytes()), "fmt ".getBytes()),
                        PcmUtils.intToBytes(16)),
                        PcmUtils.shortToBytes(wavHeader.audioFormat)),
                        PcmUtils.shortToBytes(wavHeader.channels)),
                        PcmUtils.intToBytes(wavHeader.sampleRate)),
                        PcmUtils.intToBytes(wavHeader.byteRate)),
                        PcmUtils.shortToBytes(wavHeader.blockAlign)),
                        PcmUtils.shortToBytes(wavHeader.bitsPerSample)),
                "data".getBytes()),
                PcmUtils.intToBytes(wavHeader.dataSize));

        File wavFile = new File(wavPath);
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(wavFile));
            outputStream.write(h, 0, h.length);
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            try {
                byte[] bytes = new byte[2048];
                while (true) {
                    // A read that returns 0 or -1 ends the copy and closes both streams.
                    int len = inputStream.read(bytes, 0, 2048);
                    if (len > 0) {
                        outputStream.write(bytes, 0, len);
                    } else {
                        try {
                            outputStream.close();
                            inputStream.close();
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
            } catch (IOException e2) {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (Exception e4) {
                }
                return;
            } catch (Throwable th) {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (Exception e3) {
                }
                // A rethrown Exception is absorbed by the outer catch, which also skips the
                // delete.
                throw th;
            }
            // This is not reached after a caught IOException, so the raw file is kept in that
            // case.
            file.delete();
            wavFile.getAbsolutePath();
            file.getAbsolutePath();
        } catch (Exception e6) {

        }
    }

    /**
     * Holds the derived header fields; the constructor computes them all from its four inputs.
     */
    public static class WavHeader {
        public short bitsPerSample;
        public short blockAlign;
        public int byteRate;
        public int chunkSize;
        public int dataSize;
        public int sampleRate;
        public short audioFormat;
        public short channels;
        public WavHeader(int dataSize, int channels, int sampleRate, int bitsPerSample) {
            // chunkSize counts everything after the first 8 bytes, so 1000 bytes of PCM give 1000
            // + 36 = 1036.
            this.chunkSize = dataSize + 44 - 8;  // RIFF 块大小（文件大小减 8）
            // 32-bit samples are tagged as IEEE float, and every other depth as integer PCM.
            this.audioFormat = (short) (bitsPerSample == 32 ? 0x0003 : 0x0001);  // PCM = 1, IEEE Float = 3
            this.channels = (short) channels; // 通道数
            this.sampleRate = sampleRate; // 采样率
            this.bitsPerSample = (short) bitsPerSample; // 采样位数

            // For 44100 Hz stereo 16-bit, 44100 * 2 * 16 / 8 = 176400 bytes per second, and
            // blockAlign is 2 * 16 / 8 = 4.
            this.byteRate = sampleRate * channels * bitsPerSample / 8;  // 字节率
            this.blockAlign = (short) (channels * bitsPerSample / 8);  // 块对齐
            this.dataSize = dataSize; // 数据段大小
        }
    }
}
