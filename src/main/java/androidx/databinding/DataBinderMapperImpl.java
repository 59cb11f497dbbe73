package androidx.databinding;

/**
 * What the data binding compiler would generate into the app: DataBindingUtil's mapper, which
 * hands each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.DataBinderMapperImpl());
    }
}
