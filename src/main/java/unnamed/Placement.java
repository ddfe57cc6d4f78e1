/*
 * Six placement choices: the four sides, inside, or automatic.
 */
package unnamed;

/**
 * Placement options.
 */
public enum Placement {
    Inside,
    Left,
    Right,
    Top,
    Bottom,
    Auto
}
