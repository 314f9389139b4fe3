/*
 * Turns a request into a parameter map for gax by handing it to one of two stub helpers, chosen by
 * the integer kind fixed at construction. The shared instances b (kind 0) and c (kind 1) cover the
 * two uses.
 */
package com.google.cloud.speech.v1.stub;

public final class d_2 implements com.google.api.gax.rpc.RequestParamsExtractor {
  public static final d_2 b =
      new d_2(0);
  public static final d_2 c =
      new d_2(1);

  /**
   * Chooses the switch branch in extract and never changes after construction, so one instance
   * always uses the same helper.
   */
  public final int a;

  public d_2(int kind) {
    this.a = kind;
  }

  @Override
  public final java.util.Map extract(
      Object request) {
    // Only kind 0 is matched, and every other value falls to default; a request of the wrong class
    // fails at the cast with ClassCastException.
    switch (a) {
      case 0:
        return GrpcAdaptationStub.y((com.google.cloud.speech.v1.GetCustomClassRequest) request);
      default:
        return com.google.cloud.speech.v2.stub
            .GrpcSpeechStub.H0((com.google.cloud.speech.v2.DeletePhraseSetRequest) request);
    }
  }
}
