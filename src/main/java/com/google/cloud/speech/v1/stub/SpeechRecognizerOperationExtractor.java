/*
 * Pairs a gax FieldsExtractor with an OperationSnapshotFactory, and each switches on kind. create
 * makes the snapshot from a v2 CreateRecognizerRequest when kind is 2 and from a v2
 * UndeletePhraseSetRequest otherwise, both through the v2 speech stub. extract forwards a v1
 * RecognizeRequest to this package's speech stub for kind 0, and a v1p1beta1
 * ListCustomClassesRequest to that version's adaptation stub for any other kind.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.RecognizeRequest;
import com.google.cloud.speech.v1p1beta1.ListCustomClassesRequest;
import com.google.cloud.speech.v2.CreateRecognizerRequest;
import com.google.cloud.speech.v2.UndeletePhraseSetRequest;
import com.google.longrunning.Operation;

public final class SpeechRecognizerOperationExtractor
    implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechRecognizerOperationExtractor recognizeV1 = new SpeechRecognizerOperationExtractor(0);
  public static final SpeechRecognizerOperationExtractor listCustomClassesV1p1beta1 =
      new SpeechRecognizerOperationExtractor(1);
  public static final SpeechRecognizerOperationExtractor createRecognizerV2 =
      new SpeechRecognizerOperationExtractor(2);
  public static final SpeechRecognizerOperationExtractor undeletePhraseSetV2 =
      new SpeechRecognizerOperationExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRecognizerOperationExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object rawOperation) {
    // Kind 2, createRecognizerV2, is the only special case; kinds 0, 1 and 3 cast to
    // UndeletePhraseSetRequest.
    switch (kind) {
      case 2:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.o1(
            (CreateRecognizerRequest) request, (Operation) rawOperation);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.m2(
            (UndeletePhraseSetRequest) request, (Operation) rawOperation);
    }
  }

  @Override
  public Object extract(Object request) {
    // Only kind 0 is named, so kinds 1, 2 and 3 all cast to the v1p1beta1
    // ListCustomClassesRequest.
    switch (kind) {
      case 0:
        return HttpJsonSpeechStub.o((RecognizeRequest) request);
      default:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.g1((ListCustomClassesRequest) request);
    }
  }
}
