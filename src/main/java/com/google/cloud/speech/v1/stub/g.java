/*
 * Builds a gax request-parameter map by delegating to one of two helpers, chosen by the kind fixed
 * at construction. b (kind 0) takes a v1 phrase-set listing and c (kind 1) a v2 phrase-sets
 * listing.
 */
package com.google.cloud.speech.v1.stub;

public final class g implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final g b = new g(0);
  public static final g c = new g(1);

  /**
   * Final branch selector used by extract.
   */
  public final int a;

  public g(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Kind 0 casts to the v1 ListPhraseSetRequest; all other kinds cast to the v2
    // ListPhraseSetsRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.m((com.google.cloud.speech.v1.ListPhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.l((com.google.cloud.speech.v2.ListPhraseSetsRequest) request);
    }
  }
}
