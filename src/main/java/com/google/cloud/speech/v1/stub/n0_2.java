/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by handing it to one of four
 * helpers, chosen by a kind fixed at construction. b to e carry kinds 0 to 3. They cover a v1
 * phrase-set create, a v1p1beta1 phrase-set delete, a v2 config get and a v2 recognizer listing.
 */
package com.google.cloud.speech.v1.stub;

public final class n0_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final n0_2 b =
      new n0_2(0);
  public static final n0_2 c =
      new n0_2(1);
  public static final n0_2 d =
      new n0_2(2);
  public static final n0_2 e =
      new n0_2(3);

  /**
   * Selector read by extract on every call; it is final.
   */
  public final int a;

  public n0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, d (kind 2) casts to GetConfigRequest and returns HttpJsonSpeechStub.x's result.
    // e (kind 3) and every unmatched kind reach default, which casts to ListRecognizersRequest.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.v(
            (com.google.cloud.speech.v1.CreatePhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.H0((com.google.cloud.speech.v1p1beta1.DeletePhraseSetRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.x((com.google.cloud.speech.v2.GetConfigRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.Z1((com.google.cloud.speech.v2.ListRecognizersRequest) request);
    }
  }
}
