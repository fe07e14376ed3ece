/*
 * Client-side gRPC glue for the unary FetchEligibleCampaigns call of the in-app messaging serving
 * service. getFetchMethod builds the method descriptor once, with protobuf marshallers derived
 * from the request and response default instances. newStub produces a blocking stub whose
 * fetchEligibleCampaigns sends one request and waits for the reply.
 */
package inappmessaging;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

import protolite.ProtoMarshallers;

public abstract class SdkServingGrpc {

  // Lazily builds the unary descriptor for FetchEligibleCampaigns.
  public static MethodDescriptor getFetchMethod() {
    // Reading the volatile field once into a local and checking again under the class lock means
    // concurrent first callers build the descriptor only once. Volatile also makes the finished
    // descriptor visible to other threads.
    MethodDescriptor method;
    if ((method = fetchMethod) == null) {
      synchronized(SdkServingGrpc.class) {
        if ((method = fetchMethod) == null) {
          fetchMethod = method =
              MethodDescriptor.newBuilder()
                  .setType(MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(MethodDescriptor.generateFullMethodName(
                      "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                      "FetchEligibleCampaigns"))
                  .e(true)
                  .setRequestMarshaller(ProtoMarshallers.marshaller(EligibleCampaignsRequest.getDefaultInstance()))
                  .setResponseMarshaller(ProtoMarshallers.marshaller(EligibleCampaignsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return method;
  }

  private static volatile MethodDescriptor fetchMethod;

  /**
   * Creates a new blocking stub for the service.
   */
  public static SdkServingStub newStub(Channel channel) {
    return (SdkServingStub) AbstractBlockingStub.newStub(
        new AbstractStub.StubFactory() {
          @Override
          public SdkServingStub newStub(Channel channel, CallOptions callOptions) {
            return new SdkServingStub(channel, callOptions);
          }
        },
        channel);
  }

  public static final class SdkServingStub extends AbstractBlockingStub {
    private SdkServingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected SdkServingStub build(Channel channel, CallOptions callOptions) {
      return new SdkServingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies; the result is cast to
     * EligibleCampaignsResponse.
     */
    public EligibleCampaignsResponse fetchEligibleCampaigns(EligibleCampaignsRequest request) {
      return (EligibleCampaignsResponse) ClientCalls.b(
          c(), getFetchMethod(), b(), request);
    }
  }
}
