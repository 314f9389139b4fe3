/*
 * Builds a gax request-parameter map from a request by delegating to one of two helpers, selected
 * by the kind fixed at construction. b (kind 0) sends a v1 phrase-set update to the HTTP/JSON
 * adaptation stub, and c (kind 1) sends a v2 recognizer undelete to the gRPC speech stub.
 */
package com.google.cloud.speech.v1.stub;

public final class g0_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final g0_2 b =
      new g0_2(0);
  public static final g0_2 c =
      new g0_2(1);

  /**
   * Fixed selector that extract reads on every call.
   */
  public final int a;

  public g0_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Any kind other than 0, not only 1, falls to default, where a non-UndeleteRecognizerRequest
    // argument throws ClassCastException.
    switch (a) {
      case 0:
        return HttpJsonAdaptationStub.o1(
            (com.google.cloud.speech.v1.UpdatePhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.w((com.google.cloud.speech.v2.UndeleteRecognizerRequest) request);
    }
  }
}
