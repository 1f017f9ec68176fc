// Stand-in for the UC game SDK, which no registry serves (README): which menus the SDK shows.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private final boolean payHistory;
    private final boolean logout;

    public FeatureSwitch(boolean payHistory, boolean logout) {
        this.payHistory = payHistory;
        this.logout = logout;
    }

    @Override
    public String toString() {
        return "FeatureSwitch{payHistory=" + payHistory + ", logout=" + logout + "}";
    }
}
