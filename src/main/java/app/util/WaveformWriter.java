/*
 * Builds and reads waveform files: a header of a fixed signature string and the frame length 0.025
 * as a float, then one float per frame from computeRms. startDecoding gives an AudioDecoder a
 * listener that copies metadata into the Audio, calls open, feeds decoded PCM to the encoder with
 * an RmsWriteCallback, and finally calls finish and notifies the handler. Used directly, a writer
 * needs open, then any number of writeSamples calls, then finish, which feeds null to the encoder
 * and closes the file. readWaveform parses the same layout back into a list.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import app.net.SignalUtils;

import callbacks2.ByteStreamCallback;

import app.audio2.PcmUtils;

import app.speech.listener.SpeechCallback;
import app.audio.AudioInfo;
import app.buffer.ChunkedBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ltd.linfei.audiolab.codec.AudioDecoder;
import ltd.linfei.voicerecorderpro.module.Audio;

public class WaveformWriter {
    /**
     * Sized to one frame by open; it is null before open and after finish, which makes
     * writeSamples and finish return at once.
     */
    public ChunkedBuffer encoder = null;
    public ParcelFileDescriptor pfd = null;  //写入文件的描述符号
    public FileOutputStream output = null;  //写入相同的文件句柄
    /**
     * Only readWaveform raises this; it starts at 0 and is never reset here, so it holds the
     * largest value read by this writer.
     */
    public float maxAmplitude = 0;

    //将字节流转换成振幅的均方根并返回
    public static float computeRms(WaveformWriter writer, byte[] buffer) {
        //生成将具有振幅的FloatBuffer
        if (buffer.length > 0) {
            // The buffer is read as consecutive 4-byte floats, so its length is expected to be a
            // multiple of Float.BYTES; a 9600-byte frame yields 2400 samples.
            float[] floatBuffer = new float[buffer.length / Float.BYTES];
            for (int i = 0; i < buffer.length; i += Float.BYTES) {
                float rms = Float.intBitsToFloat(PcmUtils.readInt(buffer, i));
                floatBuffer[i / Float.BYTES] = rms;
            }
            //计算rms幅度
            return (float) Math.sqrt(SignalUtils.computePower(floatBuffer));
        } else {
            // An empty frame gives 0 rather than calling computePower on no samples.
            return 0.0F;
        }
    }

    //生成波形文件
    public static void generateWaveform(Audio audio, Handler handler) {
        //开始解码
        startDecoding(audio,
                FileUtils.getHiddenCurrentPath(audio.getPath()) +
                        File.separator +
                        "Waveform.rms",
                handler);
    }

    //开始解码
    public static void startDecoding(Audio audio, String waveformPath, Handler handler) {
        WaveformWriter writer = new WaveformWriter();
        //解码器
        AudioDecoder decoder = new AudioDecoder();

        decoder.setDecoderListener(new SpeechCallback() {
            @Override
            public void attach(AudioInfo info) {
                // Metadata is copied into audio before open, because open derives the frame size
                // from these values.
                audio.setFrequency(info.sampleRate);
                audio.setBits(info.codecId);
                audio.setChannels(info.channels);
                audio.setDuration(info.durationMs);
                writer.open(audio, waveformPath, audio.getChannels());
                LogUtils.logI(String.format("开始处理音频(id:%s)波形图", audio.getId()));
                decoder.start();
            }
            @Override
            public void onStart() {
                // This callback closes the waveform file, frees the decoder and reports completion
                // as message 41 carrying the Audio.
                writer.finish();
                decoder.free();
                LogUtils.logI(String.format("音频(id:%s)已生成波形图", audio.getId()));
                Message message = new Message();
                message.what = 41;
                message.obj = audio;
                handler.sendMessage(message);
            }

            @Override
            public void onText(String text) {
                // 可以通过Message消息传递到主线程
                Message message = new Message();
                message.what = 37;
                message.obj = text;
                handler.sendMessage(message);
            }
            @Override
            public void onAudio(byte[] data, long time, long sec) {
                if (writer.encoder != null) {
                    writer.encoder.feed(data, new RmsWriteCallback(writer));
                }
            }
        });
        decoder.init_48kHz_Stereo_32Bit(audio.getPath());
    }

    public List<Float> readWaveform(String path) {
        var waveformData = new ArrayList<Float>();
        // try-with-resources closes the stream and the descriptor on every exit, including the
        // catch path.
        try (@SuppressLint("Recycle") var pfd = FileUtils.openReadDescriptor(path);
             var input = new FileInputStream(pfd.getFileDescriptor())) {

            //首先跳过声纹头信息
            var SIGNATURE = "Copyright Example Audio Co.";
            // The signature's byte length must match what open wrote, since the header is skipped
            // by length and its content is only logged.
            var buffer = new byte[SIGNATURE.getBytes().length];
            input.read(buffer);
            String signature = new String(buffer);
            LogUtils.logI("读取文件的声纹头 = " + signature);
            //跳过帧时长
            var freqBits = new byte[Float.BYTES];
            input.read(freqBits);
            var frameSeconds = Float.intBitsToFloat(PcmUtils.readInt(freqBits, 0));
            LogUtils.logD("帧时长 = " + frameSeconds);
            buffer = new byte[1024];
            int len;
            // Reading stops at end of stream or when a read returns fewer than four bytes; on any
            // exception the values gathered so far are returned.
            while ((len = input.read(buffer)) >= Float.BYTES) {
                for (int i = 0; i < len; i += Float.BYTES) {
                    var hex = PcmUtils.readInt(buffer, i);
                    var rms = Float.intBitsToFloat(hex);
                    if (rms > maxAmplitude) {
                        maxAmplitude = rms;
                    }
                    waveformData.add(rms);
                }
            }
        } catch (Exception e) {
            LogUtils.logE("读取波形文件时捕获异常 = " + e);
        }
        return waveformData;
    }

    //先打开波形数据文件。传入文件路径
    public void open(Audio audio, String path, int channels) {
        //每25ms将为一个帧生成均方根:
        int frameSize = 25 * audio.getFrequency() / 1000 * (audio.getBits() / 8) * channels;  //采样字节数
        // Example: 48000 Hz, bits 32 and 2 channels give 25*48000/1000 = 1200 samples, times 4
        // bytes, times 2, which is 9600 bytes per frame; bits/8 uses integer division.
        LogUtils.logD(String.format("QuantifyUtil, 每一帧数据的字节数===%s", frameSize));
        encoder = new ChunkedBuffer();
        encoder.allocate(frameSize);
        //open wavform rms save file
        try {
            // If opening or writing the header fails, the error is only logged, and output may
            // stay null while encoder is already set.
            pfd = FileUtils.openWriteDescriptor(path);
            this.output = new FileOutputStream(pfd.getFileDescriptor());
            //写文件头
            String SIGNATURE = "Copyright Example Audio Co.";
            output.write(SIGNATURE.getBytes());
            float frameSeconds = 0.025F;
            output.write(PcmUtils.floatToBytes(frameSeconds));
        } catch (Exception e) {
            LogUtils.logE("捕获异常了");
        }
    }

    public void openDefault(Audio audio) {
        // Always assumes two channels, whatever the audio reports.
        open(audio, FileUtils.getWaveformPath(audio.getPath()), 2);
    }

    public void openForChannels(Audio audio) {
        open(audio, FileUtils.getWaveformPath(audio.getPath()), audio.getChannels());
    }

    //每次只写一部分PCM数据
    public void writeSamples(byte[] buffer) {
        if (encoder == null) return;
        encoder.feed(buffer, new RmsWriteCallback(this));
    }

    public void finish() {
        if (encoder == null) return;
        var callrms = new ByteStreamCallback() {
            @Override
            public void readBytes(byte[] buffer) {
                var rms = computeRms(WaveformWriter.this, buffer);
                //将均方根幅度写入磁盘
                try {
                    WaveformWriter.this.output.write(PcmUtils.floatToBytes(rms));
                } catch (Exception e) {
                    LogUtils.logE("导出文件异常 = " + e);
                }
                LogUtils.logD("波形文件写入 maxAmplitude = " + maxAmplitude);
            }
        };
        //当最后一个循环被刷到磁盘时调用回调
        encoder.feed(null, callrms);
        //关闭资源,重置对象
        try {
            if (output != null) {
                // output is closed before the descriptor it was built on, and both are nulled so a
                // repeat close is skipped.
                output.close();
                output = null;
            }
            if (pfd != null) {
                pfd.close();
                pfd = null;
            }
        } catch (Exception e) {
            LogUtils.logE("捕获异常了");
        }
        this.encoder.release();
        // Clearing encoder turns later writeSamples and finish calls into no-ops until open runs
        // again.
        this.encoder = null;
    }
}
