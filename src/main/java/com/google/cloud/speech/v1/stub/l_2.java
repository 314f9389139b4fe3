/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by delegating to one of four
 * helpers, chosen by a kind fixed at construction. Kinds 0 to 3, held by b to e, cover a v1
 * phrase-set get, a v1p1beta1 custom-class create, a v2 config update and a v2 phrase-set delete.
 */
package com.google.cloud.speech.v1.stub;

public final class l_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final l_2 b =
      new l_2(0);
  public static final l_2 c =
      new l_2(1);
  public static final l_2 d =
      new l_2(2);
  public static final l_2 e =
      new l_2(3);

  /**
   * Final branch selector that extract reads on each call.
   */
  public final int a;

  public l_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, d holds 2, so it casts to UpdateConfigRequest and returns
    // HttpJsonSpeechStub.h's result. e (kind 3) and any unmatched kind reach default; a mismatched
    // request class throws at the cast.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.U(
            (com.google.cloud.speech.v1.GetPhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.m1(
                (com.google.cloud.speech.v1p1beta1.CreateCustomClassRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.h((com.google.cloud.speech.v2.UpdateConfigRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.k2((com.google.cloud.speech.v2.DeletePhraseSetRequest) request);
    }
  }
}
