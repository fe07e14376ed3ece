/*
 * Base with no members for factories that create stubs through gRPC's AbstractStub.StubFactory;
 * subclasses supply newStub.
 */
package inappmessaging;

import io.grpc.stub.AbstractStub;

abstract class SdkStubFactory implements AbstractStub.StubFactory {
}
