package app.world;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.quatelio.fireice.dialog.base.DialogIndex;

import app.audio.SoundManager;
import app.dialog.base.DialogManager;
import app.entity.BodyComponent;
import app.entity.CharacterComponent;
import app.entity.InteractionState;
import app.entity.ItemListComponent;
import app.entity.TypeComponent;
import app.entity.TimerComponent;
import app.entity.TransformComponent;
import app.event.BoolEvents;
import app.event.PayloadEvents;
import app.event.ResultEvents;
import app.event.payload.GameContext;
import app.game.GameManager;
import app.playerdata.GameState;
import app.util.CheerMessages;
import app.util.GameConfig;
import app.util.GameEvents;
import app.util.KeyboardInput;
import game.behavior.Behavior;
import game.behavior.PoolBehavior;
import game.behavior.Lever;
import game.behavior.PassengerBehavior;
import game.behavior.Piston;
import game.behavior.SensorToggle;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import java.util.ArrayList;

/**
 * Runs every frame for each entity with an InteractionState. The hit flags, hit entities and probe
 * vectors are shared fields, so each processEntity call rebuilds them for the entity at hand. Only the entity
 * whose isRed equals activeSide reads input and drives the camera.
 */
public class PlayerController extends IteratingSystem {

    public KeyboardInput input;
    public World world;
    public ShapeRenderer debugRenderer;

    public ComponentMapper<InteractionState> playerMapper;
    public ComponentMapper<BodyComponent> bodyMapper;
    public ComponentMapper<TimerComponent> moveMapper;
    public ComponentMapper<CharacterComponent> animMapper;
    public ComponentMapper<TransformComponent> transformMapper;
    public ComponentMapper<TypeComponent> typeMapper;
    public ComponentMapper<ItemListComponent> itemListMapper;

    public RayCastCallback groundCallback;
    public RayCastCallback wallCallback;
    public RayCastCallback ceilingCallback;

    public boolean onGround = false;
    public boolean wallAhead = false;
    public boolean dead = false;

    public Entity belowEntity;
    public Entity forwardEntity;
    public Entity aboveEntity;
    public Entity hazardEntity;

    public boolean activeSide = true;
    public float moveTimer = 0f;
    public float moveInterval = 0f;

    public boolean levelEnded = false;
    public boolean flipPending = false;

    public Vector2 leftProbe = new Vector2();
    public Vector2 rightProbe = new Vector2();
    public Vector2 center = new Vector2();
    public Vector2 feetPoint = new Vector2();
    public Vector2 frontProbe = new Vector2();
    public Vector2 frontLowProbe = new Vector2();
    public Vector2 lowCenter = new Vector2();
    public Vector2 lowLeft = new Vector2();
    public Vector2 lowRight = new Vector2();
    public Vector2 headProbe = new Vector2();

    public float probeOffset = 0.25f;

    public float celebrateTime = 0f;
    public float stage1Time = 2f;
    public float stage2Time = 3f;
    public float stage3Time = 4f;

    public boolean finished = false;

    public boolean cheeredRed = false;
    public boolean cheeredBlue = false;

    public PlayerController(KeyboardInput input, World world) {
        super(Family.one(InteractionState.class).get());
        this.input = input;
        this.world = world;

        debugRenderer = new ShapeRenderer();

        playerMapper = ComponentMapper.getFor(InteractionState.class);
        bodyMapper = ComponentMapper.getFor(BodyComponent.class);
        moveMapper = ComponentMapper.getFor(TimerComponent.class);
        animMapper = ComponentMapper.getFor(CharacterComponent.class);
        transformMapper = ComponentMapper.getFor(TransformComponent.class);
        typeMapper = ComponentMapper.getFor(TypeComponent.class);
        itemListMapper = ComponentMapper.getFor(ItemListComponent.class);

        // Solid fixtures clip the ray at their hit, so only nearer fixtures are reported after them;
        // sensors are recorded as hazards and ignored.
        groundCallback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture f, Vector2 p, Vector2 n, float frac) {
                // Fixtures whose categoryBits is 2 are skipped before any field is written, so they never
                // count as below, hazard or ground hits.
                if (f.getFilterData().categoryBits == 2) return -1f;
                boolean hit = false;
                if (f.isSensor()) {
                    if (f.getBody().getUserData() instanceof Entity) {
                        hazardEntity = (Entity) f.getBody().getUserData();
                    }
                } else {
                    onGround = true;
                    hit = true;
                }
                // belowEntity takes sensors and solids alike, and a later hit can replace it.
                if (f.getBody().getUserData() instanceof Entity) {
                    belowEntity = (Entity) f.getBody().getUserData();
                }
                return hit ? frac : -1f;
            }
        };

        wallCallback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture f, Vector2 p, Vector2 n, float frac) {
                if (f.getFilterData().categoryBits == 2) return -1f;
                // Only solid fixtures count as a wall, and returning 0 ends the ray at the first
                // one.
                if (f.isSensor()) return -1f;
                if (f.getBody().getUserData() instanceof Entity) {
                    forwardEntity = (Entity) f.getBody().getUserData();
                }
                wallAhead = true;
                return 0f;
            }
        };

        ceilingCallback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture f, Vector2 p, Vector2 n, float frac) {
                // Unlike the other callbacks, this one filters out neither sensors nor fixtures
                // whose categoryBits is 2.
                if (f.getBody().getUserData() instanceof Entity) {
                    aboveEntity = (Entity) f.getBody().getUserData();
                }
                return 0f;
            }
        };

        // Places the body back at its respawn point (state.anchor) and clears dead. Apart from
        // reset, this is the only place that lets processEntity run past its dead check again.
        // flipPending makes the active entity emit its flip effect on its next update.
        PayloadEvents.listeners.add(new PayloadEvents.Listener() {
            @Override
            public void onRespawn(GameContext ctx) {
                ctx.body.body.setTransform(ctx.state.anchor, 0f);
                ctx.transform.hidden = false;
                ctx.body.body.setActive(true);
                dead = false;
                flipPending = true;
            }
        });
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        BodyComponent body = bodyMapper.get(entity);
        TimerComponent move = moveMapper.get(entity);
        CharacterComponent character = animMapper.get(entity);
        TransformComponent transform = transformMapper.get(entity);
        InteractionState state = playerMapper.get(entity);

        // These fields are shared by all entities. Without this reset, hits found for the previous
        // entity would steer this one.
        onGround = false;
        wallAhead = false;
        belowEntity = null;
        forwardEntity = null;
        aboveEntity = null;
        hazardEntity = null;

        if (state.bobBehavior != null && state.bobBehavior.owner != null) {
            // The inactive entity's behavior owner is marked hidden, and the active one's is
            // cleared.
            state.bobBehavior.owner.hidden = (state.isRed != activeSide);
        }

        if (state.deathPending) {
            // The sound plays only on the frame dead first turns true. After that, every frame
            // returns at the dead check until the respawn listener or reset clears it.
            if (!dead) {
                SoundManager.getInstance().playSound("sfx/die.mp3");
            }
            dead = true;
            transform.hidden = true;
            body.body.setActive(false);
            handleDeath(state, body, transform);
        }

        if (dead) return;

        updateProbes(transform);

        // All groundCallback rays run downward, from the body center to 0.2 below the feet.
        // onGround therefore becomes true when something solid is underneath, and the jump branch
        // requires it.
        world.rayCast(groundCallback, center, lowCenter);
        world.rayCast(ceilingCallback, center, headProbe);
        // The side rays are cast only if the center ray found nothing solid.
        if (!onGround) world.rayCast(groundCallback, leftProbe, lowLeft);
        if (!onGround) world.rayCast(groundCallback, rightProbe, lowRight);

        // Celebration skips the gravity tweaks, the input handling and the state chain.
        if (state.celebrating) {
            if (state.gate.lock != null) {
                celebrateAtCage(move, state, character, transform, body, deltaTime);
            } else {
                celebrateAtGate(move, state, character, transform, body, deltaTime);
            }
            return;
        }

        // In stage 2, if the y velocity stays within ±0.02 for a total of 0.05 s, it is forced to -10. The
        // timer restarts whenever y leaves that band or the stage changes.
        if (move.getStage() == 2) {
            if (body.body.getLinearVelocity().y > -0.02f && body.body.getLinearVelocity().y < 0.02f) {
                state.stillTime += deltaTime;
                if (state.stillTime >= 0.05f) {
                    body.body.setLinearVelocity(body.body.getLinearVelocity().x, -10f);
                }
            } else {
                state.stillTime = 0f;
            }
        } else {
            state.stillTime = 0f;
        }

        // Applied on every frame that reaches here, whether grounded or not.
        body.body.setLinearVelocity(body.body.getLinearVelocity().x, body.body.getLinearVelocity().y - 0.01f);

        if (state.floating) {
            body.body.setLinearVelocity(body.body.getLinearVelocity().x, MathUtils.lerp(body.body.getLinearVelocity().y, 28f, 1f * deltaTime));
        }

        // Order matters. updateMovementInput sets wallAhead through its forward rays, and
        // updatePlatform can clear onGround, so both must run before the state chain reads those
        // flags.
        checkHazard(state, body);
        updatePlatform(state, body, move, character, transform);
        updateMovementInput(state, body, transform, move, deltaTime);
        faceMovementDirection(transform, body);

        // Runs after updateMovementInput and replaces the first argument with 0 when nothing solid
        // is below but a forward ray hit.
        if (!onGround && wallAhead) {
            body.body.setLinearVelocity(0f, body.body.getLinearVelocity().y);
        }

        // A jump needs stage 0, 3 or 4 plus a solid hit below. An inactive entity meeting these
        // conditions returns here, skipping updateLeverAndPiston, checkTrapAbove, the flip effect,
        // dust and camera for this frame.
        if (input.upPressed && (move.getStage() == 0 || move.getStage() == 3 || move.getStage() == 4) && onGround) {
            if (activeSide != state.isRed) return;
            body.body.setLinearVelocity(body.body.getLinearVelocity().x, 0f);
            body.body.applyLinearImpulse(0f, 4f, body.body.getWorldCenter().x, body.body.getWorldCenter().y, true);
            SoundManager.getInstance().playSound("sfx/jump.mp3");
            setMoveState(move, state, 1, character);
        } else if (body.body.getLinearVelocity().y > 0f && !onGround) {
            if (move.getStage() != 1) {
                setMoveState(move, state, 2, character);
            }
        } else if (!onGround && body.body.getLinearVelocity().y <= 0f) {
            setMoveState(move, state, 2, character);
        } else if (move.getStage() == 1 && onGround) {
            setMoveState(move, state, 0, character);
        } else if (move.getStage() == 2 && onGround) {
            setMoveState(move, state, 0, character);
        } else if (move.getStage() == 2 || move.getStage() == 1) {
            // still airborne: keep the current state
        } else if ((input.rightPressed || input.leftPressed) && activeSide == state.isRed) {
            // A forward entity without a TypeComponent leaves the stage unchanged. For id 3,
            // |x velocity| ≤ 0.75 picks stage 4, and anything faster picks 3.
            if (wallAhead && forwardEntity != null) {
                TypeComponent type = typeMapper.get(forwardEntity);
                if (type != null) {
                    int id = type.type;
                    if (id == 3) {
                        if (Math.abs(body.body.getLinearVelocity().x) <= 0.75) {
                            setMoveState(move, state, 4, character);
                        } else {
                            setMoveState(move, state, 3, character);
                        }
                    } else if (id == 5 || id == 15 || id == 19 || id == 21) {
                        setMoveState(move, state, 4, character);
                    } else {
                        setMoveState(move, state, 3, character);
                    }
                }
            } else {
                setMoveState(move, state, 3, character);
            }
        } else {
            setMoveState(move, state, 0, character);
        }

        updateLeverAndPiston(state, body, move, character, transform);
        checkTrapAbove(state, body, move, character, transform);

        // After a toggle, activeSide no longer matches this entity, so the flip effect fires
        // during the newly active entity's update instead.
        if (flipPending && state.isRed == activeSide) {
            state.starTransform.position.x = transform.position.x;
            state.starTransform.position.y = transform.position.y - 0.5f;
            state.starParticles.particleEffect.start();
            flipPending = false;
        }

        if (move.getStage() == 3) {
            state.launcher.launch(transform.scale.x, transform.getPosition());
        }

        if (state.isRed == activeSide) {
            CameraController.getInstance().followTarget = transform;
        }
    }

    /**
     * Entry 0 of the below entity's ItemListComponent must be a PassengerBehavior for id 7 and a
     * SensorToggle for id 11, or the cast throws ClassCastException.
     */
    public final void updatePlatform(InteractionState state, BodyComponent body, TimerComponent move, CharacterComponent character, TransformComponent transform) {
        if (belowEntity != null) {
            TypeComponent type = belowEntity.getComponent(TypeComponent.class);
            if (type != null) {
                // Any below id other than 7 releases the current rideBehavior, including id 11,
                // which sets it.
                if (type.type != 7 && state.rideBehavior != null) {
                    state.rideBehavior.passengers.remove(body.body);
                    state.rideBehavior = null;
                }
                switch (type.type) {
                    case 5:
                        // Applies only in stage 4.
                        if (move.getStage() == 4) {
                            BodyComponent otherBody = belowEntity.getComponent(BodyComponent.class);
                            float dir = transform.scale.x <= 0 ? 1f : -1f;
                            otherBody.body.setLinearVelocity(-dir * 3f, 0);
                        }
                        break;
                    case 6:
                        // hasBounced allows this once per airborne cycle; setMoveState clears it
                        // on entering stage 2.
                        if (!state.hasBounced) {
                            body.body.setLinearVelocity(body.body.getLinearVelocity().x, 0);
                            body.body.applyLinearImpulse(0, 7f, body.body.getWorldCenter().x, body.body.getWorldCenter().y, true);
                            setMoveState(move, state, 1, character);
                            state.hasBounced = true;
                            SoundManager.getInstance().playSound("sfx/boing.mp3");
                            CharacterComponent ch = belowEntity.getComponent(CharacterComponent.class);
                            ch.playing = true;
                        }
                        break;
                    case 7:
                        if (state.rideBehavior == null) {
                            ItemListComponent list = belowEntity.getComponent(ItemListComponent.class);
                            state.rideBehavior = (PassengerBehavior) list.entries.get(0);
                            state.rideBehavior.passengers.add(body.body);
                        }
                        break;
                    case 11:
                        if (state.rideBehavior == null && body.body.getLinearVelocity().y <= 0) {
                            body.body.setLinearVelocity(body.body.getLinearVelocity().x, 0f);
                            ItemListComponent list = belowEntity.getComponent(ItemListComponent.class);
                            SensorToggle t = (SensorToggle) list.entries.get(0);
                            state.rideBehavior = t;
                            t.passengers.add(body.body);
                            t.disable();
                        }
                        break;
                    case 12:
                        // Clearing onGround after the ray casts makes the state chain act as if
                        // nothing solid were below.
                        onGround = false;
                        break;
                }
            }
        } else if (state.rideBehavior != null) {
            state.rideBehavior.passengers.remove(body.body);
            state.rideBehavior = null;
        }
    }

    /**
     * Entry 0 must be a Lever for id 15 and a Piston for id 19. Both receive scale.x, whose sign
     * follows facing.
     */
    public final void updateLeverAndPiston(InteractionState state, BodyComponent body, TimerComponent move, CharacterComponent character, TransformComponent transform) {
        if (forwardEntity != null) {
            TypeComponent type = typeMapper.get(forwardEntity);
            if (type != null) {
                switch (type.type) {
                    case 15:
                        ((Lever) itemListMapper.get(forwardEntity).entries.get(0)).applyInput(transform.scale.x);
                        break;
                    case 19:
                        ((Piston) itemListMapper.get(forwardEntity).entries.get(0)).pull(transform.scale.x);
                        break;
                }
            }
        }
    }

    /**
     * Entry 0 of the hazard's ItemListComponent must be a PoolBehavior. Id 8 kills whenever the
     * pool is not frozen, 9 only when isRed is false, and 10 only when it is true. Death is
     * deferred: deathPending is handled at the start of the next processEntity call.
     */
    public final void checkHazard(InteractionState state, BodyComponent body) {
        if (hazardEntity == null) return;
        TypeComponent type = typeMapper.get(hazardEntity);
        if (type == null) return;
        switch (type.type) {
            case 8:
                PoolBehavior pool = (PoolBehavior) itemListMapper.get(hazardEntity).entries.get(0);
                if (!pool.frozen) {
                    state.deathPending = true;
                    body.body.setActive(false);
                }
                break;
            case 9:
                PoolBehavior redPool = (PoolBehavior) itemListMapper.get(hazardEntity).entries.get(0);
                if (!state.isRed && !redPool.frozen) {
                    state.deathPending = true;
                    body.body.setActive(false);
                }
                break;
            case 10:
                PoolBehavior bluePool = (PoolBehavior) itemListMapper.get(hazardEntity).entries.get(0);
                if (state.isRed && !bluePool.frozen) {
                    state.deathPending = true;
                    body.body.setActive(false);
                }
                break;
        }
    }

    /**
     * Only id 16, found by the upward ray reaching 1.3 above center, triggers a death.
     */
    public final void checkTrapAbove(InteractionState state, BodyComponent body, TimerComponent move, CharacterComponent character, TransformComponent transform) {
        if (aboveEntity != null) {
            TypeComponent type = typeMapper.get(aboveEntity);
            if (type != null && type.type == 16) {
                state.deathPending = true;
                body.body.setActive(false);
            }
        }
    }

    /**
     * Holding both keys runs both branches, adding deltaTime to moveTimer twice, with the right
     * branch running last. The target is ±7.5 while |y velocity| < 0.5, otherwise ±5. With the default
     * moveInterval of 0, the check passes from the first frame.
     */
    public final void updateMovementInput(InteractionState state, BodyComponent body, TransformComponent transform, TimerComponent move, float deltaTime) {
        if (activeSide == state.isRed) {
            if (input.leftPressed) {
                moveTimer += deltaTime;
                if (moveTimer >= moveInterval) {
                    float speed = Math.abs(body.body.getLinearVelocity().y) < 0.5f ? -7.5f : -5f;
                    body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, speed, 0.1f), body.body.getLinearVelocity().y);
                }
            }
            if (input.rightPressed) {
                moveTimer += deltaTime;
                if (moveTimer >= moveInterval) {
                    float speed = Math.abs(body.body.getLinearVelocity().y) < 0.5f ? 7.5f : 5f;
                    body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, speed, 0.1f), body.body.getLinearVelocity().y);
                }
            }
            if (!input.leftPressed && !input.rightPressed) {
                moveTimer = 0f;
                body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 0f, 1f), body.body.getLinearVelocity().y);
            }
            if (input.leftPressed || input.rightPressed) {
                // Forward rays are cast only while a direction key is held, so wallAhead stays false
                // when standing still.
                world.rayCast(wallCallback, feetPoint, frontLowProbe);
                if (!wallAhead) {
                    world.rayCast(wallCallback, center, frontProbe);
                }
            }
            // actionPressed is cleared here so one press toggles activeSide only once, even though
            // the other entity is processed in the same frame.
            if (input.actionPressed) {
                activeSide = !activeSide;
                body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 0f, 1f), body.body.getLinearVelocity().y);
                BoolEvents.fireToggle(activeSide);
                input.actionPressed = false;
                SoundManager.getInstance().playSound("sfx/switch.mp3");
                flipPending = true;
            }
        }
    }

    /**
     * celebrateTime grows at half of real time. The limit stage1Time * 2 = 4 is therefore reached
     * after 8 s at the gate point.
     */
    public final void celebrateAtCage(TimerComponent move, InteractionState state, CharacterComponent character, TransformComponent transform, BodyComponent body, float deltaTime) {
        if (finished) return;
        float deltaX = transform.position.x - state.gatePoint.x;
        float direction = deltaX > 0 ? -1f : 1f;
        // Counts as arrived within 0.1 of gatePoint.x, and only while the y velocity is exactly 0. Otherwise
        // the entity runs toward the gate point with target 5 in its direction.
        if (Math.abs(deltaX) <= 0.1f && body.body.getLinearVelocity().y == 0f) {
            // True when the current side's flag is already set, so each side cheers at most once
            // until reset.
            if ((cheeredRed || !state.isRed) && (cheeredBlue || state.isRed)) {
                // this side has already cheered
            } else {
                switch (MathUtils.random(0, 2)) {
                    case 0:
                        SoundManager.getInstance().playSound("sfx/yeah1.mp3");
                        break;
                    case 1:
                        SoundManager.getInstance().playSound("sfx/yeah2.mp3");
                        break;
                    case 2:
                        SoundManager.getInstance().playSound("sfx/yeah3.mp3");
                        break;
                }
                if (state.isRed) cheeredRed = true; else cheeredBlue = true;
            }
            celebrateTime += deltaTime / 2f;
            body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 0f, 1f), body.body.getLinearVelocity().y);
            if (celebrateTime < stage1Time * 2f) {
                setMoveState(move, state, 5, character);
                body.body.setActive(false);
            } else {
                // finished prevents re-entry, and finishLevel has its own levelEnded guard.
                if (!finished) {
                    finished = true;
                    celebrateTime = 0f;
                    finishLevel();
                }
            }
        } else {
            state.gate.opening = true;
            setMoveState(move, state, 3, character);
            body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 5f * direction, 5f * deltaTime), body.body.getLinearVelocity().y);
        }
    }

    /**
     * activeSide is re-picked rather than set back to true. celebrateTime, flipPending and
     * moveTimer keep their values.
     */
    public void reset() {
        finished = false;
        levelEnded = false;
        dead = false;
        cheeredRed = false;
        cheeredBlue = false;
        activeSide = MathUtils.randomBoolean();
    }

    /**
     * With lives left, deathPending is cleared and one life is spent, unless extraLife is set,
     * in which case that flag is consumed instead. With no lives left, deathPending stays set and
     * this runs every frame; the openQueue check keeps LOSE from being shown twice.
     */
    public final void handleDeath(InteractionState state, BodyComponent body, TransformComponent transform) {
        if (state.deathPending) {
            if (GameState.getInstance().getLife() > 0) {
                state.deathPending = false;
                transform.hidden = true;
                GameContext ctx = new GameContext();
                ctx.body = body;
                ctx.state = state;
                ctx.transform = transform;
                ResultEvents.fireLifeLost(ctx);
                if (state.extraLife) {
                    state.extraLife = false;
                } else {
                    GameState.getInstance().addLife(-1);
                }
                state.deathTransform.position.x = transform.position.x;
                state.deathTransform.position.y = transform.position.y - 0.5f;
                state.deathParticles.particleEffect.start();
            } else {
                ArrayList<DialogIndex> openQueue = DialogManager.getInstance().openQueue;
                if (!openQueue.contains(DialogIndex.LOSE)) {
                    DialogManager.getInstance().show(DialogIndex.LOSE);
                    state.deathTransform.position.x = transform.position.x;
                    state.deathTransform.position.y = transform.position.y - 0.5f;
                    state.deathParticles.particleEffect.start();
                }
            }
        }
    }

    /**
     * The first call always applies. Later calls with the current stage return early, so looping
     * animations do not restart every frame. Stages map to animations: 0 idle or wave, 1 jump, 2
     * fall, 3 run, 4 push, 5 cheer.
     */
    public final void setMoveState(TimerComponent move, InteractionState state, int stage, CharacterComponent character) {
        if (!state.moveStarted) {
            state.moveStarted = true;
        } else if (stage == move.getStage()) {
            return;
        }

        move.setStage(stage);

        switch (move.getStage()) {
            case 0:
                if (state.waving) {
                    if (state.magnetized) {
                        character.animationState.setAnimation(0, "Magnet_Hi", true);
                    } else {
                        character.animationState.setAnimation(0, "Hi", true);
                    }
                } else {
                    if (state.magnetized) {
                        character.animationState.setAnimation(0, "Magnet_Idle", true);
                    } else {
                        character.animationState.setAnimation(0, "Idle", true);
                    }
                }
                break;
            case 1:
                if (state.magnetized) {
                    character.animationState.setAnimation(0, "Magnet_Jump", false);
                } else {
                    character.animationState.setAnimation(0, "Jump", false);
                }
                break;
            case 2:
                state.hasBounced = false;
                if (state.magnetized) {
                    character.animationState.setAnimation(0, "Magnet_Fall", true);
                } else {
                    character.animationState.setAnimation(0, "Fall", true);
                }
                break;
            case 3:
                if (state.magnetized) {
                    character.animationState.setAnimation(0, "Magnet_Run", true);
                } else {
                    character.animationState.setAnimation(0, "Run", true);
                }
                break;
            case 4:
                if (state.magnetized) {
                    character.animationState.setAnimation(0, "Magnet_Run", true);
                } else {
                    character.animationState.setAnimation(0, "Push", true);
                }
                break;
            case 5:
                if (state.magnetized) {
                    character.animationState.setAnimation(0, "Magnet_Cheers", true);
                } else {
                    character.animationState.setAnimation(0, CheerMessages.randomCheer(), true);
                }
                break;
        }
    }

    // Positions the ray-cast start and end points around the player's current position and facing.
    public final void updateProbes(TransformComponent transform) {
        // Example with position (10, 5) and scale.x ≤ 0: center (10, 4.5), feet (10, 4.0),
        // lowCenter (10, 3.8), lowLeft (9.75, 3.8), frontProbe (10.7, 4.5), frontLowProbe (10.6,
        // 4.0), headProbe (10, 5.8). feetPoint must be set before lowCenter, and lowCenter before
        // lowLeft and lowRight.
        center.x = transform.position.x;
        center.y = transform.position.y - 0.5f;
        leftProbe.x = center.x - probeOffset;
        leftProbe.y = center.y;
        rightProbe.x = center.x + probeOffset;
        rightProbe.y = center.y;
        feetPoint.y = center.y - 0.5f;
        feetPoint.x = center.x;
        // side is +1 when scale.x ≤ 0, matching faceMovementDirection, which makes scale.x
        // negative for positive x motion.
        float side = transform.scale.x <= 0 ? 1f : -1f;
        frontProbe.x = center.x + 0.7f * side;
        frontProbe.y = center.y;
        frontLowProbe.x = feetPoint.x + 0.6f * side;
        frontLowProbe.y = feetPoint.y;
        lowCenter.x = feetPoint.x;
        lowCenter.y = feetPoint.y - 0.2f;
        lowLeft.x = lowCenter.x - probeOffset;
        lowRight.x = lowCenter.x + probeOffset;
        lowLeft.y = lowCenter.y;
        lowRight.y = lowCenter.y;
        headProbe.x = center.x;
        headProbe.y = center.y + 1.3f;
    }

    public final void faceMovementDirection(TransformComponent transform, BodyComponent body) {
        // The ±0.5 dead band keeps the last facing while nearly still.
        if (body.body.getLinearVelocity().x > 0.5f) {
            transform.scale.x = -Math.abs(transform.scale.x);
        } else if (body.body.getLinearVelocity().x < -0.5f) {
            transform.scale.x = Math.abs(transform.scale.x);
        }
    }

    /**
     * In real time: up to 4 s of cheering. From 4 to 6 s, both scales shrink toward 0 and the body
     * rises toward gatePoint.y + 1.5 with the camera released. From 6 to 8 s, gate.opening is let
     * go. After that, finishLevel runs.
     */
    public final void celebrateAtGate(TimerComponent move, InteractionState state, CharacterComponent character, TransformComponent transform, BodyComponent body, float deltaTime) {
        if (finished) return;
        float deltaX = transform.position.x - state.gatePoint.x;
        float direction = deltaX > 0 ? -1f : 1f;
        if (Math.abs(deltaX) <= 0.1f && body.body.getLinearVelocity().y == 0f) {
            if ((cheeredRed || !state.isRed) && (cheeredBlue || state.isRed)) {
                // this side has already cheered
            } else {
                switch (MathUtils.random(0, 2)) {
                    case 0:
                        SoundManager.getInstance().playSound("sfx/yeah1.mp3");
                        break;
                    case 1:
                        SoundManager.getInstance().playSound("sfx/yeah2.mp3");
                        break;
                    case 2:
                        SoundManager.getInstance().playSound("sfx/yeah3.mp3");
                        break;
                }
                if (state.isRed) cheeredRed = true; else cheeredBlue = true;
            }
            celebrateTime += deltaTime / 2f;
            body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 0f, 1f), body.body.getLinearVelocity().y);
            if (celebrateTime < stage1Time) {
                setMoveState(move, state, 5, character);
                body.body.setActive(false);
            } else if (celebrateTime < stage2Time) {
                CameraController.getInstance().followTarget = null;
                setMoveState(move, state, 2, character);
                transform.scale.x = MathUtils.lerp(transform.scale.x, 0f, 5f * deltaTime);
                transform.scale.y = MathUtils.lerp(transform.scale.y, 0f, 5f * deltaTime);
                Vector2 moveTo = body.body.getPosition();
                moveTo.y = MathUtils.lerp(transform.position.y, state.gatePoint.y + 1.5f, 1f * deltaTime);
                body.body.setTransform(moveTo, 0f);
            } else if (celebrateTime < stage3Time) {
                state.gate.opening = false;
            } else {
                if (!finished) {
                    finished = true;
                    celebrateTime = 0f;
                    finishLevel();
                }
            }
        } else {
            state.gate.opening = true;
            setMoveState(move, state, 3, character);
            body.body.setLinearVelocity(MathUtils.lerp(body.body.getLinearVelocity().x, 5f * direction, 5f * deltaTime), body.body.getLinearVelocity().y);
        }
    }

    public final void finishLevel() {
        if (levelEnded) return;
        levelEnded = true;
        // levelUp happens only when selectedLevel equals the current level. The complete flag, the
        // event and the screen change happen regardless.
        int level = GameState.getInstance().getCurrentLevel();
        if (GameConfig.selectedLevel == level) {
            GameState.getInstance().levelUp();
        }
        GameConfig.levelCompleted = true;
        GameEvents.levelWon(GameConfig.selectedLevel);
        GameManager.getInstance().openScreen(0);
    }
}
