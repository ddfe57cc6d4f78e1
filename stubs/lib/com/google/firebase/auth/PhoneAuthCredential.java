// Stand-in for firebase-auth's PhoneAuthCredential (not served): fields 1-7 in the order PhoneAuthCredentialCreator passes them.
package com.google.firebase.auth;

/**
 * Unlike firebase-auth's PhoneAuthCredential, which extends AuthCredential, this stub has no such
 * superclass and no getSmsCode().
 */
public class PhoneAuthCredential {
    public final String sessionInfo;
    public final String smsCode;
    public final boolean hasVerificationProof;
    public final String phoneNumber;
    public final boolean autoCreate;
    public final String temporaryProof;
    public final String mfaEnrollmentId;

    public PhoneAuthCredential(String sessionInfo, String smsCode, boolean hasVerificationProof, String phoneNumber, boolean autoCreate, String temporaryProof, String mfaEnrollmentId) {
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.hasVerificationProof = hasVerificationProof;
        this.phoneNumber = phoneNumber;
        this.autoCreate = autoCreate;
        this.temporaryProof = temporaryProof;
        this.mfaEnrollmentId = mfaEnrollmentId;
    }
}
