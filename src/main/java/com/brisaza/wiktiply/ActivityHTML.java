package com.brisaza.wiktiply;

import com.brisaza.wiktiply.utility.ActivityPolicyTerms;
import com.brisaza.wiktiply.utility.Utility;

/**
 * Shows the page of the deep link that made this user a deep-link user.
 */
public class ActivityHTML extends ActivityPolicyTerms {

    @Override
    protected String getLink() {
        return Utility.getReferringLink(this);
    }
}
