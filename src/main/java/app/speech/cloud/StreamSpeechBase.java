/*
 * Holds the shared state of a streaming speech recognizer and builds the credentials provider for
 * its Google Cloud client. The sent-chunk and response counters are guarded by the instance lock.
 * The listener, controller, resultEndMillis and finishRequested are plain fields that subclasses
 * and their response observers write. loadCredentials takes its JSON either from
 * encryptedCredentials or, when that is empty, from asset pieces whose names are derived from
 * SecurityKeys values and a string resource. Both paths rebuild a key-value map and hand it to
 * GoogleCredentials scoped to cloud-platform; StreamSpeechV1 overrides the stream lifecycle
 * methods.
 */
package app.speech.cloud;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.k0_2;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.rpc.StreamController;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.gson.Gson;

import app.ids.ui.AnimationIds;
import app.ids.ui.MiscIds;
import app.security.SecurityKeys;

import codec.Base64Text;

import app.speech.listener.RecognitionCallback;

import text.StringConcat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;

/**
 * 封装 google cloud api 的 speech 接口和响应
 */
public class StreamSpeechBase {
    /**
     * Single OAuth scope passed to createScoped on both credential paths of loadCredentials.
     */
    public static final List<String> scopes = Collections.singletonList("https://www.googleapis.com/auth/cloud-platform");

    /**
     * Subclasses replace this in their constructor; StreamSpeechV1 sets its own tag.
     */
    public String logTag = "(Stream)SpeechToTextBase";

    /**
     * Receives readiness, count, result, error and stop notifications; the observer calls it
     * unconditionally, so it must be set before any stream is opened.
     */
    public RecognitionCallback listener;

    //加密的授权文件
    public String encryptedCredentials = null;

    /**
     * Number of audio requests sent on the current stream; sendAudio adds one per request and the
     * observer's onStart zeroes it.
     */
    public int sentChunks = 0;
    /**
     * Number of responses with at least one result on the current stream, reported together with
     * sentChunks through onCountsChanged.
     */
    public int responseCount = 0;

    //服务端为之前所有片段合并识别的当前结束时间（毫秒）
    public long resultEndMillis = 0;

    /**
     * Set by the observer's onStart for the stream just opened; cancelStream does nothing while it
     * is still null.
     */
    public StreamController controller = null;

    /**
     * Chooses the callback at stream completion: onStopped when true, onStreamEnded otherwise;
     * finishStream sets it, abortStream clears it.
     */
    public boolean finishRequested = false;

    /**
     * Synchronized like the other counter accessors, so they share the lock that StreamSpeechV1
     * takes when it touches these fields directly.
     */
    public synchronized void incrementSentChunks() {
        sentChunks++;
    }

    public synchronized void resetSentChunks() {
        sentChunks = 0;
    }

    public synchronized int getSentChunks() {
        return sentChunks;
    }

    public synchronized void incrementResponseCount() {
        responseCount++;
    }

    public synchronized void resetResponseCount() {
        responseCount = 0;
    }

    public synchronized int getResponseCount() {
        return responseCount;
    }

    /**
     * 加密的授权文件 读取
     *
     * @param context Context
     * @return FixedCredentialsProvider
     * @throws IOException IO异常
     */
    public FixedCredentialsProvider loadCredentials(Context context) throws IOException {

        GoogleCredentials credentials;
        // Stays null unless a path yields a non-empty decoded string; requireNonNull then makes
        // loadCredentials throw NullPointerException instead of returning.
        InputStream rawCredential = null;

        //未设置加密授权数据时，从资源中读取
        if (TextUtils.isEmpty(encryptedCredentials)) {

            // Becomes true when the raw resource opens and reports its size; an exception from
            // either step leaves it false and skips the asset path.
            boolean fileExist = false;
            try {
                InputStream inputStream = context.getResources().openRawResource(MiscIds.credential);

                //获取文件的字节数
                int bytesAvailable;
                try {
                    bytesAvailable = inputStream.available();
                } finally {
                    // Closed in finally so the resource stream is released even if available()
                    // throws.
                    inputStream.close();
                }

                if (bytesAvailable >= 0) {
                    fileExist = true;
                }

            } catch (Exception exception) {
                //找不到文件，或者读取文件失败
            }

            //授权资源可读时，读取碎片文件数据
            if (fileExist) {

                //从assets 中读取的file列表
                List<String> assetsList = new ArrayList<String>();

                // Negates suid, adds one, then four times rereads the hex form as a decimal long;
                // each step needs an all-digit hex form, or parseLong throws
                // NumberFormatException. The digits pick one character per asset name.
                long indexSuidList = SecurityKeys.suid * -1 + 1;
                for (int i = 0; i < 4; i++) {
                    indexSuidList = Long.parseLong(Long.toHexString(indexSuidList));
                }

                // Same four-step transform on the negated uuid, without the added one; its digits
                // become start offsets into the hash text.
                long indexUuidList = SecurityKeys.uuid * -1;
                for (int i = 0; i < 4; i++) {
                    indexUuidList = Long.parseLong(Long.toHexString(indexUuidList));
                }
                // Resource string used as the common prefix of every piece name.
                String dt = context.getResources().getString(R.string.pf);

                byte[] bytes1 = String.valueOf(indexSuidList).getBytes();
                byte[] bytes2 = String.valueOf(indexUuidList).getBytes();
                // One asset name per character of the suid-derived text; the uuid-derived text
                // must be at least as long, or bytes2[i] throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < bytes1.length; i++) {
                    //由前缀和摘要片段组合成文件名
                    String parseStr = String.valueOf((char) bytes1[i]);

                    // A single digit 0–9, so the two-character slice starts no later than index 9;
                    // for example, digit 7 takes characters 7 and 8.
                    int idIndex = Integer.parseInt(String.valueOf((char) bytes2[i]));

                    // Name = prefix + two lowercased characters of SecurityKeys.sha256Hex of that
                    // one character; the list order set here is the order the pieces are joined.
                    String cacheName = StringConcat.appendAll(new StringBuilder(dt),
                            SecurityKeys.sha256Hex(parseStr).toLowerCase(Locale.ROOT).substring(idIndex, idIndex + 2));
                    String.format("rawName: %s", cacheName);
                    assetsList.add(cacheName);
                }

                //获取assets文件夹下的指定文件
                String jsonD = "";
                // Pieces are appended in assetsList order; a piece that fails to open or read only
                // prints its stack trace and is left out, giving a shorter joined string.
                for (String s : assetsList) {
                    try {
                        InputStream inputStream = context.getAssets().open(s);
                        byte[] buffer;
                        try {
                            // The buffer is sized from available() and filled by one read call.
                            int size = inputStream.available();
                            buffer = new byte[size];
                            inputStream.read(buffer);
                        } finally {
                            inputStream.close();
                        }
                        // Bytes become text with the platform default charset.
                        String bytes = new String(buffer);
                        String.format("bytes: %s", bytes);
                        jsonD += bytes;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                //结果转明文
                String.format("aesTextD: %s", jsonD);
                // The joined text passes through k0_2.a with SecurityKeys.combinedKey and then
                // Base64 decoding; an empty outcome skips the map step and leaves rawCredential
                // null.
                jsonD = k0_2.a(jsonD, SecurityKeys.combinedKey);
                jsonD = Base64Text.base64DecodeToStr(jsonD);

                if (!TextUtils.isEmpty(jsonD)) {
                    Gson gson = new Gson();
                    // Gson fills a LinkedHashMap, so keyArr and valArr keep the JSON order and
                    // matching positions, which the index rotation below relies on.
                    Map<String, String> dataMap = gson.fromJson(jsonD, LinkedHashMap.class);

                    ArrayList<String> keyList = new ArrayList<>();
                    ArrayList<String> valueList = new ArrayList<>();
                    for (Map.Entry<String, String> stringStringEntry : dataMap.entrySet()) {
                        keyList.add(stringStringEntry.getKey());
                        valueList.add(stringStringEntry.getValue());
                    }

                    String[] keyArr = keyList.toArray(new String[0]);
                    String[] valArr = valueList.toArray(new String[0]);

                    LinkedHashMap<String, String> US12635211 = new LinkedHashMap<>();

                    // Integer resource that rotates which raw key seeds each value: newPos = i +
                    // offset, wrapped once. With 6 keys and offset 2, i = 5 gives 7 − 6 = 1; an
                    // offset of twice the key count or more stays out of range and throws.
                    int offset = context.getResources().getInteger(AnimationIds.os);
                    for (int i = 0; i < keyArr.length; i++) {
                        int newPos = i + offset;
                        if (newPos >= keyArr.length) {
                            newPos -= keyArr.length;
                        }
                        // Even positions use SecurityKeys.ltdKey and odd ones wn1Key; the value
                        // uses sha256Hex of the unprocessed key at the rotated position.
                        String keyStr = i % 2 == 0 ? k0_2.a(keyArr[i], SecurityKeys.ltdKey)
                                : k0_2.a(keyArr[i], SecurityKeys.wn1Key);
                        String valStr = k0_2.a(valArr[i], SecurityKeys.sha256Hex(keyArr[newPos]));

                        // Entries whose processed key is empty are dropped; a repeated key keeps
                        // its first position with the last value.
                        if (!TextUtils.isEmpty(keyStr)) {
                            String.format("%s : %s", keyStr, valStr);
                            US12635211.put(keyStr, valStr);
                        }
                    }

                    // Rebuilt map goes back to JSON and bytes in the default charset for
                    // GoogleCredentials.fromStream.
                    String dataStr = gson.toJson(US12635211);
                    rawCredential = new ByteArrayInputStream(dataStr.getBytes());
                }
            }
            Objects.requireNonNull(rawCredential);
            // fromStream throws IOException on unreadable credential JSON, which propagates to the
            // caller.
            credentials = GoogleCredentials.fromStream(rawCredential).createScoped(scopes);
        }
        //使用已设置的加密授权数据
        else {
            // Same processing as the asset path, but starting from the caller-supplied string,
            // with no resource or asset reads.
            String jsonD = encryptedCredentials;
            jsonD = k0_2.a(jsonD, SecurityKeys.combinedKey);
            jsonD = Base64Text.base64DecodeToStr(jsonD);

            if (!TextUtils.isEmpty(jsonD)) {
                Gson gson = new Gson();
                Map<String, String> dataMap = gson.fromJson(jsonD, LinkedHashMap.class);

                ArrayList<String> keyList = new ArrayList<>();
                ArrayList<String> valueList = new ArrayList<>();
                for (Map.Entry<String, String> stringStringEntry : dataMap.entrySet()) {
                    keyList.add(stringStringEntry.getKey());
                    valueList.add(stringStringEntry.getValue());
                }

                String[] keyArr = keyList.toArray(new String[0]);
                String[] valArr = valueList.toArray(new String[0]);

                LinkedHashMap<String, String> US12635211 = new LinkedHashMap<>();

                // Same offset resource and the same single wrap as the asset path.
                int offset = context.getResources().getInteger(AnimationIds.os);
                for (int i = 0; i < keyArr.length; i++) {
                    int newPos = i + offset;
                    if (newPos >= keyArr.length) {
                        newPos -= keyArr.length;
                    }
                    String keyStr = i % 2 == 0 ? k0_2.a(keyArr[i], SecurityKeys.ltdKey)
                            : k0_2.a(keyArr[i], SecurityKeys.wn1Key);
                    String valStr = k0_2.a(valArr[i], SecurityKeys.sha256Hex(keyArr[newPos]));

                    if (!TextUtils.isEmpty(keyStr)) {
                        String.format("%s : %s", keyStr, valStr);
                        US12635211.put(keyStr, valStr);
                    }
                }

                String dataStr = gson.toJson(US12635211);
                rawCredential = new ByteArrayInputStream(dataStr.getBytes());
            }
            Objects.requireNonNull(rawCredential);
            credentials = GoogleCredentials.fromStream(rawCredential).createScoped(scopes);
        }

        // The provider always hands out this one credentials instance.
        return FixedCredentialsProvider.create(credentials);
    }

    /**
     * 取消当前的识别流。
     */
    public void cancelStream() {

        // controller is never cleared, so a later call cancels the last stream's controller again.
        if (controller != null) {
            controller.cancel();
        }
    }

    /**
     * 关闭与 google cloud 的客户端连接
     */
    public void closeClient() {
        throw null;
    }

    /**
     * 结束所有请求数据的发送
     */
    public void abortStream() {
        throw null;
    }

    /**
     * 请求远程进行最终的后处理，并回调接口完成结果返回。
     */
    public void finishStream() {
        throw null;
    }

    /**
     * 语音活动开始，创建连接
     *
     * @param context  上下文
     * @param language 语言标记
     * @param listener 识别回调
     */
    public void start(Context context, String language, RecognitionCallback listener) {
        throw null;
    }

    /**
     * 语音活动异常终止
     */
    public void cancel() {
        throw null;
    }

    /**
     * 向 Google 发送语音数据
     */
    public void sendAudio(byte[] data) {
        throw null;
    }

    /**
     * 开始发送音频流的时候调用
     */
    public void startStream(boolean error) {
        throw null;
    }

}
