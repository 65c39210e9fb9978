/*
 * A no-argument callback, run when the clean button is pressed.
 */
package unnamed;

/** The remind dialog's clean button. */
public interface CleanClickListener {
    void onClick();
}
