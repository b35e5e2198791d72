/*
 * Keeps a parent row's arrow icon in step with its expansion state: setExpanded sets the rotation
 * directly, onExpansionToggled animates it through RotationEffectHelper, and a row marked not
 * expandable keeps its arrow at -90 degrees and skips both updates.
 */
package br.com.nornedex.android.recyclerviews.filtersrecyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;

import br.com.nornedex.android.utils.animations.RotationEffectHelper;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public abstract class ParentWithArrowViewHolder extends ParentViewHolder {

    /**
     * Rotation angles in degrees for View.setRotation and the rotation helper.
     */
    private int NOT_EXPANDABLE_POSITION = -90;
    private int INITIAL_POSITION = 0;
    private int ROTATED_POSITION = 180;
    private boolean mIsExpandable;

    public ParentWithArrowViewHolder(View itemView) {
        super(itemView);
        // Passing true never calls getArrowView, so this works before a subclass has bound its
        // views.
        setExpandable(true);
    }

    protected abstract ImageView getArrowView();

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        // The base state is still updated above; only the arrow stays at its not-expandable angle.
        if (!isExpandable()) {
            return;
        }

        if (expanded) {
            getArrowView().setRotation(ROTATED_POSITION);
        } else {
            getArrowView().setRotation(INITIAL_POSITION);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (!isExpandable()) {
            return;
        }

        if (expanded) {
            // Both animations start from 0; expanding turns to -180 and collapsing to 180.
            RotationEffectHelper.rotateView(getArrowView(), INITIAL_POSITION, -ROTATED_POSITION);
        } else {
            RotationEffectHelper.rotateView(getArrowView(), INITIAL_POSITION, ROTATED_POSITION);
        }
    }

    public boolean isExpandable() {
        return mIsExpandable;
    }

    /**
     * If set true, the parent will be expandable, otherwise it won't be
     * and its arrow is rotated to the not expandable position.
     */
    public void setExpandable(boolean isExpandable) {
        mIsExpandable = isExpandable;
        if (!isExpandable) {
            getArrowView().setRotation(NOT_EXPANDABLE_POSITION);
        }
    }
}
