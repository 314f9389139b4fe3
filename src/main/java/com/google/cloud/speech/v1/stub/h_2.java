/*
 * Builds a gax request-parameter map by delegating to one of two helpers, picked by the kind
 * stored at construction. b (kind 0) serves a v1 custom-class update, and c (kind 1) serves a
 * locations listing through the v2 gRPC speech stub.
 */
package com.google.cloud.speech.v1.stub;

public final class h_2
    implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final h_2 b =
      new h_2(0);
  public static final h_2 c =
      new h_2(1);

  /**
   * Selector read by extract; set once in the constructor.
   */
  public final int a;

  public h_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // The default branch takes every kind but 0, and its request must be a
    // com.google.cloud.location.ListLocationsRequest.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.o((com.google.cloud.speech.v1.UpdateCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.O((com.google.cloud.location.ListLocationsRequest) request);
    }
  }
}
