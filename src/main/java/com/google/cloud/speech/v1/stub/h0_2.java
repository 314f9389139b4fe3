/*
 * Builds a gax request-parameter map by passing the request to one of three helpers, chosen by a
 * kind fixed at construction. The shared instances b, c and d use kinds 0, 1 and 2. They cover a
 * v1 custom-class listing, a v1p1beta1 phrase-set create and a v2 config update.
 */
package com.google.cloud.speech.v1.stub;

public final class h0_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final h0_2 b =
      new h0_2(0);
  public static final h0_2 c =
      new h0_2(1);
  public static final h0_2 d =
      new h0_2(2);

  /**
   * Branch selector for extract; it is final, so each instance always uses the same helper and
   * request class.
   */
  public final int a;

  public h0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // For example, c (kind 1) casts to the v1p1beta1 CreatePhraseSetRequest and calls
    // GrpcAdaptationStub.w from that package. d (kind 2) and any kind outside 0 and 1 reach
    // default.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.y(
            (com.google.cloud.speech.v1.ListCustomClassesRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub
            .GrpcAdaptationStub.w(
                (com.google.cloud.speech.v1p1beta1.CreatePhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.y0((com.google.cloud.speech.v2.UpdateConfigRequest) request);
    }
  }
}
