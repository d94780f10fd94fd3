// Stands in for the MagicShow camera library's camera engine: no camera device, only its state
// (which camera is open, whether the light is on).
package com.zero.magicshow.core.camera;

public class CameraEngine {

    /**
     * 0 back camera, 1 front camera.
     */
    public static int cameraID = 0;

    public static boolean lightOn = false;

    public static void switchCamera() {
        cameraID = cameraID == 0 ? 1 : 0;
    }

    public static void turnLightOn() {
        lightOn = true;
    }

    public static void turnLightOff() {
        lightOn = false;
    }

    /**
     * There is no lens here, so there is nothing to focus.
     */
    public static void autoFocus() {
    }
}
