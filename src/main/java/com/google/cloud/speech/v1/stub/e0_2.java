/*
 * Builds a gax request-parameter map by handing the request to one of two helpers, chosen by the
 * kind stored at construction. b (kind 0) takes a v1 custom-class update and c (kind 1) takes a
 * v1p1beta1 phrase-set get.
 */
package com.google.cloud.speech.v1.stub;

public final class e0_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final e0_2 b =
      new e0_2(0);
  public static final e0_2 c =
      new e0_2(1);

  /**
   * Fixed at construction; extract switches on it for every call.
   */
  public final int a;

  public e0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // A kind of 1, or any value besides 0, takes the default branch, so the request must be a
    // v1p1beta1 GetPhraseSetRequest or the cast throws.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.n1(
            (com.google.cloud.speech.v1.UpdateCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v1p1beta1.stub
            .GrpcAdaptationStub.h((com.google.cloud.speech.v1p1beta1.GetPhraseSetRequest) request);
    }
  }
}
