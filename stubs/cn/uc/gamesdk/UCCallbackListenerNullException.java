// Stand-in for the UC game SDK, which no registry serves (README): thrown when a listener is missing.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
