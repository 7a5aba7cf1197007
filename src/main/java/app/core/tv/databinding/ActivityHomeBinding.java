/*
 * Holds direct references to the home screen's views, each looked up once by id from the layout
 * root when the binding is built. It has no binding variables or observable fields, so the
 * data-binding hooks do nothing and report no pending work.
 */
package app.core.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririfen.aostv.R;

public class ActivityHomeBinding extends ViewDataBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final View loadingView;
    public final RecyclerView featuredRecycler;
    public final RecyclerView channelRecycler;
    public final View filterLayout;
    public final TextView categoryLabel;
    public final TextView filterButton;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        // Zero observable local fields are registered, which matches onFieldChange never reacting.
        super(component, root, 0);
        // findViewById gives null for an id absent from the inflated layout, so each field depends
        // on the layout containing that id.
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        loadingView = root.findViewById(R.id.loading_view);
        featuredRecycler = root.findViewById(R.id.featured_recycler);
        channelRecycler = root.findViewById(R.id.channel_recycler);
        filterLayout = root.findViewById(R.id.filter_layout);
        categoryLabel = root.findViewById(R.id.category_label);
        filterButton = root.findViewById(R.id.filter_button);
        // Tags the root with this binding so the data-binding runtime can find it again from the
        // view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
