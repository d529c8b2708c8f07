/*
 * Runs the owner's root check on its own thread and reports the outcome to the given Handler as
 * message 100 when the check passes or 101 when it fails.
 */
package unnamed;

import android.os.Handler;

class ImeCheckThread extends Thread {

    final InputTapper owner;
    private Handler handler;

    public ImeCheckThread(InputTapper owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (owner.rootChecker.check()) {
            handler.sendMessage(handler.obtainMessage(100));
        } else {
            handler.sendMessage(handler.obtainMessage(101));
        }
    }

}
