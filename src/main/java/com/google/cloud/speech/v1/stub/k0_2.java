/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by passing it to one of four
 * helpers, selected by a kind fixed at construction. The shared instances b, c, d and e carry
 * kinds 0 to 3. They cover a v1 phrase-set listing, a v1p1beta1 phrase-set create, a v2
 * custom-class create and a v2 phrase-set undelete.
 */
package com.google.cloud.speech.v1.stub;

public final class k0_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final k0_2 b =
      new k0_2(0);
  public static final k0_2 c =
      new k0_2(1);
  public static final k0_2 d =
      new k0_2(2);
  public static final k0_2 e =
      new k0_2(3);

  /**
   * Chooses the branch in extract; set once, so an instance is bound to one request class.
   */
  public final int a;

  public k0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, d (kind 2) casts to the v2 CreateCustomClassRequest and returns
    // HttpJsonSpeechStub.I1's result. Kind 3 and any unmatched value go to default, and a wrong
    // request class throws ClassCastException.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.c0(
            (com.google.cloud.speech.v1.ListPhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.P((com.google.cloud.speech.v1p1beta1.CreatePhraseSetRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.I1((com.google.cloud.speech.v2.CreateCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.m((com.google.cloud.speech.v2.UndeletePhraseSetRequest) request);
    }
  }
}
