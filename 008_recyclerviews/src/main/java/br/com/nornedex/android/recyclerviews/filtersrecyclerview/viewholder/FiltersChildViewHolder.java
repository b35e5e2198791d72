package br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterCategoryModel;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterModel;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Child row of the filter list. Subclasses supply the views, and all of them must be non-null once
 * bindViews returns.
 */
public abstract class FiltersChildViewHolder extends ChildViewHolder {

    /**
     * bindViews runs before the subclass's field initializers, so an initializer on a field set in
     * bindViews would overwrite the bound view.
     */
    public FiltersChildViewHolder(View itemView) {
        super(itemView);

        // Every subclass that inherits FiltersRecyclerAdapter's FilterChildViewHolder should
        // override all the methods below
        bindViews(itemView);
        // Fails fast with a NullPointerException when a subclass leaves a view unbound.
        Preconditions.checkNotNull(getRadioButtonView(), "Radio button view cannot be null!");
        Preconditions.checkNotNull(getDividerView(), "Divider view cannot be null!");
        Preconditions.checkNotNull(getClickableView(), "Clickable view cannot be null");
        Preconditions.checkNotNull(getLabelView(), "Label view cannot be null");
        Preconditions.checkNotNull(getCheckBoxView(), "Checkbox view cannot be null!");
    }

    /**
     * Set the item's selected state
     *
     * @param filterCategory Filter group that the item belongs
     * @param filter Filter that represents this item
     */
    public void setSelected(FilterCategoryModel filterCategory, FilterModel filter) {

        // By default for mutually exclusive filter, the selected option is shown
        // using a radio button and for non exclusive filter using a checkbox
        if (filterCategory.isExclusive()) {
            // INVISIBLE keeps the hidden control's space, so both kinds of group lay out alike.
            getCheckBoxView().setVisibility(View.INVISIBLE);
            getRadioButtonView().setVisibility(View.VISIBLE);
            getRadioButtonView().setChecked(filter.isSelected());
        } else {
            getCheckBoxView().setVisibility(View.VISIBLE);
            getRadioButtonView().setVisibility(View.INVISIBLE);
            getCheckBoxView().setChecked(filter.isSelected());
        }
    }

    /**
     * For a mutually exclusive filter group, just one item can be selected at time
     *
     * @param filterCategory Filter group that the item belongs
     * @param filter Filter that stays untouched while its siblings are deselected
     */
    public void deselectSiblingOptionsIfNeeded(FilterCategoryModel filterCategory,
                                               FilterModel filter) {
        if (filterCategory.isExclusive()) {
            // Every entry must be a FilterModel, or the loop throws ClassCastException. Groups
            // that are not exclusive are left untouched.
            final List<FilterModel> filtersList =
                    (List<FilterModel>) filterCategory.getFiltersList();

            for (FilterModel option : filtersList) {
                // This compares identity, so only the exact instance that was clicked keeps its
                // state.
                if (option != filter) {
                    option.setIsSelected(false);
                }
            }
        }
    }

    /**
     * Bind the layout UI items
     *
     * @param itemView View instance which the UI items from the layout should be found
     */
    public abstract void bindViews(View itemView);

    /**
     * Return the radio button instance used in the layout
     *
     * @return The radio button instance used in the layout
     */
    public abstract RadioButton getRadioButtonView();

    /**
     * Return the divider instance used in the layout
     *
     * @return The divider instance used in the layout
     */
    public abstract View getDividerView();

    /**
     * Return the clickable instance used in the layout (to select/deselect an item)
     *
     * @return The clickable instance used in the layout (to select/deselect an item)
     */
    public abstract View getClickableView();

    /**
     * Return the label instance used in the layout
     *
     * @return The label instance used in the layout
     */
    public abstract TextView getLabelView();

    /**
     * Return the checkBox instance used in the layout
     *
     * @return The checkBox instance used in the layout
     */
    public abstract CheckBox getCheckBoxView();
}
