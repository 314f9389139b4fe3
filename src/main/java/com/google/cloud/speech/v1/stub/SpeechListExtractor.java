/*
 * Serves only as a gax FieldsExtractor: extract casts the request to one of three speech request
 * types chosen by kind and returns what the matching static stub method produces.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.ListCustomClassesRequest;
import com.google.cloud.speech.v2.ListPhraseSetsRequest;
import com.google.cloud.speech.v2.RecognizeRequest;

public final class SpeechListExtractor implements FieldsExtractor {
  public static final SpeechListExtractor listCustomClassesV1 = new SpeechListExtractor(0);
  public static final SpeechListExtractor recognizeV2 = new SpeechListExtractor(1);
  public static final SpeechListExtractor listPhraseSetsV2 = new SpeechListExtractor(2);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechListExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object extract(Object request) {
    // kind 0 takes the v1 ListCustomClassesRequest, 1 the v2 RecognizeRequest, and any other value
    // the v2 ListPhraseSetsRequest; a request of the wrong runtime type throws ClassCastException.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.h0((ListCustomClassesRequest) request);
      case 1:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.U1((RecognizeRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.I0((ListPhraseSetsRequest) request);
    }
  }
}
