/*
 * Shows FAQ entries as an accordion with at most one answer open. Questions and answers come from
 * two parallel arrays indexed by the same position, and expandedIndex records the open row, or -1
 * when none is open. Tapping a row opens it, or closes it if its answer is already showing, then
 * rebinds every row so the previously open one collapses and its arrow and accessibility text
 * update.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.ui.BaseFragment;

public class FAQsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private String[] faqQuestions;
    /**
     * Must be at least as long as faqQuestions, since the count comes from the questions and each
     * bind reads the answer at the same index.
     */
    private String[] faqAnswers;
    /**
     * -1 means every row is collapsed. Only row taps change this value.
     */
    private int expandedIndex = -1;
    private final Context context;
    private BaseFragment parent;




    public FAQsAdapter(String[] faq_questions, String[] faq_answers, Context mContext, BaseFragment parent) {
        this.faqQuestions = faq_questions;
        this.faqAnswers = faq_answers;
        this.context = mContext;
        this.parent = parent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType always returns 2, so every row takes this branch and inflates the FAQ
        // item layout.
        if (viewType == 2) {
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_item, viewGroup, false);
            ViewHolder viewHolder2 = new ViewHolder(view1);
            return viewHolder2;
        }

        return null;
    }

    @Override
    public long getItemId(int index) {

        // Delegates to the framework default rather than deriving an id from the question.
        return super.getItemId(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder gridViewHolder, int adapterPosition) {

        if (gridViewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) gridViewHolder;

            String question = faqQuestions[adapterPosition];
            String answer = faqAnswers[adapterPosition];

            holder.tvQuestion.setText(question);
            holder.tvAnswer.setText(answer);

            if (expandedIndex == adapterPosition) {
                holder.tvAnswer.setVisibility(View.VISIBLE);
                holder.ivIndicator.setImageResource(R.drawable.ic_up_arrow);
                String key = question + "\n" + answer;
                holder.parent.setContentDescription(key);
                holder.parent.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                holder.parent.requestFocus();
            } else {
                // A closed row resets visibility, arrow, description and live region, because a
                // recycled holder may still hold the expanded state of another row.
                holder.tvAnswer.setVisibility(View.GONE);
                holder.ivIndicator.setImageResource(R.drawable.ic_down_arrow);
                holder.parent.setContentDescription(question);
                holder.parent.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
            }
        }
    }

    @Override
    public int getItemCount() {

        return faqQuestions.length;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 2;
        return type;

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIndicator;
        private TextView tvQuestion, tvAnswer;
        RelativeLayout parent;

        ViewHolder(View itemView) {
            super(itemView);
            ivIndicator = itemView.findViewById(R.id.iv_indicator);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
            this.parent = itemView.findViewById(R.id.parent_rl);

            InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer's visibility, not expandedIndex, decides open or closed here; the
                    // two agree because binding sets visibility from expandedIndex. For example,
                    // tapping row 3 while row 1 is open sets expandedIndex to 3, and the rebind
                    // collapses row 1.
                    if (tvAnswer.getVisibility() == View.VISIBLE) {
                        expandedIndex = -1;
                    } else {
                        expandedIndex = getAdapterPosition();
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }
}
