/*
 * Shows a sequence of steps as rows in a RecyclerView and styles each row by comparing its
 * position with the current step and the selected step. The owner supplies the steps through steps
 * or setSequence, along with the current and selected indexes, and each setter rebinds every row.
 * While rendering, each row takes one of three styles: current, future or past. Taps on rows at or
 * before the current step go to the StepClickListener together with that step's fragmentID.
 */
package ru.garnetix.adapter.multientry

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.list_item_progress_entry.view.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.StepClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.model.sequence.Step
import ru.garnetix.model.sequence.StepSequence
import ru.garnetix.preferences.Preferences

class ProgressEntryAdapter(private val listener: StepClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index of the current step. Rows after it are styled as future and ignore taps, and rows
     * before it are styled as past.
     */
    private var step = 0 // текущий шаг

    /**
     * Both getItemCount and render index into this list, so replacing it rebinds everything so the
     * positions stay in range.
     */
    var steps = arrayListOf<Step>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Used to pick styles: setupCurrentStep compares it with step, and setupPastStep compares it
     * with the row position.
     */
    private var selectedStep = 0

    fun setStep(step: Int) {
        this.step = step
        notifyDataSetChanged()
    }

    fun setSequence(stepSequence: StepSequence) {
        this.steps = stepSequence.steps
        notifyDataSetChanged()
    }

    fun setSelectedStep(selectedStep: Int) {
        this.selectedStep = selectedStep
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderProgress(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_progress_entry, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder does all the styling, so binding is just a call to render with the adapter
        // position.
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    inner class ViewHolderProgress(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Если шаг доступен
            val position = adapterPosition
            // adapterPosition can be NO_POSITION while a layout is pending, so the guard also
            // avoids indexing steps with -1. For example, with step = 2, tapping row 3 does
            // nothing and tapping row 1 calls the listener with (1, steps[1].fragmentID).
            if (position != RecyclerView.NO_POSITION && position <= step) {
                listener.onStepClickListener(position, steps[position].fragmentID)
            }

        }

        override fun render(position: Int) {
            // The connector lines are hidden on the outer side of the first and last rows, and a
            // single-step list hides both.
            containerView.left_indicator.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            containerView.right_indicator.visibility = if (position == steps.size - 1) View.INVISIBLE else View.VISIBLE
            // The tint is cleared on every bind because setupFutureStep sets it and holders are
            // recycled. Without this, a row reused for a current or past step would keep the gray
            // tint.
            containerView.step_number.backgroundTintList = null
            // Текущий шаг
            if (step == position) {
                setupCurrentStep(position)
            }
            // Следующие шаги
            else if (step < position) {
                setupFutureStep(position)
            }
            // Предыдущие шаги
            else {
                setupPastStep(position)
            }
            containerView.step_label.text = steps[position].label
        }

        /**
         * When selectedStep < step (for example step = 2 and selectedStep = 0), the current step
         * gets an outlined circle with an accent-coloured number and a label in the theme colour.
         * Otherwise it gets a filled accent circle with a white number and an accent-coloured
         * label.
         */
        private fun setupCurrentStep(position: Int) {
            containerView.step_number.text = (position + 1).toString()
            if (selectedStep < step) {
                containerView.step_number.background =
                    Garnetix.getImage(R.drawable.background_circle_step_current)
                containerView.step_number.setTextColor(
                    Garnetix.getClr(Preferences.getInstance().colorAccent)
                )
                if (Preferences.getInstance().isDarkTheme) {
                    containerView.step_label.setTextColor(
                        Garnetix.getClr(R.color.white)
                    )
                } else {
                    containerView.step_label.setTextColor(
                        Garnetix.getClr(R.color.black)
                    )
                }
            } else {
                containerView.step_number.background =
                    Garnetix.getImage(R.drawable.background_round_accent)
                containerView.step_number.setTextColor(
                    Garnetix.getClr(R.color.white)
                )
                containerView.step_label.setTextColor(
                    Garnetix.getClr(Preferences.getInstance().colorAccent)
                )
            }
        }

        /**
         * Future steps show their 1-based number, with the tint, number and label all set to the
         * theme's gray. The tint is applied over the future circle drawable set at the end.
         */
        private fun setupFutureStep(position: Int) {
            containerView.step_number.text = (position + 1).toString()
            if (Preferences.getInstance().isDarkTheme) {
                containerView.step_number.backgroundTintList = ColorStateList.valueOf(
                    Garnetix.getClr(R.color.gray_04_dark)
                )
                containerView.step_number.setTextColor(
                    Garnetix.getClr(R.color.gray_04_dark)
                )
                containerView.step_label.setTextColor(
                    Garnetix.getClr(R.color.gray_04_dark)
                )
            } else {
                containerView.step_number.backgroundTintList = ColorStateList.valueOf(
                    Garnetix.getClr(R.color.gray_04_light)
                )
                containerView.step_number.setTextColor(
                    Garnetix.getClr(R.color.gray_04_light)
                )
                containerView.step_label.setTextColor(
                    Garnetix.getClr(R.color.gray_04_light)
                )
            }
            containerView.step_number.background =
                Garnetix.getImage(R.drawable.background_circle_step_future)
        }

        /**
         * Past steps show an icon instead of a number. The past step that equals selectedStep gets
         * ic_ok_step, and the others get icon_completed_step.
         */
        private fun setupPastStep(position: Int) {
            containerView.step_number.text = ""
            containerView.step_number.background = if (selectedStep == position) {
                Garnetix.getImage(R.drawable.ic_ok_step)
            } else {
                Garnetix.getImage(R.drawable.icon_completed_step)
            }
            if (Preferences.getInstance().isDarkTheme()) {
                containerView.step_label.setTextColor(
                    Garnetix.getClr(R.color.white)
                )
            } else {
                containerView.step_label.setTextColor(
                    Garnetix.getClr(R.color.black)
                )
            }
        }
    }
}
