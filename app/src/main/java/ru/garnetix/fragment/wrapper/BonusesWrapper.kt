/*
 * Puts the bonuses screen inside a container fragment so it can be swapped in with
 * replaceFragmentWithoutStack. The view model is created, scoped to this fragment, only on the
 * first read of viewModel, and onCreate is the single place the child is installed.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.ui.bonuses.BonusesFragment

/**
 * Hosts BonusesFragment in R.layout.fragment_container, with a blank view model for viewModel.
 */
class BonusesWrapper : BaseAppFragment() {
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_container, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A child is built on every creation but committed below only when there is no saved
        // state; on restore it is discarded and the restored child stays.
        val bonusesFragment = BonusesFragment.newInstance()
        bonusesFragment.arguments = arguments
        if (savedInstanceState == null) replaceFragmentWithoutStack(bonusesFragment)
    }

    companion object {
        fun newInstance(): BonusesWrapper {
            val args = Bundle()
            val fragment = BonusesWrapper()
            fragment.arguments = args
            return fragment
        }
        const val BONUS_PUSH_CODE = 799
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
