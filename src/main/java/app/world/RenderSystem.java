/*
 * Draws every entity that has both a CharacterComponent and a TransformComponent. Each update, the
 * superclass iteration passes matching entities to processEntity, which collects them. The
 * collected list is then sorted by DepthComparator, the screen is cleared, and both batches are
 * begun with the camera projection. Each entity goes to the draw method chosen by its character
 * mode, after which the batches are ended and the list is emptied. The camera works in world units
 * of 100 pixels, the same ratio pixelsToMeters uses. Image and sprite modes step frame animations
 * inline using the character's frameIndex, elapsedTime and frameDuration.
 */
package app.world;

import app.entity.CharacterComponent;
import app.entity.TransformComponent;
import app.util.DepthComparator;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.SortedIteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.Comparator;

public class RenderSystem extends SortedIteratingSystem {

    /**
     * These are computed when the class loads, so Gdx.graphics must exist by then; a 1280 by 720
     * window gives 12.8 by 7.2 units.
     */
    public static final float worldWidth = Gdx.graphics.getWidth() / 100f;
    public static final float worldHeight = Gdx.graphics.getHeight() / 100f;

    public static Vector2 tmpVecA = new Vector2();
    public static Vector2 tmpVecB = new Vector2();

    /**
     * Same ordering as the comparator given to the superclass; update uses it again just before
     * drawing.
     */
    public Comparator<Entity> depthComparator = new DepthComparator();

    public ComponentMapper<TransformComponent> transformMapper =
            ComponentMapper.getFor(TransformComponent.class);
    public ComponentMapper<CharacterComponent> characterMapper = 
            ComponentMapper.getFor(CharacterComponent.class);

    /**
     * Holds one frame's entities: filled during super.update and emptied at the end of update.
     */
    public Array<Entity> entities;
    public SpriteBatch spriteBatch;
    public PolygonSpriteBatch polyBatch;
    public SkeletonRenderer skeletonRenderer;
    public OrthographicCamera camera;

    public RenderSystem(SpriteBatch spriteBatch, PolygonSpriteBatch polyBatch) {
        super(Family.all(CharacterComponent.class,
                TransformComponent.class).get(), new DepthComparator());
        this.entities = new Array<Entity>();
        this.spriteBatch = spriteBatch;
        this.polyBatch = polyBatch;
        skeletonRenderer = new SkeletonRenderer();
        skeletonRenderer.setPremultipliedAlpha(true);
        // The viewport is in world units, so screen-sized content needs no further scaling.
        this.camera = new OrthographicCamera(worldWidth, worldHeight);
    }

    @Override
    public void update(float deltaTime) {
        // This runs processEntity for each matching entity, so the list is full before it is
        // sorted below.
        super.update(deltaTime);
        entities.sort(depthComparator);
        // Only the colour buffer is cleared.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.enableBlending();
        // Both batches stay open at once for the whole loop, and each draw method picks its blend
        // function on polyBatch.
        spriteBatch.begin();
        polyBatch.setProjectionMatrix(camera.combined);
        polyBatch.enableBlending();
        polyBatch.begin();
        for (Entity entity: entities) {
            // mode 0 and unknown modes are not drawn
            int mode = characterMapper.get(entity).mode;
            switch (mode) {
                case 1:
                    drawRegion(entity, deltaTime);
                    break;
                case 2:
                    drawSprite(entity, deltaTime);
                    break;
                case 4:
                    drawSkeleton(entity, deltaTime);
                    break;
                case 3:
                    drawPolygonSprite(entity);
                    break;
                case 5:
                    drawParticles(entity, deltaTime);
                    break;
            }
        }
        spriteBatch.end();
        polyBatch.end();
        // Without this, entities would pile up across frames and be drawn more than once.
        entities.clear();
    }

    /**
     * Emitters follow the transform position every frame. Unlike the other modes, hidden entities
     * are still updated and drawn here.
     */
    public final void drawParticles(Entity entity, float deltaTime) {
        CharacterComponent character = characterMapper.get(entity);
        TransformComponent transform = transformMapper.get(entity);
        for (ParticleEmitter emitter : character.particleEffect.getEmitters()) {
            // Every emitter in the effect is moved to the entity's position before the update, so
            // new particles spawn where the entity is now.
            emitter.setPosition(transform.position.x, transform.position.y);
        }
        polyBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        character.particleEffect.update(deltaTime);
        character.particleEffect.draw(polyBatch);
    }

    /**
     * Skipped when the transform is hidden.
     */
    public final void drawPolygonSprite(Entity entity) {
        TransformComponent transform = transformMapper.get(entity);
        CharacterComponent character = characterMapper.get(entity);
        if (character != null && !transform.hidden) {
            polyBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            character.polygonSprite.draw(polyBatch);
        }
    }

    /**
     * Only a vertical offset from character.offset is added; X comes straight from the
     * transform.
     */
    public final void drawSkeleton(Entity entity, float deltaTime) {
        TransformComponent transform = transformMapper.get(entity);
        CharacterComponent character = characterMapper.get(entity);
        if (character != null && !transform.hidden) {
            // Scale and position are copied from the transform on every draw, so the transform
            // stays the source of truth.
            character.skeleton.setScaleX(transform.scale.x);
            character.skeleton.setScaleY(transform.scale.y);
            character.skeleton.setX(transform.position.x);
            character.skeleton.setY(transform.position.y + character.offset.y);
            // The order matters: advance the animation by deltaTime, apply its pose, then compute
            // bone world transforms before rendering.
            character.animationState.update(deltaTime);
            character.animationState.apply(character.skeleton);
            character.skeleton.updateWorldTransform();
            skeletonRenderer.draw(polyBatch, character.skeleton);
        }
    }

    /**
     * The blend function is set even when the method returns early. Frames advance only while the
     * entity is drawn, so hidden entities or a null sprite freeze the animation.
     */
    public final void drawSprite(Entity entity, float deltaTime) {
        CharacterComponent character = characterMapper.get(entity);
        TransformComponent transform = transformMapper.get(entity);
        polyBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (transform.hidden) {
            return;
        }
        if (character.sprite == null) {
            return;
        }
        // The current frame is shown before stepping, and the leftover time carries over. With
        // frameDuration 0.1 and delta 0.016, the seventh call reaches 0.112, advances the frame
        // and keeps 0.012. At most one frame advances per call. A non-looping animation stops
        // after its last frame has been set, so it stays on that frame.
        if (character.frames.size() > 0 && character.playing) {
            character.sprite.setRegion(character.frames.get(character.frameIndex));
            character.elapsedTime += deltaTime;
            if (character.elapsedTime >= character.frameDuration) {
                character.frameIndex++;
                if (character.frameIndex >= character.frames.size()) {
                    character.frameIndex = 0;
                    if (!character.looping) {
                        character.playing = false;
                    }
                }
                character.elapsedTime -= character.frameDuration;
            }
        }
        // The offset on both axes is added to the transform position; the rotation is copied from
        // the transform angle.
        character.sprite.setX(transform.position.x + character.offset.x);
        character.sprite.setY(transform.position.y + character.offset.y);
        character.sprite.setRotation(transform.angle);
        character.sprite.draw(polyBatch);
    }

    /**
     * Uses the same frame stepping as drawSprite. The region is centred on the transform
     * position and rotates about its centre.
     */
    public final void drawRegion(Entity entity, float deltaTime) {
        CharacterComponent character = characterMapper.get(entity);
        TransformComponent transform = transformMapper.get(entity);
        polyBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if (character.region == null || transform.hidden) {
            return;
        }
        if (character.frames.size() > 0 && character.playing) {
            // The frame replaces character.region itself, so a stopped animation keeps showing the
            // last frame it set.
            character.region = character.frames.get(character.frameIndex);
            character.elapsedTime += deltaTime;
            if (character.elapsedTime >= character.frameDuration) {
                character.frameIndex++;
                if (character.frameIndex >= character.frames.size()) {
                    character.frameIndex = 0;
                    if (!character.looping) {
                        character.playing = false;
                    }
                }
                character.elapsedTime -= character.frameDuration;
            }
        }
        // Width and height are in pixels, and the scale is converted with pixelsToMeters. A 200 by
        // 100 region at transform scale 1 spans 2 by 1 units. The origin sits at the region
        // centre, so scaling and rotation keep it centred on the transform position.
        float w = character.region.getRegionWidth();
        float h = character.region.getRegionHeight();
        polyBatch.draw(character.region,
                transform.position.x - w / 2f, transform.position.y - h / 2f,
                w / 2f, h / 2f, w, h,
                pixelsToMeters(transform.scale.x),
                pixelsToMeters(transform.scale.y),
                transform.angle);
    }

    /**
     * Fixed at 100 pixels per unit: 250 pixels give 2.5.
     */
    public static float pixelsToMeters(float pixels) {
        return pixels * 0.01f;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        // Only collects the entity here; drawing waits until update has sorted the whole frame.
        entities.add(entity);
    }

    public OrthographicCamera getCamera() {
        return camera;
    }
}
