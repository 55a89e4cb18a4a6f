/*
 * Drives the More tab screen: it binds a MoreViewModel into the layout, keeps a chat badge current
 * and lets the user pick a light, dark or follow-system theme. Badge counts from BadgesHolder
 * reach the view model through onUpdateBadge. The MoreView methods show the badge and either swap
 * in a child screen through parent.replaceFragment or open a web page in a browser tab. The badge
 * subscription and the theme switch listener are attached in onResume and detached in onPause, so
 * both are live only while the screen is resumed.
 */
package ru.garnetix.migration.module.navigation.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.databinding.FragmentMoreBinding
import ru.garnetix.fragment.HelpFragment
import ru.garnetix.fragment.wrapper.BalanceWrapper
import ru.garnetix.fragment.wrapper.BonusesWrapper
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.fragment.wrapper.DiscountsWrapper
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.module.auth.lang.ChangeLangFragment
import ru.garnetix.migration.module.navigation.more.profile.ProfileFragment
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.certificates.certificates.CertificatesWrapper
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils

class MoreFragment : BaseAppFragment(), MoreView, ErrorView.ErrorListener {

    companion object {
        /**
         * Request code checked in onActivityResult: a result carrying it calls
         * onUpdateCodeReceived on the view model.
         */
        const val UPDATE = 12345

        // Shows the user's initials when there is no icon, otherwise loads the icon image
        @BindingAdapter("bind:image")
        @JvmStatic
        fun bind(icon: RelativeLayout?, user: User?) {
            val image = icon?.findViewById<ImageView>(net.garnetix.romanovna.R.id.ivAddIcon)
            val name = icon?.findViewById<TextView>(R.id.short_name)
            // A null user or null icon makes this check false, so the initials are hidden and the
            // image is shown, with Glide given a null link. Only an icon id of 0 shows the
            // initials.
            name?.visibility = if (user?.icon?.id == 0) VISIBLE else GONE
            image?.visibility = if (user?.icon?.id == 0) GONE else VISIBLE
            if (user?.icon?.id == 0) {
                // user cannot be null here because the id check above only passes for a non-null
                // user. The text comes from getShortName with 2, and the background is built from
                // the user id.
                name?.text = FormatUtils.getShortName(user!!.name, 2)
                name?.background = ColorUtils.createFixedBackground(user!!.id)
            } else {
                image?.let {
                    // Loads the icon link as a drawable cropped to a circle.
                    Glide.with(it.context)
                        .asDrawable().apply(RequestOptions.circleCropTransform())
                        .load(user?.icon?.link)
                        .into(it)
                }
            }
        }

        /**
         * The bundle becomes the fragment's arguments, which onCreate passes to
         * viewModel.readArguments.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragment = MoreFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this).
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(MoreViewModel::class.java)
    }

    private lateinit var binding: FragmentMoreBinding

    /**
     * Forwards every badge change to the view model. It is registered only between onResume and
     * onPause.
     */
    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(badges: Badges) {
            viewModel.onUpdateBadge(badges)
        }
    }

    /**
     * When checked, it hides the manual light and dark buttons, stores the choice and sets the
     * night mode to follow the system. Unchecking stores the choice and shows the buttons but
     * makes no setDefaultNightMode call.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        changeVisibility(isChecked)
        Preferences.getInstance().isFollowSystemTheme = isChecked
        if (isChecked) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        // Saved state is restored before the arguments are read.
        savedInstanceState?.let {
            viewModel.restore(it)
        }
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        binding = DataBindingUtil.bind(view)!!
        // Lets LiveData bound in the layout update the views for this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnPromo = view.findViewById<RelativeLayout>(R.id.btnPromo)
        // The promo entry is shown only when Garnetix.isBrand() is false, the same flag
        // openShareView branches on.
        btnPromo.visibility = if (Garnetix.isBrand()) GONE else VISIBLE
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.more)
        setNavigationIcon(null)
        AnalyticsHelper.sendView("Еще", this)
        // Paired with unsubscribeProject in onPause, so the callback is held only while resumed.
        BadgesHolder.subscribeProject(badgesCallback)
        // initThemeSwitch sets the switch before initThemeSwitcher attaches switchListener. The
        // listener was cleared in onPause, so restoring the state does not write the preference or
        // change the night mode again.
        initThemeSwitch()
        initThemeSwitcher()
    }

    override fun onPause() {
        super.onPause()
        BadgesHolder.unsubscribeProject(badgesCallback)
        // Detached so that later changes to the switch state do not run switchListener while the
        // screen is paused.
        binding.themeSwitch.setOnCheckedChangeListener(null)
    }

    private fun initThemeSwitch() {
        val isFollowSystemMode: Boolean = Preferences.getInstance().isFollowSystemTheme
        binding.themeSwitch.isChecked = isFollowSystemMode
    }

    private fun initThemeSwitcher() {
        val preferences = Preferences.getInstance()
        val followSystemTheme = Preferences.getInstance().isFollowSystemTheme
        if (followSystemTheme) {
            binding.themeSwitch.isChecked = true
            changeVisibility(true)
        }
        // The check mark goes on whichever of the two buttons matches the stored theme.
        if (preferences.isDarkTheme) {
            binding.darkThemeButton
                .setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    Garnetix.getDrwbl(R.drawable.ic_action_check_blue),
                    null)
        } else {
            binding.lightThemeButton
                .setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    Garnetix.getDrwbl(R.drawable.ic_action_check_blue),
                    null)
        }
        binding.themeSwitch.setOnCheckedChangeListener(switchListener)
        // Each button acts only when it would change the stored theme, so tapping the current
        // theme does nothing. Otherwise it sets the preference and the night mode, then restarts
        // the activity.
        binding.lightThemeButton.setOnClickListener {
            if (preferences.isDarkTheme) {
                preferences.setLightTheme()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                restartActivity()
            }
        }
        binding.darkThemeButton.setOnClickListener {
            if (!preferences.isDarkTheme) {
                preferences.setDarkTheme()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                restartActivity()
            }
        }
    }

    /**
     * With follow-system on, the two manual buttons and their two separators are hidden; with it
     * off, all four are shown.
     */
    private fun changeVisibility(isFollowSystem: Boolean) {
        binding.darkThemeButton.visibility = if (isFollowSystem) GONE else VISIBLE
        binding.lightThemeButton.visibility = if (isFollowSystem) GONE else VISIBLE
        binding.groupSeparator1.visibility = if (isFollowSystem) GONE else VISIBLE
        binding.groupSeparator2.visibility = if (isFollowSystem) GONE else VISIBLE
    }

    private fun restartActivity() {
        // Reuses the activity's own intent, so the same activity is started again after it
        // finishes, under the night mode just set.
        val intent = context.intent
        context.finish()
        startActivity(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UPDATE) {
            viewModel.onUpdateCodeReceived()
        }
    }

    override fun openBalance() {
        parent.replaceFragment(BalanceWrapper.newInstance())
    }

    override fun openBonuses() {
        parent.replaceFragment(BonusesWrapper.newInstance())
    }

    override fun openSocial() {
        // The session token and app language go into the query string after Api.main, followed by
        // mobile=1.
        GoogleTabsUtils.openGoogleTabs(context,
            Api.main + "view/profile?token=" + Preferences.getInstance().token + "&lang=" + Preferences.getInstance().appLang + "&mobile=1")
    }

    override fun openPromo() {
        // The address is Api.main followed by the app language and /db/promo.
        GoogleTabsUtils.openGoogleTabs(context,
            Api.main + Preferences.getInstance().appLang + "/db/promo")
    }

    override fun openAuth() {
        // Request code 1 differs from UPDATE, so this fragment's onActivityResult does not react
        // to it.
        context.startActivityForResult(Intent(context, LoginActivity::class.java), 1)
    }

    override fun setupBadges(badges: Badges) {
        // The text is written only for a count above zero. A zero or negative count hides the
        // badge and leaves the old text in place.
        if (badges.chat > 0) {
            requireView().findViewById<TextView>(R.id.badge).text = badges.chat.toString()
        }
        requireView().findViewById<TextView>(R.id.badge).visibility = if (badges.chat > 0) VISIBLE else GONE
    }

    override fun openShareView() {
        // Branded builds share a hint filled with the app name and a fixed link; other builds
        // share the plain hint.
        if (Garnetix.isBrand()) {
            Garnetix.shareUserAction(Garnetix.getStr(R.string.hint_share_brand,
                Garnetix.getStr(R.string.app_name),
                "https://booking.example/app/salon"),
                context)
        } else {
            Garnetix.shareUserAction(Garnetix.getStr(R.string.hint_share), context)
        }
    }

    override fun openLanguages() {
        parent.replaceFragment(ChangeLangFragment.newInstance())
    }

    override fun openDiscounts() {
        parent.replaceFragment(DiscountsWrapper.newInstance())
    }

    override fun onCertificatesClicked() {
        parent.replaceFragment(CertificatesWrapper.newInstance())
    }

    override fun openProfile() {
        parent.replaceFragment(ProfileFragment.newInstance())
    }

    override fun openChats(startArgs: Bundle?) {
        parent.replaceFragment(DialogsWrapper.newInstance(startArgs))
    }

    override fun openHelp() {
        parent.replaceFragment(HelpFragment.newInstance())
    }

    /**
     * Re-runs viewModel.init to reload the screen.
     */
    override fun onReloadView() {
        viewModel.init()
    }
}
