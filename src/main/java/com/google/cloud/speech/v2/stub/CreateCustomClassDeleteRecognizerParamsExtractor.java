/*
 * Returns the request-parameter map for one of two request types, with the integer kind fixed at
 * construction choosing the branch: kind 0 casts to CreateCustomClassRequest for
 * GrpcSpeechStub.g0, and any other kind casts to DeleteRecognizerRequest for
 * HttpJsonSpeechStub.r1.
 */
package com.google.cloud.speech.v2.stub;

import com.google.api.gax.rpc.RequestParamsExtractor;
import com.google.cloud.speech.v2.CreateCustomClassRequest;
import com.google.cloud.speech.v2.DeleteRecognizerRequest;

import java.util.Map;

public final class CreateCustomClassDeleteRecognizerParamsExtractor
    implements RequestParamsExtractor {

  public static final CreateCustomClassDeleteRecognizerParamsExtractor grpc =
      new CreateCustomClassDeleteRecognizerParamsExtractor(0);
  public static final CreateCustomClassDeleteRecognizerParamsExtractor httpJson =
      new CreateCustomClassDeleteRecognizerParamsExtractor(1);

  /**
   * Any value but 0, such as 1 or -3, takes the default branch.
   */
  public final int kind;

  public CreateCustomClassDeleteRecognizerParamsExtractor(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map extract(Object request) {
    // 0 selects the gRPC stub, anything else the HTTP/JSON stub
    switch (kind) {
      case 0:
        return GrpcSpeechStub.g0((CreateCustomClassRequest) request);
      default:
        // A request of the other type throws ClassCastException at this cast.
        return HttpJsonSpeechStub.r1((DeleteRecognizerRequest) request);
    }
  }
}
