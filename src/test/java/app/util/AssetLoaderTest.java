/*
 * Checks that the game's assets load under libGDX's headless backend, where files are read and
 * decoded for real but every GL call goes to a Mockito mock. The @Before builds the application
 * and installs the GL mock, whose default answer lets shader programs compile and link and hands
 * out nonzero handles. One test queues all shipped assets through AssetLoader and reads back
 * region widths and Spine skeleton data. The other registers EncryptedTextureLoader on a fresh
 * AssetManager and checks that texture data passed in a parameter is used in place of the file.
 */
package app.util;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.Before;
import org.junit.Test;

import java.nio.IntBuffer;

import app.texture.EncryptedTextureLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

public class AssetLoaderTest {

    /** Files are decoded for real; only GL and audio are mocks. */
    @Before
    public void headlessWithMockGl() {
        // Building the application first sets up Gdx.files and the other globals; the GL mock is
        // assigned afterwards so nothing the constructor assigns replaces it.
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().defaultAnswer(inv -> {
            String n = inv.getMethod().getName();
            // ShaderProgram reads compile and link status from index 0 of the IntBuffer passed as
            // the third argument, and 1 is GL_TRUE, so every shader and program reports success.
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                ((IntBuffer) inv.getArgument(2)).put(0, 1);
                return null;
            }
            // A handle of 0 means no object in GL, so create and glGen calls return 1 to give
            // textures, buffers and shaders a usable id.
            if (n.equals("glCreateShader") || n.equals("glCreateProgram") || n.startsWith("glGen")) return 1;
            // All other calls get Mockito's defaults: 0, false or null.
            return RETURNS_DEFAULTS.answer(inv);
        }));
    }

    /** Images, atlas, font, particles and Spine JSON. */
    @Test
    public void queueAssetsLoadsEveryShippedFile() {
        AssetLoader assets = new AssetLoader();
        assets.queueAssets();

        // 64 and 1200 are the pixel widths of the shipped images, so a wrong or missing file shows
        // up as a different width.
        assertEquals(64, assets.loadRegion("coin.png").getRegionWidth());
        assertEquals(1200, assets.loadRegion("images/dialog1.png").getRegionWidth());
        SkeletonData character = assets.loadSpine("spine/character");
        assertNotNull(character.findSkin("Blue_Skin9"));
        assertEquals("Idle", character.getAnimations().first().getName());
        assertNotNull(assets.loadSpine("spine/pet").findAnimation("Pet3"));
        // get(3) is the fourth animation in the icon skeleton's list.
        assertEquals("Spin", assets.loadSpine("spine/icon").getAnimations().get(3).getName());
    }

    @Test
    public void theTextureLoaderBuildsTheTextureFromTheDataItIsGiven() {
        AssetManager manager = new AssetManager();
        manager.setLoader(Texture.class, new EncryptedTextureLoader(new InternalFileHandleResolver()));
        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
        // A 3 x 2 pixmap wrapped as texture data, with no mipmaps and the pixmap disposed once
        // uploaded.
        parameter.textureData = new PixmapTextureData(new Pixmap(3, 2, Pixmap.Format.RGBA8888), null, false, true);
        manager.load("images/dialog1.png", Texture.class, parameter);
        manager.load("images/chain.png", Texture.class);
        manager.finishLoading();
        // Width 3 rather than the file's 1200 shows the loader built the texture from the
        // parameter's data.
        assertEquals(3, manager.get("images/dialog1.png", Texture.class).getWidth());
        // chain.png has no parameter, so its width must match the file decoded straight into a
        // Pixmap.
        assertEquals(new Pixmap(Gdx.files.internal("images/chain.png")).getWidth(),
                manager.get("images/chain.png", Texture.class).getWidth());
    }
}
