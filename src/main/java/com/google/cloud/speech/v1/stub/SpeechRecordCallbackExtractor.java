/*
 * Combines a gax FieldsExtractor with an activity ResultCallback. extract casts the request to one
 * of four speech request types according to the kind given at construction, and returns what the
 * matching stub's static method yields. onResult ignores kind and its arguments and only reads a
 * static field of RecordScreenAudioActivity2.
 */
package com.google.cloud.speech.v1.stub;

import android.content.Intent;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.GetCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.LongRunningRecognizeRequest;
import com.google.cloud.speech.v2.CreatePhraseSetRequest;
import com.google.cloud.speech.v2.CreateRecognizerRequest;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public final class SpeechRecordCallbackExtractor implements FieldsExtractor, BaseActivity.ResultCallback {
  public static final SpeechRecordCallbackExtractor getCustomClassV1 = new SpeechRecordCallbackExtractor(0);
  public static final SpeechRecordCallbackExtractor longRunningRecognizeV1p1beta1 =
      new SpeechRecordCallbackExtractor(1);
  public static final SpeechRecordCallbackExtractor createRecognizerV2 = new SpeechRecordCallbackExtractor(2);
  public static final SpeechRecordCallbackExtractor createPhraseSetV2 = new SpeechRecordCallbackExtractor(3);
  /**
   * activityResultCallback (kind 4) falls to the default branch of extract, as kind 3 does.
   */
  public static final SpeechRecordCallbackExtractor activityResultCallback = new SpeechRecordCallbackExtractor(4);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRecordCallbackExtractor(int kind) {
    this.kind = kind;
  }

  /**
   * requestCode and data are never touched, so null data is accepted.
   */
  @Override
  public void onResult(final int requestCode, Intent data) {
    // The result is ignored; only the activity's static field is read.
    int ignored = RecordScreenAudioActivity2.DEFAULT_FLAG;
  }

  @Override
  public Object extract(Object request) {
    // kind 0 uses this package's adaptation stub with a v1 GetCustomClassRequest and kind 1 the
    // v1p1beta1 speech stub. Kind 2 uses the v2 stub with a CreateRecognizerRequest, and anything
    // else the v2 stub with a CreatePhraseSetRequest.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.k1((GetCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonSpeechStub.c((LongRunningRecognizeRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.K((CreateRecognizerRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.g2((CreatePhraseSetRequest) request);
    }
  }
}
