/*
 * Recipient screen presenter, which inherits all of its behaviour from BasePresenter.
 */
package ru.garnetix.ui.certificates.chooseRecipient

import ru.garnetix.ui.base.BasePresenter

class ChooseRecipientPresenter<V : ChooseRecipientMvpView> : BasePresenter<V>(), ChooseRecipientMvpPresenter<V>
