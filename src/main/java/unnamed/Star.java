/*
 * A plain mutable holder; the fields carry no logic of their own.
 */
package unnamed;

/** One star of StarFlashView: where it is, its size, how long it lives and how bright it shows. */
public class Star {
    public int x;
    public int y;
    public int width;
    public int height;
    public int lifetime;
    public float alpha;
}
