// Stand-in for firebase-auth's PhoneMultiFactorInfo (not served): fields 1-4 in the order PhoneMultiFactorInfoCreator passes them.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo {
    public final String uid;
    public final String displayName;
    public final long enrollmentTimestamp;
    public final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }
}
