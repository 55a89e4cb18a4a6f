/*
 * Presenter contract for the recipient screen, adding nothing to MvpPresenter.
 */
package ru.garnetix.ui.certificates.chooseRecipient

import ru.garnetix.ui.base.MvpPresenter

interface ChooseRecipientMvpPresenter<V : ChooseRecipientMvpView> : MvpPresenter<V>
