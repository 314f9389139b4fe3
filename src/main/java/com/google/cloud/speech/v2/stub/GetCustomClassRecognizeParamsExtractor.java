/*
 * Produces the parameter map for a request by delegating to a static stub method chosen by the
 * final kind field: 0 casts the request to GetCustomClassRequest for GrpcSpeechStub.o, and
 * anything else casts it to RecognizeRequest for HttpJsonSpeechStub.y1.
 */
package com.google.cloud.speech.v2.stub;

import com.google.api.gax.rpc.RequestParamsExtractor;
import com.google.cloud.speech.v2.GetCustomClassRequest;
import com.google.cloud.speech.v2.RecognizeRequest;

import java.util.Map;

public final class GetCustomClassRecognizeParamsExtractor
    implements RequestParamsExtractor {

  public static final GetCustomClassRecognizeParamsExtractor grpc =
      new GetCustomClassRecognizeParamsExtractor(0);
  public static final GetCustomClassRecognizeParamsExtractor httpJson =
      new GetCustomClassRecognizeParamsExtractor(1);

  public final int kind;

  public GetCustomClassRecognizeParamsExtractor(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map extract(Object request) {
    // 0 selects the gRPC stub, anything else the HTTP/JSON stub
    switch (kind) {
      case 0:
        // Passing the other request type to this instance throws ClassCastException here.
        return GrpcSpeechStub.o((GetCustomClassRequest) request);
      default:
        return HttpJsonSpeechStub.y1((RecognizeRequest) request);
    }
  }
}
