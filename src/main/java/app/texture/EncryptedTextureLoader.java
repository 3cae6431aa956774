package app.texture;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

import e.b.b.g_2;
import e.b.b.n.f.e_2;
import e.b.b.n.f.p;

public class EncryptedTextureLoader extends e.b.b.n.f.b_2<Texture, p.b_2> {

    /**
     * One shared holder that c fills and d reads, so loads of two files through this loader must
     * not interleave.
     */
    public TextureLoadParams params = new TextureLoadParams();

    public EncryptedTextureLoader(e_2 resolver) {
        super(resolver);
    }

    @Override
    public void c(e.b.b.n.e_2 manager, String fileName, e.b.b.q.a file, p.b_2 parameter) {
        params.path = fileName;
        // Bytes are reread by name and decoded only if marked, so both plain and marked assets
        // load.
        byte[] bytes = AssetCipher.decryptIfMarked(g_2.e.a(fileName).q());

        if (parameter == null || parameter.e == null) {
            TextureData data;
            Pixmap.Format format;
            params.texture = null;
            if (parameter != null) {
                format = parameter.b;
                params.texture = parameter.d;
            } else {
                format = null;
            }
            // The Pixmap is built from the decoded bytes because the file on disk may still be
            // shifted.
            data = new e.b.b.r.p.b_2(file, new Pixmap(bytes, 0, bytes.length), format, true);
            params.textureData = data;
        } else {
            TextureData data;
            data = parameter.e;
            params.textureData = data;
            params.texture = parameter.d;
        }

        params.bytes = bytes;

        if (!params.textureData.c()) params.textureData.b();
    }

    @Override
    public Texture d(e.b.b.n.e_2 manager, String fileName, e.b.b.q.a file, p.b_2 parameter) {
        if (params == null) return null;
        Texture texture = params.texture;
        if (texture != null) {
            texture.j0(params.textureData);
        } else {
            // Without a texture from parameter.d, a new Texture is built from the stored bytes and
            // textureData goes unused.
            texture = new Texture(new Pixmap(params.bytes, 0, params.bytes.length));
        }
        if (parameter != null) {
            texture.N(parameter.f, parameter.g);
            texture.V(parameter.h, parameter.i);
        }
        return texture;
    }

    @Override public e.b.b.y.a<e.b.b.n.a> a(String fileName, e.b.b.q.a file, p.b_2 parameter) {
        return null;
    }

    static public class TextureLoadParams {
        public String path;
        public byte[] bytes;
        public Texture texture;
        public TextureData textureData;
    }
}
