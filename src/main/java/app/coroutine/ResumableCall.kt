package app.coroutine

import call.CallRequest
import concurrency.TaskScope

class ResumableCall(
    @JvmField val launcher: CallLauncher,
    @JvmField val request: CallRequest
) : suspend (TaskScope) -> Any? {

    /**
     * The scope argument is unused; every call passes the same request to the launcher's executor.
     */
    override suspend fun invoke(scope: TaskScope): Any? = launcher.executor.execute(request)
}
