/*
 * Draws a laser from the owner along its up direction as a chain of sprite segments; each PartPair
 * holds an anchor transform and a stretched sprite. Each fixed step collapses every segment, casts
 * a ray through physicsWorld, and lets updateTarget react to the nearest hit. Pools of types 8 to
 * 10 freeze, while rotors and mirror rocks return a LaserReflection from which the next ray is
 * cast. The chain continues until no target comes back or a target id repeats. physicsWorld and a
 * non-empty segments list must be set first, and onStart must have created the callback and the
 * mappers.
 */
package game.behavior;

import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.util.GeometryUtils;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class LaserController extends Behavior {
    public World physicsWorld;
    public RayCastCallback rayCallback;
    /**
     * Maximum ray length; each segment is stretched to this before the cast trims it.
     */
    public float range = 100;
    public ArrayList<PartPair> segments = new ArrayList<>();
    /**
     * Ids of targets already cast from during this step; cleared at the start of onFixedStep.
     */
    public ArrayList<Integer> attachedIds = new ArrayList<>();
    public ComponentMapper<TypeComponent> typeMap;
    public ComponentMapper<ItemListComponent> itemsMap;
    /**
     * Direction of the ray last cast, handed to aim so that a hit rotor or rock receives the
     * incoming direction.
     */
    public Vector2 beamDirection;
    /**
     * Nearest fixture reported in the current cast; null until the callback reports one.
     */
    private Fixture hitFixture;
    public LaserReflection target;
    private float hitDistance;
    /**
     * Reused start point of the current cast; the callback measures hit distances from it.
     */
    private Vector2 anchor;
    private Vector2 hitPoint;

    public LaserController() {
        // Allocated once and reset with set for each cast, never replaced.
        anchor = new Vector2();
    }

    @Override
    public void onStart() {
        typeMap = ComponentMapper.getFor(TypeComponent.class);
        itemsMap = ComponentMapper.getFor(ItemListComponent.class);

        rayCallback = new RayCastCallback() {

            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {

                // hitDistance holds the world distance from anchor, not Box2D's fraction, and the
                // nearest hit wins.
                if (hitFixture == null) {
                    hitFixture = fixture;
                    hitPoint = point;
                    hitDistance = Vector2.dst(anchor.x, anchor.y, point.x, point.y);
                } else {
                    float oldDistance = hitDistance;
                    float newDistance = Vector2.dst(anchor.x, anchor.y, point.x, point.y);

                    if (newDistance < oldDistance) {
                        hitFixture = fixture;
                        hitPoint = point;
                        hitDistance = Vector2.dst(anchor.x, anchor.y, point.x, point.y);
                    }
                }
                // Returning 1 keeps the ray at full length, so every fixture along it is reported,
                // not only the first.
                return 1.0f;
            }
        };
    }

    @Override
    public void onFixedStep() {
        // Cleared so the hit checks below see only fixtures reported during this step.
        hitFixture = null;
        attachedIds.clear();
        // Read again each step so the beam follows the owner's current rotation.
        beamDirection = owner.getUpDirection();

        //Reset extension
        float scaleY = segments.get(0).part.sprite.getScaleY();
        for (PartPair segment : segments)
            segment.part.sprite.setScale(0, scaleY);

        // Extend the first segment and cast
        TransformComponent anchorTransform = segments.get(0).anchor;
        CharacterComponent part = segments.get(0).part;

        anchor.set(owner.getPosition());
        // Full length is set before the cast, then trimmed to the hit or target distance.
        part.sprite.setScale(range, scaleY);

        physicsWorld.rayCast(rayCallback, owner.getPosition(), owner.getPosition().add(owner.getUpDirection().scl(range)));

        // The angle is added to the current one, turning the anchor so that its forward matches
        // the beam direction.
        anchorTransform.angle += GeometryUtils.angleBetween(owner.getUpDirection(), anchorTransform.getForward());
        anchorTransform.position.x = owner.position.x;
        anchorTransform.position.y = owner.position.y;
        // updateTarget reads hitFixture, so this cast must have hit a fixture within range.
        updateTarget();

        if (target != null) {
            // For example, with the owner at (0,0) and the target at (3,4), the first segment is
            // scaled to 5.
            float dst = Vector2.dst(owner.getPosition().x, owner.getPosition().y, target.position.x, target.position.y);
            // With a redirect target, the segment ends at that target's position rather than the
            // hit point.
            part.sprite.setScale(dst, scaleY);
        } else
            part.sprite.setScale(hitDistance, scaleY);


        // Index of the segment drawn for the current redirect.
        int index = 0;
        // Each target redirects the laser from its own position; a repeated id ends the loop, so
        // cyclic chains terminate.
        while (target != null && !attachedIds.contains(target.id)) {
            // Cleared so the callback's nearest-hit test starts fresh for this redirect's ray.
            hitFixture = null;
            index += 1;

            // Segment 0 belongs to the owner, so redirects start at index 1 and wrap to reuse
            // segments when the chain is longer than the list.
            if (index >= segments.size())
                index = 0;

            anchorTransform = segments.get(index).anchor;
            part = segments.get(index).part;

            anchor.set(target.position);
            part.sprite.setScale(range, scaleY);

            anchorTransform.position.x = target.position.x;
            anchorTransform.position.y = target.position.y;
            anchorTransform.angle += GeometryUtils.angleBetween(target.direction, anchorTransform.getForward());

            // Copied first because add and scl change target.position and target.direction in
            // place.
            Vector2 start = new Vector2(target.position);
            Vector2 end = new Vector2(target.position.add(target.direction.scl(range)));
            attachedIds.add(target.id);
            // The next aim call receives this redirect's outgoing direction.
            beamDirection = target.direction;
            // Cleared before the cast so updateTarget reflects only the new hit.
            target = null;

            physicsWorld.rayCast(rayCallback, start, end);

            // If this ray hits a pool, the pool freezes and the chain ends here.
            updateTarget();

            if (target != null) {
                float dst = Vector2.dst(start.x, start.y, target.position.x, target.position.y);
                part.sprite.setScale(dst, scaleY);
            } else
                part.sprite.setScale(hitDistance, scaleY);

        }


    }

    public final void updateTarget() {
        // The type value picks the handler: 8 to 10 freeze a pool, 18 and 21 aim a rotor or
        // mirror rock that supplies the next target; anything else ends the chain at the hit.
        target = null;

        // A body whose user data is not an Entity leaves target null, so the beam ends at that
        // hit.
        if (hitFixture.getBody().getUserData() instanceof Entity) {
            Entity hitEntity = (Entity) hitFixture.getBody().getUserData();
            TypeComponent type = typeMap.get(hitEntity);

            // An entity without a TypeComponent also ends the chain.
            if (type == null)
                return;

            switch (type.type) {
                case 8:
                case 9:
                case 10:
                    ItemListComponent items = itemsMap.get(hitEntity);
                    // Each handler assumes the first ItemListComponent entry has the matching
                    // behavior type.
                    PoolBehavior pool = (PoolBehavior) items.entries.get(0);
                    // target stays null, so the beam stops at the frozen pool.
                    pool.freeze();
                    break;
                case 18:
                    Rotor rotor = (Rotor) itemsMap.get(hitEntity).entries.get(0);
                    // aim's result becomes the next target; a null result also ends the chain.
                    target = rotor.aim(beamDirection);
                    break;
                case 21:
                    MirrorRock rock = (MirrorRock) itemsMap.get(hitEntity).entries.get(0);
                    target = rock.aim(beamDirection);
                    break;

            }
        }
    }

}
