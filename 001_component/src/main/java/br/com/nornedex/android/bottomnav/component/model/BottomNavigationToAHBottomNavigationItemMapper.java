/*
 * Converts component items into the library's item type, field by field, either singly or for a
 * whole list.
 */
package br.com.nornedex.android.bottomnav.component.model;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.ArrayList;

public class BottomNavigationToAHBottomNavigationItemMapper {

    public static AHBottomNavigationItem mapBottomNavigationToAHBottomNavigationItem(BottomNavigationItem item) {
        return new AHBottomNavigationItem(item.getTitle(),
                item.getDrawable(),
                item.getColor());
    }

    /**
     * Builds a new list in input order; an empty input yields an empty list and a null element
     * fails on its getTitle call.
     */
    public static ArrayList<AHBottomNavigationItem> mapBottomNavigationListToAHBottomNavigationItemList(ArrayList<BottomNavigationItem> items) {
        ArrayList<AHBottomNavigationItem> ahItems = new ArrayList<>();

        for (BottomNavigationItem item : items) {
            ahItems.add(mapBottomNavigationToAHBottomNavigationItem(item));
        }

        return ahItems;
    }
}
