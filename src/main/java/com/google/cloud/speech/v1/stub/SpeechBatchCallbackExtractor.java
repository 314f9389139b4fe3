/*
 * Gathers three unrelated callbacks into one final class, and the integer kind fixed at
 * construction decides what extract does. As a gax FieldsExtractor, extract casts the request to
 * one of three speech request types and returns whatever a static stub method yields for it. As an
 * OperationSnapshotFactory, create ignores kind and always builds the snapshot from a
 * BatchRecognizeRequest and its raw Operation. As an activity ResultCallback, onResult never uses
 * its arguments. The public static instances are shared, and their only state is the final kind.
 */
package com.google.cloud.speech.v1.stub;

import android.content.Intent;

import com.google.api.gax.httpjson.FieldsExtractor;
import com.google.api.gax.httpjson.OperationSnapshotFactory;
import com.google.api.gax.longrunning.OperationSnapshot;
import com.google.cloud.speech.v1.UpdateCustomClassRequest;
import com.google.cloud.speech.v1p1beta1.UpdatePhraseSetRequest;
import com.google.cloud.speech.v2.BatchRecognizeRequest;
import com.google.cloud.speech.v2.GetPhraseSetRequest;
import com.google.longrunning.Operation;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity;

public final class SpeechBatchCallbackExtractor
        implements FieldsExtractor, OperationSnapshotFactory, BaseActivity.ResultCallback {
    /**
     * Kinds 2, 3 and 4 all take the default branch of extract, which casts to the v2
     * GetPhraseSetRequest.
     */
    public static final SpeechBatchCallbackExtractor updateCustomClassV1 = new SpeechBatchCallbackExtractor(0);
    public static final SpeechBatchCallbackExtractor updatePhraseSetV1p1beta1 = new SpeechBatchCallbackExtractor(1);
    public static final SpeechBatchCallbackExtractor getPhraseSetV2 = new SpeechBatchCallbackExtractor(2);
    public static final SpeechBatchCallbackExtractor batchRecognizeOperationV2 = new SpeechBatchCallbackExtractor(3);
    public static final SpeechBatchCallbackExtractor activityResultCallback = new SpeechBatchCallbackExtractor(4);

    // Selects which request type this instance handles.
    public final int kind;

    public SpeechBatchCallbackExtractor(int kind) {
        this.kind = kind;
    }

    /**
     * Neither requestCode nor data is read, so any value is accepted, null included.
     */
    @Override
    public void onResult(final int requestCode, Intent data) {
        // The result is ignored; only the activity's static field is read.
        int ignored = SpeechToTextActivity.DEFAULT_CODE;
    }

    @Override
    public OperationSnapshot create(Object request, Object rawOperation) {
        // Both casts run whatever kind is, so any instance given another request or response type
        // throws ClassCastException here.
        return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.X1(
                (BatchRecognizeRequest) request, (Operation) rawOperation);
    }

    @Override
    public Object extract(Object request) {
        // Any kind other than 0 or 1, including negative values, goes to the default branch.
        switch (kind) {
            case 0:
                return HttpJsonAdaptationStub.c((UpdateCustomClassRequest) request);
            case 1:
                return com.google.cloud.speech.v1p1beta1.stub.HttpJsonAdaptationStub.G(
                        (UpdatePhraseSetRequest) request);
            default:
                return com.google.cloud.speech.v2.stub.HttpJsonSpeechStub.G2((GetPhraseSetRequest) request);
        }
    }
}
