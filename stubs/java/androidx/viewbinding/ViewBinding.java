// Stand-in for androidx.viewbinding's ViewBinding, which Maven Central does not serve.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class bound to an inflated layout, giving its root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
