// Stand-in for Firebase Cloud Storage: objects are files under <app filesDir>/firebase_storage/.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.firebase.FirebaseApp;
import java.io.File;

/**
 * Objects are local files under the app's files folder; unlike the real SDK, gs bucket names are
 * ignored and file URLs are accepted.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {}

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Accepts gs://bucket/path and the file:// download URLs this stand-in gives out. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("gs".equals(uri.getScheme()) && uri.getPath() != null) {
            return getReference().child(uri.getPath());
        }
        String root = rootDir().getAbsolutePath() + "/";
        if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(root)) {
            return getReference().child(uri.getPath().substring(root.length()));
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
    }

    File rootDir() {
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase_storage");
    }
}
