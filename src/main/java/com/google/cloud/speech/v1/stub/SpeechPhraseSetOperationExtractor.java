/*
 * Provides a gax FieldsExtractor and an OperationSnapshotFactory in one class, and kind steers
 * only extract. extract casts to the v1 GetPhraseSetRequest for kind 0, the v1p1beta1
 * CreateCustomClassRequest for kind 1 and the v2 UpdateConfigRequest otherwise, passing each to
 * the matching stub's static method. create builds the snapshot from a v2 UpdatePhraseSetRequest
 * and its raw Operation whatever the kind.
 */
package com.google.cloud.speech.v1.stub;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.GetPhraseSetRequest;
import com.google.cloud.speech.v1p1beta1.CreateCustomClassRequest;
import com.google.cloud.speech.v2.UpdateConfigRequest;
import com.google.cloud.speech.v2.UpdatePhraseSetRequest;
import com.google.longrunning.Operation;

public final class SpeechPhraseSetOperationExtractor
    implements FieldsExtractor, OperationSnapshotFactory {
  public static final SpeechPhraseSetOperationExtractor getPhraseSetV1 = new SpeechPhraseSetOperationExtractor(0);
  public static final SpeechPhraseSetOperationExtractor createCustomClassV1p1beta1 =
      new SpeechPhraseSetOperationExtractor(1);
  public static final SpeechPhraseSetOperationExtractor updateConfigV2 = new SpeechPhraseSetOperationExtractor(2);
  public static final SpeechPhraseSetOperationExtractor updatePhraseSetV2 = new SpeechPhraseSetOperationExtractor(3);

  // Selects which request type this instance handles.
  public final int kind;

  public SpeechPhraseSetOperationExtractor(int kind) {
    this.kind = kind;
  }

  @Override
  public OperationSnapshot create(Object request, Object operation) {
    // Casting both arguments here means every instance's create needs a v2 UpdatePhraseSetRequest
    // and an Operation, or it throws ClassCastException.
    return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.r2(
        (UpdatePhraseSetRequest) request, (Operation) operation);
  }

  @Override
  public Object extract(Object request) {
    // Kind 3, updatePhraseSetV2, takes the default branch along with kind 2.
    switch (kind) {
      case 0:
        // HttpJsonAdaptationStub has no package prefix, so this is the v1 stub in this package.
        return HttpJsonAdaptationStub.i1((GetPhraseSetRequest) request);
      case 1:
        return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.l1((CreateCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.s2((UpdateConfigRequest) request);
    }
  }
}
