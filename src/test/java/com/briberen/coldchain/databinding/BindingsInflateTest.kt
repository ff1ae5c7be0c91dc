/*
 * Inflates every generated view-binding class against a real activity's inflater under
 * Robolectric. It finds the classes by listing compiled class files in the build output, and calls
 * each one's static inflate(LayoutInflater) by reflection. It then pins how many there are.
 */
package com.briberen.coldchain.databinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.briberen.coldchain.activity.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /** Every layout inflates through its binding, which finds each view it binds with the type it declares. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Relative path, so the test relies on running from the module root after compilation.
        val bindings = File("target/classes/com/briberen/coldchain/databinding").list()!!.filter { it.endsWith("Binding.class") }
        bindings.forEach {
            // Passing null as the receiver works because inflate is static on the generated class.
            val binding = Class.forName("com.briberen.coldchain.databinding." + it.removeSuffix(".class"))
                .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            binding.root
        }
        // Pins the binding count, so adding or removing a layout means updating this number.
        assertEquals(66, bindings.size)
    }
}
