package app.geom;

/**
 * Plain mutable grid position; both fields start at zero until assigned.
 */
public class Coord {
    public int column;
    public int row;
}
