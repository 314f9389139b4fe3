/*
 * Streams PCM chunks into a temporary file as raw PCM, MP3 or AAC, chosen by the AudioInfo format,
 * and turns that file into the final output on stop. The constructor picks the temporary path and
 * opens the stream and encoder session. write encodes each chunk and passes the bytes through
 * dataSink to the stream. stop flushes the encoder tail, finalises the file for its format, and
 * calls finish to close the stream and free the native encoder handles. The expected order is the
 * constructor, any number of write calls, then one stop; after stop the stream is null and write
 * returns at once.
 */
package app.audio2;

import app.audio.AudioInfo;
import app.audio.process.PathUtil;
import app.codec.AacDataCallback;
import app.codec.AacEncoder;
import app.codec.AacFlushCallback;
import app.codec.Mp3Encoder;
import app.encode.AudioEncoderSetup;
import app.buffer.ChunkedBuffer;

import app.audio2.PcmUtils;
import app.audio2.AacMuxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import ltd.linfei.faaclib.utils.FAACUtil;
import ltd.linfei.mp3lib.utils.LameUtil;

public class AudioFileWriter  {
    public FileOutputStream outputStream = null;
    public AudioInfo format = null;
    public String outputPath = null;
    public AudioEncoderSetup encoderSession = null;

    public AudioFileWriter(AudioInfo info) {
        try {
            format=info;
            // A null path, meaning a format other than WAV, MP3 or M4A, leaves outputStream null,
            // so write, stop and finish all return without doing anything.
            outputPath = resolveOutputPath(info);
            if (outputPath == null) return;
            outputStream = new FileOutputStream(outputPath);
            encoderSession = new AudioEncoderSetup();
            encoderSession.initEncoder(format);
        } catch (Exception e) {
        }
    }
    /**
     * Every encoded byte goes through this sink: write and stop hand their output here, and it
     * appends the first length bytes to outputStream, discarding any write error.
     */
    public final app.callback.CallbackBase dataSink = new app.callback.CallbackBase() {
        @Override
        public void f(byte[] data, int length) {
            try {
                outputStream.write(data, 0, length);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Closes the stream, then frees the native handle of the MP3 or M4A encoder. For M4A the
     * ChunkedBuffer is released and set to null first, so the encoder no longer refers to it.
     * Other formats free nothing.
     */
    public final void finish() {
        if (outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException ignored) {}
        if (encoderSession.config != null) {
            switch (encoderSession.config.format) {
                case MP3: {
                    Mp3Encoder encoder = encoderSession.mp3Encoder;
                    long handler = encoder.handle;
                    LameUtil.close(handler);
                    String.format("释放mp3编码器===%s", handler);
                    break;
                }
                case M4A: {
                    AacEncoder encoder = encoderSession.aacEncoder;
                    ChunkedBuffer writer = encoder.writer;
                    if (writer != null) {
                        writer.release();
                        encoder.writer = null;
                    }
                    long hFaac = encoder.handle;
                    FAACUtil.free(hFaac);
                    break;
                }
            }
        }
    }
    /**
     * Derives the temporary file from info.path by passing a suffix to PathUtil.replaceSuffix:
     * .pcm for WAV, _tmp.mp3 for MP3 and .aac for M4A. The MP3 name differs from info.path because
     * stop later renames it onto that path.
     */
    public final String resolveOutputPath(AudioInfo info) {
        String outputPath = info.path;
        switch (info.format) {
            case WAV:
                return PathUtil.replaceSuffix(outputPath,  ".", 0, new StringBuilder(), ".pcm");
            case MP3:
                return PathUtil.replaceSuffix(outputPath,  ".", 0, new StringBuilder(), "_tmp.mp3");
            case M4A:
                return PathUtil.replaceSuffix(outputPath,  ".", 0, new StringBuilder(), ".aac");
        }
        return null;
    }
    public void write(byte[] pcmData) {
        if (outputStream == null) return;
        AudioEncoderSetup encoder = encoderSession;
        app.callback.CallbackBase sink = dataSink;
        // Without an encoder config this chunk is dropped.
        if (encoder.config == null) return;
        switch (encoder.config.format) {
            // 情况1：WAV格式 - 直接写入PCM数据（WAV头稍后添加）
            case WAV: {
                int encodedLen = pcmData.length; // WAV直接使用原始PCM
                if (sink != null) {
                    sink.f(pcmData, encodedLen);
                }
                break;
            }
            // 情况2：MP3格式 - 使用LAME库编码
            case MP3: {
                float[] arr = PcmUtils.toFloats(pcmData);
                // The output buffer is 1.25 times the input byte count plus 7200, so a 4096-byte
                // chunk gets 5120 + 7200 = 12320 bytes.
                byte[] encodedData = new byte[(int) (pcmData.length * 1.25 + 7200)];
                int encodedLen = 0;
                // A channel count other than 1 or 2 leaves encodedLen at 0, so nothing is written
                // for that chunk.
                switch (encoder.config.channels) {
                    case 1: // 单声道
                        // Mono passes the same array as both the left and the right input.
                        encodedLen = LameUtil.encode(encoder.mp3Encoder.handle, arr, arr, arr.length, encodedData);
                        break;
                    case 2: // 立体声
                        // Each channel gets half the floats, so 2048 floats give 1024 samples per
                        // channel.
                        int samplesPerChannel = arr.length / 2;
                        encodedLen = LameUtil.encode2ch(encoder.mp3Encoder.handle, arr, samplesPerChannel, encodedData);
                        break;
                }
                if (encodedLen > 0 && sink != null) {
                    sink.f(encodedData, encodedLen);
                }
                break;
            }
            // 情况3：M4A格式（AAC音频）- 使用FAAC和MP4封装
            case AAC:
            // AAC and M4A share this path. writer.feed hands the chunk to an AacDataCallback that
            // fills aacStream, and only what the callback produced for this chunk is forwarded. An
            // empty result writes nothing.
            case M4A: {
                AacEncoder aacEncoder = encoder.aacEncoder;
                ByteArrayOutputStream aacStream = new ByteArrayOutputStream();
                aacEncoder.writer.feed(pcmData, new AacDataCallback(aacEncoder, aacStream));
                byte[] aacData = aacStream.toByteArray();
                int encodedLen = aacData.length;
                if (encodedLen > 0 && sink != null) {
                    sink.f(aacData, encodedLen);
                }
                break;
            }
            default:
        }
    }

    /**
     * Unlike write, this reads encoderSession.config without a null check, so the config must be
     * set before stop is called.
     */
    public void stop() {
        if (outputStream == null) return;
        AudioEncoderSetup encoder = encoderSession;
        app.callback.CallbackBase sink = dataSink;
        if (encoder.config.format == AudioInfo.AudioFormat2.MP3) {
            // LAME holds the last frames back until it is flushed.
            byte[] tail = new byte[7200];
            // The tail buffer uses the same 7200-byte margin as the buffers in write.
            int tailLen = LameUtil.flush(encoder.mp3Encoder.handle, tail);
            if (tailLen > 0 && sink != null) {
                sink.f(tail, tailLen);
            }
        }
        if (encoder.config.format == AudioInfo.AudioFormat2.M4A) {
            AacEncoder faacWrapper = encoder.aacEncoder;
            // This one-slot array lets AacFlushCallback hand back the leftover PCM. The length
            // check below reads flushData[0] directly, so the callback has to fill the slot.
            byte[][] flushData = new byte[1][];
            // flush剩余数据
            faacWrapper.writer.feed(null, new AacFlushCallback(faacWrapper, flushData));

            // 编码刷新数据
            ByteArrayOutputStream aacStream = new ByteArrayOutputStream();
            if (flushData[0].length > 0) {
                Arrays.toString(flushData[0]);
                // The leftover PCM is encoded directly through FAACUtil, not passed back through
                // the writer.
                byte[] aacEncoded = FAACUtil.encode(faacWrapper.handle, flushData[0]);
                aacStream.write(aacEncoded, 0, aacEncoded.length);
            }

            // 写入两帧静音数据
            for (int i = 0; i < 2; i++) {
                // Each silence buffer holds AacEncoder.frameSamples times the channel count in
                // zero bytes, and it is encoded twice after the leftover data.
                byte[] silence = new byte[AacEncoder.frameSamples * faacWrapper.channels];
                Arrays.toString(silence
                );
                byte[] silenceEncoded = FAACUtil.encode(faacWrapper.handle, silence);

                aacStream.write(silenceEncoded, 0, silenceEncoded.length);
            }

            // 输出编码后的AAC数据
            byte[] finalAacData = aacStream.toByteArray();
            if (finalAacData.length > 0 && sink != null) {
                sink.f(finalAacData, finalAacData.length);
            }
        }

        // 3. 收尾工作（根据格式处理文件）
        switch (format.format) {
            // Finalisation branches on the requested format, not the encoder config. Afterwards
            // the temporary file has become a .wav beside it, has replaced info.path, or has been
            // muxed into an .m4a.
            case WAV:
                // WAV格式：添加头并生成最终文件
                String wavHeaderFilePath = PathUtil.replaceSuffix(outputPath,
                        ".", 0, new StringBuilder(), ".wav");
                File inputFile = new File(outputPath);
                // format.codecId is passed as bits per sample. WavHeader uses that value for the
                // byte rate, the block alignment and the choice between the float and integer PCM
                // tags.
                WavWriter.writeWav(inputFile, format.channels, format.sampleRate, format.codecId, wavHeaderFilePath
                );
                File wavFilePath = new File(wavHeaderFilePath);
                long length = wavFilePath.length();
                break;
            case MP3:
                // MP3格式：重命名临时文件为最终文件
                File originFile = new File(format.path);
                File targetFile = new File(outputPath);
                // The file at format.path is deleted and replaced by the rename only when the
                // temporary MP3 exists, so a missing temporary file leaves format.path untouched.
                if(targetFile.exists()) {
                    if(originFile.exists()){
                        originFile.delete();
                    }
                    targetFile.renameTo(new File(format.path));
                }
                break;
            case M4A:
                // M4A格式：创建输出目录并封装MP4
                File file = new File(outputPath);
                File outputDir = file.getParentFile();
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String mp4FilePath = PathUtil.replaceSuffix(outputPath,
                        ".", 0, new StringBuilder(), ".m4a");
                // AacMuxer is given the .aac temporary path and the .m4a path derived from it.
                AacMuxer.mux(outputPath, mp4FilePath);
                break;
            default:
        }

        // 4. 清理资源
        finish();
        // finish has to run while outputStream is still set, because it returns early on null.
        // Clearing the fields afterwards makes any later write or stop return at once.
        format = null;
        outputPath=null;
        outputStream=null;
    }
}
