package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own layouts, from jp.veldalix.gamewith.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.veldalix.gamewith.DataBinderMapperImpl());
  }
}
