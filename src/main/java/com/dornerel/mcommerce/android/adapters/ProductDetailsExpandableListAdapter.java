package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductDetail;
import com.dornerel.mcommerce.android.model.ProductDetailGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The collapsible sections of the product details screen (Ingredients, Details, More). Each row
 * shows a title and its text; the row titled "Nutrition" shows the nutrition facts as a table of
 * header and value lines, and the Prop 65 warning row shows the warning icon where it is required.
 */
public class ProductDetailsExpandableListAdapter extends BaseExpandableListAdapter {

    private static final String PROP_65_TITLE = "Prop 65 WARNING";

    private final Context context;
    private final List<ProductDetailGroup> groups;
    private final JSONArray nutritionDetails;
    /**
     * The last view made for each section, so the screen can reach a section's title.
     */
    private final View[] groupViews;
    /**
     * The row of the Prop 65 warning once it was made, else null.
     */
    private View prop65View;

    public ProductDetailsExpandableListAdapter(Context context, List<ProductDetailGroup> groups, JSONArray nutritionDetails) {
        this.context = context;
        this.groups = groups;
        this.nutritionDetails = nutritionDetails;
        this.groupViews = new View[groups.size()];
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDetails().size();
    }

    @Override
    public ProductDetailGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ProductDetail getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.product_detail_group, parent, false);
        TextView title = view.findViewById(R.id.sectionTitle);
        title.setText(groups.get(groupPosition).getTitle());
        groupViews[groupPosition] = view;
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_detail_child, parent, false);
        ProductDetail detail = getChild(groupPosition, childPosition);
        TextView title = view.findViewById(R.id.detailTitle);
        TextView value = view.findViewById(R.id.detailValue);
        ImageView warningIcon = view.findViewById(R.id.detailWarningIcon);
        LinearLayout nutritionTable = view.findViewById(R.id.nutritionTable);

        title.setText(detail.getTitle());
        value.setText(detail.getValue() == null ? "" : Html.fromHtml(detail.getValue()));
        value.setVisibility(TextUtils.isEmpty(detail.getValue()) ? View.GONE : View.VISIBLE);
        warningIcon.setVisibility(detail.isWarningIconEnabled() ? View.VISIBLE : View.GONE);

        if ("Nutrition".equals(detail.getTitle()) && nutritionDetails != null) {
            nutritionTable.setVisibility(View.VISIBLE);
            for (int i = 0; i < nutritionDetails.length(); i++) {
                JSONObject row = nutritionDetails.optJSONObject(i);
                if (row == null) {
                    continue;
                }
                TextView line = new TextView(context);
                line.setText(row.optString("header") + ": " + row.optString("value"));
                nutritionTable.addView(line);
            }
        } else {
            nutritionTable.setVisibility(View.GONE);
        }

        if (PROP_65_TITLE.equalsIgnoreCase(detail.getTitle())) {
            view.setFocusable(true);
            view.setContentDescription(detail.getTitle() + " " + value.getText());
            prop65View = view;
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * @return the view shown for the section at the position, null when it was not drawn yet
     */
    public View getGroupViewByPosition(int groupPosition) {
        return groupViews[groupPosition];
    }

    /**
     * Moves the accessibility focus to the Prop 65 warning, once its row is shown.
     */
    public void prop65AccessibilityFocus() {
        if (prop65View != null) {
            prop65View.requestFocus();
            prop65View.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
