/*
 * Rewrites asset files on disk with a reversible byte shift, and undoes that shift when the files
 * are read. install registers EncryptedTextureLoader for textures. Then, on desktop only, it
 * records the direction in the static encrypting flag and walks each given local path, recursing
 * through directories into processFile. processFile filters by extension and either encrypts or
 * decrypts the file in place. A trailing marker byte tells the two states apart, so a second run
 * in the same direction leaves files unchanged. decryptIfMarked is the read-side entry used by the
 * loader.
 */
package app.texture;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class AssetCipher {

    /**
     * Set by install before any file is processed and read by processFile, so direct calls to
     * processDirectory or processFile use the last installed direction (false if install never got
     * that far).
     */
    public static boolean encrypting;

    public static void install(boolean encrypt, AssetManager manager, String[] paths) {
        manager.setLoader(Texture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));

        // The loader is registered on every platform, but files are only rewritten on desktop;
        // other platforms just get the decrypting loader.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;

        encrypting = encrypt;

        // A top-level directory is expanded here, and each child goes to processDirectory, which
        // recurses further down.
        for (String path : paths) {
            FileHandle file = Gdx.files.local(path);

            if (file.isDirectory()) {
                FileHandle[] subfiles = file.list();
                for (FileHandle subfile : subfiles) {
                    processDirectory(subfile);
                }
            } else {
                processFile(file);
            }
        }
    }

    public static final void processDirectory(FileHandle file) {
        if (file.isDirectory()) {
            FileHandle[] subfiles = file.list();
            for (FileHandle subfile : subfiles) {
                processDirectory(subfile);
            }
        } else {
            processFile(file);
        }
    }

    public static final void processFile(FileHandle file) {
        // Only exact, case-sensitive extension() values png, jpg and txt are touched.
        if (!file.extension().equals("png")
                && !file.extension().equals("jpg")
                && !file.extension().equals("txt")) {
            return;
        }

        if (encrypting) {
            encryptFile(file);
        } else {
            decryptFile(file);
        }
    }


    public static final void decryptFile(FileHandle file) {
        byte[] bytes = file.readBytes();

        // Files without the trailing marker are left as they are, so decrypting a plain file does
        // nothing.
        if (!hasMarker(bytes)) return;

        byte[] decryptedBytes = decryptBytes(bytes);

        // Overwrites the file with the unshifted content, which is one byte shorter because the
        // marker is dropped.
        file.writeBytes(decryptedBytes, false);
    }

    public static final void encryptFile(FileHandle file) {
        byte[] bytes = file.readBytes();

        // Already-marked files are skipped so that encrypting twice never shifts the bytes twice.
        if (hasMarker(bytes)) return;

        byte[] encryptedBytes = encryptBytes(bytes);

        // The shifted content is written first with overwrite, then the marker is appended
        // unshifted, which is what hasMarker checks for.
        file.writeBytes(encryptedBytes, false);
        // Append the marker byte that flags the file as encrypted
        file.writeBytes(".".getBytes(), true);
    }

    // Drops the trailing marker byte and shifts every other byte back
    public static final byte[] decryptBytes(byte[] bytes) {
        // Callers check hasMarker first, so the length is at least 1. Example: a marked 4-byte
        // array gives 3 result bytes, each the input minus 5.
        byte[] result = new byte[bytes.length-1];

        for (int i = 0; i < result.length; i++) {
            result[i] = decryptByte(bytes[i]);
        }

        return result;
    }

    // Shifts the bytes in place
    public static final byte[] encryptBytes(byte[] bytes) {
        byte[] result = bytes;

        for (int i = 0; i < result.length; i++) {
            result[i] = encryptByte(bytes[i]);
        }

        return result;
    }

    /**
     * Unmarked data is returned as the same array; marked data comes back as a new, shorter array.
     */
    public static final byte[] decryptIfMarked(byte[] bytes) {
        if (hasMarker(bytes)) {
            return decryptBytes(bytes);
        }
        return bytes;
    }

    // Encrypted data ends with a single '.' byte
    public static final boolean hasMarker(byte[] bytes) {
        // An empty file has no marker. Any data ending in '.', such as a text file ending with a
        // period, counts as encrypted.
        if (bytes.length == 0) return false;
        String marker = "";

        // Runs exactly once, so marker holds only the last byte cast to a char.
        for (int i = 0; i < 1; i++) {
            marker += (char) bytes[bytes.length + i - 1];
        }

        return marker.equals(".");
    }

    /**
     * The cast back to byte discards overflow, so this and encryptByte invert each other over all
     * 256 values, e.g. (byte)0xFE + 5 wraps to 0x03 and 0x03 - 5 wraps back.
     */
    public static byte decryptByte(byte b) {
        return (byte) (b - 5);
    }

    public static byte encryptByte(byte b) {
        return (byte) (b + 5);
    }


}
