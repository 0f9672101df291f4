package com.allanix.dexterpay.Fragments.AccountPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.R
import com.allanix.dexterpay.databinding.FragmentHelpQuestionBinding
import com.allanix.dexterpay.extensions.localize

class HelpQuestionRecyclerViewAdapter : RecyclerView.Adapter<HelpQuestionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Each pair holds the string keys for a question and its answer. List order is display order.
     * The keys are resolved with localize() only when a row is bound.
     */
    private val helpQuestionsAndAnswers: ArrayList<Pair<String, String>> = ArrayList()

    init {
        helpQuestionsAndAnswers.add(Pair("help_question_1", "help_answer_1"))
        helpQuestionsAndAnswers.add(Pair("help_question_2", "help_answer_2"))
        helpQuestionsAndAnswers.add(Pair("help_question_3", "help_answer_3"))
        helpQuestionsAndAnswers.add(Pair("help_question_4", "help_answer_4"))
        helpQuestionsAndAnswers.add(Pair("help_question_5", "help_answer_5"))
        helpQuestionsAndAnswers.add(Pair("help_question_6", "help_answer_6"))
        helpQuestionsAndAnswers.add(Pair("help_question_7", "help_answer_7"))
        helpQuestionsAndAnswers.add(Pair("help_question_8", "help_answer_8"))
        // These two rows use keys from a different naming scheme and take the ninth slot. There is
        // no help_question_9, so each key must match its string name exactly.
        helpQuestionsAndAnswers.add(Pair("question_fund1", "answer_fund1"))
        helpQuestionsAndAnswers.add(Pair("question_fund2", "answer_fund2"))
        helpQuestionsAndAnswers.add(Pair("help_question_10", "help_answer_10"))
        helpQuestionsAndAnswers.add(Pair("help_question_11", "help_answer_11"))
        helpQuestionsAndAnswers.add(Pair("help_question_12", "help_answer_12"))
        helpQuestionsAndAnswers.add(Pair("help_question_13", "help_answer_13"))
        helpQuestionsAndAnswers.add(Pair("help_question_14", "help_answer_14"))
        helpQuestionsAndAnswers.add(Pair("help_question_15", "help_answer_15"))
        helpQuestionsAndAnswers.add(Pair("help_question_16", "help_answer_16"))
        helpQuestionsAndAnswers.add(Pair("help_question_17", "help_answer_17"))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val binding = FragmentHelpQuestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val viewHolder = ViewHolder(binding)
        with(viewHolder) {
            // The listener is attached once per holder. It toggles on the answer's current
            // visibility and keeps the icon in step: expand while hidden, collapse while shown.
            question.setOnClickListener {
                if (answer.visibility == View.VISIBLE) {
                    question.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_expand,
                        0,
                        0,
                        0
                    )
                    answer.visibility = View.GONE
                } else {
                    question.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_collapse,
                        0,
                        0,
                        0
                    )
                    answer.visibility = View.VISIBLE
                }
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            question.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_expand,
                0,
                0,
                0
            )
            // position indexes straight into the list, so it stays below getItemCount().
            question.text = helpQuestionsAndAnswers[position].first.localize()
            answer.text = helpQuestionsAndAnswers[position].second.localize()
            // Holders are not reused, so an expanded answer or a hidden divider never carries over
            // to another row. Every bind still starts collapsed.
            setIsRecyclable(false)
            answer.visibility = View.GONE
        }
        // The divider is hidden on the first row only and never re-shown. This relies on holders
        // not being reused across positions.
        if (position == 0) {
            holder.divider.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = helpQuestionsAndAnswers.size


    inner class ViewHolder(mView: FragmentHelpQuestionBinding) :
        RecyclerView.ViewHolder(mView.root) {

        val question: TextView = mView.helpQuestion
        val answer: TextView = mView.helpAnswer
        val divider: View = mView.helpDivider
    }
}
