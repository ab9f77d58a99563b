/*
 * Package-private contract for a password input: set, read and clear the password, show, hide or
 * toggle it, and register a GridPasswordView change listener.
 */
package ca.ixraren.jiamenkou.views;

interface PasswordView {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setPassword(String password);

    String getPassWord();

    void setPasswordVisibility(boolean visibility);

    void togglePasswordVisibility();

    void clearPassword();

}
