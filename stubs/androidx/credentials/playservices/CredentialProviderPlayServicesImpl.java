// Stand-in for the credentials provider, whose sign-in is not rebuilt: only its companion is used.
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
