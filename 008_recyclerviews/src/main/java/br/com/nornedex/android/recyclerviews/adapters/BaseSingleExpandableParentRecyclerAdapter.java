package br.com.nornedex.android.recyclerviews.adapters;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;

import java.util.List;

/**
 * Extends ExpandableRecyclerAdapter and allow only one opened item on list
 */
public abstract class BaseSingleExpandableParentRecyclerAdapter extends ExpandableRecyclerAdapter {

	public BaseSingleExpandableParentRecyclerAdapter(List parentItemList) {
		super(parentItemList);
	}

	@Override
	public void onParentListItemExpanded(int position) {
		super.onParentListItemExpanded(position);

		// The library reports a flat list position, so convert it to a group index before
		// comparing with the loop counter below.
		int parentIndex = getParentIndex(position);

		// Collapse every other group so at most one stays open; the group just expanded is
		// skipped.
		for (int i = 0; i < getParentItemList().size(); i++) {
			if (i != parentIndex) {
				collapseParent(i);
			}
		}
	}

	/**
	 * Derives a parent index from its native expandable list representation
	 *
	 * @param itemPosition The list item position
	 * @return The respective parent index
	 */
	protected int getParentIndex(int itemPosition) {

		int parentIndex = -1;

		// Counts the parents from the top up to this position, so a list laid out as parent,
		// child, parent, child gives index 1 for position 3. Returns -1 if no parent is found.
		for (int i = 0; i <= itemPosition; i++) {

			if (i >= mItemList.size()) {
				break;
			}

			if (mItemList.get(i) instanceof ParentWrapper) {
				parentIndex++;
			}
		}

		return parentIndex;
	}
}
