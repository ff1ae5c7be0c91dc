// Stands in for Longan's activityresult helpers: a small replacement written from the app's calls.
package com.dylanc.longan.activityresult

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dylanc.longan.application

fun Fragment.registerForStartActivityResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)

fun Fragment.registerForStartIntentSenderResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<IntentSenderRequest> =
    registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), callback)

class DeniedPermissionsScope internal constructor(private val request: () -> Unit) {
    fun requestDeniedPermissions() = request()
}

fun Fragment.registerForRequestMultiplePermissionsResult(
    onAllGranted: () -> Unit,
    onDenied: (List<String>) -> Unit,
    onDeniedWithNeverAsk: DeniedPermissionsScope.(List<String>) -> Unit,
): ActivityResultLauncher<Array<String>> {
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val denied = result.filterValues { !it }.keys.toList()
        when {
            denied.isEmpty() -> onAllGranted()
            denied.any { !shouldShowRequestPermissionRationale(it) } ->
                DeniedPermissionsScope { launcher.launch(denied.toTypedArray()) }.onDeniedWithNeverAsk(denied)
            else -> onDenied(denied)
        }
    }
    return launcher
}

inline fun <reified T : Activity> ActivityResultLauncher<Intent>.launch() = launch(Intent(application, T::class.java))
