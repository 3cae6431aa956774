package app.geom;

/**
 * A skin gift's progress, kept in the saved "gifts" map: column holds the skin id and row the ads
 * watched so far. Both start at zero until assigned.
 */
public class Coord {
    public int column;
    public int row;
}
