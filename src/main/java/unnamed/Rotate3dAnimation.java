/*
 * Animates a view through one whole turn about its Y or X axis. Each frame, a Camera builds the 3D
 * rotation matrix, which is then shifted so the turn happens about the given centre.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** One full turn of a view around an axis through its centre, in 3D (the site-safety icon's flip). */
public class Rotate3dAnimation extends Animation {
    /** The vertical axis: the view turns like a door. */
    public static final int DEFAULT_AXIS = 1;
    private final float centerX;
    private final float centerY;
    private final int axis;
    private Camera camera;

    public Rotate3dAnimation(float centerX, float centerY, int axis) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.axis = axis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so initialize must run before the first applyTransformation.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Maps progress to an angle: interpolatedTime 0.5 gives 180 degrees and 1 gives the full
        // 360.
        float degrees = 360f * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // Any axis value other than 1 turns the view about X.
        if (axis == DEFAULT_AXIS) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        // Restoring the camera undoes this frame's rotation, so the next frame starts from zero
        // instead of adding to it.
        camera.restore();
        // The camera rotates about the origin, so the matrix first moves the centre to the origin
        // and afterwards moves it back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
