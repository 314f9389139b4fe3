/*
 * Builds a gax request-parameter map by delegating to one of three helpers, chosen by a kind fixed
 * at construction. b, c and d use kinds 0, 1 and 2. They cover a v1 phrase-set create, a v2
 * custom-class undelete and a v2 config update, the last handled by the HTTP/JSON speech stub.
 */
package com.google.cloud.speech.v1.stub;

public final class j_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final j_2 b =
      new j_2(0);
  public static final j_2 c =
      new j_2(1);
  public static final j_2 d =
      new j_2(2);

  /**
   * Final selector read on each extract call.
   */
  public final int a;

  public j_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Kinds 0 and 1 are matched explicitly; d (kind 2) and any other value reach default, which
    // casts to UpdateConfigRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.j((com.google.cloud.speech.v1.CreatePhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.v((com.google.cloud.speech.v2.UndeleteCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .HttpJsonSpeechStub.Y0((com.google.cloud.speech.v2.UpdateConfigRequest) request);
    }
  }
}
