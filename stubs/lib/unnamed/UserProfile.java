// Stand-in for firebase-auth's internal set-account-info request (not served): the new profile values and the attributes to delete.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class UserProfile {
    public String email;
    public String displayName;
    public String photoUrl;
    public String phoneNumber;
    /** Attribute names ("EMAIL", "DISPLAY_NAME", "PHOTO_URL") to delete from the account. */
    public final Set<String> deletedAttributes = new HashSet<>();

    public boolean isDeleted(String attribute) {
        return deletedAttributes.contains(attribute);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
