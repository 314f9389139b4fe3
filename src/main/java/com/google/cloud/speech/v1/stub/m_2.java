/*
 * Supplies gax's HTTP/JSON layer with a value from a request, by delegating to one of four
 * helpers, chosen by a kind fixed at construction. Kinds 0 to 3, held by b to e, cover a v1
 * phrase-set get, a v1p1beta1 custom-class create, a v2 config update and a v2 phrase-set delete.
 */
package com.google.cloud.speech.v1.stub;

public final class m_2
    implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final m_2 b =
      new m_2(0);
  public static final m_2 c =
      new m_2(1);
  public static final m_2 d =
      new m_2(2);
  public static final m_2 e =
      new m_2(3);

  /**
   * Branch selector for extract, assigned once in the constructor.
   */
  public final int a;

  public m_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, e holds 3, which matches no case, so it reaches default and passes a
    // DeletePhraseSetRequest to HttpJsonSpeechStub.l2. A request of another class throws
    // ClassCastException there.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.r0(
            (com.google.cloud.speech.v1.GetPhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .HttpJsonAdaptationStub.j1(
                (com.google.cloud.speech.v1p1beta1.CreateCustomClassRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.x2((com.google.cloud.speech.v2.UpdateConfigRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.l2((com.google.cloud.speech.v2.DeletePhraseSetRequest) request);
    }
  }
}
