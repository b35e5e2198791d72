/*
 * Builds a real RecyclerView with a FiltersRecyclerAdapter subclass over two filter groups and
 * checks expansion, selection and labels by tapping rows. Option and Group are in-memory models,
 * and Parent and Child bind the test layouts' views for the adapter. Adapter positions count
 * parent rows plus the children of whichever group is expanded, so positions shift as groups open
 * and close. The row helper idles before looking up a holder, and tap clicks a child's row view or
 * a parent's item view.
 */
package br.com.nornedex.android.recyclerviews;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.nornedex.android.R;
import br.com.nornedex.android.Widgets;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.adapter.FiltersRecyclerAdapter;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterCategoryModel;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.model.FilterModel;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder.FiltersChildViewHolder;
import br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder.FiltersParentViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FiltersRecyclerAdapterTest {

    /**
     * Minimal filter option: only selected changes, through setIsSelected, and last marks the
     * final option in its group.
     */
    static class Option implements FilterModel {
        final String description;
        final int count;
        final boolean last;
        boolean selected;

        Option(String description, int count, boolean last) {
            this.description = description;
            this.count = count;
            this.last = last;
        }

        public boolean isSelected() { return selected; }
        public void setIsSelected(boolean selected) { this.selected = selected; }
        public String getDescription() { return description; }
        public int getItemsCount() { return count; }
        public boolean getIsLastFilter() { return last; }
    }

    /**
     * exclusive true means a single choice; both list getters return the same options list, so a
     * selection made through either is seen by the test. No group starts expanded.
     */
    static class Group implements FilterCategoryModel {
        final String description;
        final boolean exclusive;
        final ArrayList<Option> options;

        Group(String description, boolean exclusive, Option... options) {
            this.description = description;
            this.exclusive = exclusive;
            this.options = new ArrayList<>(Arrays.asList(options));
        }

        public ArrayList<?> getFiltersList() { return options; }
        public String getDescription() { return description; }
        public boolean isExclusive() { return exclusive; }
        public List<?> getChildItemList() { return options; }
        public boolean isInitiallyExpanded() { return false; }
    }

    /**
     * Binds the header, label and arrow from the parent test layout; the arrow colour is a
     * resource id.
     */
    static class Parent extends FiltersParentViewHolder {
        View header;
        TextView label;
        ImageView arrow;

        Parent(View itemView) { super(itemView); }

        public void bindViews(View itemView) {
            header = itemView.findViewById(R.id.test_filter_header);
            label = (TextView) itemView.findViewById(R.id.test_filter_label);
            arrow = (ImageView) itemView.findViewById(R.id.test_filter_arrow);
        }

        public View getHeaderView() { return header; }
        public TextView getLabelView() { return label; }
        public ImageView getArrowView() { return arrow; }
        public int getArrowColorId() { return R.color.test_arrow; }
    }

    /**
     * Each child row holds both a radio button and a check box; the whole item view serves as the
     * clickable view.
     */
    static class Child extends FiltersChildViewHolder {
        RadioButton radio;
        CheckBox check;
        TextView label;
        View divider;
        View row;

        Child(View itemView) { super(itemView); }

        public void bindViews(View itemView) {
            radio = (RadioButton) itemView.findViewById(R.id.test_filter_radio);
            check = (CheckBox) itemView.findViewById(R.id.test_filter_check);
            label = (TextView) itemView.findViewById(R.id.test_filter_option);
            divider = itemView.findViewById(R.id.test_filter_divider);
            row = itemView;
        }

        public RadioButton getRadioButtonView() { return radio; }
        public View getDividerView() { return divider; }
        public View getClickableView() { return row; }
        public TextView getLabelView() { return label; }
        public CheckBox getCheckBoxView() { return check; }
    }

    static class Adapter extends FiltersRecyclerAdapter {
        /**
         * Supplies the label format string, both row layouts and the two holder types.
         */
        Adapter(Context context, List<FilterCategoryModel> filters) { super(context, filters, true); }

        public int getFilterTextFormatStringId() { return R.string.test_filter_format; }
        public int getParentViewId() { return R.layout.test_filter_parent; }
        public int getChildViewId() { return R.layout.test_filter_child; }
        public ParentViewHolder getParentViewHolder(View view) { return new Parent(view); }
        public ChildViewHolder getChildViewHolder(View view) { return new Child(view); }
    }

    private RecyclerView list;
    private Group colours;
    private Group sizes;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Colours is a multiple-choice group with 2 options and sizes is an exclusive group with
        // 3; both start collapsed, so the list shows 2 rows.
        colours = new Group("Cor", false, new Option("Azul", 4, false), new Option("Verde", 2, true));
        sizes = new Group("Tamanho", true, new Option("P", 10, false), new Option("M", 7, false), new Option("G", 1, true));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Adapter(activity, Arrays.<FilterCategoryModel>asList(colours, sizes)));
        activity.setContentView(list);
        Widgets.idle();
    }

    /**
     * Idles first so rows laid out after a click have bound holders; returns null for a position
     * that is not laid out.
     */
    private RecyclerView.ViewHolder row(int position) {
        Widgets.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        RecyclerView.ViewHolder holder = row(position);
        (holder instanceof Child ? ((Child) holder).row : holder.itemView).performClick();
        Widgets.idle();
    }

    @Test
    public void exclusiveGroupKeepsOneChoiceAndCountsIt() {
        // Only the first parent row shows its header.
        assertEquals(View.VISIBLE, ((Parent) row(0)).header.getVisibility());
        assertEquals(View.GONE, ((Parent) row(1)).header.getVisibility());

        // Expanding sizes gives 2 parents plus 3 children, 5 rows. Its first child formats as "P
        // (10)" from description and count. An exclusive group shows the radio button with the
        // check box INVISIBLE, and only the last option (G at row 4) shows its divider.
        tap(1);
        assertEquals(5, list.getAdapter().getItemCount());
        Child first = (Child) row(2);
        assertEquals("P (10)", first.label.getText().toString());
        assertEquals(View.VISIBLE, first.radio.getVisibility());
        assertEquals(View.INVISIBLE, first.check.getVisibility());
        assertEquals(View.GONE, first.divider.getVisibility());
        assertEquals(View.VISIBLE, ((Child) row(4)).divider.getVisibility());

        // Tapping P and then G leaves only G selected; the group label appends the count of
        // selected options, "Tamanho (1)".
        tap(2);
        tap(4);
        assertFalse(sizes.options.get(0).selected);
        assertTrue(sizes.options.get(2).selected);
        assertFalse(((Child) row(2)).radio.isChecked());
        assertTrue(((Child) row(4)).radio.isChecked());
        assertEquals("Tamanho (1)", ((Parent) row(1)).label.getText().toString());

        // Tapping G again deselects it, and with a count of zero the label has no suffix.
        tap(4);
        assertEquals("Tamanho", ((Parent) row(1)).label.getText().toString());
    }

    @Test
    public void groupsExpandOneAtATimeAndTheArrowTurns() {
        // Expanding colours gives 2 parents plus 2 children, 4 rows, and its arrow turns to 180
        // degrees through an animation.
        tap(0);
        assertEquals(4, list.getAdapter().getItemCount());
        Parent colourRow = (Parent) row(0);
        assertEquals(180f, colourRow.arrow.getRotation(), 0f);
        assertTrue(colourRow.arrow.getAnimation() != null);

        // In a non-exclusive group both options can be selected, shown with check boxes, and the
        // label counts two.
        tap(1);
        tap(2);
        assertTrue(colours.options.get(0).selected && colours.options.get(1).selected);
        assertTrue(((Child) row(1)).check.isChecked());
        assertEquals("Cor (2)", ((Parent) row(0)).label.getText().toString());

        // Sizes now sits at position 3; expanding it collapses colours, so there are again 5 rows,
        // row 1 is a parent, and the colour arrow is back at 0.
        tap(3);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(row(1) instanceof Parent);
        assertEquals(0f, ((Parent) row(0)).arrow.getRotation(), 0f);
    }
}
