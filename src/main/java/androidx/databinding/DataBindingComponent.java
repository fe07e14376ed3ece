package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler writes into each app. This app binds no
 * adapters through it, so it has no members; the bindings and DataBindingUtil take it as a parameter type.
 */
public interface DataBindingComponent {}
