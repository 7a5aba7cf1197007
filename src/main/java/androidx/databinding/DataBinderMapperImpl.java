/*
 * Resolves layout ids to binding objects for data binding; only the activity_home_new layout is
 * recognised, and every other lookup here returns null or 0.
 */
package androidx.databinding;

import android.view.View;

import app.core.tv.databinding.ActivityHomeBinding;

import com.bririfen.aostv.R;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id yields null, so callers must handle a missing binding.
        return layoutId == R.layout.activity_home_new ? new ActivityHomeBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
