// Stand-in for the sign-in SDK's list of enabled login types.
package unnamed;

public final class LoginTypes {
    private int[] types;

    public static final class Holder {
        private static final LoginTypes INSTANCE = new LoginTypes();

        public static LoginTypes get() {
            return INSTANCE;
        }
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
}
