/*
 * For each certificate the package manager reports for the given context's package, hashes the
 * package name with the certificate using SHA-256 and keeps an 11-character Base64 prefix.
 * getAppSignatures reads from the context passed to it, not from the one wrapped by the
 * constructor.
 */
package com.brisaza.wiktiply.utility;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Makes the app's hash strings as the SMS Retriever API documents them.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String tag = "AppSignatureHelper";

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * @return One 11 character hash per signing certificate, empty when there are none
     */
    public ArrayList<String> getAppSignatures(Context context) {

        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = context.getPackageName();
            // The signatures array may be null, which leaves the list empty.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;

            if (signatures != null) {
                for (Signature signature : signatures) {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // The hashed input is the package name, one space, then the certificate's hex
                    // character form, as UTF-8 bytes.
                    digest.update((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                    byte[] hash = Arrays.copyOfRange(digest.digest(), 0, 9);
                    // Nine bytes are 72 bits, which encode to exactly 12 Base64 characters of 6
                    // bits each, so no padding arises; the substring keeps the first 11.
                    hashes.add(Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11));
                }
            }
        } catch (Exception e) {
            // On a failure, the method returns whatever hashes were added before it.
            Logcat.e(tag, "getAppSignatures Exception: " + e.toString());
        }
        return hashes;
    }
}
