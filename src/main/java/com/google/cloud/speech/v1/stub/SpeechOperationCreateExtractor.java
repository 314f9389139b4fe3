/*
 * Implements both a gax FieldsExtractor and an OperationSnapshotFactory, and kind chooses only the
 * request type extract handles. extract sends kind 0 to this package's adaptation stub, kind 1 to
 * the v1p1beta1 one and every other kind to the v2 speech stub. create never reads kind and always
 * pairs a v2 CreateCustomClassRequest with the raw Operation to make the snapshot.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.UpdatePhraseSetRequest;
import com.google.cloud.speech.v1p1beta1.GetCustomClassRequest;
import com.google.cloud.speech.v2.CreateCustomClassRequest;
import com.google.cloud.speech.v2.UndeletePhraseSetRequest;
import com.google.longrunning.Operation;

public final class SpeechOperationCreateExtractor implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechOperationCreateExtractor updatePhraseSetV1 = new SpeechOperationCreateExtractor(0);
  public static final SpeechOperationCreateExtractor getCustomClassV1p1beta1 = new SpeechOperationCreateExtractor(1);
  public static final SpeechOperationCreateExtractor undeletePhraseSetV2 = new SpeechOperationCreateExtractor(2);
  public static final SpeechOperationCreateExtractor createCustomClassOperationV2 =
      new SpeechOperationCreateExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechOperationCreateExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object rawOperation) {
    // Both casts are unconditional, so create on any instance throws ClassCastException when given
    // another request or response type.
    return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.n2(
        (CreateCustomClassRequest) request, (Operation) rawOperation);
  }

  @Override
  public Object extract(Object request) {
    // createCustomClassOperationV2 (kind 3) shares the default branch with kind 2, so its extract
    // casts to UndeletePhraseSetRequest.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.H0((UpdatePhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.i1((GetCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.b2((UndeletePhraseSetRequest) request);
    }
  }
}
