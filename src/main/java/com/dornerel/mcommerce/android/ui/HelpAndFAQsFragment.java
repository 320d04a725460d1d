/*
 * Shows the help and FAQ screen as a vertical list built from two string-array resources, one of
 * questions and one of answers. onCreateView inflates the layout and calls initViews, which
 * records the host activity and this fragment. The menu callback then uses these to hide the cart,
 * search and scan items and show the FAQ title in the custom action bar.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.FAQsAdapter;

public class HelpAndFAQsFragment extends BaseFragment {

    private RecyclerView rvFaqs;
    private HelpAndFAQsFragment thisFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_faqs, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null for an id the menu lacks, so all three ids must be in the inflated
        // menu or setVisible throws.
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }
        ActionBarProperties actionBarPropertise = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.more_faq_title));
        showCustomActionBar(true, thisFragment, null, actionBarPropertise);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        rvFaqs = view.findViewById(R.id.rv_faqs);
        rvFaqs.setLayoutManager(new LinearLayoutManager(activity));
        rvFaqs.setHasFixedSize(true);
        // With no item animator, list updates appear at once instead of animating.
        rvFaqs.setItemAnimator(null);
        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        FAQsAdapter faQsAdapter = new FAQsAdapter(questions, answers, activity, thisFragment);
        faQsAdapter.hasStableIds();
        rvFaqs.setAdapter(faQsAdapter);
    }

    @Override
    void initializePresenter() {

    }
}
