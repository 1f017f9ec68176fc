// Stand-in for the UC game SDK, which no registry serves (README): the order the game asks to pay.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private float amount;
    private String roleId;
    private String roleName;
    private String customInfo;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    @Override
    public String toString() {
        return "PaymentInfo{amount=" + amount + ", roleId=" + roleId + ", roleName=" + roleName
                + ", customInfo=" + customInfo + "}";
    }
}
