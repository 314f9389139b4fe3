/*
 * Supplies a gax FieldsExtractor and an OperationSnapshotFactory from one class. kind picks the
 * request type extract casts to: a v1 CreateCustomClassRequest for kind 0, a v1p1beta1
 * RecognizeRequest for kind 1 and a v2 UndeleteRecognizerRequest otherwise, each passed to a
 * static method of the matching stub. create disregards kind and builds the snapshot from a v2
 * UndeleteCustomClassRequest and its raw Operation.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.CreateCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.RecognizeRequest;
import com.google.cloud.speech.v2.UndeleteCustomClassRequest;
import com.google.cloud.speech.v2.UndeleteRecognizerRequest;
import com.google.longrunning.Operation;

public final class SpeechUndeleteOperationExtractor
    implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechUndeleteOperationExtractor createCustomClassV1 = new SpeechUndeleteOperationExtractor(0);
  public static final SpeechUndeleteOperationExtractor recognizeV1p1beta1 = new SpeechUndeleteOperationExtractor(1);
  public static final SpeechUndeleteOperationExtractor undeleteRecognizerV2 = new SpeechUndeleteOperationExtractor(2);
  public static final SpeechUndeleteOperationExtractor undeleteCustomClassV2 =
      new SpeechUndeleteOperationExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechUndeleteOperationExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object operation) {
    // Every instance's create needs exactly these two types; anything else throws
    // ClassCastException.
    return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.w2(
        (UndeleteCustomClassRequest) request, (Operation) operation);
  }

  @Override
  public Object extract(Object request) {
    // undeleteCustomClassV2 (kind 3) takes the default branch together with kind 2.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.w((CreateCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonSpeechStub.j((RecognizeRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.y((UndeleteRecognizerRequest) request);
    }
  }
}
