/*
 * Hosts the chat screens in a container layout, always placing the dialog list first and then,
 * based on the arguments bundle, opening a chat over it. The arguments choose the path: a chat
 * mode, a dialog id coming from a push, or a support type. Each path ends in startChat, which
 * swaps in a ChatWrapper. onPause empties the bundle, so a chat is opened only on the first view
 * creation after the arguments are set.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.chat.DialogsFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class DialogsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the bundle means a later onViewCreated reads only defaults, so mode is
        // DIALOGS_MODE, dialog_id is 0 and type is empty, and the same chat is not reopened.
        if (arguments != null) {
            arguments?.clear()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog list is set up on every view creation, before any chat is opened from the
        // arguments.
        replaceFragmentWithoutStack(DialogsFragment())

        // For example, mode 323 opens a chat with the whole bundle. A missing mode falls back to
        // DIALOGS_MODE, which takes the else branch.
        when(arguments?.getInt("mode", DIALOGS_MODE)){
            CHAT_MODE -> startChat(arguments)
            else -> {
                /*  если это чат из пуша */
                if (arguments?.getInt("dialog_id")!= 0){
                    openChatFromPush()
                }

                if (arguments?.getString("type", "") == ("support"))
                    // A copy is passed because onPause clears this fragment's own bundle.
                    startChat(Bundle(arguments))
            }
        }

    }

    private fun startChat(args: Bundle?) {
        replaceFragment(ChatWrapper.newInstance(args))
    }

    private fun openChatFromPush() {
        // The chat gets a new bundle holding only dialog_id, not the push's other keys.
        val args = Bundle()
        args.putInt("dialog_id", arguments?.getInt("dialog_id") ?: 0)
        startChat(args)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        sendResultToTarget(DialogsFragment::class.java, requestCode, resultCode, result)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        const val DIALOGS_MODE = 232
        const val CHAT_MODE = 323
        const val READ_MESSAGE_CODE = 131
        const val WRITING = 123141
        const val MESSAGE_PUSH_CODE = 888
        const val MESSAGE_REMOVE_CODE = 1212
        const val DIALOG_PUSH_CODE = 999
        const val NOTIFICATION = 3212313
        const val TAG = "DialogsWrapper"

        /**
         * A null bundle is replaced by an empty one, which leads to the dialog-list-only path.
         */
        fun newInstance(arguments: Bundle?): DialogsWrapper {
            val wrapper = DialogsWrapper()
            wrapper.arguments = arguments ?: Bundle()
            return wrapper
        }
    }
}
