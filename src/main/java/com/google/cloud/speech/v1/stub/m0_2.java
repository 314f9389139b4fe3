/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by passing it to one of four
 * helpers, selected by a kind fixed at construction. b to e hold kinds 0 to 3. They cover a v1
 * phrase-set delete, a v1p1beta1 recognize, a v2 recognizer delete and a v2 custom-class undelete.
 */
package com.google.cloud.speech.v1.stub;

public final class m0_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final m0_2 b =
      new m0_2(0);
  public static final m0_2 c =
      new m0_2(1);
  public static final m0_2 d =
      new m0_2(2);
  public static final m0_2 e =
      new m0_2(3);

  /**
   * Selects the helper in extract; because it is final, an instance always expects the same
   * request class.
   */
  public final int a;

  public m0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, c (kind 1) casts to the v1p1beta1 RecognizeRequest and calls that package's
    // HttpJsonSpeechStub.v. Kind 3 and any value outside 0 to 2 fall to default and need an
    // UndeleteCustomClassRequest.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.o(
            (com.google.cloud.speech.v1.DeletePhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonSpeechStub.v((com.google.cloud.speech.v1p1beta1.RecognizeRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.P((com.google.cloud.speech.v2.DeleteRecognizerRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.U((com.google.cloud.speech.v2.UndeleteCustomClassRequest) request);
    }
  }
}
