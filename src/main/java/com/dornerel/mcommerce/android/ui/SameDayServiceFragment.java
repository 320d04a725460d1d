/*
 * Shows a same-day service section built from the message list held by the Settings singleton, for
 * subclasses to place in their layouts. initViews looks up the section's views. When messages
 * exist, the list appears in a RecyclerView, either at once or behind a header that toggles it
 * open and shut. When there are no messages, the section is hidden. OrdersFragment subclasses
 * never show the default message line.
 */
package com.dornerel.mcommerce.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.ThirdShiftAdapter;
import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;

public abstract class SameDayServiceFragment extends BaseFragment {

    private ViewGroup header;
    private RecyclerView body;
    private TextView title, defaultMsg;
    private ThirdShiftAdapter adapter;
    private BaseFragment thisFragment;
    private ArrayList<ThirdShiftMessageObject> messageObject;
    private ViewGroup main;

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // The list is read once here; later changes to the singleton only show up if the caller
        // mutates this same list.
        messageObject = Settings.GetSingltone().getThirdShiftMessageObject();
        if (root != null) {
            header = root.findViewById(R.id.same_day_service_header);
            body = root.findViewById(R.id.same_day_service_body);
            title = root.findViewById(R.id.same_day_service_title);
            defaultMsg = root.findViewById(R.id.same_day_service_default);
            main = root.findViewById(R.id.same_day_service);

            // Kept so the click listener can test the subclass type.
            thisFragment = this;


            if (messageObject != null && !messageObject.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                body.setLayoutManager(linearLayoutManager);
                body.setHasFixedSize(true);

                // With a header the list starts collapsed and opens on tap. Without one, the list
                // and the default message are shown at once.
                if(header != null) {
                    InstrumentationCallbacks.setOnClickListenerCalled(header, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new adapter is built on each expansion, while collapsing only
                            // hides the views.
                            if (body.getVisibility() == View.GONE) {
                                adapter = new ThirdShiftAdapter(messageObject, activity);
                                body.setAdapter(adapter);
                                body.setVisibility(View.VISIBLE);
                                defaultMsg.setVisibility(View.VISIBLE);
                            } else {
                                body.setVisibility(View.GONE);
                                defaultMsg.setVisibility(View.GONE);
                            }

                            // This runs after either branch, so an OrdersFragment hides the
                            // default message even when the list is expanded.
                            if (thisFragment instanceof OrdersFragment) {
                                defaultMsg.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                else {
                    body.setVisibility(View.VISIBLE);
                    defaultMsg.setVisibility(View.VISIBLE);
                    adapter = new ThirdShiftAdapter(messageObject, activity);
                    body.setAdapter(adapter);
                }
            } else {
                // When the whole container exists it is hidden. Otherwise only the list and the
                // default message are hidden.
                if(main != null) {
                    main.setVisibility(View.GONE);
                }
                else{
                    defaultMsg.setVisibility(View.GONE);
                    body.setVisibility(View.GONE);
                }

            }

        }

    }
}
