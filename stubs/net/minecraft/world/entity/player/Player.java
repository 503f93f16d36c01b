// Stand-in for the game's Player: a player at a place.
package net.minecraft.world.entity.player;

public class Player {
    private final double x;
    private final double y;
    private final double z;

    public Player(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The squared distance to x, y, z. */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
