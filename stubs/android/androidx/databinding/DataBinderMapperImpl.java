// Stands for the data binding compiler's generated androidx.databinding.DataBinderMapperImpl, which
// DataBindingUtil loads by name: it hands on the app's own mapper (com.allanix.dexterpay.DataBinderMapperImpl).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.allanix.dexterpay.DataBinderMapperImpl());
  }
}
