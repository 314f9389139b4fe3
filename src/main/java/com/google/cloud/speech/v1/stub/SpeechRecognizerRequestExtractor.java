/*
 * Used purely as a gax FieldsExtractor. The kind fixed at construction picks one of four request
 * casts. The cast request goes to a static method of the v1 adaptation stub, the v1p1beta1 speech
 * stub or the v2 speech stub, and extract returns that method's result unchanged.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.GetCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.LongRunningRecognizeRequest;
import com.google.cloud.speech.v2.CreatePhraseSetRequest;
import com.google.cloud.speech.v2.UndeleteRecognizerRequest;

public final class SpeechRecognizerRequestExtractor implements FieldsExtractor {
  public static final SpeechRecognizerRequestExtractor getCustomClassV1 = new SpeechRecognizerRequestExtractor(0);
  public static final SpeechRecognizerRequestExtractor longRunningRecognizeV1p1beta1 =
      new SpeechRecognizerRequestExtractor(1);
  public static final SpeechRecognizerRequestExtractor undeleteRecognizerV2 = new SpeechRecognizerRequestExtractor(2);
  public static final SpeechRecognizerRequestExtractor createPhraseSetV2 = new SpeechRecognizerRequestExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRecognizerRequestExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object extract(Object request) {
    // kind 0 expects a v1 GetCustomClassRequest, 1 a LongRunningRecognizeRequest, 2 an
    // UndeleteRecognizerRequest, and any other value, 3 included, a CreatePhraseSetRequest; the
    // wrong runtime type throws ClassCastException.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.g1((GetCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonSpeechStub.h((LongRunningRecognizeRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.R1((UndeleteRecognizerRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.K1((CreatePhraseSetRequest) request);
    }
  }
}
