package android.databinding;

/**
 * The app's data binding component, which the data binding compiler would generate: DataBindingUtil
 * and the binding classes in cn.belreren.eds.databinding pass it along. The app declares no binding
 * adapters of its own, so it has no getters.
 */
public interface DataBindingComponent {
}
