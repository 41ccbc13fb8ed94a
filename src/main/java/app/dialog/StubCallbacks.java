/*
 * Groups three callback methods, reset, fail and onMessage.
 */
package app.dialog;

public class StubCallbacks {
    public void reset() {

    }

    public void fail() {
        throw null;
    }

    public void onMessage(String value) {

    }
}
