package game.behavior;

import app.entity.CharacterComponent;
import app.entity.ItemListComponent;
import app.entity.LivesComponent;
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
    public float ropeLength = 100;
    public ArrayList<PartPair> swingers = new ArrayList<>();
    public ArrayList<Integer> attachedIds = new ArrayList<>();
    public ComponentMapper<LivesComponent> ropeLookup;
    public ComponentMapper<ItemListComponent> platformLookup;
    public Vector2 ropeDirection;
    private Fixture hitFixture;
    public LaserReflection grapple;
    private float hitFraction;
    private Vector2 anchor;
    private Vector2 hitPoint;

    public LaserController() {
        anchor = new Vector2();
    }

    @Override
    public void onStart() {
        ropeLookup = ComponentMapper.getFor(LivesComponent.class);
        platformLookup = ComponentMapper.getFor(ItemListComponent.class);

        rayCallback = new RayCastCallback() {

            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {

                // hitFraction holds the world distance from anchor, not Box2D's fraction, and the
                // nearest hit wins.
                if (hitFixture == null) {
                    hitFixture = fixture;
                    hitPoint = point;
                    hitFraction = Vector2.dst(anchor.x, anchor.y, point.x, point.y);
                } else {
                    float oldFrac = hitFraction;
                    float newFrc = Vector2.dst(anchor.x, anchor.y, point.x, point.y);

                    if (newFrc < oldFrac) {
                        hitFixture = fixture;
                        hitPoint = point;
                        hitFraction = Vector2.dst(anchor.x, anchor.y, point.x, point.y);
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
        ropeDirection = owner.getUpDirection();

        //Reset extension
        float scaler = swingers.get(0).part.atlas.getScaleY();
        for (PartPair swinger : swingers)
            swinger.part.atlas.setScale(0, scaler);

        // Extend the first swinger and cast
        TransformComponent anchorTransform = swingers.get(0).anchor;
        CharacterComponent rope = swingers.get(0).part;

        anchor.set(owner.getPosition());
        // Full length is set before the cast, then trimmed to the hit or grapple distance.
        rope.atlas.setScale(ropeLength, scaler);

        physicsWorld.rayCast(rayCallback, owner.getPosition(), owner.getPosition().add(owner.getUpDirection().scl(ropeLength)));

        anchorTransform.angle += GeometryUtils.angleBetween(owner.getUpDirection(), anchorTransform.getForward());
        anchorTransform.position.x = owner.position.x;
        anchorTransform.position.y = owner.position.y;
        updateGrapple();

        if (grapple != null) {
            float dst = Vector2.dst(owner.getPosition().x, owner.getPosition().y, grapple.position.x, grapple.position.y);
            // With a redirect target, the segment ends at that target's position rather than the
            // hit point.
            rope.atlas.setScale(dst, scaler);
        } else
            rope.atlas.setScale(hitFraction, scaler);


        int conCounter = 0;
        // Each target redirects the rope from its own position; a repeated id ends the loop, so
        // cyclic chains terminate.
        while (grapple != null && !attachedIds.contains(grapple.id)) {
            hitFixture = null;
            conCounter += 1;

            // Segment 0 belongs to the owner, so redirects start at index 1 and wrap to reuse
            // segments when the chain is longer than the list.
            if (conCounter >= swingers.size())
                conCounter = 0;

            anchorTransform = swingers.get(conCounter).anchor;
            rope = swingers.get(conCounter).part;

            anchor.set(grapple.position);
            rope.atlas.setScale(ropeLength, scaler);

            anchorTransform.position.x = grapple.position.x;
            anchorTransform.position.y = grapple.position.y;
            anchorTransform.angle += GeometryUtils.angleBetween(grapple.direction, anchorTransform.getForward());

            // Copied first because add and scl change grapple.position and grapple.direction in
            // place.
            Vector2 start = new Vector2(grapple.position);
            Vector2 end = new Vector2(grapple.position.add(grapple.direction.scl(ropeLength)));
            attachedIds.add(grapple.id);
            ropeDirection = grapple.direction;
            // Cleared before the cast so updateGrapple reflects only the new hit.
            grapple = null;

            physicsWorld.rayCast(rayCallback, start, end);

            updateGrapple();

            if (grapple != null) {
                float dst = Vector2.dst(start.x, start.y, grapple.position.x, grapple.position.y);
                rope.atlas.setScale(dst, scaler);
            } else
                rope.atlas.setScale(hitFraction, scaler);

        }


    }

    public final void updateGrapple() {
        // The lives value picks the handler: 8 to 10 freeze a pool, 18 and 21 aim a rotor or
        // launcher that supplies the next target; anything else ends the chain at the hit.
        grapple = null;

        if (hitFixture.getBody().getUserData() instanceof Entity) {
            Entity platform = (Entity) hitFixture.getBody().getUserData();
            LivesComponent type = ropeLookup.get(platform);

            if (type == null)
                return;

            switch (type.lives) {
                case 8:
                case 9:
                case 10:
                    ItemListComponent items = platformLookup.get(platform);
                    // Each handler assumes the first ItemListComponent entry has the matching
                    // behavior type.
                    PoolBehavior pool = (PoolBehavior) items.entries.get(0);
                    pool.freeze();
                    break;
                case 18:
                    Rotor rotor = (Rotor) platformLookup.get(platform).entries.get(0);
                    grapple = rotor.aim(ropeDirection);
                    break;
                case 21:
                    MirrorRock launcher = (MirrorRock) platformLookup.get(platform).entries.get(0);
                    grapple = launcher.aim(ropeDirection);
                    break;

            }
        }
    }

}
