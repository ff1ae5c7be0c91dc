// Stands in for HMS tasks (com.huawei.hmf.tasks): a task that is already done, with success or a failure.
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T?)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T>(private val failure: Exception? = null) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { if (failure == null) listener.onSuccess(null) }
    fun addOnFailureListener(listener: OnFailureListener) = apply { failure?.let { listener.onFailure(it) } }
}
