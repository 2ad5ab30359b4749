// Stand-in for the phone's camera, a device these machines lack: what the camera sees is the text
// of the code that a run or test holds before it, or nothing. Both code scanners read it.
package devices;

public final class CameraLens {
    private static String code;

    private CameraLens() {
    }

    /** Holds a code's text before the camera; null takes it away. */
    public static void hold(String text) {
        code = text;
    }

    public static String seen() {
        return code;
    }
}
