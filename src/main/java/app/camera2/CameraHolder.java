/*
 * Holds one HomepageFragment in a final field.
 */
package app.camera2;

import app.camera.HomepageFragment;

public final class CameraHolder {
    public final HomepageFragment camera;

    public CameraHolder(HomepageFragment camera){
        this.camera=camera;
    }
}
