/*
 * Stand-in for Branch's deep-link SDK error (see Branch).
 */
package io.branch.referral;

public class BranchError {

    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
