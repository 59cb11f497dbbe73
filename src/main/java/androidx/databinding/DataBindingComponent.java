package androidx.databinding;

/**
 * What the data binding compiler would generate into the app: the app has no instance binding
 * adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
