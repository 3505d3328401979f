package androidx.databinding;

/**
 * Written by the data-binding compiler in a Gradle build; the build provides it here. DataBindingUtil instantiates it
 * and asks it for bindings; the app's own mapper is com.obririx.earfun.DataBinderMapperImpl, loaded by its package.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.obririx.earfun");
    }
}
