// Stand-in for Minecraft 1.21.1 (not the real one): VillagerData, with only the members this project calls.
package net.minecraft.world.entity.npc;

/** A villager's profession and trade level (1..5); the setters return changed copies. */
public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerProfession getProfession() { return profession; }
    public int getLevel() { return level; }
    public VillagerData setProfession(VillagerProfession profession) { return new VillagerData(profession, level); }
    public VillagerData setLevel(int level) { return new VillagerData(profession, level); }
}
