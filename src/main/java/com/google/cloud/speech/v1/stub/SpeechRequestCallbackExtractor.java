/*
 * Combines three callback roles in one class: a gax FieldsExtractor, a Play services task
 * SuccessContinuation and an activity ResultCallback. Only extract depends on kind: it casts the
 * request to one of four speech request types and returns the matching stub's static result. then
 * passes a remote-config fetch response to FirebaseRemoteConfig.a and returns its Task, while
 * onResult ignores its arguments.
 */
package com.google.cloud.speech.v1.stub;

import android.content.Intent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.DeleteCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.DeletePhraseSetRequest;
import com.google.cloud.speech.v2.GetConfigRequest;
import com.google.cloud.speech.v2.UpdatePhraseSetRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public final class SpeechRequestCallbackExtractor
    implements FieldsExtractor, SuccessContinuation, BaseActivity.ResultCallback {
  public static final SpeechRequestCallbackExtractor deleteCustomClassV1 = new SpeechRequestCallbackExtractor(0);
  public static final SpeechRequestCallbackExtractor deletePhraseSetV1p1beta1 = new SpeechRequestCallbackExtractor(1);
  public static final SpeechRequestCallbackExtractor getConfigV2 = new SpeechRequestCallbackExtractor(2);
  public static final SpeechRequestCallbackExtractor updatePhraseSetV2 = new SpeechRequestCallbackExtractor(3);
  /**
   * fetchContinuation (kind 4) and activityResultCallback (kind 5) have no case of their own in
   * extract, so there they cast to the v2 UpdatePhraseSetRequest.
   */
  public static final SpeechRequestCallbackExtractor fetchContinuation = new SpeechRequestCallbackExtractor(4);
  public static final SpeechRequestCallbackExtractor activityResultCallback = new SpeechRequestCallbackExtractor(5);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRequestCallbackExtractor(int kind) {
    this.kind = kind;
  }

  /**
   * Any requestCode and any data, null included, lead to the same single field read.
   */
  @Override
  public void onResult(final int requestCode, Intent data) {
    // The result is ignored; only the activity's static field is read.
    int ignored = SpeechToTextActivityCM.DEFAULT_VALUE;
  }

  @Override
  public Object extract(Object request) {
    // kind 0 casts to the v1 DeleteCustomClassRequest, 1 to the v1p1beta1 DeletePhraseSetRequest,
    // 2 to GetConfigRequest, and every other value to the v2 UpdatePhraseSetRequest.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.t1((DeleteCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.l((DeletePhraseSetRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.I2((GetConfigRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.i1((UpdatePhraseSetRequest) request);
    }
  }

  /**
   * Chained with Task.onSuccessTask, this runs only after the earlier task succeeds, and the Task
   * it returns becomes the chain's outcome; a non-FetchResponse argument throws
   * ClassCastException.
   */
  @Override
  public Task then(Object x) {
    return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) x);
  }
}
