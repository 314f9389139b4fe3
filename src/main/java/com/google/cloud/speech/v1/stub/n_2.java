/*
 * Serves two roles in one class. As a gax HTTP/JSON fields extractor, it picks a helper by the
 * kind fixed at construction. As a Play services task SuccessContinuation, then always forwards to
 * FirebaseRemoteConfig.e regardless of kind. b to e hold kinds 0 to 3, but extract matches only 0
 * and 1.
 */
package com.google.cloud.speech.v1.stub;

public final class n_2
    implements com.google.api.gax.httpjson.FieldsExtractor,
        com.google.android.gms.tasks.SuccessContinuation {
  public static final n_2 b =
      new n_2(0);
  public static final n_2 c =
      new n_2(1);
  public static final n_2 d =
      new n_2(2);
  public static final n_2 e =
      new n_2(3);

  /**
   * Used only by extract; then ignores it, so any of the four instances behaves the same as a
   * continuation.
   */
  public final int a;

  public n_2(int kind) {
    this.a = kind;
  }

  @Override
  public Object extract(Object request) {
    // Kinds 2 and 3 both land in default, so d and e give the same result: a ListPhraseSetsRequest
    // passed to HttpJsonSpeechStub.c0. c (kind 1) needs a v2 BatchRecognizeRequest.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.P(
            (com.google.cloud.speech.v1.ListCustomClassesRequest) request);
      case 1:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.L1((com.google.cloud.speech.v2.BatchRecognizeRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.c0((com.google.cloud.speech.v2.ListPhraseSetsRequest) request);
    }
  }

  /**
   * Casts the successful task's value to ConfigContainer, so a task with a different result type
   * throws ClassCastException here, and returns whatever Task FirebaseRemoteConfig.e yields.
   */
  @Override
  public com.google.android.gms.tasks.Task then(Object container) {
    return com.google.firebase.remoteconfig.FirebaseRemoteConfig.e((com.google.firebase.remoteconfig.internal.ConfigContainer) container);
  }
}
