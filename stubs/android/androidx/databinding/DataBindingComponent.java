// Stands for the data binding compiler's generated DataBindingComponent, which this build has no compiler
// to generate: the app has no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
