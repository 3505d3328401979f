package androidx.databinding;

/** Written by the data-binding compiler in a Gradle build; the build provides it here. Empty: no instance @BindingAdapter. */
public interface DataBindingComponent {
}
