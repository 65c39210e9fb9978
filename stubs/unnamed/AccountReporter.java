// Stand-in for the sign-in SDK's report sink. The app subclasses it (LoginConfig.ResultReporter)
// and hands the SDK a copy bound to its app id, which passes every report on.
package unnamed;

public class AccountReporter {
    private int appId;
    private AccountReporter target;

    protected AccountReporter() {
    }

    public AccountReporter(int appId, AccountReporter target) {
        this.appId = appId;
        this.target = target;
    }

    public void reportValue(int id, String value) {
        if (target != null) {
            target.reportValue(id, value);
        }
    }

    public void reportEvent(int id) {
        if (target != null) {
            target.reportEvent(id);
        }
    }
}
