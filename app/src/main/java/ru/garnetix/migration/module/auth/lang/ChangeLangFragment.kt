/*
 * Shows the selectable languages in a list and, when the toolbar's confirm item is tapped, saves
 * the chosen language and region, applies them as the app locale and restarts the host. The
 * adapter starts from the saved pair and records taps in its currentLang and currentRegion.
 * onMenuItemClick reads that pair and passes it to changeAppLang. That method updates the
 * preferences, the repository region, the default Locale and the app resources in turn, and the
 * host is then relaunched so its screens pick up the new configuration.
 */
package ru.garnetix.migration.module.auth.lang

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_change_lang.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

class ChangeLangFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Built lazily from the saved pair, so the check mark first sits on the stored choice. The
     * user's pick lives only in this adapter's fields until the menu item confirms it.
     */
    private val langAdapter: LangAdapter by lazy {
        LangAdapter(Preferences.getInstance().appLang, RepositoryImpl.getInstance().region)
    }

    override fun onResume() {
        super.onResume()
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.app_lang_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu would not be called, and the confirm item would
        // never reach the toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu goes into the host's toolbar rather than the passed Menu, and this fragment
        // becomes that toolbar's click listener.
        context.toolbar.inflateMenu(R.menu.change_lang_menu)
        context.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_change_lang, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_langs.adapter = langAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_change_lang) {
            // This is the saved pair unless the user tapped a row, in which case it is the tapped
            // row's pair.
            changeAppLang(langAdapter.currentLang, langAdapter.currentRegion)
            // Called only after the new locale has been set.
            DateUtil.updateResources()
            // Restart the host activity so the new locale is applied
            val intent = context.intent
            // The host is finished and then started again with its own intent, so it comes back
            // with the same extras under the new configuration.
            context.finish()
            startActivity(intent)
        }
        // Returns true for every item, so any toolbar click is reported as handled, not just the
        // language one.
        return true
    }

    private fun changeAppLang(lang: String, region: String) {
        Preferences.getInstance().setAppLang(lang)
        RepositoryImpl.getInstance().region = region
        // For example, lang "ru" and region "RU" give Locale("ru", "RU"), which becomes the JVM
        // default and the resources' locale.
        val locale = Locale(lang, region)
        Locale.setDefault(locale)
        val resources = Garnetix.getAppResources()
        // The current configuration is copied so that only the locale changes and the other
        // settings stay as they were.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = ChangeLangFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
