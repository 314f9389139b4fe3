/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by handing it to one of four
 * helpers, selected by a kind fixed at construction. b to e hold kinds 0 to 3. They cover a v1
 * custom-class delete, a v1p1beta1 phrase-set delete, a v2 recognizer create and a v2 phrase-set
 * update.
 */
package com.google.cloud.speech.v1.stub;

public final class l0_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final l0_2 b =
      new l0_2(0);
  public static final l0_2 c =
      new l0_2(1);
  public static final l0_2 d =
      new l0_2(2);
  public static final l0_2 e =
      new l0_2(3);

  /**
   * Selector consulted by extract; it never changes once constructed.
   */
  public final int a;

  public l0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, b (kind 0) casts to the v1 DeleteCustomClassRequest and calls
    // HttpJsonAdaptationStub.G. Kind 3 and any value outside 0 to 2 take default, which needs an
    // UpdatePhraseSetRequest.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.G(
            (com.google.cloud.speech.v1.DeleteCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.v((com.google.cloud.speech.v1p1beta1.DeletePhraseSetRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.g1((com.google.cloud.speech.v2.CreateRecognizerRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.P1((com.google.cloud.speech.v2.UpdatePhraseSetRequest) request);
    }
  }
}
