/*
 * Supplies gax's HTTP/JSON layer with a value taken from a request, by passing the request to one
 * of three helpers chosen by a kind fixed at construction. The shared instances b, c and d hold
 * kinds 0, 1 and 2, each tied to a different request class.
 */
package com.google.cloud.speech.v1.stub;

public final class f0_2 implements com.google.api.gax.httpjson.FieldsExtractor {
  public static final f0_2 b =
      new f0_2(0);
  public static final f0_2 c =
      new f0_2(1);
  public static final f0_2 d =
      new f0_2(2);

  /**
   * Selects the branch in extract; because it is final, a single instance always serves one
   * request class.
   */
  public final int a;

  public f0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final Object extract(Object request) {
    // For example, c holds 1, so c.extract casts its argument to a v2 RecognizeRequest and returns
    // what HttpJsonSpeechStub.e2 yields; d (kind 2) and any other unmatched kind fall to default.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.s1(
            (com.google.cloud.speech.v1.ListCustomClassesRequest) request);
      case 1:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.e2((com.google.cloud.speech.v2.RecognizeRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.z1((com.google.cloud.speech.v2.ListPhraseSetsRequest) request);
    }
  }
}
