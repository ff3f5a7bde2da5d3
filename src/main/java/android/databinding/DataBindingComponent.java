package android.databinding;

/**
 * Gives bindings their instance binding adapters. The app's adapters in BindingUtils are all
 * static, so there is nothing to provide.
 */
public interface DataBindingComponent {
}
