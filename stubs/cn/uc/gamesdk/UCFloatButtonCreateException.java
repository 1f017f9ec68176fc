// Stand-in for the UC game SDK, which no registry serves (README): thrown when the float button can't be made.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
