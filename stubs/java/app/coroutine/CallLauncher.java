// Stand-in for a library call launcher: executor carries out the calls a ResumableCall resumes.
package app.coroutine;

import call.CallRequest;

public final class CallLauncher {
    /** Carries out one request and returns its result. */
    public interface Executor {
        Object execute(CallRequest request);
    }

    public final Executor executor;

    public CallLauncher(Executor executor) {
        this.executor = executor;
    }
}
