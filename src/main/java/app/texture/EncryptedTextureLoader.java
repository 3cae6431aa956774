/*
 * Loads textures for an AssetManager from files that may carry the shift cipher. loadAsync reads
 * the raw file, strips the cipher when the file is marked, decodes it into Pixmap-backed
 * FileTextureData unless the parameter supplies texture data, and prepares that data. loadSync
 * then uploads the data into a Texture and applies the filter and wrap settings. The two phases
 * hand off through the single info field, so each loadSync must follow the loadAsync for the same
 * file.
 */
package app.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

public class EncryptedTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {

    /**
     * One shared holder that loadAsync fills and loadSync reads, so loads of two files through this loader must
     * not interleave.
     */
    public TextureLoaderInfo info = new TextureLoaderInfo();

    public EncryptedTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        info.path = fileName;
        // Reads by fileName through Gdx.files.internal rather than through the resolved handle;
        // the handle is only stored inside FileTextureData.
        byte[] bytes = AssetCipher.decryptIfMarked(Gdx.files.internal(fileName).readBytes());

        // The file is decoded only when no texture data is supplied; a null parameter means the
        // default format and, later, a new Texture.
        if (parameter == null || parameter.textureData == null) {
            Pixmap.Format format;
            info.texture = null;
            if (parameter != null) {
                format = parameter.format;
                info.texture = parameter.texture;
            } else {
                format = null;
            }
            // The Pixmap is built from the decrypted bytes, so the on-disk cipher never reaches
            // the image decoder; the final true requests mipmaps.
            info.textureData = new FileTextureData(file, new Pixmap(bytes, 0, bytes.length), format, true);
        } else {
            info.textureData = parameter.textureData;
            info.texture = parameter.texture;
        }

        info.bytes = bytes;

        // Supplied texture data may already be prepared, so prepare only runs when it is needed.
        if (!info.textureData.isPrepared()) info.textureData.prepare();
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        if (info == null) return null;
        Texture texture = info.texture;
        // A texture passed in through parameter.texture is reloaded with the new data instead of a
        // new one being created.
        if (texture != null) {
            texture.load(info.textureData);
        } else {
            // Without a texture from parameter.texture, a new Texture is built from textureData, which
            // releases its decoded pixmap once uploaded.
            texture = new Texture(info.textureData);
        }
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }

    /**
     * Returning null tells the AssetManager this asset has no dependencies.
     */
    @Override public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        return null;
    }

    /**
     * Scratch data passed from loadAsync to loadSync; path and bytes are stored, but loadSync
     * reads only texture and textureData.
     */
    static public class TextureLoaderInfo {
        public String path;
        public byte[] bytes;
        public Texture texture;
        public TextureData textureData;
    }
}
