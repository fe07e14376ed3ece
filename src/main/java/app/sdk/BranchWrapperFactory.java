package app.sdk;

import dagger.internal.Factory;

import deeplink.branch.BranchWrapperImpl;
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper;
import preconditions.NullChecks;

public abstract class BranchWrapperFactory implements Factory<BranchWrapper> {
    /**
     * Passes the module's result through NullChecks.checkNotNull before returning it.
     */
    public static BranchWrapper provideBranchWrapper(final SdkModule sdkModule, final BranchWrapperImpl branchWrapperImpl) {
        return (BranchWrapper) NullChecks.checkNotNull(sdkModule.provideBranchWrapper(branchWrapperImpl));
    }
}
