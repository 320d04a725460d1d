/*
 * Renders a flat list of aisle rows as an expandable tree: header rows for top-level aisles with
 * an image, and child rows for sub-aisles inserted directly below the row that was tapped. Tapping
 * a row whose aisle has products opens the product view through the parent fragment. Tapping any
 * other row loads its sub-aisles from AisleDBManager by parent id and either inserts them or, if
 * the row is already expanded, removes them and their descendants through removeItemFromList.
 * Expanding a header or child collapses the one recorded in prevAisleId or prevAisleIdChild. The
 * adobeSub fields carry tapped names into later analytics calls.
 */
package com.dornerel.mcommerce.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.AisleDBManager;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.model.CustomAisleObject;
import com.dornerel.mcommerce.android.model.PixelData;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class PlDeptAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * Header and child row kinds; getItemViewType maps each CustomAisleObject's own item type onto
	 * these.
	 */
	private static final int TYPE_HEADER = 1;
	private static final int TYPE_ITEM = 2;
	private static final int TYPE_ITEM_3 = 3;
	/**
	 * Expansion flags stored through AisleObject.setCategoryExpanded and as view tags; SHOW_DATA
	 * means the aisle's children are currently in the list.
	 */
	private static final Integer SHOW_DATA = 1;
	private static final Integer HIDE_DATA = 0;

	/**
	 * Analytics breadcrumb: adobeSub2 holds the last tapped header name and adobeSub3 the last
	 * tapped second-level name; each header tap clears all three.
	 */
	private String adobeSub2 = "";
	private String adobeSub3 = "";
	private String adobeSub4 = "";
	/**
	 * Sort passed to the child-aisle query; since addItems inserts every result at the same index,
	 * names sorted descending end up shown in ascending order.
	 */
	private static final String ORDER_BY = "name DESC";


	/**
	 * Every element is cast to CustomAisleObject; the list passed in is kept by reference and
	 * mutated in place by addItems and removeItemFromList.
	 */
	private ArrayList<Object> customAisleObjects = new ArrayList<>();
	private final Context context;

	private BaseFragment parent;
	/**
	 * Id of the header whose children are currently inserted, so it can be collapsed when another
	 * header expands.
	 */
	private String prevAisleId;
	/**
	 * Id of the last expanded child row, collapsed when a different branch expands.
	 */
	private String prevAisleIdChild;


	public PlDeptAdapterNew(ArrayList<Object> c, Context context,
	                        BaseFragment parent)
	{
		this.customAisleObjects = c;
		this.context = context;
		this.parent = parent;
	}

	/**
	 * Type 1 gets the header layout with an image; types 2 and 3 both use ChildViewHolder but with
	 * different layouts.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	                                                  int viewType)
	{
		if (viewType == TYPE_HEADER)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pl_shop_by_aisle_header_view, parent, false);
			return new PlViewHolder(view);
		}
		else if (viewType == TYPE_ITEM)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pl_dept_item_child_layout, parent, false);
			return new ChildViewHolder(view);
		}
		else if (viewType == TYPE_ITEM_3)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pl_dept_item_child1_layout, parent, false);
			return new ChildViewHolder(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{

		if (holder instanceof ChildViewHolder)
		{
			CustomAisleObject customAisleObject = (CustomAisleObject) customAisleObjects.get(position);

			AisleObject aisleObject = (AisleObject) customAisleObject.getColumnOneAO();
			ChildViewHolder childHolder = (ChildViewHolder) holder;
			childHolder.childDept.setText(aisleObject.getName());
			childHolder.childDept.setContentDescription(aisleObject.getName() + " list item");


			// Aisles with products open a product list instead of expanding, so no arrow is shown
			// for them.
			if(aisleObject.getHasProducts()){
				childHolder.arrow.setVisibility(View.GONE);
			}else{
				childHolder.arrow.setVisibility(View.VISIBLE);
			}

			// Arrow points up while the aisle's children are in the list.
			childHolder.arrow.setImageResource(aisleObject.getCategoryExpanded() == SHOW_DATA ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
		}
		else if (holder instanceof PlViewHolder)
		{
			CustomAisleObject customAisleObject = (CustomAisleObject) customAisleObjects.get(position);

			final AisleObject aisle = (AisleObject) customAisleObject.getColumnOneAO();
			final AisleObject aisleObjChild = (AisleObject) customAisleObject.getColumnTwoAO();
			PlViewHolder mHolder = (PlViewHolder) holder;
			mHolder.imageView1.setImageDrawable(null);

			mHolder.sep.setVisibility(View.VISIBLE);


			// Holders are recycled, so the tag is reset on every bind and set to true further down
			// only for an expanded aisle; the header click reads it to choose between collapse and
			// expand.
			mHolder.child1.setTag(R.id.child1, false);

			if(aisle.getHasProducts()){
				mHolder.arrow1.setVisibility(View.GONE);
			}else{
				mHolder.arrow1.setVisibility(View.VISIBLE);
			}


			// isSelected is true while a header is expanded, so all headers are dimmed to 0.4; the
			// expanded header is put back to full opacity below.
			if(!isSelected) {
				mHolder.deptName1.setAlpha(1f);
				mHolder.imageView1.setAlpha(1f);
			}else{
				mHolder.deptName1.setAlpha(.4f);
				mHolder.imageView1.setAlpha(.4f);
			}

			if (aisle != null && aisle.getCategoryExpanded() == SHOW_DATA)
			{
				mHolder.sep.setVisibility(View.VISIBLE);
			}
			else
			{
				mHolder.sep.setVisibility(View.VISIBLE);
			}

			if (aisle != null)
			{
				mHolder.deptName1.setText(aisle.getName());

				if (aisle.getCategoryExpanded() == SHOW_DATA)
				{
					mHolder.deptName1.setContentDescription(aisle.getName() + "\n Expanded");

					mHolder.deptName1.setAlpha(1f);
					mHolder.imageView1.setAlpha(1f);
					mHolder.child1.setTag(R.id.child1, true);

					mHolder.arrow1.setImageResource(R.drawable.ic_up_arrow);
				}
				else
				{
					mHolder.deptName1.setContentDescription(aisle.getName() + "\n Collapsed");
					mHolder.arrow1.setImageResource(R.drawable.ic_down_arrow);
				}
				String imgURL = aisle.getImage();
				float aisleIconWidth = context.getResources().getDimension(
						R.dimen.l1aisle_image_width);
				int aisleIconWidth1 = (int) aisleIconWidth;

				// A non-null image URL is preferred, otherwise the image field is loaded; both are
				// resized to a square of the l1aisle_image_width dimension and center-cropped.
				if(aisle.getImageUrl() != null) {
					try {
						Uri uri = Uri.parse(aisle.getImageUrl());
						Picasso.with(context).load(uri).placeholder(R.drawable.placeholder)
								.error(R.drawable.not_available_and_product_card)
								.resize(aisleIconWidth1, aisleIconWidth1).centerCrop().into(((PlViewHolder) holder).imageView1);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }else{
					Picasso.with(context).load(imgURL).placeholder(R.drawable.placeholder).
							resize(aisleIconWidth1, aisleIconWidth1).centerCrop().
							error(R.drawable.not_available_and_product_card).into(mHolder.imageView1);
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		// Item types 1 and 2 map directly, 4 passes through unchanged, and any other value uses
		// TYPE_ITEM_3.
		CustomAisleObject customAisleObject = (CustomAisleObject) customAisleObjects.get(position);
		if (customAisleObject.getItemType() == TYPE_HEADER)
			return TYPE_HEADER;
		else if (customAisleObject.getItemType() == TYPE_ITEM)
			return TYPE_ITEM;

		if(customAisleObject.getItemType() == 4){
			return 4;
		}else{
			return TYPE_ITEM_3;
		}
	}

	/**
	 * Child row; its click handler drives analytics and expansion for second-level and deeper
	 * aisles.
	 */
	class ChildViewHolder extends RecyclerView.ViewHolder
	{
		TextView childDept;
		View sep1;
		View sep2;

		ImageView arrow;

		ChildViewHolder(View itemView)
		{

			super(itemView);
			childDept = itemView.findViewById(R.id.childDeptName);
			sep1 = itemView.findViewById(R.id.sep1);
			sep2 = itemView.findViewById(R.id.sep2);
			arrow = itemView.findViewById(R.id.childArrowImageView);


			InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					// The row is read at click time through getAdapterPosition, because rows shift
					// as items are inserted and removed.
					final AisleObject aisle = (AisleObject) ((CustomAisleObject) customAisleObjects.get(getAdapterPosition())).getColumnOneAO();
					if (aisle != null)
					{

						HashMap<DataKeys, Object> data = new HashMap<>();
						data.put(DataKeys.DEPT_ID, aisle.getId());

						// A type-2 row starts a new second-level path, so the deeper breadcrumb is
						// cleared and the report covers header plus this aisle; deeper rows then
						// report header, second-level name and this aisle, with the parent aisle
						// id as pixel dept id.
						if (ChildViewHolder.this.getItemViewType() == TYPE_ITEM)
						{
							adobeSub3 = "";
							adobeSub4 = "";
						}

						if (TextUtils.isEmpty(adobeSub3))
						{
							data.put(DataKeys.PIXEL_DATA, new PixelData().setDisabled(!aisle.getHasProducts())
									.setDeptId(aisle.getId()));
							AnalyticsReporter.trackState(AnalyticsScreen.SHOP_BY_AISLE, data, adobeSub2, aisle.getName());
							adobeSub3 = aisle.getName();
						}
						else
						{
							data.put(DataKeys.PIXEL_DATA, new PixelData().setDisabled(!aisle.getHasProducts())
									.setDeptId(aisle.getParentAisleId()));
							AnalyticsReporter.trackState(AnalyticsScreen.SHOP_BY_AISLE, data, adobeSub2, adobeSub3, aisle.getName());
						}


						// Expands only when the flag is exactly HIDE_DATA; a null flag falls
						// through to the collapse branch.
						if(aisle.getHasProducts()) {
							parent.launchProductView(aisle);
						}else if(aisle.getCategoryExpanded() != null && aisle.getCategoryExpanded().equals(HIDE_DATA)){

							view.setTag(SHOW_DATA);
							//pull all the dept based on parent category id
							AisleDBManager aisleDBManager = new AisleDBManager();
							String query = "parentaisleid = ? ";
							String[] selArgs = {aisle.getId()};
							ArrayList<AisleObject> childAisle = aisleDBManager.getAllDepartmentsForChildAisles(query, selArgs, ORDER_BY);
							addItems(childAisle, getAdapterPosition()+1);
							// Collapses the previously open child branch unless it is this same
							// aisle.
							if (!TextUtils.isEmpty(prevAisleIdChild) && !prevAisleIdChild.equalsIgnoreCase(aisle.getId())) {
								try {
									removeItemFromList(prevAisleIdChild);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							arrow.setImageResource(R.drawable.ic_up_arrow);
							aisle.setCategoryExpanded(SHOW_DATA);
							prevAisleIdChild = aisle.getId();
							parent.scrollToPosition(getAdapterPosition());
						}else{
							arrow.setImageResource(R.drawable.ic_down_arrow);
							view.setTag(HIDE_DATA);
							aisle.setCategoryExpanded(HIDE_DATA);
							removeItemFromList(aisle.getId());
						}
					}


				}
			});
		}
	}

	/**
	 * Inserts each aisle at the same index, so input order is reversed on screen: results C, B, A
	 * at position 5 end up as A at 5, B at 6, C at 7. Aisles already present by id are skipped.
	 */
	private void addItems(ArrayList<AisleObject> aisles, int position)
	{
		int itemType = 2;
		if (aisles.size() > 0)
		{
			for(AisleObject aisle : aisles){


				// Aisles with products keep type 2 only if their own item type is 2 and otherwise
				// get type 3; aisles without products are always type 2, which resets the
				// breadcrumb when tapped.
				if (aisle.getHasProducts()) {

					if (aisle.getItemType() == 2)
						itemType = 2;
					else
						itemType = 3;
				}else {

					itemType = 2;
				}

				CustomAisleObject customAisleObject = new CustomAisleObject(itemType, aisle);

        		if (itemNotFound(aisle.getId())) {
					customAisleObjects.add(position, customAisleObject);
					notifyItemInserted(position);
				}

			}
		}
	}

		/**
		 * Linear scan comparing ids case-insensitively against each row's first-column aisle; rows
		 * with no first-column aisle are ignored.
		 */
		private boolean itemNotFound(String aisleId) {
		boolean isNew = true;
		for (Object item : customAisleObjects) {
			CustomAisleObject obj = (CustomAisleObject) item;
			AisleObject aisleObject = (AisleObject) obj.getColumnOneAO();
            if ((aisleObject != null) && aisleObject.getId().equalsIgnoreCase(aisleId)) {
                isNew = false;
                break;
            }
		}
		return isNew;
	}


	/**
	 * Collapses aisleId: rows whose parent id equals it ignoring case, or contains aisleId
	 * followed by an underscore, are removed (for 12, a parent id of 12_5 matches). The row for
	 * aisleId itself is marked HIDE_DATA and rebound. Returns the number of rows removed, or 0
	 * when none are or an exception occurs.
	 */
	private int removeItemFromList(String aisleId) {
		try {
			// Removals are collected and applied after the loop, because removing from an
			// ArrayList while for-each iterating it throws ConcurrentModificationException.
			ArrayList<Object> objectsToRemove = new ArrayList<>();
			for (Object item : customAisleObjects) {
				CustomAisleObject customAisleObject = (CustomAisleObject) item;
				AisleObject aisleObj = (AisleObject) customAisleObject.getColumnOneAO();

				if (aisleObj != null && aisleObj.getParentAisleId() != null && (aisleObj.getParentAisleId().equalsIgnoreCase(aisleId) ||
						aisleObj.getParentAisleId().contains(aisleId + "_"))) {
							objectsToRemove.add(customAisleObject);
				}

				if (customAisleObject.getColumnOneAO() != null && ((AisleObject) customAisleObject.getColumnOneAO()).getId().equals(aisleId)) {

					((AisleObject) customAisleObject.getColumnOneAO()).setCategoryExpanded(HIDE_DATA);
					notifyItemChanged(customAisleObjects.indexOf(customAisleObject));

				}

				else if (customAisleObject.getColumnTwoAO() != null && ((AisleObject) customAisleObject.getColumnTwoAO()).getId().equals(aisleId)) {
						((AisleObject) customAisleObject.getColumnTwoAO()).setCategoryExpanded(HIDE_DATA);
						notifyItemChanged(customAisleObjects.indexOf(customAisleObject));
				}
			}

			if (objectsToRemove.size() > 0)
			{
				for (Object o : objectsToRemove)
				{
					// The index is taken before removal so notifyItemRemoved reports the position
					// the row had.
					int index = customAisleObjects.indexOf(o);

					customAisleObjects.remove(o);
					notifyItemRemoved(index);
				}
				return objectsToRemove.size();
			}
		}catch (Exception e){
			e.printStackTrace();
			// A failure may leave the list and the RecyclerView out of step, so everything is
			// rebound.
			notifyDataSetChanged();
		}
		return 0;
	}

	@Override
	public int getItemCount()
	{
		return customAisleObjects.size();
	}


	/**
	 * Shared by all header rows: set true when a header expands and false when one collapses;
	 * onBindViewHolder dims headers according to it.
	 */
	private boolean isSelected = false;
    /**
     * Header row; clicks are taken on child1, whose R.id.child1 tag records whether this header is
     * expanded.
     */
    class PlViewHolder extends RecyclerView.ViewHolder {
        TextView deptName1;

        ImageView imageView1;

        ImageView arrow1;

        View child1;

		View sep;


        PlViewHolder(View view) {
            super(view);
            deptName1 = view.findViewById(R.id.deptName);

            imageView1 = view.findViewById(R.id.imgDept);

            child1 = view.findViewById(R.id.child1);

			sep = view.findViewById(R.id.separator);
			sep.setVisibility(View.VISIBLE);

            arrow1 = view.findViewById(R.id.arrow1);

			InstrumentationCallbacks.setOnClickListenerCalled(child1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        CustomAisleObject obj = (CustomAisleObject) customAisleObjects.get(getAdapterPosition());
                        final AisleObject aisleObject = (AisleObject) obj.getColumnOneAO();

            // Each header tap starts a new analytics breadcrumb that holds only the header name.
            adobeSub2 = adobeSub3 = adobeSub4 = "";

            if (aisleObject != null)
            {
                adobeSub2 = aisleObject.getName();

                HashMap<DataKeys, Object> data = new HashMap<>();
                data.put(DataKeys.DEPT_ID, aisleObject.getId());
                data.put(DataKeys.PIXEL_DATA,
                        new PixelData().setDisabled(!aisleObject.getHasProducts())
                                       .setDeptId(aisleObject.getId()));
                AnalyticsReporter.trackState(AnalyticsScreen.SHOP_BY_AISLE, data, aisleObject.getName());
            }
            else
                return;
            if(aisleObject.getHasProducts()) {
            	parent.launchProductView(aisleObject);
			}else{
				//pull all the dept based on parent category id
				AisleDBManager aisleDBManager = new AisleDBManager();
				String query = "parentaisleid = ? ";
				String[] selArgs = {aisleObject.getId()};

				ArrayList<AisleObject> childAisle = aisleDBManager.getAllDepartmentsForChildAisles(query, selArgs, ORDER_BY);

				// A true tag means this header is expanded, so the tap collapses it.
				if(view.getTag(R.id.child1) != null && (Boolean) view.getTag(R.id.child1)){

					if ((boolean) view.getTag(R.id.child1)) {

						isSelected = false;

						AisleObject aisle = (AisleObject) ((CustomAisleObject) customAisleObjects.get(getAdapterPosition())).getColumnOneAO();
						aisle.setCategoryExpanded(HIDE_DATA);

						removeItemFromList(aisleObject.getId());

						view.setTag(R.id.child1, false);
						sep.setVisibility(View.VISIBLE);
					}
				}else {
					// Expanding: children go below the header, then the previously open header and
					// child branch are collapsed.
					view.setTag(R.id.child1, true);
					isSelected = true;

					addItems(childAisle, getAdapterPosition() + 1);

					if (prevAisleId != null && !prevAisleId.equalsIgnoreCase(aisleObject.getId()))
					{
						try
						{
							removeItemFromList(prevAisleId);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					if (!TextUtils.isEmpty(prevAisleIdChild))
					{
						try
						{
							removeItemFromList(prevAisleIdChild);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					// Re-reads the row at the current adapter position, since removals above this
					// header may have moved it.
					AisleObject expandedAisle = (AisleObject) ((CustomAisleObject) customAisleObjects.get(getAdapterPosition())).getColumnOneAO();
					expandedAisle.setCategoryExpanded(SHOW_DATA);
					prevAisleId = aisleObject.getId();

					sep.setVisibility(View.VISIBLE);
					deptName1.setContentDescription(expandedAisle.getName() + "\n Expanded");
				}

				parent.scrollToPosition(getAdapterPosition());
				// Full rebind so every header picks up the changed isSelected dimming, not just
				// this row.
				notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, the whole list is redrawn because the rows may no longer match
			// the data.
			notifyDataSetChanged();
			}




                }
            });
        }
    }

}
