package br.com.nornedex.android.recyclerviews.filtersrecyclerview.model;

/**
 * Define the model for a filter item.
 *
 */
public interface FilterModel {

    /**
     * Gets if the item is selected or not
     *
     * @return The state of the item
     */
    boolean isSelected();
    /**
     * The adapter flips this on every tap, and sets it to false on the siblings in exclusive
     * groups.
     */
    void setIsSelected(boolean selected);

    /**
     * Gets the filter description
     *
     * @return The filter description
     */
    String getDescription();

    /**
     * Gets the number of items related to the filter item
     *
     * @return The number of items related to the filter item
     */
    int getItemsCount();

    /**
     * Gets if the filter is the last one from the group
     *
     * @return If the filter is the last one from the group
     */
    boolean getIsLastFilter();
}
