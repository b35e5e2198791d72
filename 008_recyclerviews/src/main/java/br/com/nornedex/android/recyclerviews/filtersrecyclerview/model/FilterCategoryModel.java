package br.com.nornedex.android.recyclerviews.filtersrecyclerview.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;

/**
 * Define the model of a filter group.
 *
 */
public interface FilterCategoryModel extends ParentListItem {

    /**
     * Gets a list of filter items inside the group
     *
     * @return A list of filter items inside the group
     */
    ArrayList<?> getFiltersList();

    /**
     * Gets the description of the filter group
     *
     * @return The filter description
     */
    String getDescription();
    /**
     * When true, selecting an option clears the others in the group, and options show a radio
     * button instead of a checkbox.
     */
    boolean isExclusive();
}
