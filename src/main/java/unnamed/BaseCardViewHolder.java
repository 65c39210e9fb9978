/*
 * Base for the locker's card view holders. bind resets the item view and its optional custom
 * child, then labels the two corner views from the configured diversion direction. Subclasses call
 * super.bind first and must set context for the corner step to run.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

public abstract class BaseCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null unless a subclass constructor assigns it, and bind skips the corner labels while it is
     * null.
     */
    protected Context context;

    public BaseCardViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(AdRecord record) {
        // A recycled holder may still carry an earlier translation or alpha, so both are reset on
        // every bind.
        itemView.setTranslationX(0);
        itemView.setAlpha(1f);
        View custom = itemView.findViewById(android.R.id.custom);//custom view;
        if (custom != null) {
            custom.setTranslationX(0);
            custom.setAlpha(1f);
        }
        TextView battery_left_corner = (TextView) itemView.findViewById(R.id.battery_left_corner);
        TextView battery_right_corner = (TextView) itemView.findViewById(R.id.battery_right_corner);

        if (context != null && battery_left_corner != null && battery_right_corner != null) {
            DiversionModel.Direction direction = LockerConfigManager.getInstance(context.getApplicationContext()).getCmDiversion();
            // BOTH puts the open label on both corners, LEFT puts clear on the left and open on
            // the right, RIGHT does the reverse, and any other value clears both.
            if (direction == DiversionModel.Direction.BOTH) {
                battery_left_corner.setText(R.string.lock_pass_open);
                battery_right_corner.setText(R.string.lock_pass_open);
            } else if (direction == DiversionModel.Direction.LEFT) {
                battery_left_corner.setText(R.string.card_clear);
                battery_right_corner.setText(R.string.lock_pass_open);
            } else if (direction == DiversionModel.Direction.RIGHT) {
                battery_left_corner.setText(R.string.lock_pass_open);
                battery_right_corner.setText(R.string.card_clear);
            } else {
                battery_left_corner.setText(R.string.card_clear);
                battery_right_corner.setText(R.string.card_clear);
            }
        }
    }
}
