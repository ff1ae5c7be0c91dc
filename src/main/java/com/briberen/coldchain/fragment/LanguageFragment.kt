/*
 * Lets the user choose between the system language, Chinese and English. The saved choice is read
 * in onAttach and kept in memory; tapping a row only changes that value and calls refreshUI, which
 * moves the check mark. Nothing is stored until OK is pressed. OK saves the choice, calls
 * resetAppLanguage, opens the sender or receiver home page in a new activity, and then finishes
 * and de-initializes MainActivity.
 */
package com.briberen.coldchain.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dylanc.longan.finishActivity
import com.dylanc.longan.resetAppLanguage
import com.briberen.coldchain.R
import com.briberen.coldchain.activity.MainActivity
import com.briberen.coldchain.databinding.FragmentLanguageBinding
import com.briberen.coldchain.utils.LanguageUtil
import com.briberen.coldchain.utils.PageUtil
import com.xuexiang.xpage.annotation.Page

@Page(name = "语言页")
class LanguageFragment : BaseFragment() {

    private lateinit var binding: FragmentLanguageBinding
    /**
     * Holds "system", "zh" or "en" once a row is tapped; leaving through the back button drops any
     * unsaved change.
     */
    private var currentLanguage: String = ""
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, attachToRoot)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read in onAttach, which runs before initViews calls refreshUI, so the saved choice is
        // checked when the page first shows.
        currentLanguage = LanguageUtil.getSavedLanguage(context)
    }

    override fun initViews() {
        binding.system.tvTitle.setText(R.string.language_system)
        binding.cn.tvTitle.setText(R.string.language_cn)
        binding.en.tvTitle.setText(R.string.language_en)
        refreshUI()
    }

    override fun initListeners() {
        binding.tbNav.setLeftClickListener(backAction)
        binding.system.languageItem.setOnClickListener {
            currentLanguage = "system"
            refreshUI()
        }
        binding.cn.languageItem.setOnClickListener {
            currentLanguage = "zh"
            refreshUI()
        }
        binding.en.languageItem.setOnClickListener {
            currentLanguage = "en"
            refreshUI()
        }
        binding.btnOk.setOnClickListener {
            // This is the only place the chosen value is stored.
            LanguageUtil.saveLanguage(requireContext(), currentLanguage)
            resetAppLanguage()
            // Reopen the home page that is currently in the stack
            if (findPage("发货主页")) {
                // newActivity = true starts a fresh activity, so the home page is built again from
                // scratch.
                PageUtil.open(
                    this,
                    SenderFragment::class.java,
                    newActivity = true
                )
            } else {
                PageUtil.open(
                    this,
                    ReceiverFragment::class.java,
                    newActivity = true
                )
            }
            // This runs only after the new home page has been opened.
            finishActivity(MainActivity::class.java)
            (requireActivity() as MainActivity).deInit()
        }
    }

    /**
     * Any value other than "zh" or "en", including "system" or an unknown saved string, marks the
     * system row. Each branch clears the other two rows, so only one row ever shows the check.
     */
    private fun refreshUI() {
        val imageSelect = resources.getDrawable(R.drawable.ic_language_select)
        if ("zh" == currentLanguage) {
            binding.cn.imageView.setImageDrawable(imageSelect)
            binding.en.imageView.setImageDrawable(null)
            binding.system.imageView.setImageDrawable(null)
        } else if ("en" == currentLanguage) {
            binding.cn.imageView.setImageDrawable(null)
            binding.en.imageView.setImageDrawable(imageSelect)
            binding.system.imageView.setImageDrawable(null)
        } else {
            binding.system.imageView.setImageDrawable(imageSelect)
            binding.cn.imageView.setImageDrawable(null)
            binding.en.imageView.setImageDrawable(null)
        }
    }
}
