/*
 * Acts only as a gax FieldsExtractor. Its kind, fixed at construction, picks which of four request
 * types extract casts to. The cast request then goes to a static method on the v1, v1p1beta1 or v2
 * HTTP/JSON stub, and extract returns that result.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.cloud.location.ListLocationsRequest;
import com.google.cloud.speech.v1.RecognizeRequest;
import com.google.cloud.speech.v1p1beta1.ListCustomClassesRequest;

public final class SpeechListLocationsExtractor implements FieldsExtractor {
  public static final SpeechListLocationsExtractor recognizeV1 = new SpeechListLocationsExtractor(0);
  public static final SpeechListLocationsExtractor listCustomClassesV1p1beta1 = new SpeechListLocationsExtractor(1);
  public static final SpeechListLocationsExtractor listCustomClassesV2 = new SpeechListLocationsExtractor(2);
  public static final SpeechListLocationsExtractor listLocationsV2 = new SpeechListLocationsExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechListLocationsExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object extract(Object request) {
    // Kinds 1 and 2 both take a ListCustomClassesRequest, but from different packages, so their
    // casts are not interchangeable; kind 3 and any unlisted value reach the default branch.
    switch (kind) {
      case 0:
        // Unqualified here, HttpJsonSpeechStub is the v1 stub in this package.
        return HttpJsonSpeechStub.m((RecognizeRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.K((ListCustomClassesRequest) request);
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.j2(
            (com.google.cloud.speech.v2.ListCustomClassesRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.v((ListLocationsRequest) request);
    }
  }
}
