// Stand-in for NeoForge (not the real one): NeoForgeRegistries, with only the members this project calls.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

/** NeoForge's own registries; each is listed in BuiltInRegistries.REGISTRY like the game's. */
public class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new MappedRegistry<>(Keys.ATTACHMENT_TYPES, null, null);

    static {
        BuiltInRegistries.REGISTRY.registerEntry(ResourceKey.create(BuiltInRegistries.REGISTRY.key(), Keys.ATTACHMENT_TYPES.location()), ATTACHMENT_TYPES);
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types"));
    }
}
