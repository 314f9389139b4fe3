/*
 * Acts only as a gax FieldsExtractor: extract casts the request to one of four types according to
 * the constructor's kind and returns the result of the matching stub's static method.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.speech.v1.DeleteCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.UpdatePhraseSetRequest;
import com.google.cloud.speech.v2.GetConfigRequest;

public final class SpeechRequestFieldsExtractor implements FieldsExtractor {
  public static final SpeechRequestFieldsExtractor deleteCustomClassV1 = new SpeechRequestFieldsExtractor(0);
  public static final SpeechRequestFieldsExtractor updatePhraseSetV1p1beta1 = new SpeechRequestFieldsExtractor(1);
  public static final SpeechRequestFieldsExtractor getConfigV2 = new SpeechRequestFieldsExtractor(2);
  public static final SpeechRequestFieldsExtractor updatePhraseSetV2 = new SpeechRequestFieldsExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRequestFieldsExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object extract(Object request) {
    // Two UpdatePhraseSetRequest types are in play. Kind 1 uses the imported v1p1beta1 one, while
    // kind 3 and any other unnamed value use the fully qualified v2 one, so the casts differ by
    // package.
    switch (kind) {
      case 0:
        // HttpJsonAdaptationStub without a prefix is this package's v1 stub.
        return HttpJsonAdaptationStub.g0((DeleteCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.g0((UpdatePhraseSetRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.u1((GetConfigRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.C2(
            (com.google.cloud.speech.v2.UpdatePhraseSetRequest) request);
    }
  }
}
