/*
 * Shows the app's version name and long version code through the app_version string, and wires the
 * toolbar's left button to the shared back action. The binding is created in onCreateContentView,
 * so initViews and initListeners may only run after the content view exists.
 */
package com.briberen.coldchain.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.pm.PackageInfoCompat
import com.dylanc.longan.application
import com.briberen.coldchain.R
import com.briberen.coldchain.databinding.FragmentAboutBinding
import com.xuexiang.xpage.annotation.Page

@Page(name = "关于页")
class AboutFragment : BaseFragment() {

    private lateinit var binding: FragmentAboutBinding

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): View {
        binding = FragmentAboutBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun initViews() {
        // The package info is read twice: once for versionName and once for PackageInfoCompat's
        // long version code, which fill the two arguments of app_version.
        binding.tvVersion.text =
            getString(
                R.string.app_version,
                application.packageManager.getPackageInfo(application.packageName, 0).versionName,
                PackageInfoCompat.getLongVersionCode(
                    application.packageManager.getPackageInfo(application.packageName, 0)
                )
            )
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
    }

}
