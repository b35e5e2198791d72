package br.com.nornedex.android.recyclerviews.filtersrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.nornedex.android.recyclerviews.adapters.BaseSingleExpandableParentRecyclerAdapter;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterCategoryModel;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterModel;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder.FiltersChildViewHolder;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder.FiltersParentViewHolder;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.List;

/**
 * This adapter shows a hierarchical view of a list of filter groups, each of which contains
 * a list of filter options so it can be expanded to view these options.
 *
 * The views are customized by inheriting from this class and implementing the abstract methods
 * that provide the layouts and the view holders.
 */
public abstract class FiltersRecyclerAdapter extends BaseSingleExpandableParentRecyclerAdapter {

    private static final String FILTER_EXPANDABLE_RECYCLE_ADAPTER_TAG = FiltersRecyclerAdapter.class.getName();
    /**
     * Only the first row can carry the header.
     */
    private static final int HEADER_POSITION = 0;
    private boolean mShowHeader;
    private Context mContext;

    /**
     * Builds the adapter with the header turned off.
     */
    public FiltersRecyclerAdapter(Context context, List<FilterCategoryModel> filterList) {
        super(filterList);
        mContext = context;
        mShowHeader = false;
    }

    public FiltersRecyclerAdapter(Context context, List<FilterCategoryModel> filterList, boolean showHeader) {
        super(filterList);
        mContext = context;
        mShowHeader = showHeader;
    }

    /**
     * Gets the filters data used by this adapter
     *
     * @return The filters data used by this adapter
     */
    public List<?> getFilters() {
        return getParentItemList();
    }

    /**
     * Generator of parent view holder
     *
     * @param viewGroup The parent view group
     * @return A instance of the user specific view holder
     */
    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        View parentView = LayoutInflater.from(mContext).inflate(getParentViewId(), viewGroup, false);
        return getParentViewHolder(parentView);
    }

    /**
     * Generator of child view holder
     *
     * @param viewGroup The parent view group
     * @return A instance of the user specific view holder
     */
    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View childView = LayoutInflater.from(mContext).inflate(getChildViewId(), viewGroup, false);
        return getChildViewHolder(childView);
    }

    /**
     * Binds the model data to the user parent view holder
     */
    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int filterIndex, ParentListItem item) {
        FilterCategoryModel filterType = (FilterCategoryModel) item;
        FiltersParentViewHolder viewHolder = (FiltersParentViewHolder) parentViewHolder;
        // Rows are recycled, so the header is set to visible or gone on every bind. It only shows
        // on the first group, and only when showHeader was true.
        viewHolder.getHeaderView().setVisibility(shouldShowHeader(filterIndex) ? View.VISIBLE : View.GONE);
        // Clears any earlier click handler so taps on the header do nothing.
        viewHolder.getHeaderView().setOnClickListener(null);
        // With nothing selected the label is just the description. Otherwise the format string
        // gets the description and then the count, so two selected options under "Color" gives the
        // format applied to ("Color", 2).
        int filterCount = getNumberOfSelectedChildren(filterType.getFiltersList());
        if (filterCount == 0) {
            viewHolder.getLabelView().setText(filterType.getDescription());
        } else {
            viewHolder.getLabelView().setText(String.format(mContext.getString(getFilterTextFormatStringId()),
                    filterType.getDescription(), filterCount));
        }
    }

    private boolean shouldShowHeader(int adapterPosition) {
        return mShowHeader && adapterPosition == HEADER_POSITION;
    }

    /**
     * Binds the model data to the user child view holder
     */
    @Override
    public void onBindChildViewHolder(final ChildViewHolder childViewHolder, int position, final Object childItem) {
        final FilterModel filterOption = (FilterModel) childItem;
        final FiltersChildViewHolder filterChildViewHolder = (FiltersChildViewHolder) childViewHolder;
        // The same format string must accept a string followed by an integer, here the option's
        // item count.
        filterChildViewHolder.getLabelView().setText(String.format(mContext.getString(getFilterTextFormatStringId())
                , filterOption.getDescription(), filterOption.getItemsCount()));
        // The divider shows only under the last option of a group.
        filterChildViewHolder.getDividerView().setVisibility(filterOption.getIsLastFilter() ? View.VISIBLE : View.GONE);

        List<FilterCategoryModel> filters = getParentItemList();
        // Finds the owning group by counting the parents above this child's flat position.
        final int parentIndex = getParentIndex(position);
        final FilterCategoryModel filterParentObject = filters.get(parentIndex);

        filterChildViewHolder.setSelected(filterParentObject, filterOption);
        // A new listener is set on every bind because holders are recycled; it captures the group
        // and option bound right now.
        filterChildViewHolder.getClickableView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: toggle first, then clear siblings in exclusive groups, then
                // notify the parent so its selected count is rebound.
                filterOption.setIsSelected(!filterOption.isSelected());
                filterChildViewHolder.deselectSiblingOptionsIfNeeded(filterParentObject, filterOption);
                notifyParentItemChanged(parentIndex);
            }
        });
    }

    /**
     * Get the number of children items that are selected
     * @param filterTypes A group of filters
     * @return The number of selected children for the group passed
     */
    private int getNumberOfSelectedChildren(final List<?> filterTypes) {
        // A null list counts as zero, and entries that are not FilterModel are ignored.
        if(filterTypes == null) return 0;

        int counter = 0;
        for (Object obj : filterTypes) {
            if(obj instanceof FilterModel) {
                FilterModel item = (FilterModel) obj;
                if(item.isSelected())
                    counter++;
            }
        }

        return counter;
    }

    /**
     * Formatting string that it will be used to describe how the item will be display.
     *
     * @return Formatting string id
     */
    public abstract int getFilterTextFormatStringId();

    /**
     * Specify the parent layout for the RecyclerView to expand the filters
     *
     * @return The parent layout for the RecyclerView
     */
    public abstract int getParentViewId();

    /**
     * Specify the child layout for each filter option
     *
     * @return The child layout for each filter option
     */
    public abstract int getChildViewId();

    /**
     * Return the specific parent view holder
     * @param view The view in which binding will be done
     * @return The specific parent view holder
     */
    public abstract ParentViewHolder getParentViewHolder(View view);

    /**
     * Return the specific child view holder
     * @param view The view in which binding will be done
     * @return The specific child view holder
     */
    public abstract ChildViewHolder getChildViewHolder(View view);
}
