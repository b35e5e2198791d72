package br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;

public abstract class FiltersParentViewHolder extends ParentWithArrowViewHolder {

	public FiltersParentViewHolder(View itemView) {
		// The super constructor passes true to setExpandable, which does not touch the arrow, so
		// no view is read before bindViews runs.
		super(itemView);

		// Every subclass that inherits FiltersRecyclerAdapter's FilterParentViewHolder should
		// override all the methods below
		bindViews(itemView);
		Preconditions.checkNotNull(getHeaderView(), "Header view cannot be null!");
		Preconditions.checkNotNull(getLabelView(), "Label view cannot be null!");
		Preconditions.checkNotNull(getArrowView(), "Arrow view cannot be null!");
		Preconditions.checkNotNull(getArrowColorId(), "Arrow color id cannot be null");
		// Tints the arrow once, resolving the color resource against the row's context.
		getArrowView().setColorFilter(ContextCompat.getColor(itemView.getContext(), getArrowColorId()));
	}

	/**
	 * Bind the layout UI items
	 *
	 * @param itemView View instance which the UI items from the layout should be found
	 */
	public abstract void bindViews(View itemView);

	/**
	 * Return the header instance used in the layout
	 *
	 * @return The header instance used in the layout
	 */
	public abstract View getHeaderView();

	/**
	 * Return the label instance used in the layout
	 *
	 * @return The label instance used in the layout
	 */
	public abstract TextView getLabelView();

	/**
	 * Return the arrow instance used in the layout
	 *
	 * @return The arrow instance used in the layout
	 */
	@Override
	public abstract ImageView getArrowView();

	/**
	 * Return the arrow color id used in the layout
	 *
	 * @return The arrow color id used in the layout
	 */
	public abstract int getArrowColorId();
}
