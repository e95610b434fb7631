/*
 * Checks that the fermentation barrel block, the dairyman point-of-interest type and the dairyman
 * profession are linked through the game registries after Start.boot. All three are looked up by
 * id, the POI's states are compared with the barrel's, and then the reverse state-to-POI lookup
 * and the profession's job-site predicates are checked.
 */
package com.user.pigmilk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import pigmilk.host.Play;
import pigmilk.host.Start;

class DairymanTest {
    @BeforeAll
    static void boot() throws Exception { Start.boot(); }

    @BeforeEach
    void reset() { Play.reset(); }

    @Test
    void dairymanPoiCoversEveryBarrelStateAndTheProfessionWorksThere() {
        Block barrel = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("pigmilk:fermentation_barrel"));
        PoiType poi = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(ResourceLocation.parse("pigmilk:dairyman_poi"));
        // Set.copyOf makes the comparison ignore order, and any barrel state missing from the POI
        // fails it.
        assertEquals(Set.copyOf(barrel.getStateDefinition().getPossibleStates()), poi.matchingStates());
        VillagerProfession dairyman = BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.parse("pigmilk:dairyman"));
        assertEquals("dairyman", dairyman.name());
        // Each barrel state, not just the default, must map back to this exact POI instance.
        for (var state : barrel.getStateDefinition().getPossibleStates()) assertSame(poi, PoiTypes.forState(state).orElseThrow().value());
        Holder<PoiType> site = PoiTypes.forState(barrel.defaultBlockState()).orElseThrow();
        // Both predicates get the same holder, so the villager can claim a fresh barrel and also
        // keep one it already holds.
        assertTrue(dairyman.heldJobSite().test(site) && dairyman.acquirableJobSite().test(site));
    }
}
