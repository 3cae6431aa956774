package game.behavior;

/**
 * Same movement as SlideMover; the type GrappleHook's mover uses.
 */
public class RopeMover extends SlideMover {

}
