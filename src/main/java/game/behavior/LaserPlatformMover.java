package game.behavior;

/**
 * Same movement as SlideMover; the type LaserEmitter's mover uses.
 */
public class LaserPlatformMover extends SlideMover {

}
