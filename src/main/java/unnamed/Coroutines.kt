// The kotlinx.coroutines parts that GuardCoroutine and XrayInvokeLambda use.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

typealias TaskJob = Job
typealias TaskScope = CoroutineScope

/** The context of the running task. */
val CoroutineScope.taskContext: CoroutineContext get() = coroutineContext

/** The element under the key, or null. */
fun <E : CoroutineContext.Element> CoroutineContext.lookup(key: CoroutineContext.Key<E>): E? = get(key)

object Coroutines {
    /** withContext: runs the block in the given context and returns its result. */
    suspend fun <T> switchTo(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}

object UiDispatchers {
    val main: MainCoroutineDispatcher get() = Dispatchers.Main
}

object UninterruptibleContext {
    /** NonCancellable: work in it runs to its end even when its caller is cancelled. */
    val instance: CoroutineContext = NonCancellable
}

object Contexts {
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}

object ContextKeys {
    val job: CoroutineContext.Key<Job> = Job
}
