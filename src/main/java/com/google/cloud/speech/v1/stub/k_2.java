/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by delegating to one of four
 * helpers, chosen by a kind fixed at construction. Kinds 0 to 3, held by b to e, cover a v1
 * custom-class create, a v1p1beta1 long-running recognize, a v2 recognizer undelete and a v2
 * phrase-set create.
 */
package com.google.cloud.speech.v1.stub;

public final class k_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final k_2 b =
      new k_2(0);
  public static final k_2 c =
      new k_2(1);
  public static final k_2 d =
      new k_2(2);
  public static final k_2 e =
      new k_2(3);

  /**
   * Final branch selector for extract.
   */
  public final int a;

  public k_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, c holds 1, so c.extract casts to the v1p1beta1 LongRunningRecognizeRequest and
    // calls that package's HttpJsonSpeechStub.m. e (kind 3) and every unmatched kind fall to
    // default.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.h(
            (com.google.cloud.speech.v1.CreateCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonSpeechStub.m((com.google.cloud.speech.v1p1beta1.LongRunningRecognizeRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.A2((com.google.cloud.speech.v2.UndeleteRecognizerRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.A1((com.google.cloud.speech.v2.CreatePhraseSetRequest) request);
    }
  }
}
