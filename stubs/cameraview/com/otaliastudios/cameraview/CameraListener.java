// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.CameraListener (not served here).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    /** A picture taken by {@link CameraView#capturePicture()}, as JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
