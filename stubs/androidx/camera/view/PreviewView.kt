// Stands in for CameraX's PreviewView (androidx.camera.view): a plain layout where the camera preview would be; the
// camera is simulated (com.king.camera.scan.CameraScan).
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
