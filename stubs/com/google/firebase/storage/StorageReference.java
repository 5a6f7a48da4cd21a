// Stand-in for the Firebase Cloud Storage StorageReference: an object path whose bytes are a
// file under <app filesDir>/firebase_storage/<path>.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // no leading or trailing slash; "" is the root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/")) {
            if (s.isEmpty() || s.equals(".")) continue;
            if (s.equals("..")) throw new IllegalArgumentException("Invalid storage path: " + pathString);
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** "/" + the object path. */
    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            store(bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
        } catch (Exception e) {
            // Failures from store surface here as the raw IOException or IllegalArgumentException,
            // not wrapped in a StorageException as Firebase reports upload failures.
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** Reads the Uri through the app's ContentResolver and stores its bytes. */
    public UploadTask putFile(Uri uri) {
        try (InputStream in = FirebaseApp.getInstance().getApplicationContext().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return putBytes(buf.toByteArray());
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(
                    new StorageException(StorageException.ERROR_UNKNOWN, "Could not read " + uri + ": " + e.getMessage())));
        }
    }

    /** A file:// Uri of the stored object. */
    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            File f = file();
            if (!f.isFile()) return Tasks.forException(notFound());
            return Tasks.forResult(Uri.fromFile(f));
        }
    }

    public Task<Void> delete() {
        synchronized (storage) {
            File f = file();
            if (!f.isFile() || !f.delete()) return Tasks.forException(notFound());
            return Tasks.forResult(null);
        }
    }

    private void store(byte[] bytes) throws IOException {
        if (path.isEmpty()) throw new IllegalArgumentException("Cannot upload to the root reference");
        synchronized (storage) {
            File f = file();
            File dir = f.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            File tmp = new File(dir, f.getName() + ".part");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes);
            }
            if (!tmp.renameTo(f)) {
                tmp.delete();
                throw new IOException("Cannot write " + f);
            }
        }
    }

    private File file() {
        return new File(storage.rootDir(), path);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + getPath());
    }

    @Override
    public String toString() {
        return "gs://stand-in" + getPath();
    }
}
