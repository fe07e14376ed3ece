/*
 * Static dependency-injection helper that asks SdkModule for a BranchWrapper built from a
 * BranchWrapperImpl, and throws rather than hands back null if the module returns none.
 */
package app.sdk;

import dagger.internal.Factory;

import deeplink.branch.BranchWrapperImpl;
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper;
import dagger.internal.Preconditions;

public abstract class BranchWrapperFactory implements Factory<BranchWrapper> {
    /**
     * Passes the module's result through Preconditions.checkNotNull before returning it.
     */
    public static BranchWrapper provideBranchWrapper(final SdkModule sdkModule, final BranchWrapperImpl branchWrapperImpl) {
        return (BranchWrapper) Preconditions.checkNotNull(sdkModule.provideBranchWrapper(branchWrapperImpl));
    }
}
