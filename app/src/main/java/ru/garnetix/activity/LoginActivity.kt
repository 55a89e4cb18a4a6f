/*
 * Runs the authentication flow as a host for a single fragment. It shows the welcome screen once
 * the started preference flag is set, and otherwise opens city selection.
 */
package ru.garnetix.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.auth.welcome.WelcomeFragment
import ru.garnetix.preferences.Preferences

class LoginActivity : BaseActivity() {

    override val layoutId = R.layout.activity_auth

    // Instance state is deliberately not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is read on every creation, so a recreated activity picks the fragment again.
        replaceFragmentWithoutStack(when {
            Preferences.getInstance().isStarted -> WelcomeFragment.newInstance()
            else -> ChooseCityFragment()
        })
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }
}
