/*
 * Maps a request to its parameter map through one of two static stub methods, picked by the kind
 * given to the constructor: 0 treats the request as DeleteCustomClassRequest and calls
 * GrpcSpeechStub.G, and every other value treats it as GetConfigRequest and calls
 * HttpJsonSpeechStub.O1.
 */
package com.google.cloud.speech.v2.stub;

import com.google.api.gax.rpc.RequestParamsExtractor;
import com.google.cloud.speech.v2.DeleteCustomClassRequest;
import com.google.cloud.speech.v2.GetConfigRequest;

import java.util.Map;

public final class DeleteCustomClassGetConfigParamsExtractor
    implements RequestParamsExtractor {

  /**
   * Reusable instances, one per branch; kind is final, so each always takes the same branch.
   */
  public static final DeleteCustomClassGetConfigParamsExtractor grpc =
      new DeleteCustomClassGetConfigParamsExtractor(0);
  public static final DeleteCustomClassGetConfigParamsExtractor httpJson =
      new DeleteCustomClassGetConfigParamsExtractor(1);

  public final int kind;

  public DeleteCustomClassGetConfigParamsExtractor(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map extract(Object request) {
    // 0 selects the gRPC stub, anything else the HTTP/JSON stub
    switch (kind) {
      case 0:
        return GrpcSpeechStub.G((DeleteCustomClassRequest) request);
      default:
        return HttpJsonSpeechStub.O1((GetConfigRequest) request);
    }
  }
}
