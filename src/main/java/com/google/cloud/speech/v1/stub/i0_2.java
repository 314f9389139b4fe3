/*
 * Builds a gax request-parameter map by passing the request to one of three helpers, chosen by a
 * kind fixed at construction. The shared instances b, c and d map to kinds 0, 1 and 2. They cover
 * a v1 custom-class delete, a v1p1beta1 phrase-set listing and a v2 recognizer create.
 */
package com.google.cloud.speech.v1.stub;

public final class i0_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final i0_2 b =
      new i0_2(0);
  public static final i0_2 c =
      new i0_2(1);
  public static final i0_2 d =
      new i0_2(2);

  /**
   * Final selector used by every extract call on this instance.
   */
  public final int a;

  public i0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // For example, d holds 2, which no case matches, so it reaches default and calls
    // HttpJsonSpeechStub.K2 with the request cast to CreateRecognizerRequest. A mismatched request
    // class throws at that cast.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.W0(
            (com.google.cloud.speech.v1.DeleteCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .GrpcAdaptationStub.v(
                (com.google.cloud.speech.v1p1beta1.ListPhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.K2((com.google.cloud.speech.v2.CreateRecognizerRequest) request);
    }
  }
}
