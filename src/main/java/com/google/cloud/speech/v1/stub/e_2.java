/*
 * Builds a gax request-parameter map by passing the request to one of two helpers, selected by a
 * kind fixed at construction. b (kind 0) handles a v1 phrase-set get and c (kind 1) a v2
 * phrase-set create.
 */
package com.google.cloud.speech.v1.stub;

public final class e_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final e_2 b =
      new e_2(0);
  public static final e_2 c =
      new e_2(1);

  /**
   * Holds the branch selector read on every extract call; it cannot change after construction.
   */
  public final int a;

  public e_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Anything but 0 goes to default, which casts to the v2 CreatePhraseSetRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.w((com.google.cloud.speech.v1.GetPhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.y((com.google.cloud.speech.v2.CreatePhraseSetRequest) request);
    }
  }
}
