/*
 * Serializable holder pairing an account's id with its email address.
 */
package app.account;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String email;
}
