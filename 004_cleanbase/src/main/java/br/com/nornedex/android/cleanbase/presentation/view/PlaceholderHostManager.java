/*
 * Contract for showing, hiding and wrapping the placeholder view found through the returned
 * container id; BaseFragment implements it.
 */
package br.com.nornedex.android.cleanbase.presentation.view;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public interface PlaceholderHostManager {
    void showPlaceholder();
    void hidePlaceholder();

    <T> T getPlaceholder(@NonNull Class<T> placeholderClassType);

    @IdRes
    int getPlaceholderViewContainerId();
}
