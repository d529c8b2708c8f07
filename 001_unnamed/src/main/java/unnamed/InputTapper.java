/*
 * Turns each reported bound into an "input tap x y" command on the root checker's shell, and
 * starts an ImeCheckThread that runs that same checker and reports to a Handler.
 */
package unnamed;

import android.os.Handler;

/**
 * Issues tap events through shell commands.
 */
public class InputTapper implements TapListener {
    RootChecker rootChecker = new RootChecker();

    @Override
    public void onBounds(int x, int y) {
        rootChecker.shell.exec("input tap " + x + " " + y);
    }

    public void startCheck(Handler handler) {
        ImeCheckThread t = new ImeCheckThread(this, handler);
        t.start();
    }
}
