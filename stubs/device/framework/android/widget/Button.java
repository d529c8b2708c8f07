/*
 * Stand-in for Android's android.widget.Button on the device stand-in, for the uiautomator checks only (the class
 * path of stubs/device/bin/uiautomator): they use just its name, to select buttons on the screen.
 */
package android.widget;

public class Button {
}
