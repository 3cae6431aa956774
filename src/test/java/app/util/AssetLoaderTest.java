package app.util;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.Test;

import java.nio.IntBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

public class AssetLoaderTest {

    /**
     * Every queued file is decoded for real (images, atlas, font, particles, Spine JSON); only GL
     * and audio are mocks.
     */
    @Test
    public void queueAssetsLoadsEveryShippedFile() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().defaultAnswer(inv -> {
            String n = inv.getMethod().getName();
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                ((IntBuffer) inv.getArgument(2)).put(0, 1);
                return null;
            }
            if (n.equals("glCreateShader") || n.equals("glCreateProgram") || n.startsWith("glGen")) return 1;
            return RETURNS_DEFAULTS.answer(inv);
        }));

        AssetLoader assets = new AssetLoader();
        assets.queueAssets();

        assertEquals(64, assets.loadRegion("coin.png").getRegionWidth());
        assertEquals(1200, assets.loadRegion("images/dialog1.png").getRegionWidth());
        SkeletonData character = assets.loadSpine("spine/character");
        assertNotNull(character.findSkin("Blue_Skin9"));
        assertEquals("Idle", character.getAnimations().first().getName());
        assertNotNull(assets.loadSpine("spine/pet").findAnimation("Pet3"));
        assertEquals("Spin", assets.loadSpine("spine/icon").getAnimations().get(3).getName());
    }
}
