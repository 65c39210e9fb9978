/*
 * Callback taking a clicked item's position, used for rank tab clicks.
 */
package unnamed;

public interface OnItemClickListener {

    void onItemClick(final int position);

}
