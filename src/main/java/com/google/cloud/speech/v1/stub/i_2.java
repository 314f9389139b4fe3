/*
 * Builds a gax request-parameter map by delegating to one of two helpers, chosen by the kind set
 * at construction. b (kind 0) handles a v1 phrase-set update and c (kind 1) a v2 phrase-set get.
 */
package com.google.cloud.speech.v1.stub;

public final class i_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final i_2 b =
      new i_2(0);
  public static final i_2 c =
      new i_2(1);

  /**
   * Branch selector for extract, fixed for the life of the instance.
   */
  public final int a;

  public i_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Kind 0 is the only explicit case; every other kind needs a v2 GetPhraseSetRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.x((com.google.cloud.speech.v1.UpdatePhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.c((com.google.cloud.speech.v2.GetPhraseSetRequest) request);
    }
  }
}
