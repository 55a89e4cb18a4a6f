package ru.garnetix.ui.certificates.chooseRecipient

import ru.garnetix.ui.base.MvpView

/**
 * View contract for the recipient screen, adding nothing to MvpView.
 */
interface ChooseRecipientMvpView : MvpView
