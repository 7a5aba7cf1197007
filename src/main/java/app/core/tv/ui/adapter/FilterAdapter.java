/*
 * Shows category names as text rows, each displaying the name itself; a click hands that name to
 * the owning HomeActivity's selectCategory.
 */
package app.core.tv.ui.adapter;

import com.bririfen.aostv.tv.activity.HomeActivity;

import java.util.ArrayList;

public class FilterAdapter extends TextRowAdapter<String> {

    private final HomeActivity activity;

    public FilterAdapter(ArrayList<String> categoryNames, HomeActivity activity) {
        super(categoryNames);
        this.activity = activity;
    }

    @Override
    String text(String categoryName) {
        return categoryName;
    }

    @Override
    void onClick(String categoryName) {
        activity.selectCategory(categoryName);
    }
}
