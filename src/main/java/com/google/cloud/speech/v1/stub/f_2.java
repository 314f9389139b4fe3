/*
 * Builds a gax request-parameter map by delegating to one of two helpers, picked by the kind
 * stored at construction. b (kind 0) serves a v1 custom-class listing and c (kind 1) a v2
 * phrase-set undelete.
 */
package com.google.cloud.speech.v1.stub;

public final class f_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final f_2 b =
      new f_2(0);
  public static final f_2 c =
      new f_2(1);

  /**
   * Read by extract to choose the helper; it is never reassigned.
   */
  public final int a;

  public f_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Only 0 is matched explicitly; every other kind reaches default and needs an
    // UndeletePhraseSetRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.l((com.google.cloud.speech.v1.ListCustomClassesRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.K((com.google.cloud.speech.v2.UndeletePhraseSetRequest) request);
    }
  }
}
