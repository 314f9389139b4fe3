/*
 * Finds silent stretches in decoded audio. Incoming bytes are cut into 100 ms chunks, and each
 * chunk is checked by a 20 ms voice-activity detector. Runs of non-voiced chunks longer than a
 * threshold are stored as AudioClip time ranges in milliseconds. attach must run first, because it
 * builds both buffers and the VAD state. onAudio then feeds chunks through SilentFrameHandler, and
 * onStart flushes the remainder through VoiceFrameHandler and passes the clip list to
 * notifyResult.
 */
package app.audio.process;

import app.audio.AudioClip;
import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;
import callbacks2.ByteStreamCallback;
import app.buffer.ChunkedBuffer;
import vad.FrameCollector;
import vad.VadDetector;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.webrtclib.VadUtil;

public class VoiceDetector extends AudioProcessor {
	/**
	 * Threshold counted in 100 ms chunks and truncated by integer division: 1000 ms gives 10 and
	 * 1550 ms gives 15. A silent run must exceed it to be recorded.
	 */
	public final int segmentFrames;
	public final SpeechCallback processor = new VadProcessor(this);

	public VoiceDetector(long segmentMs) {
		super();
		this.segmentFrames = (int) (segmentMs / 100L);
		name = "声音检测";
		type = 6;
	}

	public static class VadProcessor extends SpeechCallback {
		private final VoiceDetector detector;
		public AudioInfo config = null;
		public long sampleRate = 0L;
		public long bytesReceived = 0L;

		public VadProcessor(VoiceDetector detector) {
			super();
			this.detector = detector;
		}

		public VadDetector vadDetector = null;
		public ChunkedBuffer buffer = null;
		/**
		 * Index of the next 100 ms chunk; multiplied by 100 it gives that chunk's start time in
		 * ms.
		 */
		public int frameIndex = 0;
		public long segmentStart = 0L;
		public long segmentEnd = 0L;
		/**
		 * Length of the current silent run in chunks; 0 means the last chunk was voiced or no
		 * chunk has arrived yet.
		 */
		public int silentFrameCount = 0;
		public final List<AudioClip> segments = new ArrayList<>();

		@Override
		public void onStart() {
			// 处理缓存中剩余的数据，并标记为结束
			buffer.feed(null, new VoiceFrameHandler(this));
			// The list is published only after the flush, so a silent run that reaches the end of
			// the audio is already in it.
			detector.notifyResult(segments);
		}

		@Override
		public void onAudio(byte[] bytes, long offset, long size) {
			// Cloning gives the buffer and notifyChunk their own array, unaffected by later writes
			// the caller makes to bytes.
			byte[] audioData = bytes.clone();
			buffer.feed(audioData, new SilentFrameHandler(this));
			// Counts the whole array length; offset and size are not used.
			bytesReceived += bytes.length;
			detector.notifyChunk(sampleRate, bytesReceived, audioData);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void attach(AudioInfo audioInfo) {
			// Must run before onAudio or onStart, because both use the buffer created here.
			config = detector.copyInfo(audioInfo);
			sampleRate = config.outputSize;

			vadDetector = new VadDetector();
			int rate = config.sampleRate;
			int channels = config.channels;
			int bytesPerSample = config.bytesPerSample;
			// If any of the three values is -1, no VAD handle is made, so processFrame gets no
			// results and treats every chunk as silent.
			if (rate != -1 && channels != -1 && bytesPerSample != -1) {
				vadDetector.sampleRate = rate;
				vadDetector.channels = channels;
				vadDetector.bytesPerSample = bytesPerSample;
				vadDetector.vadUtil = new VadUtil();
				vadDetector.handle = vadDetector.vadUtil.create();
				vadDetector.vadUtil.init(vadDetector.handle);
				vadDetector.vadUtil.setMode(vadDetector.handle, 3);
				// 每 20ms 一帧
				int vadFrameLen = rate / 1000 * bytesPerSample * channels * 20;
				String.format("VADetector, 每一帧数据的字节数===%s", vadFrameLen);
				vadDetector.frameBuffer = new ChunkedBuffer();
				vadDetector.frameBuffer.allocate(vadFrameLen);
			}

			// VAD 检测
			int frameLen = config.sampleRate / 10 * config.bytesPerSample
					* config.channels;// 每一帧数据的字节数
			String.format("VadProcess, 每一帧数据的字节数===%s", frameLen);
			// The outer chunk is 100 ms, e.g. 16000 / 10 * 2 * 1 = 3200 bytes, which is five
			// 640-byte VAD frames. This 100 ms matches segmentFrames and the * 100L timing in
			// processFrame.
			buffer = new ChunkedBuffer();
			buffer.allocate(frameLen);

			detector.notifyStart();
			detector.startDecoder();
		}

		public static class SilentFrameHandler extends ByteStreamCallback {
			private final VadProcessor owner;

			public SilentFrameHandler(VadProcessor owner) {
				super();
				this.owner = owner;
			}

			@Override
			public void writeBytes(byte[] bytes) {
				processFrame(owner, bytes, false);
			}
		}

		public static class VoiceFrameHandler extends ByteStreamCallback {
			private final VadProcessor owner;

			public VoiceFrameHandler(VadProcessor owner) {
				super();
				this.owner = owner;
			}

			@Override
			public void readBytes(byte[] bytes) {
				processFrame(owner, bytes, true);
			}
		}

		/**
		 * Decides whether one 100 ms chunk is voiced or silent by the majority of its VAD results,
		 * then extends or closes the silent run. endSound marks the final flush.
		 */
		public static void processFrame(VadProcessor proc, byte[] bytes, boolean endSound) {

			VadDetector vad = proc.vadDetector;
			Integer[] intArray;
			if (vad.vadUtil != null && vad.handle != -1L) {
				ArrayList<Integer> results = new ArrayList<>();
				vad.frameBuffer.feed(bytes, new FrameCollector(vad, results));
				intArray = results.toArray(new Integer[0]);
			} else {
				intArray = new Integer[0];
			}

			// 有声帧计 +1，无声帧计 -1
			int beEmptyCount = 0;
			for (int result : intArray) {
				if (result == 0) {
					beEmptyCount--;
				} else {
					beEmptyCount++;
				}
			}

			// A tie, or no results at all, leaves beEmptyCount at or below zero, so the chunk
			// counts as silent.
			if (beEmptyCount > 0) {
				// Example with segmentFrames 10: chunks 5 to 16 are silent, giving a run of 12.
				// Voiced chunk 17 then records [500, 1600], where 1600 is the start time of chunk
				// 16.
				if (proc.silentFrameCount > proc.detector.segmentFrames) {
					proc.segmentEnd = (proc.frameIndex - 1) * 100L;
					AudioClip clip = new AudioClip(proc.segmentStart, proc.segmentEnd);
					proc.segments.add(clip);
					String.format("添加无声片段：[%s~%s]", proc.segmentStart, proc.segmentEnd);
				}
				proc.silentFrameCount = 0;
			} else {
				if (proc.silentFrameCount == 0) {
					// The start is fixed at the first silent chunk of a run; for example,
					// frameIndex 5 gives 500 ms.
					proc.segmentStart = proc.frameIndex * 100L;
				}
				proc.silentFrameCount++;
			}

			proc.frameIndex++;

			if (endSound) {
				// At the end, the run is compared with a fixed 10 chunks rather than
				// segmentFrames, and the clip is closed at the full duration.
				if ((proc.silentFrameCount > 10)) {
					proc.segmentEnd = proc.config.durationMs;
					AudioClip clip = new AudioClip(proc.segmentStart, proc.segmentEnd);
					proc.segments.add(clip);
					String.format("添加无声片段：[%s~%s]", proc.segmentStart, proc.segmentEnd);
				}
			}
		}
	}
}
