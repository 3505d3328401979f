package androidx.databinding;

/**
 * Written by the data-binding compiler in a Gradle build; the build provides it here. DataBindingUtil instantiates it
 * and asks it for bindings: the app's own mapper answers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obririx.earfun.DataBinderMapperImpl());
    }
}
