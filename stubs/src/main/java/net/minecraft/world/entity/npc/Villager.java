// Stand-in for Minecraft 1.21.1 (not the real one): Villager, with only the members this project calls.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A villager with a profession and level; its trades come from VillagerTrades for that profession and level. */
public class Villager extends AbstractVillager {
    /**
     * This Brain is empty, while Minecraft's villager fills its brain with memories, sensors and
     * activities that drive its behaviour.
     */
    private final Brain<Villager> brain = new Brain<>();
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private int villagerXp;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).add(Attributes.FOLLOW_RANGE, 48.0);
    }

    public Brain<Villager> getBrain() { return brain; }
    public VillagerData getVillagerData() { return villagerData; }

    /** A new profession drops the current offers; they are made again for the new one. */
    public void setVillagerData(VillagerData data) {
        if (data.getProfession() != villagerData.getProfession()) offers = null;
        villagerData = data;
    }

    public int getVillagerXp() { return villagerXp; }
    public void setVillagerXp(int xp) { villagerXp = xp; }

    @Override
    protected void updateTrades() {
        Int2ObjectMap<VillagerTrades.ItemListing[]> byLevel = VillagerTrades.TRADES.get(villagerData.getProfession());
        VillagerTrades.ItemListing[] listings = byLevel == null ? null : byLevel.get(villagerData.getLevel());
        if (listings != null) addOffersFromItemListings(getOffers(), listings, 2);
    }

    @Override public Villager getBreedOffspring(ServerLevel level, AgeableMob other) { return EntityType.VILLAGER.create(level); }

    /**
     * Offers are not saved here, so after loading they are rolled again, while Minecraft saves
     * them under Offers along with gossip and food level.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        CompoundTag data = new CompoundTag();
        data.putString("profession", String.valueOf(BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession())));
        data.putInt("level", villagerData.getLevel());
        tag.put("VillagerData", data);
        tag.putInt("Xp", villagerXp);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag data = tag.getCompound("VillagerData");
        if (data.contains("profession"))
            setVillagerData(new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.parse(data.getString("profession"))), data.getInt("level")));
        villagerXp = tag.getInt("Xp");
    }
}
