/*
 * Yields the parameter map for a request through a static stub method that the final kind field
 * selects: 0 casts to UpdateCustomClassRequest for GrpcSpeechStub.v0, and any other value casts to
 * BatchRecognizeRequest for HttpJsonSpeechStub.B1.
 */
package com.google.cloud.speech.v2.stub;

import com.google.api.gax.rpc.RequestParamsExtractor;
import com.google.cloud.speech.v2.BatchRecognizeRequest;
import com.google.cloud.speech.v2.UpdateCustomClassRequest;

import java.util.Map;

public final class UpdateCustomClassBatchRecognizeParamsExtractor
    implements RequestParamsExtractor {

  public static final UpdateCustomClassBatchRecognizeParamsExtractor grpc =
      new UpdateCustomClassBatchRecognizeParamsExtractor(0);
  public static final UpdateCustomClassBatchRecognizeParamsExtractor httpJson =
      new UpdateCustomClassBatchRecognizeParamsExtractor(1);

  public final int kind;

  public UpdateCustomClassBatchRecognizeParamsExtractor(int kind) {
    this.kind = kind;
  }

  /**
   * The map is whatever the stub method returns; a request of the wrong type for this instance's
   * kind throws ClassCastException instead.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final Map extract(Object request) {
    // 0 selects the gRPC stub, anything else the HTTP/JSON stub
    switch (kind) {
      case 0:
        return GrpcSpeechStub.v0((UpdateCustomClassRequest) request);
      default:
        return HttpJsonSpeechStub.B1((BatchRecognizeRequest) request);
    }
  }
}
