/*
 * Combines a gax FieldsExtractor and an OperationSnapshotFactory, and kind affects only extract.
 * That method has two branches: kind 0 casts to the v1 GetCustomClassRequest for this package's
 * adaptation stub, and any other kind casts to the v2 RecognizeRequest for the v2 speech stub.
 * create ignores kind and builds a snapshot from a v2 CreatePhraseSetRequest and its raw
 * Operation.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.GetCustomClassRequest;
import com.google.cloud.speech.v2.CreatePhraseSetRequest;
import com.google.cloud.speech.v2.RecognizeRequest;
import com.google.longrunning.Operation;

public final class SpeechOperationSnapshotExtractor implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechOperationSnapshotExtractor getCustomClassV1 = new SpeechOperationSnapshotExtractor(0);
  public static final SpeechOperationSnapshotExtractor recognizeV2 = new SpeechOperationSnapshotExtractor(1);
  public static final SpeechOperationSnapshotExtractor createPhraseSetOperationV2 =
      new SpeechOperationSnapshotExtractor(2);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechOperationSnapshotExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object rawOperation) {
    // Both arguments are cast before the stub call, so a request or response of another type fails
    // here with ClassCastException.
    return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.Y1(
        (CreatePhraseSetRequest) request, (Operation) rawOperation);
  }

  @Override
  public Object extract(Object request) {
    // recognizeV2 (kind 1) and createPhraseSetOperationV2 (kind 2) both land in the default
    // branch.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.I0((GetCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.g0((RecognizeRequest) request);
    }
  }
}
