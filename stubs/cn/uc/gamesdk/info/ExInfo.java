// Stand-in for the UC game SDK, which no registry serves (README): extra init information, none given.
package cn.uc.gamesdk.info;

public class ExInfo {
    @Override
    public String toString() {
        return "ExInfo{}";
    }
}
