/*
 * Supplies gax's HTTP/JSON layer with a value drawn from a request, by handing it to one of four
 * helpers, chosen by a kind fixed at construction. The shared instances b through e hold kinds 0
 * to 3. They span a v1 phrase-set listing, a v1p1beta1 custom-class get, a v2 custom-class create
 * and a v2 phrase-set delete.
 */
package com.google.cloud.speech.v1.stub;

public final class j0_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final j0_2 b =
      new j0_2(0);
  public static final j0_2 c =
      new j0_2(1);
  public static final j0_2 d =
      new j0_2(2);
  public static final j0_2 e =
      new j0_2(3);

  /**
   * Selects the case in extract; because it is final, the request class an instance accepts never
   * changes.
   */
  public final int a;

  public j0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, e holds 3, so it reaches default and passes a DeletePhraseSetRequest to
    // HttpJsonSpeechStub.n1. Any kind above 3 or below 0 behaves the same.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.x(
            (com.google.cloud.speech.v1.ListPhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.p1(
                (com.google.cloud.speech.v1p1beta1.GetCustomClassRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.v0((com.google.cloud.speech.v2.CreateCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.n1((com.google.cloud.speech.v2.DeletePhraseSetRequest) request);
    }
  }
}
