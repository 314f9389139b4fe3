/*
 * Turns a request into its parameter map via one of two static stub methods, with the
 * constructor's kind deciding which: 0 expects a ListCustomClassesRequest and calls
 * GrpcSpeechStub.U, and any other kind expects an UndeleteRecognizerRequest and calls
 * HttpJsonSpeechStub.f2.
 */
package com.google.cloud.speech.v2.stub;

import com.google.api.gax.rpc.RequestParamsExtractor;
import com.google.cloud.speech.v2.ListCustomClassesRequest;
import com.google.cloud.speech.v2.UndeleteRecognizerRequest;

import java.util.Map;

public final class ListCustomClassesUndeleteRecognizerParamsExtractor
    implements RequestParamsExtractor {

  public static final ListCustomClassesUndeleteRecognizerParamsExtractor grpc =
      new ListCustomClassesUndeleteRecognizerParamsExtractor(0);
  public static final ListCustomClassesUndeleteRecognizerParamsExtractor httpJson =
      new ListCustomClassesUndeleteRecognizerParamsExtractor(1);

  public final int kind;

  /**
   * Kind is stored as given, so values other than 0 and 1 also fall to the default branch; an
   * instance built with 2 acts like httpJson.
   */
  public ListCustomClassesUndeleteRecognizerParamsExtractor(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map extract(Object request) {
    // 0 selects the gRPC stub, anything else the HTTP/JSON stub
    switch (kind) {
      case 0:
        return GrpcSpeechStub.U((ListCustomClassesRequest) request);
      default:
        return HttpJsonSpeechStub.f2((UndeleteRecognizerRequest) request);
    }
  }
}
