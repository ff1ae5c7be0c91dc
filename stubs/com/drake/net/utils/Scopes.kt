// Stands in for the Drake Net library's coroutine helpers (com.drake.net.utils), written from the app's calls,
// on androidx.lifecycle and kotlinx.coroutines.
package com.drake.net.utils

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.Net
import com.drake.net.NetConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A scope bound to [owner]'s lifecycle (cancelled at ON_DESTROY). It is its own CoroutineExceptionHandler, so the
 * requests started in it carry it as their group and are cancelled with it. Failures go to [catch] if set, else
 * to NetConfig.errorHandler ([net]) or the debug log. [end] runs when the block ends and at ON_DESTROY.
 */
class NetCoroutineScope(
    owner: LifecycleOwner,
    dispatcher: CoroutineDispatcher,
    private val net: Boolean,
    private val end: () -> Unit = {}
) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineScope, CoroutineExceptionHandler {
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = dispatcher + job + this
    private var catch: ((Throwable) -> Unit)? = null
    private var finally: ((Throwable?) -> Unit)? = null

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                end()
                cancelAll()
            }
        })
    }

    internal fun start(block: suspend CoroutineScope.() -> Unit) = apply {
        launch(block = block).invokeOnCompletion { e -> runMain { end(); finally?.invoke(e) } }
    }

    /** Runs [block] when the block ends: with its failure or cancellation, or with null when it succeeded. */
    fun finally(block: (Throwable?) -> Unit) = apply { finally = block }

    /** Replaces the global error handler for this scope. */
    fun catch(block: (Throwable) -> Unit) = apply { catch = block }

    /** Cancels the coroutines and the blocking calls they wait on. */
    fun cancelAll() {
        job.cancel()
        Net.cancelGroup(this)
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is CancellationException || !job.isActive) return
        runMain {
            val catch = catch
            val handler = NetConfig.errorHandler
            when {
                catch != null -> catch(exception)
                net && handler != null -> handler.onError(exception)
                else -> Net.debug(exception)
            }
        }
    }
}

/** Shows [dialog] while [block] runs; dismissing the dialog cancels the block, and the block's end dismisses it. */
fun Fragment.scopeDialog(dialog: Dialog, block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
    val scope = NetCoroutineScope(owner(), Dispatchers.Main, true) { if (dialog.isShowing) dialog.dismiss() }
    dialog.setOnDismissListener { scope.cancelAll() }
    dialog.show()
    return scope.start(block)
}

fun Fragment.scopeNetLife(block: suspend CoroutineScope.() -> Unit) =
    NetCoroutineScope(owner(), Dispatchers.Main, true).start(block)

fun Fragment.scopeLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit) =
    NetCoroutineScope(owner(), dispatcher, false).start(block)

/** Blocks touch the fragment's views, so they end with the view when there is one. */
private fun Fragment.owner(): LifecycleOwner = if (view != null) viewLifecycleOwner else this

suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Runs [block] now on the main thread, or posts it there. */
fun runMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

object TipUtils {
    fun toast(msg: CharSequence?) = runMain { Toast.makeText(NetConfig.app, msg, Toast.LENGTH_SHORT).show() }
}
