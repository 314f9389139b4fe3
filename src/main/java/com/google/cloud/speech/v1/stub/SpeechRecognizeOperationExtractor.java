/*
 * Joins a gax FieldsExtractor and an OperationSnapshotFactory, and here kind steers both methods.
 * When kind is 1, create builds the snapshot through the v1p1beta1 speech stub from a
 * LongRunningRecognizeRequest; otherwise it uses the v2 speech stub with an
 * UndeleteRecognizerRequest. extract sends kind 0 to this package's adaptation stub with a v1
 * CreatePhraseSetRequest, and every other kind to the v2 stub with a ListRecognizersRequest.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.CreatePhraseSetRequest;
import com.google.cloud.speech.v1p1beta1.LongRunningRecognizeRequest;
import com.google.cloud.speech.v2.ListRecognizersRequest;
import com.google.cloud.speech.v2.UndeleteRecognizerRequest;
import com.google.longrunning.Operation;

public final class SpeechRecognizeOperationExtractor
    implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechRecognizeOperationExtractor createPhraseSetV1 = new SpeechRecognizeOperationExtractor(0);
  public static final SpeechRecognizeOperationExtractor longRunningRecognizeV1p1beta1 =
      new SpeechRecognizeOperationExtractor(1);
  public static final SpeechRecognizeOperationExtractor listRecognizersV2 = new SpeechRecognizeOperationExtractor(2);
  public static final SpeechRecognizeOperationExtractor undeleteRecognizerOperationV2 =
      new SpeechRecognizeOperationExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechRecognizeOperationExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object rawOperation) {
    // Only kind 1 is singled out; kinds 0, 2 and 3, and any unlisted value, cast to
    // UndeleteRecognizerRequest.
    switch (kind) {
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonSpeechStub.l(
            (LongRunningRecognizeRequest) request, (Operation) rawOperation);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.H1(
            (UndeleteRecognizerRequest) request, (Operation) rawOperation);
    }
  }

  @Override
  public Object extract(Object request) {
    // Kinds 1, 2 and 3 all take the default branch and cast to ListRecognizersRequest.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.p1((CreatePhraseSetRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.D1((ListRecognizersRequest) request);
    }
  }
}
