/*
 * onUpdate watches the players and activates the trap, onFixedStep casts a downward ray through
 * the callback built in onStart, and fall launches the ThornLink fallers. active and triggered
 * latch in that order. onStart must run before any fixed step, because it creates the mappers and
 * the ray callback.
 */
package game.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import app.audio.SoundManager;
import app.entity.BodyComponent;
import app.entity.InteractionState;
import app.entity.TypeComponent;
import app.entity.TransformComponent;
import app.level.builders.ThornLink;
import app.util.GeometryUtils;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Once a player comes within range below, the trap enables its body and casts rays down. A hit on
 * an entity of type 3 makes it fall and scatter the fallers.
 */
public class ThornTrapBehavior extends Behavior {

    public ThornTrapBehavior () {

    }

    public BodyComponent body;

    /**
     * Must be the Box2D world that holds the trap's body, because the rays are cast through it.
     */
    public World world;

    public float rayLength = 0.6f, rangeX = 1f;

    public ArrayList<TransformComponent> players;

    public ComponentMapper<TypeComponent> typeMap;
    public ComponentMapper<InteractionState> stateMap;

    public RayCastCallback rayCallback;

    /**
     * active means the body is enabled and rays are being cast. triggered means the trap has
     * fallen and stays spent.
     */
    public boolean active = false, triggered;

    public Vector2 rayTarget = new Vector2();
    public ArrayList<ThornLink> fallers = new ArrayList<>();

    @Override
    public void onStart() {
        triggered = false;
        active = false;
        // The body stays disabled until a player passes beneath.
        body.body.setActive(false);
        typeMap = ComponentMapper.getFor(TypeComponent.class);
        stateMap = ComponentMapper.getFor(InteractionState.class);
        rayCallback = new RayCastCallback(){

            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // In Box2D, returning -1 ignores this fixture and continues the ray, while
                // returning 0 ends the whole ray cast.
                if (!(fixture.getBody().getUserData() instanceof Entity)) return -1;
                Entity hitEntity = (Entity) fixture.getBody().getUserData();
                if (hitEntity == null) return -1;
                int type = typeMap.get(hitEntity).type;
                // Type 3 triggers the fall and stops the ray. Type 0 marks the entity
                // for death only once.
                if (type == 3) {
                    fall();
                    return 0;
                } else if (type == 0) {
                    InteractionState playerState = stateMap.get(hitEntity);
                    if (playerState.deathPending) return -1;
                    playerState.deathPending = true;
                }
                return -1;
            }

        };
    }

    @Override
    public void onFixedStep() {
        if (!active) return;
        if (triggered) return;
        Vector2 origin = body.body.getPosition();
        rayTarget.x = origin.x;
        // The ray points straight down rayLength units, 0.6 by default.
        rayTarget.y = origin.y - rayLength;
        world.rayCast(rayCallback, origin, rayTarget);
    }

    @Override
    public void onUpdate() {
        // Once the trap is active, players are no longer scanned.
        if (active) return;
        for (TransformComponent player : players) {
            // rangeX is the horizontal tolerance here. A player within 1 unit in x and below the
            // owner activates the trap.
            if (Math.abs(player.position.x - owner.position.x) > rangeX) continue;
            if (player.position.y < owner.position.y) activate();
        }
    }

    public void activate() {
        if (active) return;
        active = true;
        body.body.setActive(true);
        SoundManager.getInstance().playSound("sfx/fallThorn.mp3");
    }

    public final void fall() {
        if (triggered) return;
        // triggered latches first, and onFixedStep also checks it, so no more rays are cast after
        // the fall.
        triggered = true;
        // The trap body is disabled and the owner hidden, and the fallers take its place.
        body.body.setActive(false);
        owner.hidden = true;
        // Fallers leave along the x axis rotated by 40, 80, 120 degrees and so on, each at speed
        // 5, so consecutive links fan out 40 degrees apart.
        float angle = 40f;
        for (ThornLink link : fallers) {
            TransformComponent item = link.transform;
            // Each faller starts at the trap's position, and its body is teleported there before
            // it is enabled, so it launches from the trap rather than from where it rested.
            item.position.x = owner.position.x;
            item.position.y = owner.position.y;
            item.hidden = false;
            link.body.body.setTransform(item.getPosition(), 0f);
            link.body.body.setActive(true);
            Vector2 toRight = new Vector2(1f, 0f);
            toRight = GeometryUtils.rotate(toRight, angle);
            toRight = toRight.scl(5.0f);
            link.body.body.setLinearVelocity(toRight);
            angle += 40f;
            link.timer.arm();
        }
        SoundManager.getInstance().playSound("sfx/fallThornEnd.mp3");
    }

}
