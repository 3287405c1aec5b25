// Stand-in for kotlinx.coroutines CoroutineScope: only passed along, never read.
package concurrency;

public interface TaskScope {
}
