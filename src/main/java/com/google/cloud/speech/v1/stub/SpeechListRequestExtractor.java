/*
 * Works only as a gax FieldsExtractor. The kind set once in the constructor chooses one of four
 * request casts in extract, and the cast request goes to a static stub method whose result is
 * returned unchanged.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.RecognizeRequest;
import com.google.cloud.speech.v1p1beta1.ListCustomClassesRequest;
import com.google.cloud.speech.v2.UndeletePhraseSetRequest;

public final class SpeechListRequestExtractor implements FieldsExtractor {
  public static final SpeechListRequestExtractor recognizeV1 = new SpeechListRequestExtractor(0);
  public static final SpeechListRequestExtractor listCustomClassesV1p1beta1 = new SpeechListRequestExtractor(1);
  public static final SpeechListRequestExtractor listCustomClassesV2 = new SpeechListRequestExtractor(2);
  public static final SpeechListRequestExtractor undeletePhraseSetV2 = new SpeechListRequestExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechListRequestExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object extract(Object request) {
    // kind 0 casts to the v1 RecognizeRequest, 1 to the v1p1beta1 ListCustomClassesRequest, 2 to
    // the v2 one, and every other value, 3 included, to UndeletePhraseSetRequest.
    switch (kind) {
      case 0:
        // The unqualified HttpJsonSpeechStub is the v1 stub from this package.
        return HttpJsonSpeechStub.l((RecognizeRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.y((ListCustomClassesRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.Q(
            (com.google.cloud.speech.v2.ListCustomClassesRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.F2((UndeletePhraseSetRequest) request);
    }
  }
}
