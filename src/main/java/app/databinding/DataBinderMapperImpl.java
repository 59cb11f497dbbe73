package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenritro.emqapp.R;

/**
 * The app's data binding mapper (what the data binding compiler would generate): the account
 * screen's layout is its one data binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_membership) {
            return new AccountBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/fragment_membership_0".equals(tag) ? R.layout.fragment_membership : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
