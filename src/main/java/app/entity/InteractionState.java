/*
 * Per-player pooled component that holds the flags hazards, zones and pick-ups set and the player
 * logic reads, along with references to that player's effects and behaviours. reset returns every
 * flag and stillTime to its field default and drops the gate, gate point and ride references. It
 * leaves isRed, anchor, the transforms, particles, launcher and bobBehavior untouched, so whoever
 * reuses a component must set those again.
 */
package app.entity;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import game.behavior.BobBehavior;
import game.behavior.Launcher;
import game.behavior.PassengerBehavior;
import game.behavior.TimedGate;

/**
 * State of one player. Hazards set deathPending, the wind zone floating, the magnet pick-up
 * magnetized and the open gates celebrating; PlayerController acts on them.
 */
public class InteractionState implements Component, Pool.Poolable {
    public boolean isRed;
    // Respawn point: the spawn checkpoint, then the last checkpoint reached.
    public Vector2 anchor;
    // The player's own gate and its position, the walk target once every gate is open.
    public TimedGate gate;
    public Vector2 gatePoint;
    public boolean collected, doorOpen, celebrating;
    public boolean deathPending, floating, magnetized;
    // The "Hi" idle, until a magnet is taken.
    public boolean waving = true;
    // Pet perks: 2 widens the coin reach, 3 spares one life.
    public boolean wideReach, extraLife;
    public TransformComponent deathTransform, starTransform;
    public CharacterComponent deathParticles, starParticles;
    public Launcher launcher;
    public BobBehavior bobBehavior;
    public float stillTime;
    public boolean hasBounced, moveStarted;
    public PassengerBehavior rideBehavior;

    // The PooledEngine hands freed components to the next level; what the builder does not set
    // is cleared here.
    @Override
    public void reset() {
        collected = doorOpen = celebrating = deathPending = floating = magnetized = false;
        // waving is the one flag whose default is true, so it is restored on its own to match its
        // initialiser.
        waving = true;
        wideReach = extraLife = hasBounced = moveStarted = false;
        stillTime = 0f;
        gate = null;
        gatePoint = null;
        rideBehavior = null;
    }
}
