// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler
// generates for each app (databinding-runtime is not served here). This app's binding adapters
// (util/CustomBindingAdapter) are all static, so the component declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
