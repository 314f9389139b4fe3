/*
 * Lets one class supply gax HTTP/JSON callbacks for several speech methods, and the constructor's
 * kind chooses the request type. extract casts to the type for kind 0, kind 1 or any other kind
 * and returns the result of the matching stub's static method unchanged. create does not look at
 * kind and builds the operation snapshot from a v2 DeleteRecognizerRequest and the raw Operation.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.CreateCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.RecognizeRequest;
import com.google.cloud.speech.v2.DeleteRecognizerRequest;
import com.google.cloud.speech.v2.UndeleteCustomClassRequest;
import com.google.longrunning.Operation;

public final class SpeechDeleteOperationExtractor implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechDeleteOperationExtractor createCustomClassV1 = new SpeechDeleteOperationExtractor(0);
  public static final SpeechDeleteOperationExtractor recognizeV1p1beta1 = new SpeechDeleteOperationExtractor(1);
  public static final SpeechDeleteOperationExtractor undeleteCustomClassV2 = new SpeechDeleteOperationExtractor(2);
  public static final SpeechDeleteOperationExtractor deleteRecognizerV2 = new SpeechDeleteOperationExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechDeleteOperationExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object rawOperation) {
    // Every instance, whatever its kind, needs a DeleteRecognizerRequest and an Operation here, or
    // the cast throws ClassCastException.
    return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.y2(
        (DeleteRecognizerRequest) request, (Operation) rawOperation);
  }

  @Override
  public Object extract(Object request) {
    // deleteRecognizerV2 (kind 3) falls to the default branch along with kind 2, so its extract
    // casts to UndeleteCustomClassRequest.
    switch (kind) {
      case 0:
        return HttpJsonAdaptationStub.L((CreateCustomClassRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonSpeechStub.o((RecognizeRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.F1((UndeleteCustomClassRequest) request);
    }
  }
}
