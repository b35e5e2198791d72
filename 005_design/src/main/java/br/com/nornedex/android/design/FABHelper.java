/*
 * Manages one FloatingActionButton, found by id in the activity, and forwards its click, shown and
 * hidden events to a single listener. setupFAB selects the button, and setFABListener installs the
 * click handler on the button selected at that moment. It also creates the visibility callback
 * that showFAB and hideFAB pass to the button. Call setupFAB before setFABListener so the click
 * handler reaches the button. onDestroy drops the references, after which show and hide do
 * nothing.
 */
package br.com.nornedex.android.design;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.google.common.base.Preconditions;

/**
 * Auxilia o gerenciamento dos FABs dentro da activity.
 * <p/>
 * Permite que vc indique qual ID do FAB cada
 * activity/fragmento/etc possa estar usando.
 */
public class FABHelper {
    /**
     * Recebe os eventos do fab.
     */
    public interface FABHelperListener {
        void onFABClick();

        void onFABShown();

        void onFABHidden();
    }

    /**
     * Indica que algum item que está sendo gerenciado por esse helper poderá
     * liberar para este de seu uso da FAB
     */
    public interface FABHelperHostManager {
        FABHelper getFABHelper();

        @IdRes
        int getFABId();
    }

    @NonNull
    private final Activity mContext;
    @Nullable
    private FloatingActionButton mFAB;
    @Nullable
    private FABHelperListener mListener;
    private FloatingActionButton.OnVisibilityChangedListener mFABVisibilityChangedListener;
    @IdRes
    private int mFABResourceId;

    public FABHelper(@NonNull Activity context) {
        // A null activity throws NullPointerException with this message.
        mContext = Preconditions.checkNotNull(context, "Context can' be null");
    }

    public void onDestroy() {
        // The stored id is kept; only a new setupFAB call selects a button again.
        mFAB = null;
        mListener = null;
        mFABVisibilityChangedListener = null;
    }

    private void setupFABListeners() {
        setupFABClickListener();
        setupFABShowHideListener();
    }

    private void setupFABClickListener() {
        // With no button selected yet, no click handler is attached.
        if (mFAB != null) {
            mFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFABClick();
                    }
                }
            });
        }
    }

    private void setupFABShowHideListener() {
        // This is created even without a button. Once it exists, showFAB and hideFAB pass it so
        // the listener hears about the change.
        mFABVisibilityChangedListener = new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                super.onShown(fab);
                if (mListener != null) {
                    mListener.onFABShown();
                }
            }

            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);
                if (mListener != null) {
                    mListener.onFABHidden();
                }
            }
        };
    }

    /**
     * Seleciona o fab para ser usado
     *
     * @param fabResId pode ser 0
     */
    public void setupFAB(@IdRes int fabResId) {
        mFABResourceId = fabResId;
        if (mFABResourceId != 0) {
            // The lookup searches the activity's current views at call time.
            mFAB = (FloatingActionButton) mContext.findViewById(mFABResourceId);
        } else {
            mFAB = null;
        }
    }

    public void showFAB() {
        if (mFAB != null) {
            if (mFABVisibilityChangedListener != null) {
                mFAB.show(mFABVisibilityChangedListener);
            } else {
                mFAB.show();
            }
        }
    }

    public void hideFAB() {
        if (mFAB != null) {
            if (mFABVisibilityChangedListener != null) {
                mFAB.hide(mFABVisibilityChangedListener);
            } else {
                mFAB.hide();
            }
        }
    }

    public boolean isFABShown() {
        if (mFAB != null) {
            // View.isShown also requires every ancestor to be visible and the view to be attached
            // to a window.
            return mFAB.isShown();
        } else {
            return false;
        }
    }

    public void setFABListener(@Nullable FABHelperListener listener) {
        // A null listener still installs the handlers, and each callback checks for null before
        // forwarding.
        mListener = listener;
        setupFABListeners();
    }
}
