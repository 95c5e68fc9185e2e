package app.game;

/** One of the hero's skills; cooldown is the number of frames it waits between uses. */
public class Skill {
    public int cooldown;

    public Skill(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }
}
