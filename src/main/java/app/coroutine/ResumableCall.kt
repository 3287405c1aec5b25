/*
 * Runs the request on the launcher's executor when resumed inside a coroutine scope.
 */
package app.coroutine

import call.CallRequest
import kotlinx.coroutines.CoroutineScope

class ResumableCall(
    @JvmField val launcher: CallLauncher,
    @JvmField val request: CallRequest
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = launcher.executor.execute(request)
}
